// Hebei (csp 00004) and Xinjiang (csp 00031) panels of the backend replacement: schedules, outpatient bills, inpatient deposits, card binding, orders.
package stubs.backend;

import static stubs.backend.BackendServer.EXPIRED;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.money;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.resource;
import static stubs.backend.BackendServer.today;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.BackendServer.Reply;

public final class HebeiXinjiangRoutes {
	private final BackendServer server;
	private final JSONObject hb, xj;
	/** Hebei outpatient bills by payKey, with uniqueCardNo; paid "1" (and receiptSeq) once paid. */
	public final Map<String, JSONObject> bills = new ConcurrentHashMap<>();
	/** Hebei inpatient stays by hospitalId/mrNo, with the deposit balance. */
	public final Map<String, JSONObject> stays = new ConcurrentHashMap<>();
	/** Orders by orderId: kind PAY (payKey), DEPOSIT (stay, amount; done "1" once applied) or XJ (a pending Xinjiang booking). */
	public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
	private final AtomicInteger seq = new AtomicInteger();

	HebeiXinjiangRoutes(BackendServer server) {
		this.server = server;
		JSONObject seed = JSON.parseObject(resource("/seed-hbxj.json"), Feature.OrderedField);
		hb = seed.getJSONObject("hb");
		xj = seed.getJSONObject("xj");
		LocalDate today = LocalDate.now();
		for (Object o : hb.getJSONArray("doctors"))
			for (Object s : ((JSONObject) o).getJSONArray("slots")) {
				JSONObject slot = (JSONObject) s;
				slot.put("doctorId", ((JSONObject) o).getString("doctorId"));
				slot.put("visitDt", today.plusDays(slot.getIntValue("day")).toString());
				server.booking.slots.put(slot.getString("regId"), slot);
			}
		for (Map.Entry<String, Object> e : hb.getJSONObject("bills").entrySet())
			for (Object b : (JSONArray) e.getValue()) {
				((JSONObject) b).put("uniqueCardNo", e.getKey());
				((JSONObject) b).put("paid", "0");
				bills.put(((JSONObject) b).getString("payKey"), (JSONObject) b);
			}
		for (Map.Entry<String, Object> e : hb.getJSONObject("inpatients").entrySet()) stays.put(e.getKey(), (JSONObject) e.getValue());
		server.route("/queryWatchList_hb.do", this::hbWatch);
		server.route("/querySpecialPatient_hb.do", this::hbPatients);
		server.route("/queryPayItem_hb.do", this::hbBills);
		server.route("/payVerify_hb.do", this::hbPayVerify);
		server.route("/doPay_hb.do", this::hbPay);
		server.route("/queryInHospital_hb.do", this::hbStay);
		server.route("/hospitalExpenseVerify_hb.do", this::hbDepositVerify);
		server.route("/doHospitalExpense_hb.do", this::hbDeposit);
		server.route("/queryDistrict_xj.do", p -> ok("districtList", list(xj, "districts", one(p, "hospitalId"))));
		server.route("/queryMainDepartment_xj.do", p -> ok("deptList", list(xj, "mainDepartments", one(p, "districtId"))));
		server.route("/queryDepartment_xj.do", p -> ok("departmentList", list(xj, "departments", one(p, "mainDepartmentId"))));
		server.route("/queryDoctor_xj.do", this::xjDoctors);
		server.route("/queryWatch_xj.do", p -> ok("watchList", xjWatch(one(p, "doctorId"))));
		server.route("/querySpecialPatient_xj.do", this::xjPatient);
		server.route("/orderVerify_xj.do", this::xjOrder);
		server.route("/queryAcctIntro_xj.do", this::xjPatient);
	}

	private static JSONArray list(JSONObject area, String kind, String key) {
		JSONArray l = area.getJSONObject(kind).getJSONArray(key);
		return l == null ? new JSONArray() : l;
	}

	/** A new order of the kind for the user, kept under its id (the prefix, today and a number). */
	private JSONObject newOrder(String prefix, String kind, String user) {
		JSONObject o = new JSONObject(true);
		o.put("orderId", prefix + today() + String.format("%04d", seq.incrementAndGet()));
		o.put("kind", kind);
		o.put("userId", user);
		orders.put(o.getString("orderId"), o);
		return o;
	}

