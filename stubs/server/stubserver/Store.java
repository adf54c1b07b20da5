package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * In-memory state of the replacement server, seeded from data.txt (format described at its top).
 * Every answer is computed from this state; the handlers lock on the Store instance.
 */
public class Store {

	public static class Hospital { String id, city, name, level, addr, quality, tele, type, summary; }
	public static class Dept { String id, hospital, name; }
	public static class Doctor { String id, dept, name, title, sex, disc, excel; }
	public static class Schedule { String id, doctor; Date date; int daypart, fee; boolean open; List<Num> nums = new ArrayList<Num>(); }
	public static class Num { String id, number, time, schedule; boolean taken; }
	public static class Article { String id, channel, title, desc, body; boolean ad, top; int praise; }
	public static class Account { int id; String guid, phone, email, password, zone, qq, account; boolean vip; }
	public static class Patient { int id; String owner, phone, name, idCard, addr, registered; int idType, sex; boolean child; }
	/** state: 1 booked, 2 cancelled (labels of R.array.order_state; 4 expired is computed when listed). */
	public static class Order { String id, reserve, created, phone; int state; Num num; Patient patient; }

	public final Map<String, String> config = new LinkedHashMap<String, String>();
	public String[] version = { "1.0", "", "" };
	public final Map<String, String> provinces = new LinkedHashMap<String, String>();
	public final Map<String, Hospital> hospitals = new LinkedHashMap<String, Hospital>();
	public final Map<String, Dept> depts = new LinkedHashMap<String, Dept>();
	public final Map<String, Doctor> doctors = new LinkedHashMap<String, Doctor>();
	public final Map<String, Schedule> schedules = new LinkedHashMap<String, Schedule>();
	public final Map<String, Num> nums = new LinkedHashMap<String, Num>();
	public final Map<String, String> channels = new LinkedHashMap<String, String>();
	public final Map<String, Article> articles = new LinkedHashMap<String, Article>();
	public final List<Account> accounts = new ArrayList<Account>();
	public final Map<Integer, Patient> patients = new LinkedHashMap<Integer, Patient>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	public final Map<String, String[]> sites = new HashMap<String, String[]>();
	/** SMS codes last sent to each phone: by GRZX_GetValidCode (smsCodes), by the app's own SOAP sendvaliditySms (telecomCodes). */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	public final Map<String, String> telecomCodes = new HashMap<String, String>();
	public final Map<String, Set<String>> favs = new HashMap<String, Set<String>>();
	public final Map<String, Set<String>> praises = new HashMap<String, Set<String>>();
	public final List<String> feedbacks = new ArrayList<String>();
	public final Map<String, String[]> drugs = new HashMap<String, String[]>();
	/** Consultations: id, user guid, content, time, answer ("" until an expert answers). */
	public final List<String[]> consults = new ArrayList<String[]>();
	/** Click counts per log type (GRZX_ZTBIT) and push bindings user id -> channel id (GRZX_SetPushRelation). */
	public final Map<String, Integer> clicks = new LinkedHashMap<String, Integer>();
	public final Map<String, String> pushBindings = new HashMap<String, String>();
	public final SecureRandom random = new SecureRandom();
	int nextId = 100000;

