// Backend part for standard ("fh") booking: departments per hospital (also for LX, Beijing, Tianjin, Hebei), doctors, schedules, orders, records.
package stubs.backend;

import static stubs.backend.BackendServer.EXPIRED;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.okPage;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.resource;
import static stubs.backend.BackendServer.today;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class BookingRoutes {
	private final BackendServer server;
	private final JSONObject seed;
	/** regId -> schedule slot (seed fields, visitDt set from today + day, places = capacity) */
	public final Map<String, JSONObject> slots = new LinkedHashMap<>();
	/** Orders as record rows (all strings) plus userId, regId and status PENDING | BOOKED; refunded "1" once cancelled. */
	public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
	private final AtomicInteger seq = new AtomicInteger();

	BookingRoutes(BackendServer server) {
		this.server = server;
		seed = JSON.parseObject(resource("/seed-booking.json"), Feature.OrderedField);
		LocalDate today = LocalDate.now();
		for (Map.Entry<String, Object> d : seed.getJSONObject("schedules").entrySet())
			for (Object o : (JSONArray) d.getValue()) {
				JSONObject s = (JSONObject) o;
				s.put("doctorId", d.getKey());
				s.put("visitDt", today.plusDays(s.getIntValue("day")).toString());
				slots.put(s.getString("regId"), s);
			}
		server.route("/getDoctorDepartments.do", this::departments);
		server.route("/queryWatch_fh.do", this::doctors);
		server.route("/queryWatchDetail_fh.do", this::watch);
		server.route("/orderVerify_fh.do", this::verify);
		server.route("/makeOrder_fh.do", this::makeOrder);
		server.route("/queryRegRecord_com.do", this::records);
		server.route("/cancelAppointment_com.do", this::cancel);
		server.route("/queryOrderDetail_com.do", this::detail);
	}

	/** Places left: capacity less the booked orders not cancelled. */
	public int remaining(String regId) {
		JSONObject s = slots.get(regId);
		return s == null ? 0 : s.getIntValue("places") - (int) orders.stream()
				.filter(o -> regId.equals(o.getString("regId")) && "BOOKED".equals(o.getString("status")) && "0".equals(o.getString("refunded"))).count();
	}

	private JSONObject user(Map<String, List<String>> p) {
		String id = server.patients.user(p);
		return id == null ? null : server.state.users.get(id);
	}

	private JSONObject hospital(String id) {
		JSONObject h = server.hospital(id);
		return h == null ? new JSONObject() : h;
	}

	/** Two levels when any department of the hospital has sub-departments; each sub-entry also names its parent. */
	private BackendServer.Reply departments(Map<String, List<String>> p) {
		JSONArray list = seed.getJSONObject("departments").getJSONArray(one(p, "hospitalId")), out = new JSONArray();
		boolean two = false;
		if (list != null) for (Object o : list) {
			JSONObject d = (JSONObject) o, v = new JSONObject(true);
			v.putAll(d);
			if (d.containsKey("nextLv")) {
				two = true;
				JSONArray subs = new JSONArray();
				for (Object x : d.getJSONArray("nextLv")) {
					JSONObject s = new JSONObject(true);
					s.put("departmentId", d.getString("departmentId"));
					s.put("departmentName", d.getString("departmentName"));
					s.putAll((JSONObject) x);
					subs.add(s);
				}
				v.put("nextLv", subs);
			}
			out.add(v);
		}
		BackendServer.Reply r = ok("hasNextLev", two ? "1" : "0");
		r.body().put("departmentList", out);
		return r;
	}

	/** The department's doctors a page at a time, hasNextPage "0" while more follow. */
	private BackendServer.Reply doctors(Map<String, List<String>> p) {
		JSONArray list = seed.getJSONObject("doctors").getJSONArray(one(p, "departmentId")), out = new JSONArray();
		if (list != null) for (Object o : list) {
			JSONObject v = new JSONObject(true);
			v.putAll((JSONObject) o);
			int left = slots.values().stream().filter(s -> s.getString("doctorId").equals(v.getString("doctorId")))
					.mapToInt(s -> remaining(s.getString("regId"))).sum();
			v.put("regRemained", String.valueOf(left));
			out.add(v);
		}
		return okPage("docList", out, p);
	}

	private BackendServer.Reply watch(Map<String, List<String>> p) {
		JSONArray out = new JSONArray();
		for (JSONObject s : slots.values())
			if (s.getString("doctorId").equals(one(p, "doctorId"))) {
				JSONObject v = new JSONObject(true);
				for (String k : new String[] {"regId", "visitDt", "timeRegion", "regLevel", "regFee", "treatFee", "otherFee", "visitStartTm", "visitEndTm"}) v.put(k, s.getString(k));
				v.put("regRemained", String.valueOf(remaining(s.getString("regId"))));
				out.add(v);
			}
		return ok("watchList", out);
	}

	private static final String[] ORDER_ECHO = {"hospitalName", "deptName", "doctorName", "regLevel", "visitDate", "timeRegion", "patientName", "cardType", "displayNo", "telephone"};

	/** A pending order for a slot with places left; makeOrder books it. */
	private BackendServer.Reply verify(Map<String, List<String>> p) {
		JSONObject u = user(p);
		if (u == null) return EXPIRED;
		JSONObject s = slots.get(one(p, "regId"));
		if (s == null) return fail("01", "该号源不存在");
		if (remaining(s.getString("regId")) <= 0) return fail("01", "该号源已满，请选择其他时段");
		String mediNo = one(p, "cardNum");
		String display = server.patients.of(u.getString("userId"), one(p, "hospitalId")).stream().filter(r -> mediNo.equals(r.getString("mediNo")))
				.map(r -> r.getString("displayNo")).findFirst().orElse(mediNo);
		JSONObject o = new JSONObject(true);
		o.put("orderId", String.format("GH%s%04d", today(), seq.incrementAndGet()));
		o.put("userId", u.getString("userId"));
		o.put("status", "PENDING");
		o.put("regId", s.getString("regId"));
		o.put("hospitalId", one(p, "hospitalId"));
		o.put("hospitalName", one(p, "hospitalName"));
		o.put("departmentId", one(p, "departmentId"));
		o.put("deptName", one(p, "deptName"));
		o.put("levelName", one(p, "deptName"));
		o.put("doctorId", s.getString("doctorId"));
		o.put("doctorName", one(p, "doctorName"));
		o.put("doctorLevel", one(p, "doctorLevel"));
		o.put("regLevel", s.getString("regLevel"));
		o.put("visitDate", s.getString("visitDt").replace("-", ""));
		o.put("timeRegion", s.getString("timeRegion"));
		for (String k : new String[] {"regFee", "treatFee", "otherFee"}) o.put(k, s.getString(k));
		o.put("amount", String.format("%.2f", s.getDoubleValue("regFee") + s.getDoubleValue("treatFee") + s.getDoubleValue("otherFee")));
		o.put("patientName", one(p, "patientName"));
		o.put("name", one(p, "patientName"));
		o.put("patientId", one(p, "patientId"));
		o.put("cardType", one(p, "cardType"));
		o.put("mediType", one(p, "cardType"));
		o.put("mediNo", mediNo);
		o.put("displayNo", display);
		o.put("telephone", one(p, "telephone"));
		o.put("registerType", one(p, "registerType").isEmpty() ? "2" : one(p, "registerType"));
		o.put("ownType", "2");
		o.put("refundFlag", "0");
		o.put("refunded", "0");
		orders.add(o);
		BackendServer.Reply r = ok("orderId", o.getString("orderId"));
		r.body().put("amount", o.getString("amount"));
		for (String k : ORDER_ECHO) r.body().put(k, o.getString(k));
		r.body().put("regRemained", String.valueOf(remaining(s.getString("regId"))));
		return r;
	}

	private JSONObject order(JSONObject u, String orderId, String status) {
		return orders.stream().filter(o -> o.getString("orderId").equals(orderId) && o.getString("userId").equals(u.getString("userId"))
				&& o.getString("status").equals(status)).findFirst().orElse(null);
	}

	private BackendServer.Reply makeOrder(Map<String, List<String>> p) {
		JSONObject u = user(p);
		return u == null ? EXPIRED : book(u, one(p, "orderId"));
	}

	/** Books the user's pending order: the slot's places fall by one and the order gets its queue number. */
	public synchronized BackendServer.Reply book(JSONObject u, String orderId) {
		JSONObject o = order(u, orderId, "PENDING");
		if (o == null) return fail("01", "订单不存在或已提交");
		if (remaining(o.getString("regId")) <= 0) return fail("01", "该号源已满，请选择其他时段");
		Date now = new Date();
		o.put("waitId", String.valueOf(slots.get(o.getString("regId")).getIntValue("places") - remaining(o.getString("regId")) + 1));
		o.put("receiptId", "RC" + o.getString("orderId").substring(2));
		o.put("dealSeq", "DS" + o.getString("orderId").substring(2));
		o.put("dealDate", new SimpleDateFormat("yyyyMMdd").format(now));
		o.put("dealTime", new SimpleDateFormat("HHmmss").format(now));
		o.put("personPay", o.getString("amount"));
		o.put("medPay", "0.00");
		o.put("treatLocation", hospital(o.getString("hospitalId")).getString("addr"));
		o.put("remark", "");
		o.put("status", "BOOKED");
		JSONObject body = new JSONObject(true);
		for (String k : new String[] {"waitId", "receiptId", "dealTime", "dealSeq", "personPay", "medPay", "treatLocation", "remark"}) body.put(k, o.getString(k));
		for (String k : ORDER_ECHO) body.put(k, o.getString(k));
		return new BackendServer.Reply("00", "交易成功", body);
	}

	/** The user's booked orders for one card (newest first), within [startDt, endDt] when given, a page at a time. */
	private BackendServer.Reply records(Map<String, List<String>> p) {
		JSONObject u = user(p);
		if (u == null) return EXPIRED;
		String type = one(p, "mediType"), no = one(p, "mediNo"), from = one(p, "startDt"), to = one(p, "endDt");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : orders)
			if (o.getString("userId").equals(u.getString("userId")) && "BOOKED".equals(o.getString("status"))
					&& (type.isEmpty() || type.equals(o.getString("mediType"))) && (no.isEmpty() || no.equals(o.getString("mediNo")))
					&& (from.isEmpty() || o.getString("visitDate").compareTo(from) >= 0) && (to.isEmpty() || o.getString("visitDate").compareTo(to) <= 0))
				rows.add(0, o);
		return okPage("regList", rows, p);
	}

	/** Cancels a booked order not yet due: it shows as refunded and its place is free again. */
	private synchronized BackendServer.Reply cancel(Map<String, List<String>> p) {
		JSONObject u = user(p);
		if (u == null) return EXPIRED;
		JSONObject o = order(u, one(p, "orderId"), "BOOKED");
		if (o == null || !o.getString("hospitalId").equals(one(p, "hospitalId"))) return fail("01", "未找到该预约");
		if ("1".equals(o.getString("refunded"))) return fail("01", "该预约已取消");
		if (o.getString("visitDate").compareTo(today()) <= 0) return fail("01", "就诊当日及之后不能取消预约");
		o.put("reason", one(p, "reason"));
		o.put("refunded", "1");
		return ok("orderId", o.getString("orderId"));
	}

	private BackendServer.Reply detail(Map<String, List<String>> p) {
		JSONObject u = user(p);
		if (u == null) return EXPIRED;
		JSONObject o = order(u, one(p, "orderId"), "BOOKED");
		if (o == null) return fail("01", "未找到该预约");
		JSONObject body = new JSONObject(true);
		body.putAll(o);
		body.put("idenType", u.getString("idenType"));
		body.put("idenNo", u.getString("idenNo"));
		body.put("levelCode", o.getString("departmentId"));
		body.put("visitCard", o.getString("mediNo"));
		return new BackendServer.Reply("00", "交易成功", body);
	}
}