	/** A doctor's Hebei schedule items with the places left (regRemained) and the fees; date as regDate yyyyMMdd and visitDt yyyy-MM-dd. */
	private JSONArray hbSlots(JSONObject doctor) {
		JSONArray out = new JSONArray();
		for (Object o : doctor.getJSONArray("slots")) {
			JSONObject s = (JSONObject) o, v = new JSONObject(true);
			for (String k : new String[] {"regId", "visitDt", "timeRegion", "regLevel", "regFee", "treatFee", "otherFee"}) v.put(k, s.getString(k));
			v.put("regDate", s.getString("visitDt").replace("-", ""));
			v.put("regRemained", String.valueOf(server.booking.remaining(s.getString("regId"))));
			v.put("totalFee", money(s.getBigDecimal("regFee").add(s.getBigDecimal("treatFee")).add(s.getBigDecimal("otherFee"))));
			out.add(v);
		}
		return out;
	}

	/** With a doctorId: that doctor's schedule items; else the (sub-)department's doctors, each with its schedule (orderList). */
	private Reply hbWatch(Map<String, List<String>> p) {
		JSONArray out = new JSONArray();
		String dept = one(p, "departmentId");
		for (Object o : hb.getJSONArray("doctors")) {
			JSONObject doc = (JSONObject) o;
			if (!one(p, "doctorId").isEmpty()) {
				if (doc.getString("doctorId").equals(one(p, "doctorId"))) out.addAll(hbSlots(doc));
			} else if (dept.equals(doc.getString("departmentId")) || dept.equals(doc.getString("sedepartmentId"))) {
				JSONObject v = new JSONObject(true);
				v.putAll(doc);
				JSONArray slots = hbSlots(doc);
				String left = String.valueOf(slots.stream().mapToInt(s -> ((JSONObject) s).getIntValue("regRemained")).sum());
				v.put("totalRemained", left);
				v.put("regRemained", left);
				v.put("orderList", slots);
				v.remove("slots");
				out.add(v);
			}
		}
		Reply r = ok("watchList", out);
		r.body().put("hasNextPage", "1");
		return r;
	}

	/** The user's patients at the hospital, as the Hebei screens read them (a card list each for the common confirm screen). */
	private Reply hbPatients(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONArray out = new JSONArray();
		for (JSONObject r : server.patients.of(user, one(p, "hospitalId"))) {
			JSONObject v = new JSONObject(true), card = new JSONObject(true);
			v.put("patientId", r.getString("patientId"));
			v.put("patientName", r.getString("name"));
			v.put("name", r.getString("name"));
			v.put("cardType", r.getString("mediType"));
			v.put("encryptCardNo", r.getString("displayNo"));
			v.put("idenType", "4".equals(r.getString("mediType")) ? "01" : r.getString("idenType"));
			v.put("idenNo", "4".equals(r.getString("mediType")) ? r.getString("mediNo") : r.getString("idenNo"));
			v.put("telephone", r.getString("telephone"));
			v.put("telephone ", r.getString("telephone"));
			v.put("uniqueCardNo", r.getString("uniqueNo"));
			for (String k : new String[] {"patientId", "telephone", "uniqueNo", "displayNo"}) card.put(k, r.getString(k));
			card.put("cardType", r.getString("mediType"));
			card.put("cardNum", r.getString("mediNo"));
			v.put("cardList", new JSONArray(List.of(card)));
			out.add(v);
		}
		return ok("patientList", out);
	}

	private boolean ownsCard(String user, String hospitalId, String uniqueCardNo) {
		return server.patients.of(user, hospitalId).stream().anyMatch(r -> r.getString("uniqueNo").equals(uniqueCardNo));
	}

	/** The unpaid bills of the patient's card at the hospital. */
	private Reply hbBills(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		if (!ownsCard(user, one(p, "hospitalId"), one(p, "uniqueCardNo"))) return fail("01", "未找到该就诊人");
		JSONArray out = new JSONArray();
		for (JSONObject b : bills.values())
			if (b.getString("uniqueCardNo").equals(one(p, "uniqueCardNo")) && b.getString("hospitalId").equals(one(p, "hospitalId")) && "0".equals(b.getString("paid"))) {
				JSONObject v = new JSONObject(true);
				v.putAll(b);
				for (Object d : v.getJSONArray("payDetailList")) ((JSONObject) d).putIfAbsent("payItemList", new JSONArray());
				out.add(v);
			}
		return ok("payList", out);
	}

