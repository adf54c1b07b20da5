package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Account;
import stubserver.Store.Article;
import stubserver.Store.Dept;
import stubserver.Store.Doctor;
import stubserver.Store.Hospital;
import stubserver.Store.Num;
import stubserver.Store.Order;
import stubserver.Store.Patient;
import stubserver.Store.Schedule;

/**
 * The JSON calls (App.ashx / app.ashx and services/appzt.ashx): functionId plus the action JSON in,
 * a JSON object out, computed from the Store. Reply keys and types follow the app's parsers.
 */
public class Api {

	static final String IMG = "http://reserve.example/img/";
	static final String MMS = "http://cloud.service.example/";
	static final String[] DAYPART = { "上午", "下午", "晚上" };

	private final Store st;
	private final Map<String, Object> q;

	Api(Store st, Map<String, Object> q) {
		this.st = st;
		this.q = q;
	}

	/** Request value by key, case-insensitive, with or without an "m" prefix; "" when absent. */
	String s(String... names) {
		for (String n : names) {
			for (Map.Entry<String, Object> e : q.entrySet()) {
				String k = e.getKey();
				if ((k.equalsIgnoreCase(n) || k.equalsIgnoreCase("m" + n)) && e.getValue() != null) return e.getValue().toString();
			}
		}
		return "";
	}

