// Jiangsu (00011) and Tianjin (00003) part of the backend replacement: doctors and sessions, Jiangsu reservations with history, Tianjin contracts and paid bookings.
package stubs.backend;

import static stubs.backend.BackendServer.EXPIRED;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.resource;
import static stubs.backend.BackendServer.today;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.BackendServer.Reply;

public final class JiangsuTianjinRoutes {
	static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
	private final BackendServer server;
	private final JSONObject seed;
	/** Jiangsu reservations by reserveCode: user, cardNo, session fields, doctor, department, hospital, verifyCode, type */
	public final Map<String, JSONObject> reservations = new ConcurrentHashMap<>();
	/** Jiangsu operations per card: {user, cardNo, trandate, tranname, reserveCode} */
	public final List<JSONObject> history = new CopyOnWriteArrayList<>();
	/** Tianjin contracts by user|hospitalId */
	public final Map<String, JSONObject> contracts = new ConcurrentHashMap<>();
	/** Tianjin orders by orderId; made ones have state MADE */
	public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
	/** scheduleId -> places taken */
	public final Map<String, Integer> taken = new ConcurrentHashMap<>();
	private final AtomicInteger seq = new AtomicInteger();
	private final SecureRandom random = new SecureRandom();

	JiangsuTianjinRoutes(BackendServer server) {
		this.server = server;
		seed = JSON.parseObject(resource("/seed-jstj.json"), Feature.OrderedField);
		server.route("/getJsDoctorDepartments.do", p -> ok("departmentList", list(seed.getJSONObject("departments").getJSONArray(one(p, "hospitalId")))));
		server.route("/getdoctorList.do", p -> ok("doctorList", list(seed.getJSONObject("doctors").getJSONArray(one(p, "departmentId")))));
		server.route("/getDcotorSchedule.do", this::schedule);
		server.route("/makeOrder.do", this::reserve);
		server.route("/getHisRecords.do", this::historyOf);
		server.route("/getPreviewRecords.do", this::reservationsOf);
		server.route("/getRecordDetail.do", this::detail);
		server.route("/canclePreviewRecord.do", this::cancel);
		server.route("/searchContractStatuts.do", this::contractStatus);
		server.route("/makeContract.do", this::sign);
		server.route("/editContractStatuts.do", this::changePhone);
		server.route("/tjOrderVerify_fh.do", this::verify);
		server.route("/tjMakeOrder_fh.do", this::make);
	}

	private static JSONArray list(JSONArray a) {
		return a == null ? new JSONArray() : a;
	}

	private static Reply fail(String msg) {
		return new Reply("99", msg, new JSONObject());
	}

	private JSONObject profile(String user) {
		return server.state.users.get(user);
	}

	private String hospitalName(String id) {
		JSONObject h = server.hospital(id);
		return h == null ? "" : h.getString("hospitalName");
	}

	/** The doctor's session on a day from tomorrow to 8 days ahead: id doctorId-yyyyMMdd-patFla. */
	private JSONObject session(String scheduleId) {
		String[] k = scheduleId.split("-");
		if (k.length != 3 || !k[1].matches("\\d{8}")) return null;
		LocalDate d = LocalDate.parse(k[1], DAY), now = LocalDate.now();
		if (!d.isAfter(now) || d.isAfter(now.plusDays(8))) return null;
		for (Map.Entry<String, Object> e : seed.getJSONObject("doctors").entrySet())
			for (Object doc : (JSONArray) e.getValue())
				if (((JSONObject) doc).getString("doctorId").equals(k[0]))
					for (Object o : list(seed.getJSONObject("sessions").getJSONArray(k[0]))) {
						JSONObject s = (JSONObject) o;
						if (!s.getString("patFla").equals(k[2])) continue;
						JSONObject v = new JSONObject(true);
						v.put("scheduleId", scheduleId);
						v.put("scheduleDate", k[1]);
						for (String f : new String[] {"scheduleTime", "patFla", "clinicType", "zcFee", "money", "allFee"}) v.put(f, s.getString(f));
						v.put("doctorId", k[0]);
						v.put("doctorName", ((JSONObject) doc).getString("doctorName"));
						v.put("departmentId", e.getKey());
						v.put("left", "" + (s.getIntValue("places") - taken.getOrDefault(scheduleId, 0)));
						return v;
					}
		return null;
	}

	/** Sessions with places left of the department, of one doctor and/or one day when asked. */
	private Reply schedule(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		String doctorId = one(p, "doctorId"), date = one(p, "date");
		JSONArray out = new JSONArray();
		for (Object doc : list(seed.getJSONObject("doctors").getJSONArray(one(p, "departmentId")))) {
			String id = ((JSONObject) doc).getString("doctorId");
			if (!doctorId.isEmpty() && !doctorId.equals(id)) continue;
			for (int i = 1; i <= 8; i++) {
				String day = LocalDate.now().plusDays(i).format(DAY);
				if (!date.isEmpty() && !date.equals(day)) continue;
				for (Object o : list(seed.getJSONObject("sessions").getJSONArray(id))) {
					JSONObject s = session(id + "-" + day + "-" + ((JSONObject) o).getString("patFla"));
					if (s.getIntValue("left") > 0) out.add(s);
				}
			}
		}
		return ok("list", out);
	}