	/** Loads the seed file: system property stubserver.data, else stubs/server/stubserver/data.txt, else the class path. */
	public static Store load() {
		Store st = new Store();
		try {
			String path = System.getProperty("stubserver.data");
			File f = new File(path != null ? path : "stubs/server/stubserver/data.txt");
			InputStream in = f.exists() ? new FileInputStream(f) : Store.class.getResourceAsStream("data.txt");
			if (in == null) throw new IllegalStateException("stubserver: data.txt not found (set -Dstubserver.data)");
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) st.add(line.split("\\|", -1));
			}
			r.close();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return st;
	}

	private void add(String[] f) {
		String t = f[0];
		if (t.equals("config")) {
			config.put(f[1], f[2]);
		} else if (t.equals("version")) {
			version = new String[] { f[1], f[2], f[3] };
		} else if (t.equals("province")) {
			provinces.put(f[1], f[2]);
		} else if (t.equals("hospital")) {
			Hospital h = new Hospital();
			h.id = f[1]; h.city = f[2]; h.name = f[3]; h.level = f[4]; h.addr = f[5];
			h.quality = f[6]; h.tele = f[7]; h.type = f[8]; h.summary = f[9];
			hospitals.put(h.id, h);
		} else if (t.equals("dept")) {
			Dept d = new Dept();
			d.id = f[1]; d.hospital = f[2]; d.name = f[3];
			depts.put(d.id, d);
		} else if (t.equals("doctor")) {
			Doctor d = new Doctor();
			d.id = f[1]; d.dept = f[2]; d.name = f[3]; d.title = f[4]; d.sex = f[5]; d.disc = f[6]; d.excel = f[7];
			doctors.put(d.id, d);
		} else if (t.equals("schedule")) {
			Schedule s = new Schedule();
			s.id = f[1]; s.doctor = f[2];
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(f[3]));
			s.date = c.getTime();
			s.daypart = Integer.parseInt(f[4]); s.fee = Integer.parseInt(f[5]); s.open = f[6].equals("open");
			int count = Integer.parseInt(f[7]);
			String[] hm = (f[8].equals("-") ? "0:0" : f[8]).split(":");
			int min = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
			for (int i = 0; i < count; i++) {
				Num n = new Num();
				n.id = s.id + String.format("%02d", i + 1);
				n.number = (i + 1) + "号";
				int m = min + i * Integer.parseInt(f[9]);
				n.time = f[8].equals("-") ? "" : String.format("%02d:%02d", m / 60, m % 60);
				n.schedule = s.id;
				s.nums.add(n);
				nums.put(n.id, n);
			}
			schedules.put(s.id, s);
		} else if (t.equals("channel")) {
			channels.put(f[1], f[2]);
		} else if (t.equals("article")) {
			Article a = new Article();
			a.id = f[1]; a.channel = f[2]; a.ad = f[3].contains("ad"); a.top = f[3].contains("top");
			a.praise = Integer.parseInt(f[4]); a.title = f[5]; a.desc = f[6]; a.body = f[7];
			articles.put(a.id, a);
		} else if (t.equals("account")) {
			Account a = new Account();
			a.id = Integer.parseInt(f[1]); a.phone = f[2]; a.email = f[3]; a.password = f[4]; a.zone = f[5];
			a.qq = f[6].equals("-") ? "" : f[6];
			a.account = a.phone.length() > 0 ? a.phone : a.email;
			a.guid = UUID.nameUUIDFromBytes(("account" + a.id).getBytes()).toString().toUpperCase();
			accounts.add(a);
			nextId = Math.max(nextId, a.id + 1);
		} else if (t.equals("patient")) {
			Patient p = new Patient();
			p.id = Integer.parseInt(f[1]); p.owner = f[2]; p.phone = f[3]; p.name = f[4]; p.idCard = f[5];
			p.idType = Integer.parseInt(f[6]); p.sex = Integer.parseInt(f[7]); p.addr = f[8];
			p.registered = now("yyyy-MM-dd HH:mm:ss");
			patients.put(p.id, p);
			nextId = Math.max(nextId, p.id + 1);
		} else if (t.equals("drug")) {
			drugs.put(f[1], f);
		} else if (t.equals("consult")) {
			consults.add(new String[] { f[1], accountById(f[2]).guid, f[3], f[5], f[4] });
		} else if (t.equals("site")) {
			sites.put(f[1], new String[] { f[2], f[3] });
		}
	}

	public int newId() {
		return nextId++;
	}

	public static String now(String fmt) {
		return new SimpleDateFormat(fmt).format(new Date());
	}

	public static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	/** 0 = Sunday ... 6 = Saturday. */
	public static int weekday(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** "停诊" when stopped, "约满" when no number is free, else the count of free numbers. */
	public String flag(Schedule s) {
		if (!s.open) return "停诊";
		int n = 0;
		for (Num x : s.nums) if (!x.taken) n++;
		return n == 0 ? "约满" : String.valueOf(n);
	}

	public Account accountById(String id) {
		for (Account a : accounts) if (String.valueOf(a.id).equals(id)) return a;
		return null;
	}

	/** By login name, bound cell phone or e-mail (case-insensitive for e-mail). */
	public Account accountByName(String name) {
		if (name == null || name.length() == 0) return null;
		for (Account a : accounts)
			if (name.equals(a.account) || name.equals(a.phone) || name.equalsIgnoreCase(a.email)) return a;
		return null;
	}

	public Account accountByPhone(String phone) {
		if (phone == null || phone.length() == 0) return null;
		for (Account a : accounts) if (phone.equals(a.phone)) return a;
		return null;
	}

	public String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}
}
