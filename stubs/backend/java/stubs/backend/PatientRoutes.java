// Patient records ("就诊人") of the backend replacement: per user, each one a (hospital, card) binding.
package stubs.backend;

import static stubs.backend.BackendServer.EXPIRED;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PatientRoutes {
	private final BackendServer server;
	/** userId -> patient records (all fields strings) */
	public final Map<String, List<JSONObject>> byUser = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger();
	private boolean seeded;

	PatientRoutes(BackendServer server) {
		this.server = server;
		server.route("/queryAllPatients.do", this::queryAll);
		server.route("/addPatient_com.do", p -> add(p, one(p, "mediType"), one(p, "mediNo"), one(p, "patientType")));
		server.route("/addPatient_fh.do", p -> add(p, one(p, "cardType").isEmpty() ? "4" : one(p, "cardType"), one(p, "cardNum"), ""));
		server.route("/addPatients_lx.do", p -> add(p, one(p, "idenType"), one(p, "idenNo"), "2"));
		server.route("/editPatient_com.do", this::edit);
		server.route("/deletePatient.do", this::delete);
	}

	/** The user a request speaks for: its userId when the token matches, else the user last seen on its device; null when none. */
	public String user(Map<String, List<String>> p) {
		String id = one(p, "userId");
		if (id.isEmpty()) {
			List<String> imei = p.get("imei");
			return imei == null ? null : server.state.userByImei.get(imei.get(imei.size() - 1));
		}
		JSONObject u = server.state.users.get(id);
		return u != null && u.getString("accessToken").equals(one(p, "accessToken")) ? id : null;
	}

	/** The user's patient records at the hospital (every hospital when hospitalId is null or empty), in the order added. */
	public List<JSONObject> of(String userId, String hospitalId) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : records(userId))
			if (hospitalId == null || hospitalId.isEmpty() || hospitalId.equals(r.getString("hospitalId"))) out.add(r);
		return out;
	}

	private synchronized List<JSONObject> records(String userId) {
		if (!seeded) {
			seeded = true;
			JSONObject seed = JSON.parseObject(resource("/seed-patients.json"));
			for (String u : seed.keySet())
				for (Object o : seed.getJSONArray(u)) {
					JSONObject s = (JSONObject) o;
					records(u).add(record(server.hospital(s.getString("hospitalId")), s.getString("name"), s.getString("mediType"),
							s.getString("mediNo"), s.getString("telephone"), "", "", ""));
				}
		}
		return byUser.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
	}


	private JSONObject record(JSONObject h, String name, String mediType, String mediNo, String phone,
			String patientType, String gender, String birthday) {
		boolean lx = "1".equals(h.getString("flag"));
		String id = mediNo.split("#")[0];
		JSONObject holder = holder(mediNo);
		if (holder != null && (name.isEmpty() || name.equals(holder.getString("custName")))) {
			name = holder.getString("custName");
			id = holder.getString("idenNo");
		} else if (name.isEmpty()) name = knownName(mediNo);
		if (birthday.isEmpty() && id.length() == 18) birthday = id.substring(6, 14);
		if (gender.isEmpty() && id.length() == 18) gender = (id.charAt(16) - '0') % 2 == 1 ? "1" : "2";
		JSONObject r = new JSONObject(true);
		r.put("patientId", String.format("P%06d", ids.incrementAndGet()));
		r.put("name", name);
		r.put("hospitalId", h.getString("hospitalId"));
		r.put("hospitalName", h.getString("hospitalName"));
		r.put("pocCode", h.getString("csp"));
		r.put("registerType", lx ? "1" : "2");
		r.put("mediType", mediType);
		r.put("mediNo", mediNo);
		String[] parts = mediNo.split("#");
		r.put("displayNo", parts.length > 1 ? mask(parts[0]) + "#" + parts[1].substring(Math.max(0, parts[1].length() - 4)) : mask(mediNo));
		r.put("telephone", phone);
		r.put("idenType", lx ? mediType : "");
		r.put("idenNo", lx ? mediNo : "");
		r.put("patientType", patientType.isEmpty() ? (lx ? "2" : "1") : patientType);
		r.put("uniqueNo", mediNo);
		r.put("ensCardId", "");
		r.put("gender", gender);
		r.put("birthday", birthday);
		r.put("cardList", new JSONArray(List.of(new JSONObject(Map.of("cardType", mediType, "cardNum", mediNo)))));
		r.put("ordered", "2");
		return r;
	}

	/** The user whose ID or bank card the number is, or null. */
	private JSONObject holder(String mediNo) {
		for (JSONObject u : server.state.users.values())
			if (mediNo.split("#")[0].equals(u.getString("idenNo")) || u.getJSONArray("cards").contains(mediNo)) return u;
		return null;
	}

	/** The name already bound to the card by any user, or "". */
	private String knownName(String mediNo) {
		for (List<JSONObject> l : byUser.values())
			for (JSONObject r : l) if (r.getString("mediNo").equals(mediNo) && !r.getString("name").isEmpty()) return r.getString("name");
		return "";
	}

	static String mask(String no) {
		return no.length() > 8 ? no.substring(0, 4) + "*".repeat(no.length() - 8) + no.substring(no.length() - 4) : no;
	}

	private BackendServer.Reply queryAll(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		Map<String, JSONArray> people = new LinkedHashMap<>();
		for (JSONObject r : records(user))
			people.computeIfAbsent(r.getString("name") + r.getString("mediType") + r.getString("mediNo"), k -> new JSONArray()).add(r);
		JSONArray list = new JSONArray(), toBind = new JSONArray();
		people.values().forEach(list::addAll);
		for (Object c : server.state.users.get(user).getJSONArray("cards"))
			if (records(user).stream().noneMatch(r -> r.getString("mediNo").equals(c))) toBind.add(mask((String) c));
		BackendServer.Reply reply = BackendServer.ok("patientsList", list);
		reply.body().put("toBindCardList", toBind);
		reply.body().put("toBind", toBind.isEmpty() ? "0" : "1");
		return reply;
	}

	private BackendServer.Reply add(Map<String, List<String>> p, String mediType, String mediNo, String patientType) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject h = server.hospital(one(p, "hospitalId"));
		if (h == null) return fail("01", "未找到该医院");
		if (mediType.isEmpty() || mediNo.isEmpty()) return fail("01", "就诊卡号不能为空");
		if (!one(p, "telephone").matches("1\\d{10}")) return fail("01", "手机号码格式不正确");
		if (find(user, "", h.getString("hospitalId"), mediType, mediNo) != null) return fail("01", "该就诊人已添加");
		JSONObject r = record(h, one(p, "name"), mediType, mediNo, one(p, "telephone"), patientType, one(p, "gender"),
				one(p, "birthday").matches("\\d{8}") ? one(p, "birthday") : "");
		records(user).add(r);
		return BackendServer.ok("patientId", r.getString("patientId"));
	}

	private JSONObject find(String user, String patientId, String hospitalId, String mediType, String mediNo) {
		for (JSONObject r : records(user))
			if (patientId.isEmpty() ? r.getString("hospitalId").equals(hospitalId) && r.getString("mediType").equals(mediType)
					&& r.getString("mediNo").equals(mediNo) : r.getString("patientId").equals(patientId)) return r;
		return null;
	}

	private BackendServer.Reply edit(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject r = find(user, one(p, "patientId"), one(p, "hospitalId"), one(p, "mediType"), one(p, "mediNo"));
		if (r == null && one(p, "patientId").isEmpty() && !one(p, "cardId").isEmpty()) return add(p, "1", one(p, "cardId"), "");
		if (r == null) return fail("01", "未找到该就诊人");
		if (!one(p, "telephone").matches("1\\d{10}")) return fail("01", "手机号码格式不正确");
		r.put("telephone", one(p, "telephone"));
		return BackendServer.ok("patientId", r.getString("patientId"));
	}

	private BackendServer.Reply delete(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject r = find(user, one(p, "patientId"), one(p, "hospitalId"), one(p, "mediType"), one(p, "mediNo"));
		if (r == null) return fail("01", "未找到该就诊人");
		records(user).remove(r);
		return BackendServer.ok("patientId", r.getString("patientId"));
	}
}