	int i(String name, int def) {
		try {
			return Integer.parseInt(s(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Reply envelope: Code (number) and the message under both "ResultMsg" and "Msg", then extra keys. */
	static Map<String, Object> r(int code, String msg, Object... kv) {
		Map<String, Object> m = Json.o("Code", code, "ResultMsg", msg, "Msg", msg);
		m.putAll(Json.o(kv));
		return m;
	}

	static long n(String id) {
		try {
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	Map<String, Object> call(String fid) {
		synchronized (st) {
			if (fid.equals("GRZX_AppStartConfig")) return r(0, "", "resultValue", Json.o("Welcome", st.config.get("Welcome"),
					"StartPicture", st.config.get("StartPicture"), "Notice", st.config.get("Notice")));
			if (fid.equals("GRZX_CheckVersion")) return r(0, "", "resultValue", Json.o("Version", st.version[0], "UpdateUrl", st.version[1], "UpdateDesc", st.version[2]));
			if (fid.equals("GRZX_ZTBIT")) return click();
			if (fid.equals("GRZX_SetPushRelation")) return push();
			if (fid.equals("GRZX_FeedBack")) return feedback();
			if (fid.equals("GRZX_Login") || fid.equals("GRZX_Login3")) return login(fid.equals("GRZX_Login3"));
			if (fid.equals("GRZX_Register")) return register();
			if (fid.equals("GRZX_ChangePwd")) return changePwd();
			if (fid.equals("GRZX_GetValidCode")) return validCode();
			if (fid.equals("GRZX_BindCellPhone")) return bind();
			if (fid.equals("GRZX_UnBindCellPhone")) return unbind();
			if (fid.equals("GRZX_GetMyFavoriteList")) return modules(true);
			if (fid.equals("GRZX_GetMyOrderList")) return modules(false);
			if (fid.startsWith("JKZX_")) return mms(fid);
			if (fid.equals("11010")) return cities();
			if (fid.equals("12010")) return hospitals();
			if (fid.equals("12020")) return hospitalDetail();
			if (fid.equals("13010")) return depts();
			if (fid.equals("13030")) return doctors();
			if (fid.equals("14020")) return doctorDetail();
			if (fid.equals("15010")) return schedules();
			if (fid.equals("15030")) return numbers();
			if (fid.equals("16010")) return submit();
			if (fid.equals("16020")) return cancel();
			if (fid.equals("16030")) return orders();
			if (fid.equals("10010") || fid.equals("10020")) return savePatient(fid.equals("10020"), false);
			if (fid.equals("GRZX_SaveChildUser")) return savePatient(false, true);
			if (fid.equals("10030")) return listPatients();
			if (fid.equals("GRZX_GetChildUserList")) return listChildUsers();
			if (fid.equals("10040")) return deletePatient();
			return null;
		}
	}

	// ---------------------------------------------------------------- accounts

	Map<String, Object> click() {
		String t = s("logType");
		if (t.length() == 0) return r(1, "缺少logType");
		Integer c = st.clicks.get(t);
		st.clicks.put(t, c == null ? 1 : c + 1);
		List<Object> l = new ArrayList<Object>();
		l.add(Json.o("LogType", t, "Count", st.clicks.get(t)));
		return r(0, "", "result", l);
	}

	Map<String, Object> push() {
		String ch = s("ChannelId");
		if (ch.length() == 0) return r(1, "缺少ChannelId");
		st.pushBindings.put(s("UserId"), ch + "|" + s("PushUserId") + "|" + s("IsBind"));
		return r(0, "");
	}

	Map<String, Object> feedback() {
		String content = s("Content").trim();
		if (content.length() == 0) return r(1, "反馈内容不能为空");
		st.feedbacks.add(s("UserID") + "|" + s("Contact") + "|" + content);
		return r(0, "感谢您的反馈");
	}

	static Map<String, Object> info(Account a) {
		return Json.o("UserID", a.id, "UserGuid", a.guid, "UserAccount", a.account, "CellPhone", a.phone,
				"IsVip", a.vip ? 1 : 0, "MobileZone", a.zone, "VipCategory", a.vip ? "家庭医生" : "");
	}

	Account user() {
		return st.accountById(s("UserId"));
	}

	Map<String, Object> login(boolean qq) {
		String name = s("Account").trim();
		if (qq) {
			if (name.length() == 0) return r(1, "第三方登录失败");
			for (Account a : st.accounts) if (name.equals(a.qq)) return r(0, "登录成功", "resultValue", info(a));
			Account a = new Account();
			a.id = st.newId(); a.qq = name; a.account = name; a.phone = ""; a.email = ""; a.zone = "";
			a.password = st.newCode() + st.newCode(); a.guid = java.util.UUID.randomUUID().toString().toUpperCase();
			st.accounts.add(a);
			return r(0, "登录成功", "resultValue", info(a));
		}
		String type = s("LoginType");
		Account a = null;
		for (Account x : st.accounts) {
			boolean byMail = name.equalsIgnoreCase(x.email) && x.email.length() > 0;
			boolean byPhone = name.equals(x.phone) || name.equals(x.account);
			if (type.equals("2") ? byMail : type.equals("1") ? byPhone : (byMail || byPhone)) a = x;
		}
		if (name.length() == 0) return r(1001, "请输入账号");
		if (a == null) return r(1001, "该账号不存在");
		if (!a.password.equals(s("Password"))) return r(1002, "密码错误");
		return r(0, "登录成功", "resultValue", info(a));
	}

	static boolean mobile(String p) {
		return p.matches("1\\d{10}");
	}

	/** Checks the SMS code last sent to the phone; a used code is gone. */
	boolean code(String phone, boolean consume) {
		String c = st.smsCodes.get(phone);
		boolean ok = c != null && c.equals(s("ValidCode").trim());
		if (ok && consume) st.smsCodes.remove(phone);
		return ok;
	}

	Map<String, Object> validCode() {
		String phone = s("Phone", "Account").trim();
		int type = i("ValidCodeType", 0);
		if (!mobile(phone)) return r(1, "手机号码格式有误，请重新输入");
		Account a = st.accountByName(phone);
		if (type == 0 && a != null) return r(1, "该手机号已注册");
		if (type == 1 && a == null) return r(1, "该手机号未注册");
		st.smsCodes.put(phone, st.newCode());
		return r(0, "验证码已发送到手机" + phone + "，请注意查收");
	}

	Map<String, Object> register() {
		String phone = s("Phone", "Account").trim();
		String pwd = s("Password");
		if (!mobile(phone)) return r(1, "手机号码格式有误，请重新输入", "resultValue", -1);
		if (st.accountByName(phone) != null) return r(1, "该手机号已注册", "resultValue", -1);
		if (pwd.length() == 0) return r(1, "请输入密码", "resultValue", -1);
		if (!code(phone, true)) return r(2, "验证码错误或已失效", "resultValue", -1);
		Account a = new Account();
		a.id = st.newId(); a.account = phone; a.phone = phone; a.email = ""; a.qq = ""; a.password = pwd; a.zone = "浙江";
		a.guid = java.util.UUID.randomUUID().toString().toUpperCase();
		st.accounts.add(a);
		return r(0, "注册成功", "resultValue", a.id);
	}

	Map<String, Object> changePwd() {
		String phone = s("Phone", "Account").trim();
		Account a = st.accountByName(phone);
		if (a == null) return r(1, "该手机号未注册", "resultValue", -1);
		String pwd = s("Password");
		if (pwd.length() == 0) return r(1, "请输入新密码", "resultValue", -1);
		if (!code(phone, true)) return r(2, "验证码错误或已失效", "resultValue", -1);
		a.password = pwd;
		return r(0, "密码修改成功", "resultValue", a.id);
	}

	Map<String, Object> bind() {
		Account a = user();
		String phone = s("Phone").trim();
		if (a == null) return r(1, "请先登录");
		if (!mobile(phone)) return r(1, "手机号码格式有误，请重新输入");
		if (!code(phone, false)) return r(2, "验证码错误或已失效");
		Account other = st.accountByPhone(phone);
		if (other != null && other != a) {
			if (i("AccountType", 0) == 0) return r(3, "您所绑定的手机号码已被其他账号绑定，请选择继续绑定的方式");
			other.phone = "";
		}
		code(phone, true);
		a.phone = phone;
		return r(0, "绑定成功");
	}

	Map<String, Object> unbind() {
		String phone = s("Phone").trim();
		Account a = st.accountByPhone(phone);
		Account u = user();
		if (phone.length() == 0 || a == null || (u != null && u != a)) return r(1000, "该手机号码未绑定");
		if (!code(phone, true)) return r(2, "验证码错误或已失效");
		a.phone = "";
		return r(0, "解绑成功");
	}

	Map<String, Object> modules(boolean fav) {
		Account a = user();
		List<Object> l = new ArrayList<Object>();
		if (a == null) return r(1, "请先登录", "resultValue", l);
		if (fav) {
			Set<String> f = st.favs.get(String.valueOf(a.id));
			l.add(Json.o("ModuleID", 202, "ModuleName", "健康资讯", "Count", f == null ? 0 : f.size()));
		} else {
			int c = 0;
			for (Order o : st.orders.values())
				if (o.state == 1 && (a.phone.length() > 0 && (a.phone.equals(o.phone) || a.phone.equals(o.patient.phone))
						|| String.valueOf(a.id).equals(o.patient.owner))) c++;
			l.add(Json.o("ModuleID", 101, "ModuleName", "预约挂号订单", "Count", c));
		}
		return r(0, "", "resultValue", l);
	}

	// ---------------------------------------------------------------- health news

	/** Favourites need an account; praise falls back to the device id, and without one to one anonymous reader. */
	String reader(boolean accountOnly) {
		Account a = user();
		if (a != null) return String.valueOf(a.id);
		return accountOnly ? null : "guest:" + s("ClientGuid");
	}

	static boolean has(Map<String, Set<String>> m, String who, String id) {
		return who != null && m.get(who) != null && m.get(who).contains(id);
	}

	int praiseCount(Article a) {
		int c = a.praise;
		for (Set<String> s : st.praises.values()) if (s.contains(a.id)) c++;
		return c;
	}

	Map<String, Object> item(Article a) {
		String who = reader(false);
		return Json.o("Id", n(a.id), "Title", a.title, "Uri", MMS + "mms/article.aspx?Id=" + a.id, "PicUri", MMS + "img/article_" + a.id + ".png",
				"Desc", a.desc, "VideoUri", "", "IsFav", has(st.favs, reader(true), a.id) ? 1 : 0,
				"IsPraise", has(st.praises, who, a.id) ? 1 : 0, "PraiseCount", praiseCount(a));
	}

	List<Object> page(List<Article> all, int page, int size) {
		List<Object> l = new ArrayList<Object>();
		for (int k = Math.max(0, (page - 1) * size); k < all.size() && k < page * size; k++) l.add(item(all.get(k)));
		return l;
	}

	Map<String, Object> mms(String fid) {
		List<Article> sel = new ArrayList<Article>();
		int size = Math.max(1, i("pageSize", 10));
		int pg = Math.max(1, i("Page", 1));
		if (fid.equals("JKZX_TopAds") || fid.equals("JKZX_TopArticles")) {
			for (Article a : st.articles.values()) if (fid.equals("JKZX_TopAds") ? a.ad : a.top) sel.add(a);
			return r(0, "", "Articles", page(sel, pg, size));
		}
		if (fid.equals("JKZX_Channel")) {
			String ch = s("ChannelId");
			if (!st.channels.containsKey(ch)) return r(1, "频道不存在", "Articles", new ArrayList<Object>());
			for (Article a : st.articles.values()) if (a.channel.equals(ch)) sel.add(a);
			return r(0, "", "Articles", page(sel, pg, 10));
		}
		if (fid.equals("JKZX_ChannelList")) {
			List<Object> chs = new ArrayList<Object>();
			List<String> ids = new ArrayList<String>(st.channels.keySet());
			for (int k = (pg - 1) * size; k < ids.size() && k < pg * size; k++) {
				List<Article> in = new ArrayList<Article>();
				for (Article a : st.articles.values()) if (a.channel.equals(ids.get(k))) in.add(a);
				chs.add(Json.o("Id", n(ids.get(k)), "Name", st.channels.get(ids.get(k)), "Uri", MMS + "img/channel_" + ids.get(k) + ".png",
						"Articles", page(in, 1, 3)));
			}
			return r(0, "", "Channels", chs);
		}
		if (fid.equals("JKZX_ListFav")) {
			String who = reader(true);
			if (who == null) return r(1, "请先登录", "Articles", new ArrayList<Object>());
			List<String> ids = new ArrayList<String>(st.favs.containsKey(who) ? st.favs.get(who) : new LinkedHashSet<String>());
			Collections.reverse(ids);
			for (String id : ids) if (st.articles.containsKey(id)) sel.add(st.articles.get(id));
			return r(0, "", "Articles", page(sel, pg, 10));
		}
		Article a = st.articles.get(String.valueOf(n(s("Id"))));
		if (a == null) return r(1, "文章不存在");
		if (fid.equals("JKZX_Article")) {
			Map<String, Object> m = r(0, "");
			m.putAll(item(a));
			return m;
		}
		boolean add = i("Operate", 1) == 1;
		boolean fav = fid.equals("JKZX_SetFav");
		if (!fav && !fid.equals("JKZX_SetPraise")) return null;
		String who = reader(fav);
		String key = fav ? "IsFav" : "IsPraise";
		if (who == null) return r(1, fav ? "请先登录后再收藏" : "操作失败", key, 0);
		Map<String, Set<String>> m = fav ? st.favs : st.praises;
		if (!m.containsKey(who)) m.put(who, new LinkedHashSet<String>());
		if (add) m.get(who).add(a.id);
		else m.get(who).remove(a.id);
		return r(0, fav ? (add ? "收藏成功" : "取消收藏") : (add ? "赞成功" : "取消赞"), key, add ? 1 : 2, "PraiseCount", praiseCount(a));
	}

	// ---------------------------------------------------------------- hospitals, doctors, numbers

	Map<String, Object> cities() {
		List<Object> items = new ArrayList<Object>();
		String area = s("AreaId");
		for (Map.Entry<String, String> p : st.provinces.entrySet())
			if (area.length() == 0 || area.equals("0") || area.equals(p.getKey())) items.add(Json.o("AreaId", p.getKey(), "AreaName", p.getValue()));
		return r(0, "", "Items", items);
	}

	static Map<String, Object> hospital(Hospital h, Map<String, Object> m) {
		m.putAll(Json.o("HospitalId", h.id, "HospitalName", h.name, "HospitalLevel", h.level, "HospitalAddr", h.addr,
				"HospitalQuality", h.quality, "HospitalTele", h.tele, "HospitalType", h.type, "Summary", h.summary,
				"PhotoUrl", IMG + "hospital_" + h.id + ".png"));
		return m;
	}

	Map<String, Object> hospitals() {
		String area = s("AreaId");
		List<Object> l = new ArrayList<Object>();
		for (Hospital h : st.hospitals.values())
			if (area.equals("9999") || h.city.equals(area)) l.add(hospital(h, Json.o()));
		return r(0, "", "Items", l);
	}

	Map<String, Object> hospitalDetail() {
		Hospital h = st.hospitals.get(s("HospitalId"));
		return h == null ? r(1, "医院不存在") : hospital(h, r(0, ""));
	}

	Map<String, Object> depts() {
		List<Object> l = new ArrayList<Object>();
		for (Dept d : st.depts.values()) if (d.hospital.equals(s("HospitalId"))) l.add(Json.o("DepId", d.id, "DepName", d.name));
		return r(0, "", "Items", l);
	}

	Map<String, Object> doctor(Doctor d, Map<String, Object> m) {
		m.putAll(Json.o("DocId", d.id, "DocName", d.name, "DocTitle", d.title, "DocSex", d.sex, "DocDisc", d.disc,
				"DocExcel", d.excel, "ImageUrl", IMG + "doctor_" + d.id + ".png"));
		return m;
	}

	List<Schedule> schedulesOf(Doctor d) {
		List<Schedule> l = new ArrayList<Schedule>();
		for (Schedule s : st.schedules.values()) if (s.doctor.equals(d.id)) l.add(s);
		Collections.sort(l, new java.util.Comparator<Schedule>() {
			public int compare(Schedule a, Schedule b) {
				int c = a.date.compareTo(b.date);
				return c != 0 ? c : a.daypart - b.daypart;
			}
		});
		return l;
	}

	Map<String, Object> doctors() {
		String hos = s("HospitalId"), dep = s("DepId"), name = s("DocName").trim();
		List<Object> l = new ArrayList<Object>();
		for (Doctor d : st.doctors.values()) {
			Dept dp = st.depts.get(d.dept);
			if (hos.length() > 0 && (dp == null || !dp.hospital.equals(hos))) continue;
			if (dep.length() > 0 && n(dep) != n(d.dept)) continue;
			if (name.length() > 0 && !d.name.contains(name)) continue;
			List<Object> sc = new ArrayList<Object>();
			for (Schedule s : schedulesOf(d)) sc.add(Json.o("Flag", st.flag(s), "SchemeWeekday", String.valueOf(Store.weekday(s.date))));
			l.add(doctor(d, Json.o("Schedules", sc)));
		}
		return r(0, "", "Doctors", l);
	}

	Map<String, Object> doctorDetail() {
		Doctor d = st.doctors.get(s("DocId"));
		return d == null ? r(1, "医生不存在") : doctor(d, r(0, ""));
	}

	Map<String, Object> schedules() {
		Doctor d = st.doctors.get(s("DocId"));
		List<Object> l = new ArrayList<Object>();
		if (d == null) return r(1, "医生不存在", "Items", l);
		for (Schedule s : schedulesOf(d))
			l.add(Json.o("SchemeDate", Store.day(s.date), "SchemeWeekday", Store.weekday(s.date), "SchemeDaypart", s.daypart,
					"Fee", s.fee, "SchemeId", s.id, "Flag", st.flag(s)));
		return r(0, "", "Items", l);
	}

	Map<String, Object> numbers() {
		Schedule s = st.schedules.get(s("SchemeId"));
		List<Object> l = new ArrayList<Object>();
		if (s == null) return r(1, "排班不存在", "Items", l);
		if (!s.open) return r(1, "该医生已停诊", "Items", l);
		// ResNumber is the bare number: the number list adds "号" itself.
		for (Num x : s.nums) if (!x.taken) l.add(Json.o("NumId", x.id, "ResNumber", x.number.replace("号", ""), "ResTime", x.time));
		return r(0, "", "Items", l);
	}

	// ---------------------------------------------------------------- orders

	Map<String, Object> submit() {
		Num num = st.nums.get(s("NumId"));
		if (num == null) return r(1, "号源不存在，请重新选择");
		Schedule sc = st.schedules.get(num.schedule);
		if (!sc.open) return r(1, "该医生已停诊");
		if (num.taken) return r(1, "该号源已被预约，请选择其他号源");
		Patient p = st.patients.get((int) n(s("PatientId")));
		if (p == null) return r(1, "就诊人信息不存在，请重新提交");
		for (Order o : st.orders.values())
			if (o.state == 1 && o.patient == p && o.num.schedule.equals(sc.id)) return r(1, "您已预约该时段，请勿重复预约");
		Order o = new Order();
		o.id = String.valueOf(st.newId());
		o.reserve = st.newCode();
		o.num = num;
		o.patient = p;
		o.phone = s("PhoneNbr");
		o.created = Store.now("yyyy-MM-dd HH:mm:ss");
		o.state = 1;
		num.taken = true;
		st.orders.put(o.id, o);
		return r(0, "预约成功", "OrderId", o.id);
	}

	Map<String, Object> cancel() {
		Order o = st.orders.get(s("OrderId"));
		if (o == null) return r(1, "订单不存在");
		String res = s("Reserve");
		if (res.length() > 0 && !res.equals(o.reserve)) return r(1, "取号密码不符，无法取消");
		if (o.state != 1) return r(1, "该订单已取消");
		if (state(o) == 4) return r(1, "已过期的订单不能取消");
		o.state = 2;
		o.num.taken = false;
		return r(0, "订单已取消");
	}

	/** R.array.order_state: 1 预约成功, 2 已取消, 4 已过期 (a booked visit before today). */
	int state(Order o) {
		boolean past = Store.day(st.schedules.get(o.num.schedule).date).compareTo(Store.now("yyyy-MM-dd")) < 0;
		return o.state == 1 && past ? 4 : o.state;
	}

	Map<String, Object> orders() {
		String pid = s("PatientId"), card = s("PatientIdCard"), phone = s("PhoneNbr");
		List<Object> l = new ArrayList<Object>();
		List<Order> all = new ArrayList<Order>(st.orders.values());
		Collections.reverse(all);
		for (Order o : all) {
			Patient p = o.patient;
			boolean mine = pid.length() > 0 ? String.valueOf(p.id).equals(pid)
					: card.length() > 0 ? card.equalsIgnoreCase(p.idCard)
					: phone.length() > 0 && (phone.equals(o.phone) || phone.equals(p.phone));
			if (!mine) continue;
			Schedule sc = st.schedules.get(o.num.schedule);
			Doctor d = st.doctors.get(sc.doctor);
			Dept dp = st.depts.get(d.dept);
			Hospital h = st.hospitals.get(dp.hospital);
			l.add(Json.o("OrderId", o.id, "HospitalName", h.name, "DepName", dp.name, "DocName", d.name,
					"OrderDate", o.created.substring(0, 10), "VisitTime", Store.day(sc.date) + " " + o.num.time,
					"OrderTimeSign", DAYPART[sc.daypart], "OrderState", state(o), "OrderNumber", o.num.number, "OpTime", o.created,
					"AdmitAddress", h.addr, "Reserve", o.reserve, "PatientName", p.name, "PatientIdCard", p.idCard,
					"DocId", n(d.id), "DepId", n(dp.id), "HospitalId", h.id));
		}
		return r(0, "", "Items", l);
	}

	// ---------------------------------------------------------------- patients and family members

	List<Patient> patientsOf(String phone, String owner, boolean child) {
		List<Patient> l = new ArrayList<Patient>();
		for (Patient p : st.patients.values()) {
			if (p.child != child) continue;
			if (child ? owner.length() > 0 && owner.equals(p.owner)
					: phone.length() > 0 && phone.equals(p.phone) || owner.length() > 0 && owner.equals(p.owner)) l.add(p);
		}
		return l;
	}

	/** 10010 / 10020 (reservation patients) and GRZX_SaveChildUser (family members); at most 3 of each per account. */
	Map<String, Object> savePatient(boolean update, boolean child) {
		String owner = st.accountById(s("UserId")) != null ? s("UserId") : "";
		String phone = s("PhoneNbr", "TelePhone").trim();
		String name = s("PatientName", "UserName").trim();
		String card = s("PatientIdCard", "IDCard").trim().toUpperCase();
		int pid = (int) n(s(child ? "ChildUserID" : "PatientId", "PatientId"));
		String idk = child ? "ChildUserID" : "PatientId";
		if (child && owner.length() == 0) return r(1, "请先登录", idk, 0);
		if (name.length() == 0 || card.length() == 0) return r(1, "请填写姓名和证件号码", idk, child ? (Object) 0 : "");
		Patient p = pid > 0 ? st.patients.get(pid) : null;
		if ((update || pid > 0) && p == null) return r(1, "关联人不存在", idk, child ? (Object) 0 : "");
		List<Patient> mine = patientsOf(phone, owner, child);
		for (Patient x : mine)
			if (x != p && x.idCard.equalsIgnoreCase(card)) return r(1, "该证件号码已登记", idk, child ? (Object) n(String.valueOf(x.id)) : String.valueOf(x.id));
		if (p == null) {
			if (mine.size() >= 3) return r(1, "关联人已达上限", idk, child ? (Object) 0 : "");
			p = new Patient();
			p.id = st.newId();
			p.child = child;
			p.owner = owner;
			p.registered = Store.now("yyyy-MM-dd HH:mm:ss");
			st.patients.put(p.id, p);
		}
		p.name = name;
		p.idCard = card;
		p.phone = phone;
		p.sex = (int) Math.max(0, n(s("Sex")));
		p.idType = (int) Math.max(0, n(s("IdCardType", "MedicareCardType")));
		p.addr = s("Addr", "Address");
		return r(0, update || pid > 0 ? "修改成功" : "添加成功", idk, child ? (Object) p.id : String.valueOf(p.id));
	}

	Map<String, Object> listPatients() {
		String owner = st.accountById(s("UserId")) != null ? s("UserId") : "";
		List<Object> l = new ArrayList<Object>();
		for (Patient p : patientsOf(s("PhoneNbr"), owner, false))
			l.add(Json.o("PatientName", p.name, "PatientIdCard", p.idCard, "IdCardType", p.idType, "PhoneNbr", p.phone,
					"PatientId", p.id, "RegisterTime", p.registered, "PatientState", 0, "Addr", p.addr, "Sex", p.sex));
		return r(0, "", "Items", l);
	}

	/** GRZX_GetChildUserList: the personal centre's family members of the account (UserId). */
	Map<String, Object> listChildUsers() {
		String owner = st.accountById(s("UserId")) != null ? s("UserId") : "";
		List<Object> l = new ArrayList<Object>();
		for (Patient p : patientsOf("", owner, true))
			l.add(Json.o("ChildUserID", p.id, "UserName", p.name, "Sex", p.sex, "IDCard", p.idCard, "MedicareCardType", p.idType,
					"TelePhone", p.phone, "Address", p.addr));
		return r(0, "", "resultValue", l);
	}

	/** 10040: a patient of either list, by PatientId and PatientIdCard. */
	Map<String, Object> deletePatient() {
		Patient p = st.patients.get((int) n(s("PatientId")));
		String card = s("PatientIdCard");
		if (p == null || card.length() > 0 && !card.equalsIgnoreCase(p.idCard)) return r(1, "关联人不存在", "resultValue", 0);
		st.patients.remove(p.id);
		return r(0, "删除成功", "resultValue", 1);
	}
}