	/** A payment order for an unpaid bill of one of the user's cards. */
	private Reply hbPayVerify(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject b = bills.get(one(p, "payKey"));
		if (b == null || !ownsCard(user, b.getString("hospitalId"), b.getString("uniqueCardNo"))) return fail("01", "未找到该缴费单");
		if ("1".equals(b.getString("paid"))) return fail("01", "该缴费单已缴费");
		JSONObject o = newOrder("HBP", "PAY", user);
		o.put("payKey", b.getString("payKey"));
		Reply r = ok("orderId", o.getString("orderId"));
		r.body().put("totalAmount", b.getString("payAmount"));
		r.body().put("hospitalName", server.hospital(b.getString("hospitalId")).getString("hospitalName"));
		r.body().put("departmentName", b.getString("departmentName"));
		for (String k : new String[] {"regFee", "treatFee", "selfPayAmount", "ensurePayAmount", "ensureWholeAmount"}) r.body().put(k, b.getString(k));
		return r;
	}

	/** Pays the order's bill with the SMS code sent for the order: the bill is paid and leaves the list. */
	private synchronized Reply hbPay(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject o = orders.get(one(p, "orderId"));
		if (o == null || !"PAY".equals(o.getString("kind")) || !o.getString("userId").equals(user)) return fail("01", "订单不存在");
		JSONObject b = bills.get(o.getString("payKey"));
		if ("1".equals(b.getString("paid"))) return fail("01", "该缴费单已缴费");
		if (!server.pay.useSmsCode(o.getString("orderId"), one(p, "verifyCode"))) return fail("01", "短信验证码错误");
		b.put("paid", "1");
		b.put("receiptSeq", "RS" + o.getString("orderId").substring(3));
		Reply r = ok("totalAmount", b.getString("payAmount"));
		for (String k : new String[] {"selfPayAmount", "ensurePayAmount", "ensureWholeAmount"}) r.body().put(k, b.getString(k));
		r.body().put("receiptSeq", b.getString("receiptSeq"));
		r.body().put("notice", "请凭回执号到" + b.getString("departmentName") + "就诊");
		return r;
	}

	private Reply stayReply(JSONObject s, String mrNo) {
		Reply r = ok("mrNo", mrNo);
		for (String k : new String[] {"name", "gender", "bedNo", "zyDate"}) r.body().put(k, s.getString(k));
		return r;
	}

	private Reply hbStay(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		JSONObject s = stays.get(one(p, "hospitalId") + "/" + one(p, "mrNo"));
		return s == null ? fail("01", "未查询到该住院号的住院信息") : stayReply(s, one(p, "mrNo"));
	}

	/** A pending deposit of a positive amount for a stay. */
	private Reply hbDepositVerify(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject s = stays.get(one(p, "hospitalId") + "/" + one(p, "mrNo"));
		if (s == null) return fail("01", "未查询到该住院号的住院信息");
		if (!one(p, "amount").matches("\\d{1,7}(\\.\\d{1,2})?") || new BigDecimal(one(p, "amount")).signum() <= 0) return fail("01", "请输入正确的充值金额");
		JSONObject o = newOrder("HBD", "DEPOSIT", user);
		o.put("stay", one(p, "hospitalId") + "/" + one(p, "mrNo"));
		o.put("amount", money(new BigDecimal(one(p, "amount"))));
		o.put("done", "0");
		Reply r = stayReply(s, one(p, "mrNo"));
		r.body().put("amount", o.getString("amount"));
		r.body().put("orderId", o.getString("orderId"));
		return r;
	}

	/** The request names no order: the user's latest pending deposit is paid into its stay's balance. */
	private synchronized Reply hbDeposit(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject o = orders.values().stream().filter(x -> "DEPOSIT".equals(x.getString("kind")) && x.getString("userId").equals(user) && "0".equals(x.getString("done")))
				.max((a, b) -> a.getString("orderId").compareTo(b.getString("orderId"))).orElse(null);
		if (o == null) return fail("01", "没有待支付的预交金订单");
		JSONObject s = stays.get(o.getString("stay"));
		s.put("balance", money(s.getBigDecimal("balance").add(o.getBigDecimal("amount"))));
		o.put("done", "1");
		Reply r = ok("orderId", o.getString("orderId"));
		r.body().put("balance", s.getString("balance"));
		return r;
	}

