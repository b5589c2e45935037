// Backend part for LX (flag "1") hospitals: doctors (paged), plans, plan detail, booking form, LX patients, orders (kept with booking's, so records and cancel see them).
package stubs.backend;

import static stubs.backend.BackendServer.EXPIRED;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LxRoutes {
	static final int PAGE = 5;
	private final BackendServer server;
	private final JSONObject seed;
	/** scid -> plan (seed fields plus doctorId, shiftDate = today + day) */
	public final Map<String, JSONObject> plans = new LinkedHashMap<>();
	private final AtomicInteger seq = new AtomicInteger();

	LxRoutes(BackendServer server) {
		this.server = server;
		seed = JSON.parseObject(resource("/seed-lx.json"), Feature.OrderedField);
		for (Object d : seed.getJSONArray("doctors"))
			for (Object o : ((JSONObject) d).getJSONArray("plans")) {
				JSONObject s = (JSONObject) o;
				s.put("doctorId", ((JSONObject) d).getString("id"));
				s.put("shiftDate", LocalDate.now().plusDays(s.getIntValue("day")).format(DateTimeFormatter.BASIC_ISO_DATE));
				plans.put(s.getString("scid"), s);
			}
		server.route("/queryWatch_lx.do", this::doctors);
		server.route("/queryWatchInfo_lx.do", this::planList);
		server.route("/queryWatchDetail_lx.do", this::detail);
		server.route("/queryPatients_lx.do", this::patients);
		server.route("/queryWidget_lx.do", this::widget);
		server.route("/makeOrder_lx.do", this::order);
	}

	/** Places left: the plan's places less its LX orders not cancelled. */
	public int remaining(String scid) {
		JSONObject s = plans.get(scid);
		return s == null ? 0 : s.getIntValue("places") - (int) server.booking.orders.stream()
				.filter(o -> scid.equals(o.getString("scid")) && "0".equals(o.getString("refunded"))).count();
	}

	private List<JSONObject> plansOf(String doctorId) {
		return plans.values().stream().filter(s -> s.getString("doctorId").equals(doctorId)).toList();
	}

	/** The department's doctors, PAGE a page; regTotal is the places left over their plans. */
	private BackendServer.Reply doctors(Map<String, List<String>> p) {
		List<JSONObject> all = new ArrayList<>();
		for (Object o : seed.getJSONArray("doctors")) {
			JSONObject d = (JSONObject) o, v = new JSONObject(true);
			if (!d.getString("hospitalId").equals(one(p, "hospitalId")) || !d.getString("departmentId").equals(one(p, "departmentId"))) continue;
			for (String k : new String[] {"id", "name", "sex", "admintitle", "academictype", "specialties"}) v.put(k, d.getString(k));
			v.put("regTotal", String.valueOf(plansOf(d.getString("id")).stream().mapToInt(s -> remaining(s.getString("scid"))).sum()));
			all.add(v);
		}
		int page = one(p, "currPage").isEmpty() ? 1 : Integer.parseInt(one(p, "currPage"));
		int start = Math.min(all.size(), (page - 1) * PAGE), end = Math.min(all.size(), start + PAGE);
		BackendServer.Reply r = ok("docList", new JSONArray(new ArrayList<>(all.subList(start, end))));
		r.body().put("hasNextPage", end < all.size() ? "0" : "1");
		return r;
	}

	private BackendServer.Reply planList(Map<String, List<String>> p) {
		JSONArray out = new JSONArray();
		for (JSONObject s : plansOf(one(p, "doctorId"))) {
			JSONObject v = new JSONObject(true);
			for (String k : new String[] {"scid", "clinicName", "shiftDate", "daySection", "regFee"}) v.put(k, s.getString(k));
			int left = remaining(s.getString("scid"));
			v.put("state", left > 0 ? "0" : "1");
			v.put("regTotal", String.valueOf(left));
			out.add(v);
		}
		return ok("docList", out);
	}

	private BackendServer.Reply detail(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		JSONObject s = plans.get(one(p, "scid"));
		if (s == null || !s.getString("doctorId").equals(one(p, "doctorId"))) return fail("01", "该排班不存在");
		JSONObject body = new JSONObject(true);
		body.putAll(s);
		body.remove("day");
		body.remove("places");
		body.put("regTotal", String.valueOf(remaining(s.getString("scid"))));
		return new BackendServer.Reply("00", "交易成功", body);
	}

	/** The user's identity-document patients (registerType 1) at the hospital. */
	private BackendServer.Reply patients(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONArray out = new JSONArray();
		for (JSONObject r : server.patients.of(user, one(p, "hospitalId")))
			if ("1".equals(r.getString("registerType"))) {
				JSONObject v = new JSONObject(true);
				for (String k : new String[] {"name", "idenType", "idenNo", "gender", "telephone", "birthday", "ordered", "hospitalId", "hospitalName"}) v.put(k, r.getString(k));
				out.add(v);
			}
		return ok("patientList", out);
	}

	private BackendServer.Reply widget(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		String xml = seed.getJSONObject("widgets").getString(one(p, "hospitalId"));
		return ok("widget", xml == null ? "" : xml);
	}

	/** Books a place of the plan for one of the user's patients there; the order is a record row (ownType 1) among booking's orders. */
	private synchronized BackendServer.Reply order(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject s = plans.get(one(p, "scid"));
		if (s == null || !s.getString("doctorId").equals(one(p, "doctorId"))) return fail("01", "该排班不存在");
		if (remaining(s.getString("scid")) <= 0) return fail("01", "该号源已满，请选择其他时段");
		JSONObject pt = server.patients.of(user, one(p, "hospitalId")).stream().filter(r -> r.getString("mediType").equals(one(p, "certificateType"))
				&& r.getString("mediNo").equals(one(p, "certificateNo"))).findFirst().orElse(null);
		if (pt == null) return fail("01", "请先添加就诊人");
		Date now = new Date();
		JSONObject o = new JSONObject(true);
		o.put("orderId", String.format("LX%s%04d", new SimpleDateFormat("yyyyMMdd").format(now), seq.incrementAndGet()));
		o.put("userId", user);
		o.put("status", "BOOKED");
		for (String k : new String[] {"hospitalId", "hospitalName", "departmentId", "doctorId", "returnFlag", "widgetList"}) o.put(k, one(p, k));
		for (String k : new String[] {"scid", "regFee", "clinicName"}) o.put(k, s.getString(k));
		o.put("levelName", one(p, "departmentName"));
		o.put("deptName", one(p, "departmentName"));
		o.put("doctorName", one(p, "expertName"));
		o.put("visitDate", s.getString("shiftDate"));
		o.put("timeRegion", s.getString("daySection"));
		o.put("treatFee", "0.00");
		o.put("otherFee", "0.00");
		o.put("name", pt.getString("name"));
		o.put("patientName", pt.getString("name"));
		o.put("patientId", pt.getString("patientId"));
		o.put("mediType", pt.getString("mediType"));
		o.put("mediNo", pt.getString("mediNo"));
		o.put("registerType", "1");
		o.put("telephone", one(p, "phone"));
		o.put("waitId", String.valueOf(s.getIntValue("places") - remaining(s.getString("scid")) + 1));
		o.put("dealSeq", "DS" + o.getString("orderId").substring(2));
		o.put("dealDate", new SimpleDateFormat("yyyyMMdd").format(now));
		o.put("dealTime", new SimpleDateFormat("HHmmss").format(now));
		o.put("remark", (one(p, "timeSection") + " " + s.getString("clinicAddress")).trim());
		o.put("refundFlag", "0");
		o.put("refunded", "0");
		o.put("ownType", "1");
		server.booking.orders.add(o);
		return ok("orderId", o.getString("orderId"));
	}
}