	private void record(String user, String cardNo, String tranname, String reserveCode) {
		JSONObject h = new JSONObject(true);
		h.put("user", user);
		h.put("cardNo", cardNo);
		h.put("trandate", today());
		h.put("tranname", tranname);
		h.put("reserveCode", reserveCode);
		history.add(h);
	}

	/** Jiangsu reservation: no payment; the verify code is what the patient shows to take the number. */
	private Reply reserve(Map<String, List<String>> p) {
		String user = server.patients.user(p), cardNo = one(p, "cardNo");
		if (user == null) return EXPIRED;
		if (!server.ownsCard(user, cardNo)) return fail("该卡未绑定");
		if (!one(p, "mobile").matches("1\\d{10}")) return fail("手机号码格式不正确");
		JSONObject s = session(one(p, "scheduleId"));
		if (s == null || !s.getString("departmentId").equals(one(p, "departmentId"))) return fail("该号源不存在");
		if (!one(p, "doctorId").isEmpty() && !one(p, "doctorId").equals(s.getString("doctorId"))) return fail("该医生无此号源");
		if (s.getIntValue("left") <= 0) return fail("该号源已约满");
		taken.merge(s.getString("scheduleId"), 1, Integer::sum);
		JSONObject r = new JSONObject(true);
		r.putAll(s);
		r.remove("left");
		r.put("reserveCode", String.format("JS%08d", seq.incrementAndGet()));
		r.put("verifyCode", String.format("%06d", random.nextInt(1000000)));
		r.put("user", user);
		r.put("patientAccount", cardNo);
		r.put("mobile", one(p, "mobile"));
		r.put("hospitalName", hospitalName(one(p, "hospitalId")));
		r.put("type", p.containsKey("doctorId") ? "0" : "1");
		for (Object d : seed.getJSONObject("departments").getJSONArray(one(p, "hospitalId")))
			if (((JSONObject) d).getString("departmentId").equals(s.getString("departmentId"))) r.put("departmentName", ((JSONObject) d).getString("departmentName"));
		reservations.put(r.getString("reserveCode"), r);
		record(user, cardNo, "预约挂号", r.getString("reserveCode"));
		Reply reply = ok("reserveCode", r.getString("reserveCode"));
		reply.body().put("verifyCode", r.getString("verifyCode"));
		return reply;
	}

	private Reply historyOf(Map<String, List<String>> p) {
		String user = server.patients.user(p), cardNo = one(p, "cardNo");
		if (user == null) return EXPIRED;
		if (!server.ownsCard(user, cardNo)) return fail("该卡未绑定");
		JSONArray out = new JSONArray();
		for (JSONObject h : history)
			if (h.getString("user").equals(user) && h.getString("cardNo").equals(cardNo)
					&& h.getString("trandate").compareTo(one(p, "stratDt")) >= 0 && h.getString("trandate").compareTo(one(p, "endDt")) <= 0) out.add(h);
		return ok("records", out);
	}

	private Reply reservationsOf(Map<String, List<String>> p) {
		String user = server.patients.user(p), cardNo = one(p, "cardNo");
		if (user == null) return EXPIRED;
		JSONArray out = new JSONArray();
		for (JSONObject r : reservations.values())
			if (r.getString("user").equals(user) && r.getString("patientAccount").equals(cardNo) && r.getString("scheduleDate").compareTo(today()) > 0) out.add(r);
		out.sort((a, b) -> ((JSONObject) a).getString("reserveCode").compareTo(((JSONObject) b).getString("reserveCode")));
		return ok("list", out);
	}

	private Reply detail(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject r = reservations.get(one(p, "reserveCode"));
		if (r == null || !r.getString("user").equals(user)) return fail("未找到该预约记录");
		return new Reply("00", "交易成功", r);
	}

	private Reply cancel(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject r = reservations.get(one(p, "reserveCode"));
		if (r == null || !r.getString("user").equals(user) || !r.getString("patientAccount").equals(one(p, "cardNo"))) return fail("未找到该预约记录");
		if (r.getString("scheduleDate").compareTo(today()) <= 0) return fail("已过可取消时间");
		reservations.remove(r.getString("reserveCode"));
		taken.merge(r.getString("scheduleId"), -1, Integer::sum);
		record(user, r.getString("patientAccount"), "取消预约", r.getString("reserveCode"));
		return new Reply("00", "取消预约成功", new JSONObject());
	}

	private JSONObject contract(String user, Map<String, List<String>> p) {
		return contracts.get(user + "|" + one(p, "hospitalId"));
	}

