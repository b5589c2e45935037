// Stand-in for the registration backend (servlets under /register) and the app-update service.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
	public static final String P12 = "/stub-server.p12";
	public static final char[] P12_PASSWORD = "stub-server".toCharArray();
	public static final String UPDATE_PATH = "/interFace/getAppUpdate.php";

	/** In-memory data of one server; tests read and change it. */
	public static final class State {
		public final JSONArray cities;
		public final Map<String, JSONObject> places = new HashMap<>();
		public final List<JSONObject> hospitals = new CopyOnWriteArrayList<>();
		public final Map<String, String> notices = new ConcurrentHashMap<>();
		/** userId -> {accessToken, custName, idenType, idenNo, gender, cellPhone, email, coreCustId, cards:[bankCardNo]} */
		public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
		/** device imei -> DES key handed out by /getDesKey.do */
		public final Map<String, String> desKeys = new ConcurrentHashMap<>();
		public volatile String lastDesKey;
		public final Map<String, String> userByImei = new ConcurrentHashMap<>();
		/** paths requested, in order */
		public final List<String> requests = new CopyOnWriteArrayList<>();
		public volatile String appVersion;
		public volatile String newFunction;
		public volatile boolean forceUpdate;

		State(JSONObject seed) {
			cities = seed.getJSONArray("cities");
			index(cities);
			for (Object h : seed.getJSONArray("hospitals")) hospitals.add((JSONObject) h);
			for (Map.Entry<String, Object> e : seed.getJSONObject("notices").entrySet()) notices.put(e.getKey(), (String) e.getValue());
			for (Object u : seed.getJSONArray("users")) users.put(((JSONObject) u).getString("userId"), (JSONObject) u);
			appVersion = seed.getJSONObject("app").getString("version");
			newFunction = seed.getJSONObject("app").getString("newFunction");
		}

		private void index(JSONArray nodes) {
			if (nodes == null) return;
			for (Object o : nodes) {
				JSONObject n = (JSONObject) o;
				places.put(n.getString("id"), n);
				index(n.getJSONArray("sub"));
			}
		}

		/** Ids of the place and of every place below it. */
		List<String> placeIds(JSONObject n, List<String> out) {
			out.add(n.getString("id"));
			if (n.getJSONArray("sub") != null) for (Object c : n.getJSONArray("sub")) placeIds((JSONObject) c, out);
			return out;
		}

		public String desKeyFor(String imei) {
			String k = imei == null ? null : desKeys.get(imei);
			return k != null ? k : lastDesKey;
		}
	}

	record Reply(String stat, String result, JSONObject body) {}

	interface Route {
		Reply run(Map<String, List<String>> p) throws Exception;
	}

	public final State state;
	private final Map<String, Route> routes = new HashMap<>();
	public final PatientRoutes patients = new PatientRoutes(this);
	public final AccountRoutes account = new AccountRoutes(this);
	public final PayRoutes pay = new PayRoutes(this);
	public final BookingRoutes booking = new BookingRoutes(this);
	public final BeijingRoutes beijing = new BeijingRoutes(this);
	public final LxRoutes lx = new LxRoutes(this);
	public final HunanRoutes hunan = new HunanRoutes(this);
	public final JiangsuTianjinRoutes jstj = new JiangsuTianjinRoutes(this);
	public final HebeiXinjiangRoutes hbxj = new HebeiXinjiangRoutes(this);
	public final ReportRoutes reports = new ReportRoutes(this);
	// area parts (one field each): each registers its endpoints with route() and keeps its own state
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-backend");
		t.setDaemon(true);
		return t;
	});
	private final HttpServer http;
	private HttpsServer https;
	private final SecureRandom random = new SecureRandom();

	private BackendServer(InetAddress address, int port) throws IOException {
		state = new State(JSON.parseObject(resource("/seed.json"), Feature.OrderedField));
		routes.put("/getDesKey.do", this::desKey);
		routes.put("/commUserAppInfoQuery.do", this::userInfo);
		routes.put("/getHospitalCity_level.do", p -> ok("cityList", tree(state.cities, 1)));
		routes.put("/getCityHospitals_new.do", this::cityHospitals);
		routes.put("/queryHosInfoDim_com.do", this::searchHospitals);
		routes.put("/queryUserIntroduction.do", this::introduction);
		http = HttpServer.create(new InetSocketAddress(address, port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts the plain HTTP server on 127.0.0.1 (port 0 = a free port). */
	public static BackendServer start(int port) throws IOException {
		return start(InetAddress.getLoopbackAddress(), port);
	}

	/** Starts the plain HTTP server on the address. */
	public static BackendServer start(InetAddress address, int port) throws IOException {
		return new BackendServer(address, port);
	}

	/** Adds the HTTPS listener (certificate from stub-server.p12) on the address, answering the same paths. */
	public BackendServer startHttps(InetAddress address, int port) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
		try (InputStream in = BackendServer.class.getResourceAsStream(P12)) {
			ks.load(in, P12_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, P12_PASSWORD);
		SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
		ctx.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(address, port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ctx));
		https.createContext("/", this::serve);
		https.setExecutor(pool);
		https.start();
		return this;
	}

	/** Adds an endpoint under /register. */
	void route(String path, Route r) {
		routes.put(path, r);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public int httpsPort() {
		return https == null ? -1 : https.getAddress().getPort();
	}

	public String baseUrl() {
		return origin() + "/register";
	}

	/** http://address:port of the plain HTTP server. */
	private String origin() {
		return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
	}

	public void stop() {
		http.stop(0);
		if (https != null) https.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub backend: " + s.baseUrl());
		try {
			s.startHttps(InetAddress.getLoopbackAddress(), args.length > 1 ? Integer.parseInt(args[1]) : 443);
			System.out.println("stub update check: https://127.0.0.1:" + s.httpsPort() + UPDATE_PATH);
		} catch (Exception e) {
			System.err.println("stub HTTPS listener not started: " + e);
		}
		Thread.currentThread().join();
	}

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
			state.requests.add(path);
			String in = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, List<String>> p = form(ex.getRequestURI().getRawQuery());
			if (in.trim().startsWith("{")) {
				JSONObject j = JSON.parseObject(in);
				for (String k : j.keySet()) p.computeIfAbsent(k, x -> new ArrayList<>()).add(j.getString(k));
			} else {
				form(in).forEach((k, v) -> p.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
			}
			if (path.startsWith("/download/")) {
				send(ex, 200, "application/vnd.android.package-archive", ("stub apk " + state.appVersion).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals(AccountRoutes.CARD_PAGE)) {
				byte[] page = account.cardPage(p);
				send(ex, page == null ? 404 : 200, "text/html;charset=UTF-8", page == null ? new byte[0] : page);
			} else if (path.equals(UPDATE_PATH)) {
				send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(update(p)).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/register/")) {
				Route r = routes.get(path.substring("/register".length()));
				Reply reply;
				try {
					reply = r == null ? fail("99", "暂不支持该交易") : r.run(p);
				} catch (Exception e) {
					e.printStackTrace();
					reply = fail("99", "操作失败");
				}
				JSONObject head = new JSONObject(true);
				head.put("stat", reply.stat());
				head.put("result", reply.result());
				head.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				JSONObject env = new JSONObject(true);
				env.put("head", head);
				env.put("body", reply.body());
				send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** Form/query decoding; a repeated name keeps every value in order, a bare name has "". */
	static Map<String, List<String>> form(String s) {
		Map<String, List<String>> m = new LinkedHashMap<>();
		if (s != null) for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
			m.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	/** First value of a parameter; missing, bare or the text "null" give "". */
	static String one(Map<String, List<String>> p, String k) {
		List<String> v = p.get(k);
		String s = v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
		return "null".equals(s) ? "" : s;
	}

	/** A refusal: the status and message with an empty body. */
	static Reply fail(String stat, String msg) {
		return new Reply(stat, msg, new JSONObject());
	}

	/** The reply to a request whose token is not its user's. */
	static final Reply EXPIRED = fail("98", "授权时效已过，请重新登录。");

	/** A seed file of the test classpath as text. */
	static String resource(String name) {
		try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Today as yyyyMMdd. */
	static String today() {
		return java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** Whether the card is one of the user's bound bank cards. */
	boolean ownsCard(String user, String cardNo) {
		return state.users.get(user).getJSONArray("cards").contains(cardNo);
	}

	/** The seed hospital with the id, or null. */
	JSONObject hospital(String id) {
		for (JSONObject h : state.hospitals) if (h.getString("hospitalId").equals(id)) return h;
		return null;
	}

	static String money(java.math.BigDecimal v) {
		return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	/** Rows of the page (1-based) and whether more follow, as the client reads hasNextPage ("0" = more). */
	static JSONArray page(List<?> all, Map<String, List<String>> p, JSONObject body) {
		int per = one(p, "perPage").matches("\\d+") ? Math.max(1, Integer.parseInt(one(p, "perPage"))) : 10;
		int from = (one(p, "currPage").matches("\\d+") ? Math.max(1, Integer.parseInt(one(p, "currPage"))) - 1 : 0) * per;
		JSONArray rows = new JSONArray();
		for (int i = from; i < Math.min(all.size(), from + per); i++) rows.add(all.get(i));
		body.put("hasNextPage", all.size() > from + per ? "0" : "1");
		return rows;
	}

	/** A success reply with the page of rows under the key, and hasNextPage. */
	static Reply okPage(String key, List<?> all, Map<String, List<String>> p) {
		JSONObject body = new JSONObject(true);
		body.put(key, page(all, p, body));
		return new Reply("00", "交易成功", body);
	}

	static Reply ok(String key, Object value) {
		JSONObject body = new JSONObject(true);
		body.put(key, value);
		return new Reply("00", "交易成功", body);
	}

	private Reply desKey(Map<String, List<String>> p) throws Exception {
		String enc = one(p, "pubKey");
		if (enc.contains("%")) enc = URLDecoder.decode(enc, StandardCharsets.UTF_8);
		PublicKey pub;
		try {
			pub = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.getMimeDecoder().decode(enc.replaceAll("\\s", ""))));
		} catch (Exception e) {
			return new Reply("99", "公钥格式错误", ok("deskey", new JSONObject()).body());
		}
		String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 8; i++) key.append(alphabet.charAt(random.nextInt(alphabet.length())));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, pub);
		JSONObject deskey = new JSONObject(true);
		deskey.put("priKey", Base64.getEncoder().encodeToString(rsa.doFinal(key.toString().getBytes(StandardCharsets.US_ASCII))));
		deskey.put("keyLen", key.length());
		for (String imei : p.getOrDefault("imei", List.of())) if (!imei.isEmpty() && !"null".equals(imei)) state.desKeys.put(imei, key.toString());
		state.lastDesKey = key.toString();
		return ok("deskey", deskey);
	}

	private Reply userInfo(Map<String, List<String>> p) {
		String userId = one(p, "userId");
		JSONObject u = state.users.get(userId);
		if (u == null || !u.getString("accessToken").equals(one(p, "accessToken"))) {
			return EXPIRED;
		}
		List<String> imei = p.get("imei");
		if (imei != null) state.userByImei.put(imei.get(imei.size() - 1), userId);
		JSONObject body = new JSONObject(true);
		for (String k : new String[] {"custName", "idenType", "idenNo", "gender", "cellPhone", "email", "coreCustId"}) body.put(k, u.getString(k));
		JSONArray list = new JSONArray();
		for (Object c : u.getJSONArray("cards")) {
			String no = (String) c;
			JSONObject card = new JSONObject(true);
			card.put("bankCardNo", no);
			card.put("bankCardNoEncrypt", PatientRoutes.mask(no));
			list.add(card);
		}
		body.put("list", list);
		return new Reply("00", "交易成功", body);
	}

	/** The place tree as the client reads it: list_1, list_2 ... with hasNextLv. */
	private JSONArray tree(JSONArray nodes, int level) {
		JSONArray out = new JSONArray();
		for (Object o : nodes) {
			JSONObject n = (JSONObject) o, v = new JSONObject(true);
			JSONArray sub = n.getJSONArray("sub");
			v.put("id", n.getString("id"));
			v.put("name", n.getString("name"));
			v.put("hasNextLv", sub == null || sub.isEmpty() ? "0" : "1");
			if (sub != null && !sub.isEmpty()) v.put("list_" + level, tree(sub, level + 1));
			out.add(v);
		}
		return out;
	}

	private JSONObject hospitalView(JSONObject h) {
		JSONObject v = new JSONObject(true);
		v.putAll(h);
		JSONObject place = state.places.get(h.getString("cityCode"));
		v.put("cityName", place == null ? "" : place.getString("name"));
		v.put("pocCode", h.getString("csp"));
		return v;
	}

	private Reply cityHospitals(Map<String, List<String>> p) {
		JSONObject place = state.places.get(one(p, "cityCode"));
		String name = one(p, "hospitalName");
		// The list screen sends the city's name here; a place name means no filter.
		boolean filter = !name.isEmpty() && state.places.values().stream()
				.noneMatch(n -> name.contains(n.getString("name")) || n.getString("name").contains(name));
		JSONArray list = new JSONArray();
		if (place != null) {
			List<String> ids = state.placeIds(place, new ArrayList<>());
			for (JSONObject h : state.hospitals)
				if (ids.contains(h.getString("cityCode")) && (!filter || h.getString("hospitalName").contains(name))) list.add(hospitalView(h));
		}
		return ok("hospList", list);
	}

	private Reply searchHospitals(Map<String, List<String>> p) {
		String q = one(p, "hospitalName").replaceAll("\\s", "");
		JSONArray list = new JSONArray();
		if (!q.isEmpty()) for (JSONObject h : state.hospitals) {
			String name = h.getString("hospitalName");
			int i = 0;
			for (int k = 0; k < name.length() && i < q.length(); k++) if (name.charAt(k) == q.charAt(i)) i++;
			if (i == q.length()) list.add(hospitalView(h));
		}
		return ok("hospitalList", list);
	}

	private Reply introduction(Map<String, List<String>> p) {
		String id = one(p, "hospitalId");
		if (hospital(id) == null) {
			return fail("01", "未找到该医院");
		}
		return ok("introduction", state.notices.getOrDefault(id, ""));
	}

	/** Flat reply of the update check; an update is offered when the server's version is newer. */
	private JSONObject update(Map<String, List<String>> p) {
		JSONObject r = new JSONObject(true);
		String v = one(p, "appversion");
		if (one(p, "clientkey").isEmpty() || !v.matches("\\d+(\\.\\d+)*")) {
			r.put("msgcde", "3");
			return r;
		}
		boolean newer = compareVersions(state.appVersion, v) > 0;
		r.put("need_update", newer && state.forceUpdate ? "1" : "0");
		r.put("appurl", origin() + "/download/app.apk");
		r.put("version", state.appVersion);
		r.put("new_function", newer ? state.newFunction : "");
		return r;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) return d;
		}
		return 0;
	}
}
