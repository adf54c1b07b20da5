/*
 * Static helpers for the app's screens: filling and searching list adapters, padding or truncating
 * strings, splitting comma-separated text, and XML exchange with a remote service. The three Build
 * methods each write a fixed element tree with XmlSerializer and return it as one string, or an
 * empty string if serialization fails. The three Parse methods read a response with a DOM parser
 * and copy the text of known child elements into ZJRegisterOrder or ZJPatientInfo objects. These
 * come back to the caller through its list or object. No method keeps state between calls.
 */
package com.valbeno.zt;

import android.util.Xml;
import android.widget.ArrayAdapter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class JKUtility {

	/**
	 * Replaces the adapter's contents with the list's strings in order; a null list leaves the
	 * adapter cleared and empty.
	 */
	public static void fillSpinnerAdapter(ArrayAdapter<String> in_adapter,
			List<String> in_list) {
		in_adapter.clear();
		if (in_list != null) {
			int count = in_list.size();
			for (int index = 0; index < count; index++) {
				in_adapter.add(in_list.get(index));
			}
		}
	}

	/**
	 * Rebuilds the adapter so each string becomes one ListForStringIconItem, kept in list order,
	 * and every item gets the same icon resource in_icon.
	 */
	public static void fillGeneralSelectListAdapter(
			ListForStringIconAdapter in_adapter, List<String> in_list,
			int in_icon) {
		in_adapter.clear();
		int ncount = in_list.size();
		for (int idx = 0; idx < ncount; idx++) {
			String str_tmp = in_list.get(idx);
			ListForStringIconAdapter.ListForStringIconItem item = ListForStringIconAdapter
					.CreateNewItem(str_tmp, in_icon);
			in_adapter.add(item);
		}
	}

	/**
	 * Linear search that returns the position of the first item equal to in_context, or -1 when
	 * none matches; for example, items [A, B, A] searched for A give 0.
	 */
	public static int getIndexOfArrayStringAdapter(
			ArrayAdapter<String> in_adapter, String in_context) {
		int count = in_adapter.getCount();
		for (int idx = 0; idx < count; idx++) {
			String str_tmp = in_adapter.getItem(idx);
			if (str_tmp.equals(in_context)) {
				return idx;
			}
		}
		return -1;
	}

	// 格式化字符串长度,过长则截断,不足则补空格
	public static String getFormatString(String in_str, int in_length) {
		String ret = "";
		// A length of 0 gives an empty string whatever in_str holds.
		if (in_length == 0) {
			ret = "";
		} else {
			// With in_length 5, "abcdefg" becomes "abcde", while "ab" becomes "ab" followed by
			// three spaces.
			if (in_str.length() > in_length) {
				return in_str.substring(0, in_length);
			} else {
				// n is the number of spaces still needed; it cannot be negative here because the
				// longer case has already returned.
				int n = in_length - in_str.length();
				ret = in_str;
				for (int idx = 0; idx < n; idx++) {
					ret = ret + " ";
				}
			}
		}
		return ret;
	}

	/**
	 * Builds a string of in_index asterisks, so 3 gives "***"; 0 or any negative value gives an
	 * empty string because the loop never runs.
	 */
	public static String getStringForIndex(int in_index) {
		String ret = "";
		if (in_index == 0) {
			return "";
		} else {
			for (int i = 0; i < in_index; i++) {
				ret = ret + "*";
			}
		}
		return ret;
	}

	// 从逗号分隔的字符串取出字符串数组
	public static List<String> GetListFromCSV(String in_csv) {
		// Null or empty input returns null rather than an empty list.
		if (null == in_csv || in_csv.length() == 0) {
			return null;
		}
		List<String> tmp = new ArrayList<String>();
		// Only the remainder is trimmed, so spaces after a comma are dropped but spaces before it
		// stay: "a , b" gives ["a ", "b"].
		String strremain = in_csv.trim();
		while (strremain.length() > 0) {
			int comma_pos = strremain.indexOf(",");
			if (-1 != comma_pos) {
				// Two commas in a row add an empty entry, so "a,,b" gives ["a", "", "b"].
				tmp.add(strremain.substring(0, comma_pos));
				// A trailing comma leaves an empty remainder that ends the loop, so "a," gives
				// just ["a"]; input made only of spaces gives an empty list.
				strremain = strremain.substring(comma_pos + 1).trim();
			} else {
				if (strremain.length() > 0) {
					tmp.add(strremain);
				}
				break;
			}
		}
		return tmp;
	}

	/**
	 * Builds the patient-registration request: service, then requestPatient, holding userGuid,
	 * patientName and patientIdCard in that order.
	 */
	public static String BuildPatientRegisterXML(String in_guid,
			String in_name, String in_id) {
		String str_ret = "";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);

			// Writes the XML declaration with UTF-8 encoding and standalone set to yes before the
			// root element.
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "service");

			serializer.startTag("", "requestPatient");

			serializer.startTag("", "userGuid");
			serializer.text(in_guid);
			serializer.endTag("", "userGuid");

			serializer.startTag("", "patientName");
			serializer.text(in_name);
			serializer.endTag("", "patientName");

			serializer.startTag("", "patientIdCard");
			serializer.text(in_id);
			serializer.endTag("", "patientIdCard");

			serializer.endTag("", "requestPatient");

			serializer.endTag("", "service");
			serializer.endDocument();

			// The serializer writes no line breaks, so each "><" boundary is split with CRLF to
			// put every tag on its own line. The result is assigned only after endDocument
			// succeeds, so any exception leaves the returned string empty.
			str_ret = writer.toString();
			str_ret = str_ret.replace("><", ">\r\n<");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str_ret;
	}

	/**
	 * Builds the appointment request under service and requestOrder, with userGuid, hospitalCode,
	 * numResourceId, schemeId, resTime and patientId in that order; formatting and failure
	 * handling match BuildPatientRegisterXML.
	 */
	public static String BuildRegisterAppointXML(String in_usrGUID,
			String in_hospitalCode, String in_numResourceId,
			String in_schemeId, String in_resTime, String in_patientID) {
		String str_ret = "";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);

			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "service");

			serializer.startTag("", "requestOrder");

			serializer.startTag("", "userGuid");
			serializer.text(in_usrGUID);
			serializer.endTag("", "userGuid");

			serializer.startTag("", "hospitalCode");
			serializer.text(in_hospitalCode);
			serializer.endTag("", "hospitalCode");

			serializer.startTag("", "numResourceId");
			serializer.text(in_numResourceId);
			serializer.endTag("", "numResourceId");

			serializer.startTag("", "schemeId");
			serializer.text(in_schemeId);
			serializer.endTag("", "schemeId");

			serializer.startTag("", "resTime");
			serializer.text(in_resTime);
			serializer.endTag("", "resTime");
			
			serializer.startTag("", "patientId");
			serializer.text(in_patientID);
			serializer.endTag("", "patientId");
			
			serializer.endTag("", "requestOrder");
			serializer.endTag("", "service");
			serializer.endDocument();

			str_ret = writer.toString();
			str_ret = str_ret.replace("><", ">\r\n<");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str_ret;
	}

	/**
	 * Builds the cancel request. It uses the same requestOrder wrapper as BuildRegisterAppointXML
	 * but carries orderCode, takeCode and patientId after userGuid and hospitalCode.
	 */
	public static String BuildCancelRegisterXML(String in_guid,
			String in_hospitalCode, String in_orderCode, String in_take_code,
			String in_patient_id) {
		String str_ret = "";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);

			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "service");

			serializer.startTag("", "requestOrder");

			serializer.startTag("", "userGuid");
			serializer.text(in_guid);
			serializer.endTag("", "userGuid");

			serializer.startTag("", "hospitalCode");
			serializer.text(in_hospitalCode);
			serializer.endTag("", "hospitalCode");

			serializer.startTag("", "orderCode");
			serializer.text(in_orderCode);
			serializer.endTag("", "orderCode");

			serializer.startTag("", "takeCode");
			serializer.text(in_take_code);
			serializer.endTag("", "takeCode");

			serializer.startTag("", "patientId");
			serializer.text(in_patient_id);
			serializer.endTag("", "patientId");

			serializer.endTag("", "requestOrder");

			serializer.endTag("", "service");
			serializer.endDocument();

			str_ret = writer.toString();
			str_ret = str_ret.replace("><", ">\r\n<");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str_ret;
	}

	/**
	 * Parses an order-list response and appends one ZJRegisterOrder per element child of the first
	 * reponseOrders element; items already in out_list are kept.
	 */
	public static void ParserRegisterOrderListFromXML(String in_xml,
			List<ZJRegisterOrder> out_list) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明,解析器不支持时忽略
		try {
			// When the feature is accepted, any input that has a DOCTYPE throws during parsing and
			// nothing is added.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
		}
		// getBytes turns the string into bytes using the platform's default charset before the
		// parser reads them.
		InputStream is = new ByteArrayInputStream(in_xml.getBytes());
		try {
			DocumentBuilder db = factory.newDocumentBuilder();
			Document doc = db.parse(is);
			Element rootElement = doc.getDocumentElement();
			// getElementsByTagName searches descendants at any depth. If none is found, list stays
			// this empty result and the loop below adds nothing.
			NodeList list = rootElement.getElementsByTagName("reponseOrders");
			if (list.getLength() > 0) {
				// 取第一个reponseOrders节点的子节点作为订单列表
				Element ele_tmp = (Element) list.item(0);
				list = ele_tmp.getChildNodes();
			}
			for (int i = 0; i < list.getLength(); i++) {
				// Only element children of the first reponseOrders are read as orders; text
				// nodes between orders are skipped.
				if (Node.ELEMENT_NODE != list.item(i).getNodeType()) {
					continue;
				}
				// Each element child counts as an order whatever its tag name, and a fresh
				// ZJRegisterOrder is made for it, so tags it lacks leave that object's defaults.
				Element orderElement = (Element) list.item(i);
				NodeList orderChildList = orderElement.getChildNodes();
				Node node;
				ZJRegisterOrder tmp_order = new ZJRegisterOrder();
				for (int y = 0; y < orderChildList.getLength(); y++) {
					node = orderChildList.item(y);
					// An element with no content has no first child and is skipped, so its
					// field keeps its default.
					if (Node.ELEMENT_NODE == node.getNodeType() && node.getFirstChild() != null) {
						// Tag names must match exactly and only the first child node's value is
						// read; unrecognised tags are ignored.
						if ("orderId".contentEquals(node.getNodeName())) {
							tmp_order.m_str_orderId = node.getFirstChild()
									.getNodeValue();
						}
						if ("hospitalName".contentEquals(node.getNodeName())) {
							tmp_order.m_str_hospitalName = node.getFirstChild()
									.getNodeValue();
						}
						if ("deptName".contentEquals(node.getNodeName())) {
							tmp_order.m_str_deptName = node.getFirstChild()
									.getNodeValue();
						}
						if ("docName".contentEquals(node.getNodeName())) {
							tmp_order.m_str_docName = node.getFirstChild()
									.getNodeValue();
						}
						if ("orderDate".contentEquals(node.getNodeName())) {
							tmp_order.m_str_orderDate = node.getFirstChild()
									.getNodeValue();
						}
						if ("orderTimeSign"
								.contentEquals(node.getNodeName())) {
							tmp_order.m_str_orderTimeSign = node
									.getFirstChild().getNodeValue();
						}
						if ("takeCode".contentEquals(node.getNodeName())) {
							tmp_order.m_str_takeCode = node.getFirstChild()
									.getNodeValue();
						}
						if ("orderNumber".contentEquals(node.getNodeName())) {
							tmp_order.m_str_orderNumber = node.getFirstChild()
									.getNodeValue();
						}
						if ("hospitalId".contentEquals(node.getNodeName())) {
							tmp_order.m_str_hospitalId = node.getFirstChild()
									.getNodeValue();
						}
						if ("orderStateName".contentEquals(node.getNodeName())) {
							tmp_order.m_str_orderStateName = node
									.getFirstChild().getNodeValue();
						}
					}
				}
				// The order is appended even when none of its tags matched.
				out_list.add(tmp_order);
			}
		} catch (Exception e) {
			// Parse errors are printed and swallowed, and orders appended before the error stay in
			// out_list.
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same traversal as ParserRegisterOrderListFromXML but writes every order into the
	 * single out_info. When the response holds several orders, each field ends with the value from
	 * the last order that has that tag.
	 */
	public static void ParserRegisterOrderDetailFromXML(String in_xml,
			ZJRegisterOrder out_info) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明,解析器不支持时忽略
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
		}
		InputStream is = new ByteArrayInputStream(in_xml.getBytes());
		try {
			DocumentBuilder db = factory.newDocumentBuilder();
			Document doc = db.parse(is);
			Element rootElement = doc.getDocumentElement();
			NodeList list = rootElement.getElementsByTagName("reponseOrders");
			if (list.getLength() > 0) {
				// 取第一个reponseOrders节点的子节点作为订单列表
				Element ele_tmp = (Element) list.item(0);
				list = ele_tmp.getChildNodes();
			}
			for (int i = 0; i < list.getLength(); i++) {
				if (Node.ELEMENT_NODE != list.item(i).getNodeType()) {
					continue;
				}
				Element orderElement = (Element) list.item(i);
				NodeList orderChildList = orderElement.getChildNodes();
				Node node;
				for (int y = 0; y < orderChildList.getLength(); y++) {
					node = orderChildList.item(y);
					if (Node.ELEMENT_NODE == node.getNodeType() && node.getFirstChild() != null) {
						if ("orderId".contentEquals(node.getNodeName())) {
							out_info.m_str_orderId = node.getFirstChild()
									.getNodeValue();
						}
						if ("hospitalName".contentEquals(node.getNodeName())) {
							out_info.m_str_hospitalName = node.getFirstChild()
									.getNodeValue();
						}
						if ("deptName".contentEquals(node.getNodeName())) {
							out_info.m_str_deptName = node.getFirstChild()
									.getNodeValue();
						}
						if ("docName".contentEquals(node.getNodeName())) {
							out_info.m_str_docName = node.getFirstChild()
									.getNodeValue();
						}
						if ("orderDate".contentEquals(node.getNodeName())) {
							out_info.m_str_orderDate = node.getFirstChild()
									.getNodeValue();
						}
						if ("orderTimeSign"
								.contentEquals(node.getNodeName())) {
							out_info.m_str_orderTimeSign = node
									.getFirstChild().getNodeValue();
						}
						if ("takeCode".contentEquals(node.getNodeName())) {
							out_info.m_str_takeCode = node.getFirstChild()
									.getNodeValue();
						}
						if ("orderNumber".contentEquals(node.getNodeName())) {
							out_info.m_str_orderNumber = node.getFirstChild()
									.getNodeValue();
						}
						if ("hospitalId".contentEquals(node.getNodeName())) {
							out_info.m_str_hospitalId = node.getFirstChild()
									.getNodeValue();
						}
						if ("orderStateName".contentEquals(node.getNodeName())) {
							out_info.m_str_orderStateName = node
									.getFirstChild().getNodeValue();
						}
					}
				}
			}
		} catch (Exception e) {
			// On failure, out_info keeps whatever fields were set before the error.
			e.printStackTrace();
		}
	}

	/**
	 * Appends one ZJPatientInfo per responsePatient element found anywhere under the root, in
	 * document order. patientId, patientName, patientIdCardType and patientIdCard fill the
	 * matching fields.
	 */
	public static void ParsePatientInfoFromXML(String in_xml,List<ZJPatientInfo> out_list) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明,解析器不支持时忽略
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
		}
		InputStream is = new ByteArrayInputStream(in_xml.getBytes());
		try {
			DocumentBuilder db = factory.newDocumentBuilder();
			Document document = db.parse(is);
			Element rootElement = document.getDocumentElement();
			NodeList list = rootElement.getElementsByTagName("responsePatient");
			for (int i = 0; i < list.getLength(); i++) {
				// The cast holds because getElementsByTagName returns only elements.
				Element patientElement = (Element) list.item(i);
				NodeList patientChildList = patientElement.getChildNodes();
				Node node;
				ZJPatientInfo info = new ZJPatientInfo();
				for (int y = 0; y < patientChildList.getLength(); y++) {
					node = patientChildList.item(y);
					if (Node.ELEMENT_NODE == node.getNodeType() && node.getFirstChild() != null) {
						if ("patientId".equals(node.getNodeName())) {
							info.m_str_patientID = node.getFirstChild().getNodeValue();
						}
						if ("patientName".equals(node.getNodeName())) {
							info.m_str_name = node.getFirstChild().getNodeValue();
						}
						if ("patientIdCardType".equals(node.getNodeName())) {
							info.m_str_idType = node.getFirstChild().getNodeValue();
						}
						if ("patientIdCard".equals(node.getNodeName())) {
							info.m_str_idNumber = node.getFirstChild().getNodeValue();
						}
					}
				}
				// Added even when no field matched; on a parse error the patients added so far
				// remain in out_list.
				out_list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
