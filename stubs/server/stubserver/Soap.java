package stubserver;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stubserver.Store.Account;
import stubserver.Store.Hospital;
import stubserver.Store.Patient;

/**
 * SOAP 1.1 calls (*.asmx): reads the method element of the request body and its child properties, answers
 * <METHODResponse xmlns=NS><METHODResult>...</METHODResult></METHODResponse> computed from the Store.
 */
public class Soap {

	private final Store st;
	String method = "";
	private final Map<String, String> p = new LinkedHashMap<String, String>();

	Soap(Store st) {
		this.st = st;
	}

	/** Answers a request body; null when the method is unknown (the caller replies with a fault). */
	String answer(byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element bodyEl = first(env, "Body");
		Element m = bodyEl == null ? null : first(bodyEl, null);
		if (m == null) return null;
		method = m.getLocalName();
		for (Node c = m.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element) p.put(c.getLocalName(), c.getTextContent().trim());
		String result;
		synchronized (st) {
			result = result();
		}
		if (result == null) return null;
		String ns = m.getNamespaceURI() == null ? "" : m.getNamespaceURI();
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ "<" + method + "Response xmlns=\"" + esc(ns) + "\"><" + method + "Result>" + result + "</" + method + "Result></"
				+ method + "Response></soap:Body></soap:Envelope>";
	}

	static Element first(Element e, String local) {
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element && (local == null || local.equals(c.getLocalName()))) return (Element) c;
		return null;
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Child elements from name, value, name, value... (values are escaped text). */
	static String el(String... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2) sb.append('<').append(kv[i]).append('>').append(esc(kv[i + 1])).append("</").append(kv[i]).append('>');
		return sb.toString();
	}

	static String wrap(String name, String inner) {
		return "<" + name + ">" + inner + "</" + name + ">";
	}

	String g(String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	String result() {
		if (method.equals("sendvaliditySms")) {
			String phone = g("phoneNbr");
			if (!Api.mobile(phone) || g("code").length() == 0) return el("resultCode", "1", "resultMsg", "手机号码格式有误");
			// The app makes this code and checks it itself; kept apart from the server's own codes (smsCodes).
			st.telecomCodes.put(phone, g("code"));
			return el("resultCode", "0", "resultMsg", "验证码已发送");
		}
		if (method.equals("getUser")) {
			Account a = st.accountByName(g("userAccount"));
			String pw = g("userPassword");
			// An empty password is the SMS-code login: allowed only for a phone that was sent a code.
			if (a == null || (pw.length() > 0 ? !pw.equals(a.password) : !st.telecomCodes.containsKey(a.phone))) return el("resultMsg", "用户名或密码错误");
			return el("UserGuid", a.guid, "UserAccount", a.account, "UserName", a.account, "UserCategory", g("userCategory"));
		}
		if (method.equals("getPatientList")) {
			StringBuilder sb = new StringBuilder("<patients>");
			Account a = guid(g("userGuid"));
			if (a != null)
				for (Patient x : st.patients.values())
					if (String.valueOf(a.id).equals(x.owner) || x.phone.equals(a.phone))
						sb.append(wrap("responsePatient", el("patientId", String.valueOf(x.id), "patientName", x.name,
								"patientIdCardType", String.valueOf(x.idType), "patientIdCard", x.idCard)));
			return esc(sb.append("</patients>").toString());
		}
		if (method.equals("sendSmsContentReq") || method.equals("sendSmsYZMReq") || method.equals("getSmsCode"))
			return el("resultCode", "9998", "resultMsg", "未开通计费");
		if (method.equals("submitUserConsulting")) {
			Account a = guid(g("userGuid"));
			if (a == null) return el("resultCode", "1", "resultMsg", "您尚未登录");
			if (g("content").length() == 0) return el("resultCode", "2", "resultMsg", "请输入咨询内容");
			st.consults.add(new String[] { String.valueOf(st.newId()), a.guid, g("content"), Store.now("yyyy-MM-dd HH:mm"), "" });
			return el("resultCode", "0", "resultMsg", "提交成功");
		}
		if (method.equals("getUserConsultingList")) {
			Account a = guid(g("userGuid"));
			if (a == null) return el("resultCode", "1", "resultMsg", "您尚未登录");
			StringBuilder sb = new StringBuilder();
			for (int i = st.consults.size() - 1; i >= 0; i--) {
				String[] c = st.consults.get(i);
				if (c[1].equals(a.guid))
					sb.append(wrap("consulting", el("consultId", c[0], "content", c[2], "answer", c[4], "createTime", c[3],
							"status", c[4].length() > 0 ? "已回复" : "待回复")));
			}
			return el("resultCode", "0", "resultMsg", "") + wrap("items", sb.toString());
		}
		if (method.equals("getHospitalInfo")) {
			Hospital h = st.hospitals.get(g("hospitalCode"));
			if (h == null) return "";
			return el("hospitalName", h.name, "hospitalIntro", h.summary, "telephone", h.tele, "address", h.addr);
		}
		if (method.equals("getDrugDetail")) {
			String[] d = st.drugs.get(g("drugCode"));
			if (d == null) return "";
			String[] names = { "drugName", "generalName", "saleName", "englishName", "mainCategory", "subCategory", "doseType", "norms",
					"suitFor", "useMethod", "untowardEffect", "taboo", "attention", "factory" };
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < names.length; i++) sb.append(el(names[i], i + 2 < d.length ? d[i + 2] : ""));
			return sb.toString();
		}
		return null;
	}

	Account guid(String g) {
		for (Account a : st.accounts) if (a.guid.equalsIgnoreCase(g)) return a;
		return null;
	}
}