	private Reply xjDoctors(Map<String, List<String>> p) {
		JSONArray all = list(xj, "doctors", one(p, "departmentId"));
		int per = one(p, "perPage").isEmpty() ? 10 : Integer.parseInt(one(p, "perPage"));
		int from = Math.min(all.size(), (Math.max(1, one(p, "currPage").isEmpty() ? 1 : Integer.parseInt(one(p, "currPage"))) - 1) * per);
		return ok("doctorList", new JSONArray(all.subList(from, Math.min(all.size(), from + per))));
	}

	/** The doctor's schedule items, each with its places less the orders made for it. */
	private JSONArray xjWatch(String doctorId) {
		JSONArray out = new JSONArray();
		for (Object o : list(xj, "watches", doctorId)) {
			JSONObject w = new JSONObject(true);
			w.putAll((JSONObject) o);
			w.put("admitTime", LocalDate.now().plusDays(w.getIntValue("day")).format(DateTimeFormatter.BASIC_ISO_DATE));
			w.put("availableNum", String.valueOf(w.getIntValue("availableNum") - orders.values().stream().filter(x -> w.getString("scheduleItemCode").equals(x.getString("scheduleItemCode"))).count()));
			w.remove("day");
			out.add(w);
		}
		return out;
	}

	/** The user's signed card at the hospital (its first patient record there), or null. */
	private JSONObject xjCard(String user, String hospitalId) {
		List<JSONObject> l = server.patients.of(user, hospitalId);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The user's card at the hospital; toBind "1" when none is signed (建档) yet. */
	private Reply xjPatient(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject c = xjCard(user, one(p, "hospitalId")), u = server.state.users.get(user);
		Reply r = ok("toBind", c == null ? "1" : "0");
		r.body().put("customerId", u.getString("coreCustId"));
		if (c != null) {
			r.body().put("customerName", c.getString("name"));
			r.body().put("encryptCardNo", c.getString("displayNo"));
			r.body().put("identityType", u.getString("idenType"));
			r.body().put("identityNo", u.getString("idenNo"));
			r.body().put("medicalAccountNo", c.getString("patientId"));
			r.body().put("medicalCardState", "1");
			r.body().put("telNo", c.getString("telephone"));
			r.body().put("uniqueCardNo", c.getString("uniqueNo"));
		}
		return r;
	}

	/** A Xinjiang order for a schedule item with places, for the user's signed card; it takes one of the item's places. */
	private Reply xjOrder(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject c = xjCard(user, one(p, "hospitalId")), h = server.hospital(one(p, "hospitalId"));
		if (c == null || h == null) return fail("01", "就诊卡未签约，请先签约");
		JSONObject w = xjWatch(one(p, "doctorId")).stream().map(x -> (JSONObject) x)
				.filter(x -> x.getString("scheduleItemCode").equals(one(p, "scheduleItemCode"))).findFirst().orElse(null);
		if (w == null) return fail("01", "该号源不存在");
		if ("0".equals(w.getString("availableNum"))) return fail("01", "该号源已满，请选择其他时段");
		JSONObject o = newOrder("XJ", "XJ", user);
		o.put("hospitalName", h.getString("hospitalName"));
		for (String k : new String[] {"departmentName", "doctorName"}) o.put(k, one(p, k));
		for (String k : new String[] {"admitTime", "admitSeg", "totalFee", "scheduleItemCode"}) o.put(k, w.getString(k));
		o.put("availableNum", String.valueOf(w.getIntValue("availableNum") - 1));
		o.put("customerName", c.getString("name"));
		o.put("encryptCardNo", c.getString("displayNo"));
		o.put("telNo", c.getString("telephone"));
		o.put("medicalAccountNo", c.getString("patientId"));
		o.put("changeFlag", one(p, "changeFlag").isEmpty() ? "1" : one(p, "changeFlag"));
		JSONObject body = new JSONObject(true);
		body.putAll(o);
		body.remove("kind");
		body.remove("userId");
		return new Reply("00", "交易成功", body);
	}
}
