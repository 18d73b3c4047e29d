/*
 * Stand-in for the app's servers, which cannot be had here: the notice servers, the store's
 * notice list, the contact (message) server, the vendor's pay and licence server, the patcher
 * list and the version and banner feeds. One process answers them all on 127.0.0.1, by the
 * request's Host header and path, from the data files in data/ beside this file and from the
 * state it keeps while it runs (messages, answers, uploaded images). The hosts file beside it
 * maps every host the app names to 127.0.0.1 (java -Djdk.net.hosts.file=stubs/server/hosts).
 *
 * Run: java stubs/server/Server.java [port, default 80] [data folder, default data/ beside this file]
 * With -Dstub.keystore=<PKCS12 file, password stand-in> it answers the same on 443 over TLS as well
 * (with-server.sh makes that key for the hosts file's names, and the tests trust it).
 * Developer side: GET or POST /answer.php?uniqcode=N&answer=TEXT on a contact host stores the
 * developer's answer to message N; GET /down.php?page=PATH&down=1 on a contact host takes that contact
 * page down (it answers 503) until down=0.
 * The answer-notice server (api.notice-host.example/apiads.php?lastid=<the user's id>) tells a user, once,
 * that the developer has answered one of the user's messages.
 * The licence server issues no licence: every activation code, serial and SMS code is refused.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

	static final Set<String> NOTICE_HOSTS = Set.of("api.notice-host.example", "playstore.example", "notifications.example");
	static final Set<String> CONTACT_HOSTS = Set.of("contact.app-server.example", "app-server.example",
			"contact.adsapp.example", "adsapp.example", "contact.msgserver.example", "msgserver.example");
	static final Set<String> PAY_HOSTS = Set.of("pay.vendor.example", "pay.example", "billing.example");
	static final String NAME = "[A-Za-z0-9._-]+";

	static Path data;
	/** Messages sent to the developer, oldest first; each a map of its fields. */
	static final List<Map<String, String>> messages = new ArrayList<>();
	static int lastUniqcode = 0;
	/** The answered messages (uniqcode) whose answer notice has been served. */
	static final Set<String> notified = new HashSet<>();
	/** Images posted to upload.php, by ImageName (thumbnails under thumb/ImageName). */
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	/** The contact pages taken down by down.php. */
	static final Set<String> down = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		data = args.length > 1 ? Paths.get(args[1])
				: Paths.get(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().resolve("data");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 50);
		server.createContext("/", Server::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("stand-in server on 127.0.0.1:" + port + ", data " + data.toAbsolutePath());
		String keystore = System.getProperty("stub.keystore");
		if (keystore != null) {
			char[] password = "stand-in".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
				keys.load(in, password);
			}
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(managers.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			https.createContext("/", Server::handle);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
			System.out.println("and over TLS on 127.0.0.1:443");
		}
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply text(int status, String s) {
			return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(Object o) {
			return json(200, o);
		}

		static Reply json(int status, Object o) {
			return new Reply(status, "application/json; charset=utf-8", toJson(o).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		Reply r;
		String host = "";
		String path = ex.getRequestURI().getPath();
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (ctype.contains("json") && text.startsWith("{")) {
				for (Map.Entry<String, Object> e : asMap(parseJson(text)).entrySet())
					params.put(e.getKey(), String.valueOf(e.getValue()));
			} else if (!text.isEmpty()) {
				parseForm(text, params);
			}
			r = route(host, path, params);
		} catch (Exception e) {
			r = Reply.text(500, "error: " + e);
		}
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + ex.getRequestMethod() + " " + host
				+ ex.getRequestURI() + " -> " + r.status + " " + r.body.length + "b");
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(r.body);
		}
	}

	static Reply route(String host, String path, Map<String, String> p) throws IOException {
		if (path.startsWith("/images/") && path.substring(8).matches(NAME))
			return file(data.resolve("images").resolve(path.substring(8)));
		if (host.equals("api.notice-host.example") && path.equals("/apiads.php"))
			return answerNotice(host, p.get("lastid"));
		if (NOTICE_HOSTS.contains(host) && path.equals("/api.php"))
			return notice(host, p.get("lastid"));
		if (host.equals("store.example") && path.startsWith("/index.php"))
			return Reply.json(parseJson(read("store.json")));
		if (host.equals("patchlist.example") && path.equals("/listpacher.txt"))
			return file(data.resolve("patchlist.txt"));
		if (CONTACT_HOSTS.contains(host))
			return contact(path, p);
		if (PAY_HOSTS.contains(host))
			return pay(path, p);
		return Reply.text(404, "not found");
	}

	// ---- notice servers ----

	/** The first stored notice of this host with an id above lastid, or {} when none is newer. */
	static Reply notice(String host, String lastid) throws IOException {
		long last = toLong(lastid);
		Map<String, Object> found = null;
		List<Object> list = asList(asMap(parseJson(read("notices.json"))).get(host));
		for (Object o : list == null ? List.of() : list) {
			Map<String, Object> n = asMap(o);
			long id = toLong(String.valueOf(n.get("id")));
			if (id > last && (found == null || id < toLong(String.valueOf(found.get("id")))))
				found = n;
		}
		return Reply.json(found == null ? new LinkedHashMap<String, Object>() : found);
	}

	/**
	 * The answer notices (apiads.php): lastid is the user's id (the app's "unicqid"). Once the developer has
	 * answered one of that user's messages, the host's stored notice under the user's id, once for each
	 * answer; else {}.
	 */
	static Reply answerNotice(String host, String uniqid) throws IOException {
		synchronized (messages) {
			for (Map<String, String> m : messages) {
				if (m.get("uniqid").equals(uniqid) && !m.get("answer").isEmpty() && notified.add(m.get("uniqcode"))) {
					Map<String, Object> n = new LinkedHashMap<>(asMap(asList(asMap(parseJson(read("notices.json"))).get(host)).get(0)));
					n.put("id", uniqid);
					return Reply.json(n);
				}
			}
		}
		return Reply.json(new LinkedHashMap<String, Object>());
	}

	// ---- contact server ----

	static Reply contact(String path, Map<String, String> p) throws IOException {
		if (down.contains(path))
			return Reply.text(503, "down");
		switch (path) {
		case "/androidlogin/isrun.php":
			return Reply.text(200, "run");
		case "/androidlogin/getcatid.php": {
			List<Object> user = new ArrayList<>();
			for (Object o : asList(parseJson(read("categories.json")))) {
				Map<String, Object> c = asMap(o);
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("cid", String.valueOf(c.get("cid")));
				row.put("category_name", c.get("category_name"));
				user.add(row);
			}
			return Reply.json(Map.of("user", user));
		}
		case "/contact/androidlogin/saveads.php":
			return saveMessage(p);
		case "/androidlogin/upload.php": {
			String name = p.get("ImageName");
			if (name == null || !name.matches(NAME) || p.get("base64") == null)
				return Reply.text(400, "no image");
			uploads.put(name, Base64.getMimeDecoder().decode(p.get("base64").replace(' ', '+')));
			if (p.get("base64tumb") != null)
				uploads.put("thumb/" + name, Base64.getMimeDecoder().decode(p.get("base64tumb").replace(' ', '+')));
			return Reply.text(200, "uploaded " + name);
		}
		case "/api.php":
			return listMessages(p.get("uniqid") == null ? "" : p.get("uniqid"));
		case "/apiforall.php":
			return listMessages(null);
		case "/answer.php":
			return answer(p.get("uniqcode"), p.get("answer"));
		case "/down.php":
			if ("1".equals(p.get("down")))
				down.add(p.get("page"));
			else
				down.remove(p.get("page"));
			return Reply.text(200, "down " + down);
		default:
			if (path.startsWith("/upload/category/") && path.substring(17).matches(NAME))
				return file(data.resolve("category").resolve(path.substring(17)));
			if (path.startsWith("/upload/ads/")) {
				byte[] img = uploads.get(path.substring(12));
				return img == null ? Reply.text(404, "not found") : new Reply(200, "image/jpeg", img);
			}
			return Reply.text(404, "not found");
		}
	}

	static Reply saveMessage(Map<String, String> p) {
		String uniqid = p.get("uniqid");
		if (uniqid == null || uniqid.isEmpty())
			return Reply.json(400, Map.of("success", 0, "message", "uniqid missing"));
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : new String[] {"uniqid", "onvan", "matn", "catid", "state", "city", "tel", "imageadress"})
			m.put(k, p.get(k) == null ? "" : p.get(k));
		m.put("date", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
		m.put("answer", "");
		synchronized (messages) {
			m.put("uniqcode", String.valueOf(++lastUniqcode));
			messages.add(m);
		}
		return Reply.json(Map.of("success", 1, "uniqcode", m.get("uniqcode")));
	}

	/** The messages of one user (uniqid), or everyone's (null), as the app's message lists read them. */
	static Reply listMessages(String uniqid) throws IOException {
		Map<String, Map<String, Object>> cats = new LinkedHashMap<>();
		for (Object o : asList(parseJson(read("categories.json"))))
			cats.put(String.valueOf(asMap(o).get("cid")), asMap(o));
		List<Object> ads = new ArrayList<>();
		synchronized (messages) {
			for (Map<String, String> m : messages) {
				if (uniqid != null && !uniqid.equals(m.get("uniqid")))
					continue;
				Map<String, Object> c = cats.getOrDefault(m.get("catid"), Map.of());
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("category_name", c.getOrDefault("category_name", ""));
				row.put("category_image", c.getOrDefault("category_image", ""));
				row.put("news_heading", m.get("onvan"));
				row.put("news_date", m.get("date"));
				row.put("news_description", m.get("matn"));
				row.put("answer", m.get("answer"));
				row.put("uniqcode", m.get("uniqcode"));
				ads.add(row);
			}
		}
		if (ads.isEmpty()) {
			// no message: one row whose heading is "NULL", which the lists read as "nothing yet"
			Map<String, Object> row = new LinkedHashMap<>();
			for (String k : new String[] {"category_name", "category_image", "news_heading", "news_date", "news_description", "answer", "uniqcode"})
				row.put(k, "NULL");
			ads.add(row);
		}
		return Reply.json(Map.of("ads", ads));
	}

	/** Developer side: stores the answer to message uniqcode. */
	static Reply answer(String uniqcode, String text) {
		if (uniqcode == null || text == null)
			return Reply.json(400, Map.of("success", 0, "message", "uniqcode and answer needed"));
		synchronized (messages) {
			for (Map<String, String> m : messages) {
				if (m.get("uniqcode").equals(uniqcode)) {
					m.put("answer", text);
					return Reply.json(Map.of("success", 1, "uniqcode", uniqcode));
				}
			}
		}
		return Reply.json(404, Map.of("success", 0, "message", "no such message"));
	}

	// ---- pay and licence server ----

	static Reply pay(String path, Map<String, String> p) throws IOException {
		switch (path) {
		case "/android/buy.php":
			// nothing is ever paid here, so every buyer is sent to pay
			return Reply.text(200, blank(p.get("email")) ? "false" : "Pay");
		case "/android/active.php":
			// no activation code was ever issued: each one is invalid
			return Reply.text(200, blank(p.get("email")) || blank(p.get("code")) ? "false" : "Invalid");
		case "/android/sands.php": {
			String act = p.get("act") == null ? "" : p.get("act");
			if (act.equals("1"))
				return Reply.text(200, blank(p.get("mobil")) ? "false" : "3"); // a code is "sent"; none will match
			if (act.equals("2"))
				return Reply.text(200, "9"); // no serial is registered
			return Reply.text(200, "8"); // no SMS code is valid
		}
		case "/android/request.php": {
			String mail = p.get("mail") == null ? "" : p.get("mail").replace(' ', '+');
			try {
				mail = new String(Base64.getMimeDecoder().decode(mail), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// shown as sent
			}
			String page = read("request.html").replace("${id}", html(p.get("id"))).replace("${mail}", html(mail))
					.replace("${mobil}", html(p.get("mobil"))).replace("${serial}", html(p.get("serial")));
			return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}
		case "/ask.php":
			return file(data.resolve("ask.html"));
		case "/android/version.php":
			return Reply.json(parseJson(read("version.json")));
		case "/android/banner.php":
			return Reply.json(parseJson(read("banner.json")));
		default:
			return Reply.text(404, "not found");
		}
	}

	// ---- helpers ----

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static long toLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
	}

	static Reply file(Path f) throws IOException {
		if (!Files.isRegularFile(f))
			return Reply.text(404, "not found");
		String n = f.getFileName().toString();
		String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg"
				: n.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
		return new Reply(200, type, Files.readAllBytes(f));
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> asMap(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Object> asList(Object o) {
		return (List<Object>) o;
	}

	// ---- JSON: data files in, replies out (non-ASCII written as \\uXXXX, so any charset reads it) ----

	static Object parseJson(String s) {
		int[] pos = {0};
		Object v = value(s, pos);
		skip(s, pos);
		if (pos[0] != s.length())
			throw new IllegalArgumentException("JSON: trailing text at " + pos[0]);
		return v;
	}

	static void skip(String s, int[] p) {
		while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0])))
			p[0]++;
	}

	static Object value(String s, int[] p) {
		skip(s, p);
		char c = s.charAt(p[0]);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			p[0]++;
			skip(s, p);
			if (s.charAt(p[0]) == '}') {
				p[0]++;
				return m;
			}
			while (true) {
				skip(s, p);
				String k = string(s, p);
				skip(s, p);
				if (s.charAt(p[0]++) != ':')
					throw new IllegalArgumentException("JSON: ':' expected at " + p[0]);
				m.put(k, value(s, p));
				skip(s, p);
				char d = s.charAt(p[0]++);
				if (d == '}')
					return m;
				if (d != ',')
					throw new IllegalArgumentException("JSON: ',' expected at " + p[0]);
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			p[0]++;
			skip(s, p);
			if (s.charAt(p[0]) == ']') {
				p[0]++;
				return l;
			}
			while (true) {
				l.add(value(s, p));
				skip(s, p);
				char d = s.charAt(p[0]++);
				if (d == ']')
					return l;
				if (d != ',')
					throw new IllegalArgumentException("JSON: ',' expected at " + p[0]);
			}
		}
		if (c == '"')
			return string(s, p);
		int start = p[0];
		while (p[0] < s.length() && "+-.0123456789eEtruefalsn".indexOf(s.charAt(p[0])) >= 0)
			p[0]++;
		String w = s.substring(start, p[0]);
		switch (w) {
		case "true":
			return Boolean.TRUE;
		case "false":
			return Boolean.FALSE;
		case "null":
			return null;
		default:
			return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
		}
	}

	static String string(String s, int[] p) {
		if (s.charAt(p[0]++) != '"')
			throw new IllegalArgumentException("JSON: string expected at " + p[0]);
		StringBuilder b = new StringBuilder();
		while (true) {
			char c = s.charAt(p[0]++);
			if (c == '"')
				return b.toString();
			if (c != '\\') {
				b.append(c);
				continue;
			}
			char e = s.charAt(p[0]++);
			switch (e) {
			case 'n': b.append('\n'); break;
			case 't': b.append('\t'); break;
			case 'r': b.append('\r'); break;
			case 'b': b.append('\b'); break;
			case 'f': b.append('\f'); break;
			case 'u': b.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16)); p[0] += 4; break;
			default: b.append(e);
			}
		}
	}

	static String toJson(Object o) {
		StringBuilder b = new StringBuilder();
		write(o, b);
		return b.toString();
	}

	static void write(Object o, StringBuilder b) {
		if (o instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!first)
					b.append(',');
				first = false;
				write(String.valueOf(e.getKey()), b);
				b.append(':');
				write(e.getValue(), b);
			}
			b.append('}');
		} else if (o instanceof List) {
			b.append('[');
			boolean first = true;
			for (Object v : (List<?>) o) {
				if (!first)
					b.append(',');
				first = false;
				write(v, b);
			}
			b.append(']');
		} else if (o instanceof String) {
			b.append('"');
			for (char c : ((String) o).toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		} else {
			b.append(o);
		}
	}
}