	/** Signed "1" with the contract's fields, or unsigned "3". */
	private Reply contractStatus(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject c = contract(user, p), body = new JSONObject(true), u = profile(user);
		for (String k : new String[] {"custName", "idenType", "idenNo"}) body.put(k, u.getString(k));
		if (c == null) {
			body.put("signStatus", "3");
			body.put("siType", "自费");
		} else body.putAll(c);
		return new Reply("00", "交易成功", body);
	}

	private Reply sign(Map<String, List<String>> p) {
		String user = server.patients.user(p), cardNo = one(p, "cardNo");
		if (user == null) return EXPIRED;
		if (!server.ownsCard(user, cardNo)) return fail("该卡未绑定");
		if (!one(p, "tel").matches("1\\d{10}")) return fail("手机号码格式不正确");
		if (!profile(user).getString("idenNo").equals(one(p, "idenNo"))) return fail("证件信息与账户不符");
		if (contract(user, p) != null) return fail("您已签约");
		sign(user, one(p, "hospitalId"), cardNo, one(p, "tel"));
		return new Reply("00", "签约成功", new JSONObject());
	}

	/** Saves a signed contract with a new social-security card and e-token; SMS codes go to the user's phone. */
	public JSONObject sign(String user, String hospitalId, String cardNo, String tel) {
		int n = seq.incrementAndGet();
		JSONObject c = new JSONObject(true);
		c.put("signStatus", "1");
		c.put("tel", tel);
		c.put("cardNo", cardNo);
		c.put("siType", "医保");
		c.put("sbCardNo", String.format("120%09d", n));
		c.put("sbPassword", String.format("%06d", random.nextInt(1000000)));
		c.put("customNo", String.format("TJ%08d", n));
		c.put("tjCell", profile(user).getString("cellPhone"));
		c.put("tjEtoken", String.format("ET%010d", random.nextInt(Integer.MAX_VALUE)));
		c.put("tjEtokenMnf", "BOC");
		contracts.put(user + "|" + hospitalId, c);
		return c;
	}

	private Reply changePhone(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject c = contract(user, p);
		if (c == null || !c.getString("tjEtoken").equals(one(p, "tjEtoken"))) return fail("您尚未签约");
		if (!one(p, "tel").matches("1\\d{10}")) return fail("手机号码格式不正确");
		c.put("tel", one(p, "tel"));
		return new Reply("00", "修改成功", new JSONObject());
	}

	/** A signed user (the request carries the contract's customNo) pays from the contract's card. */
	private Reply verify(Map<String, List<String>> p) {
		String user = server.patients.user(p), cardNo = one(p, "cardNo");
		if (user == null) return EXPIRED;
		JSONObject c = contract(user, p);
		if (c != null && c.getString("customNo").equals(one(p, "customNo"))) cardNo = c.getString("cardNo");
		if (!server.ownsCard(user, cardNo)) return fail("该卡未绑定");
		JSONObject s = session(one(p, "scheduleId"));
		if (s == null || !s.getString("doctorId").equals(one(p, "doctorId")) || !s.getString("departmentId").equals(one(p, "departmentId"))) return fail("该号源不存在");
		if (s.getIntValue("left") <= 0) return fail("该号源已约满");
		JSONObject o = new JSONObject(true);
		o.putAll(s);
		o.remove("left");
		o.put("orderId", String.format("TJ%010d", seq.incrementAndGet()));
		o.put("user", user);
		o.put("cardNo", cardNo);
		o.put("hospitalId", one(p, "hospitalId"));
		o.put("state", "PENDING");
		orders.put(o.getString("orderId"), o);
		return ok("orderId", o.getString("orderId"));
	}

	/** Confirms the order with the SMS code sent to the user's phone; the fee is taken from the card. */
	private Reply make(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject o = orders.get(one(p, "orderId"));
		if (o == null || !o.getString("user").equals(user) || !"PENDING".equals(o.getString("state"))) return fail("订单不存在或已失效");
		if (one(p, "verifyCode").isEmpty() || !one(p, "verifyCode").equals(server.hunan.smsCode(user))) return fail("短信验证码错误");
		JSONObject s = session(o.getString("scheduleId"));
		if (s == null || s.getIntValue("left") <= 0) return fail("该号源已约满");
		BigDecimal fee = new BigDecimal(o.getString("allFee"));
		if (server.beijing.balanceOf(o.getString("cardNo")).compareTo(fee) < 0) return fail("支付卡余额不足");
		server.beijing.balances.merge(o.getString("cardNo"), fee.negate(), BigDecimal::add);
		taken.merge(o.getString("scheduleId"), 1, Integer::sum);
		o.put("state", "MADE");
		o.put("reserveCode", String.format("%04d", taken.get(o.getString("scheduleId"))));
		return ok("reserveCode", o.getString("reserveCode"));
	}
}
