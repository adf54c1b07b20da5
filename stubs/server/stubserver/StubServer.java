package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Local replacement for every server the app calls (test-only; plain JDK). It listens on 127.0.0.1:80 and, with a
 * self-signed certificate made at start, on 127.0.0.1:443 for the one https host; stubs/hosts maps every host name
 * the code calls to 127.0.0.1 (-Djdk.net.hosts.file). State is seeded from data.txt and kept in memory.
 * The static setters below are test hooks: they are plain Java calls, never reachable over HTTP.
 */
public class StubServer {

	static final String TLS_HOST = "api.service.example";
	static final String KEEPER = "stubserver-keeper";
	private static final char[] PW = "stubserver".toCharArray();

	private static Store store;
	private static volatile boolean failAll;
	private static Thread keeper;
	private static SSLContext serverTls;

	/**
	 * Starts the server with fresh seed state from data.txt (stopping any earlier one, also one started from another
	 * class loader, so stop-then-start and repeated starts reuse the ports). Call the test hooks after start().
	 */
	public static synchronized void start() {
		stop();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (KEEPER.equals(t.getName())) {
				t.interrupt();
				try {
					t.join(5000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		store = Store.load();
		failAll = false;
		try {
			final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "stubserver-http");
					t.setDaemon(true);
					return t;
				}
			});
			HttpHandler h = new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					serve(ex);
				}
			};
			final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			http.createContext("/", h);
			http.setExecutor(pool);
			http.start();
			HttpsServer https = null;
			try {
				if (serverTls == null) serverTls = tls();
				https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
				https.setHttpsConfigurator(new HttpsConfigurator(serverTls));
				https.createContext("/", h);
				https.setExecutor(pool);
				https.start();
			} catch (Exception e) {
				System.out.println("[stubserver] no TLS on 443: " + e);
				https = null;
			}
			final HttpsServer tlsServer = https;
			keeper = new Thread(KEEPER) {
				public void run() {
					try {
						while (true) Thread.sleep(60000);
					} catch (InterruptedException e) {
					}
					http.stop(0);
					if (tlsServer != null) tlsServer.stop(0);
					pool.shutdownNow();
				}
			};
			keeper.setDaemon(true);
			keeper.start();
			System.out.println("[stubserver] listening on 127.0.0.1:80" + (https != null ? " and 127.0.0.1:443 (" + TLS_HOST + ")" : ""));
		} catch (IOException e) {
			throw new IllegalStateException("stubserver: cannot listen on 127.0.0.1:80", e);
		}
	}

	/** Stops the server (no-op when not running). */
	public static synchronized void stop() {
		if (keeper == null) return;
		keeper.interrupt();
		try {
			keeper.join(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		keeper = null;
	}

	// ------------------------------------------------------------------ test hooks (Java only)

	private static synchronized Store st() {
		if (store == null) store = Store.load();
		return store;
	}

	/** Makes an account (login name, cell phone, e-mail or user id) a member or not; the only way IsVip becomes 1. */
	public static void setVip(String account, boolean vip) {
		Store s = st();
		synchronized (s) {
			Store.Account a = s.accountByName(account);
			if (a == null) a = s.accountById(account);
			if (a == null) throw new IllegalArgumentException("stubserver: no account " + account);
			a.vip = vip;
		}
	}

	/** The SMS code last sent to a phone (what the user would read on it), or null. */
	public static String smsCode(String phone) {
		Store s = st();
		synchronized (s) {
			return s.smsCodes.containsKey(phone) ? s.smsCodes.get(phone) : s.telecomCodes.get(phone);
		}
	}

	/** Feedback received so far, each "UserID|Contact|Content". */
	public static List<String> feedbacks() {
		Store s = st();
		synchronized (s) {
			return new ArrayList<String>(s.feedbacks);
		}
	}

	/** How often GRZX_ZTBIT counted a log type (e.g. "301"). */
	public static int clicks(String logType) {
		Store s = st();
		synchronized (s) {
			Integer c = s.clicks.get(logType);
			return c == null ? 0 : c;
		}
	}

	/** The push binding GRZX_SetPushRelation stored for a user id ("ChannelId|PushUserId|IsBind"), or null. */
	public static String pushBinding(String userId) {
		Store s = st();
		synchronized (s) {
			return s.pushBindings.get(userId);
		}
	}

	/** When true every request is answered with HTTP 500 (error-path tests). */
	public static void failAll(boolean fail) {
		failAll = fail;
	}

	/** Sets the latest version offered by GRZX_CheckVersion (e.g. "2.0" to see the update prompt). */
	public static void setLatestVersion(String version) {
		Store s = st();
		synchronized (s) {
			s.version[0] = version;
		}
	}

	// ------------------------------------------------------------------ HTTP

	static void serve(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
		String path = ex.getRequestURI().getPath();
		String lower = path.toLowerCase();
		String raw = ex.getRequestURI().getRawQuery();
		byte[] body = readAll(ex.getRequestBody());
		String what = "";
		int status = 200;
		byte[] out;
		String type = "text/html; charset=utf-8";
		try {
			if (failAll) {
				status = 500;
				out = "server error".getBytes(StandardCharsets.UTF_8);
			} else if (lower.endsWith(".ashx")) {
				Map<String, String> params = Json.query(raw);
				if (body.length > 0 && !"GET".equals(ex.getRequestMethod())) params.putAll(Json.query(new String(body, StandardCharsets.UTF_8)));
				what = String.valueOf(params.get("functionId"));
				Map<String, Object> reply = new Api(st(), Json.obj(params.get("action"))).call(what);
				if (reply == null) {
					status = 404;
					reply = Api.r(404, "unknown functionId " + what);
				}
				out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			} else if (lower.endsWith(".asmx") && "POST".equals(ex.getRequestMethod())) {
				Soap soap = new Soap(st());
				String xml = soap.answer(body);
				what = soap.method;
				if (xml == null) {
					status = 500;
					xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
							+ "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>unknown method " + Soap.esc(what)
							+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
				}
				out = xml.getBytes(StandardCharsets.UTF_8);
				type = "text/xml; charset=utf-8";
			} else if (lower.matches(".*\\.(png|jpg)$")) {
				out = png(160, 120, 0x404040 | ((host + path).hashCode() & 0xffffff));
				type = "image/png";
			} else if (lower.endsWith(".apk")) {
				out = apk(host + path);
				type = "application/vnd.android.package-archive";
			} else if (lower.endsWith("/mms/article.aspx") || lower.endsWith("/mms/link.aspx")) {
				out = page(article(Json.query(raw).get("Id")));
			} else if (st().sites.containsKey(host)) {
				String[] s = st().sites.get(host);
				out = page("<h1>" + Soap.esc(s[0]) + "</h1><p>" + Soap.esc(s[1]) + "</p>");
			} else {
				status = 404;
				out = page("<h1>404</h1>");
			}
		} catch (Exception e) {
			status = 500;
			out = ("server error: " + e).getBytes(StandardCharsets.UTF_8);
			e.printStackTrace(System.out);
		}
		System.out.println("[stubserver] " + ex.getRequestMethod() + " " + host + path + (what.length() > 0 ? " " + what : "") + " -> " + status);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
		return b.toByteArray();
	}

	static byte[] page(String html) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** An article page; links to the other articles of the channel use the app's m=1008 form. */
	static String article(String id) {
		Store s = st();
		synchronized (s) {
			Store.Article a = s.articles.get(id);
			if (a == null) return "<h1>文章不存在</h1>";
			StringBuilder sb = new StringBuilder("<h1>" + Soap.esc(a.title) + "</h1><p>" + Soap.esc(a.body) + "</p><ul>");
			for (Store.Article o : s.articles.values()) {
				if (o == a || !o.channel.equals(a.channel)) continue;
				String url = Api.MMS + "mms/article.aspx?Id=" + o.id;
				sb.append("<li><a href=\"").append(Api.MMS).append("mms/link.aspx?m=1008&amp;Id=").append(o.id).append("&amp;Url=")
						.append(url.replace(":", "%3A").replace("/", "%2F").replace("?", "%3F").replace("=", "%3D"))
						.append("&amp;IsPraise=0&amp;PraiseCount=").append(o.praise).append("&amp;IsFav=0\">").append(Soap.esc(o.title)).append("</a></li>");
			}
			return sb.append("</ul>").toString();
		}
	}

	/** A solid-colour RGB PNG. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			rows.write(0);
			for (int x = 0; x < w; x++) {
				rows.write(rgb >> 16 & 0xff);
				rows.write(rgb >> 8 & 0xff);
				rows.write(rgb & 0xff);
			}
		}
		Deflater d = new Deflater();
		d.setInput(rows.toByteArray());
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(out, "IHDR", new byte[] { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		int n = data.length;
		out.write(new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n });
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}

	/** A small zip standing in for a downloadable package. */
	static byte[] apk(String name) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ZipOutputStream z = new ZipOutputStream(b);
		z.putNextEntry(new ZipEntry("README.txt"));
		z.write(("Stand-in package served by the replacement server for " + name + "\n").getBytes(StandardCharsets.UTF_8));
		z.closeEntry();
		z.close();
		return b.toByteArray();
	}

	/**
	 * Makes a self-signed certificate for TLS_HOST with keytool into a temp dir, and makes this JVM trust it
	 * (javax.net.ssl.trustStore: the app's https client, loopj's Apache SSLSocketFactory, builds its default trust from it).
	 */
	static SSLContext tls() throws Exception {
		File dir = Files.createTempDirectory("stubserver-tls").toFile();
		File ks = new File(dir, "server.p12");
		Process pr = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
				"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + TLS_HOST,
				"-ext", "SAN=dns:" + TLS_HOST, "-keystore", ks.getPath(), "-storetype", "PKCS12",
				"-storepass", new String(PW), "-keypass", new String(PW)).redirectErrorStream(true).start();
		String log = new String(readAll(pr.getInputStream()), StandardCharsets.UTF_8);
		if (pr.waitFor() != 0) throw new IOException("keytool failed: " + log);
		KeyStore k = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(ks);
		k.load(in, PW);
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(k, PW);
		SSLContext server = SSLContext.getInstance("TLS");
		server.init(kmf.getKeyManagers(), null, null);

		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("stubserver", k.getCertificate("stub"));
		File ts = new File(dir, "trust.p12");
		FileOutputStream out = new FileOutputStream(ts);
		trust.store(out, PW);
		out.close();
		System.setProperty("javax.net.ssl.trustStore", ts.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", new String(PW));
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return server;
	}
}
