// Beijing (region 00002) part of the backend replacement: medicare contracts, schedules with places, paid and reserved bookings, card balances, reports.
package stubs.backend;

import static stubs.backend.BackendServer.EXPIRED;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.resource;
import static stubs.backend.BackendServer.today;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class BeijingRoutes {
	static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
	private final BackendServer server;
	private final JSONObject seed = JSON.parseObject(resource("/seed-beijing.json"));
	/** user|hospitalId|cardNo -> contract {signStatus, hosId, and the form's fields} */
	public final Map<String, JSONObject> contracts = new ConcurrentHashMap<>();
	/** bankCardNo -> balance (shared with the Tianjin screens through /queryBalance.do) */
	public final Map<String, BigDecimal> balances = new ConcurrentHashMap<>();
	/** orderId -> order verified and not yet made */
	public final Map<String, JSONObject> pending = new ConcurrentHashMap<>();
	/** bookings as /getBjPreviewRecords.do lists them, with user, cardNo, type, officeId and slot */
	public final List<JSONObject> bookings = new CopyOnWriteArrayList<>();
	/** officeId|date|diagTime|rowId -> places taken */
	public final Map<String, Integer> taken = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger();

	BeijingRoutes(BackendServer server) {
		this.server = server;
		seed.getJSONObject("balances").forEach((k, v) -> balances.put(k, new BigDecimal((String) v)));
		server.route("/searchBjContractStatuts.do", this::status);
		server.route("/makeBjyyContract.do", this::sign);
		server.route("/cancelBjContract.do", this::unsign);
		server.route("/getBjSchedule.do", this::schedule);
		server.route("/queryBalance.do", this::balance);
		server.route("/bjOrderVerify_fh.do", this::verify);
		server.route("/bjMakeOrder_fh.do", this::make);
		server.route("/getBjPreviewRecords.do", this::records);
		server.route("/cancleBjPreviewRecord.do", this::cancel);
		server.route("/getHosResultRecords.do", this::reports);
	}

	private static BackendServer.Reply fail(String msg) {
		return BackendServer.fail("99", msg);
	}

	/** The signed-in user the request speaks for, or null when its token is not that user's. */
	private String user(Map<String, List<String>> p) {
		JSONObject u = server.state.users.get(one(p, "userId"));
		return u != null && u.getString("accessToken").equals(one(p, "accessToken")) ? one(p, "userId") : null;
	}

	private JSONObject contract(String user, Map<String, List<String>> p) {
		return contracts.get(user + "|" + one(p, "hospitalId") + "|" + one(p, "cardNo"));
	}

	private BackendServer.Reply status(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		if (!server.ownsCard(user, one(p, "cardNo"))) return fail("该卡未绑定");
		JSONObject c = contract(user, p), row = new JSONObject(true);
		boolean signed = c != null && "1".equals(c.getString("signStatus"));
		row.put("signStatus", signed ? "1" : "0");
		row.put("hosId", signed ? c.getString("hosId") : "");
		JSONArray list = new JSONArray();
		list.add(row);
		return BackendServer.ok("list", list);
	}

	private BackendServer.Reply sign(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		String cardNo = one(p, "cardNo");
		if (!server.ownsCard(user, cardNo)) return fail("该卡未绑定");
		for (String k : new String[] {"name", "idCard", "tel", "race", "relationName", "relationTel"})
			if (one(p, k).isEmpty()) return fail("签约信息不完整");
		if (!one(p, "birthday").matches("\\d{8}")) return fail("出生日期格式不正确");
		JSONObject c = contract(user, p);
		if (c != null && "1".equals(c.getString("signStatus"))) return fail("该卡已签约");
		c = new JSONObject(true);
		for (String k : new String[] {"name", "idCard", "cardType", "tel", "sex", "nationality", "race", "birthday", "relationName", "relationTel"})
			c.put(k, one(p, k));
		c.put("signStatus", "1");
		c.put("hosId", String.format("H%08d", ids.incrementAndGet()));
		contracts.put(user + "|" + one(p, "hospitalId") + "|" + cardNo, c);
		return BackendServer.ok("hosId", c.getString("hosId"));
	}

	private BackendServer.Reply unsign(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject c = contract(user, p);
		if (c == null || !"1".equals(c.getString("signStatus")) || !c.getString("hosId").equals(one(p, "hosId"))) return fail("此卡暂未签约");
		c.put("signStatus", "0");
		return new BackendServer.Reply("00", "解约成功", new JSONObject());
	}

	private static String slot(String office, String date, String diagTime, String rowId) {
		return office + "|" + date + "|" + diagTime + "|" + rowId;
	}

	/** The office's seeded session for the day, or null when it holds none. */
	private JSONObject session(String office, String date, String diagTime, String rowId) {
		JSONArray all = seed.getJSONObject("schedules").getJSONArray(office);
		if (all == null || !date.matches("\\d{8}")) return null;
		String weekday = "" + LocalDate.parse(date, DAY).getDayOfWeek().getValue();
		for (Object o : all) {
			JSONObject s = (JSONObject) o;
			if (s.getString("weekdays").contains(weekday) && s.getString("diagTime").equals(diagTime) && s.getString("rowId").equals(rowId)) return s;
		}
		return null;
	}

	private int left(JSONObject s, String office, String date) {
		return s.getIntValue("places") - taken.getOrDefault(slot(office, date, s.getString("diagTime"), s.getString("rowId")), 0);
	}

	private BackendServer.Reply schedule(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		String office = one(p, "office");
		JSONArray list = new JSONArray();
		JSONArray all = seed.getJSONObject("schedules").getJSONArray(office);
		LocalDate today = LocalDate.now(), from, to;
		try {
			from = LocalDate.parse(one(p, "startDay"), DAY);
			to = LocalDate.parse(one(p, "endDay"), DAY);
		} catch (Exception e) {
			return fail("日期格式不正确");
		}
		if (all != null) for (LocalDate d = from.isBefore(today) ? today : from; !d.isAfter(to); d = d.plusDays(1))
			for (Object o : all) {
				JSONObject s = (JSONObject) o;
				String date = d.format(DAY);
				if (!s.getString("weekdays").contains("" + d.getDayOfWeek().getValue()) || left(s, office, date) <= 0) continue;
				JSONObject row = new JSONObject(true);
				row.put("date", date);
				row.put("diagTime", s.getString("diagTime"));
				row.put("rowId", s.getString("rowId"));
				row.put("stdAmt", s.getString("stdAmt"));
				list.add(row);
			}
		return BackendServer.ok("scheduleList", list);
	}

	/** The card's balance; cards not seeded start empty. */
	public BigDecimal balanceOf(String cardNo) {
		return balances.computeIfAbsent(cardNo, k -> BigDecimal.ZERO.setScale(2));
	}

	private BackendServer.Reply balance(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		if (!server.ownsCard(user, one(p, "accrem"))) return fail("该卡未绑定");
		return BackendServer.ok("balance", balanceOf(one(p, "accrem")).toPlainString());
	}

	private JSONObject hospital(String id) {
		JSONObject h = server.hospital(id);
		return h == null ? new JSONObject() : h;
	}

	private BackendServer.Reply verify(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		String cardNo = one(p, "cardNo"), office = one(p, "departmentId"), date = one(p, "visitDate");
		JSONObject c = contract(user, p);
		if (c == null || !"1".equals(c.getString("signStatus"))) return fail("此卡暂未签约，请先签约");
		JSONObject s = session(office, date, one(p, "visitTime"), one(p, "rowId"));
		if (s == null || date.compareTo(today()) < 0) return fail("该号源不存在");
		if (left(s, office, date) <= 0) return fail("该号源已约满");
		JSONObject o = new JSONObject(true);
		o.put("orderId", String.format("BJ%010d", ids.incrementAndGet()));
		o.put("amount", s.getString("stdAmt"));
		o.put("patientName", c.getString("name"));
		o.put("encryptCardNo", PatientRoutes.mask(cardNo));
		o.put("rowId", s.getString("rowId"));
		o.put("visitDate", date);
		o.put("visitTime", s.getString("diagTime"));
		o.put("departmentName", one(p, "departmentName"));
		JSONObject order = (JSONObject) o.clone();
		order.put("user", user);
		order.put("cardNo", cardNo);
		order.put("type", "1".equals(one(p, "type")) ? "1" : "0");
		order.put("officeId", office);
		order.put("hospitalId", one(p, "hospitalId"));
		order.put("hosId", c.getString("hosId"));
		pending.put(o.getString("orderId"), order);
		return new BackendServer.Reply("00", "交易成功", o);
	}

	private BackendServer.Reply make(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject o = pending.get(one(p, "orderId"));
		if (o == null || !o.getString("user").equals(user)) return fail("订单不存在或已失效");
		String office = o.getString("officeId"), date = o.getString("visitDate");
		JSONObject s = session(office, date, o.getString("visitTime"), o.getString("rowId"));
		if (left(s, office, date) <= 0) return fail("该号源已约满");
		boolean paid = "0".equals(o.getString("type"));
		BigDecimal amount = new BigDecimal(o.getString("amount"));
		if (paid) {
			if (!server.pay.useSmsCode(o.getString("orderId"), one(p, "verifyCode"))) return fail("短信验证码错误");
			if (balanceOf(o.getString("cardNo")).compareTo(amount) < 0) return fail("支付卡余额不足");
			balances.merge(o.getString("cardNo"), amount.negate(), BigDecimal::add);
		}
		pending.remove(o.getString("orderId"));
		taken.merge(slot(office, date, o.getString("visitTime"), o.getString("rowId")), 1, Integer::sum);
		JSONObject h = hospital(o.getString("hospitalId")), b = new JSONObject(true), r = new JSONObject(true);
		String visitNo = String.format("%04d", bookings.size() + 1);
		r.put("visitDate", date);
		r.put("visitTime", o.getString("visitTime"));
		r.put("office", o.getString("departmentName"));
		r.put("refPrice", o.getString("amount"));
		r.put("rowId", o.getString("rowId"));
		r.put("ntradeList", paid ? "T" + o.getString("orderId") : "");
		r.put("visitNo", paid ? visitNo : "");
		r.put("hosId", o.getString("hosId"));
		r.put("name", o.getString("patientName"));
		r.put("log", h.getString("addr"));
		r.put("telNo", h.getString("telephone"));
		for (String k : new String[] {"user", "cardNo", "type", "officeId", "orderId"}) r.put(k, o.getString(k));
		bookings.add(r);
		b.put("name", o.getString("patientName"));
		b.put("visitDate", LocalDate.parse(date, DAY).toString());
		b.put("jzTime", o.getString("visitTime"));
		b.put("note", paid ? "请于就诊当日携带银行卡到" + o.getString("departmentName") + "就诊" : "请于就诊当日到医保窗口缴费取号");
		b.put("serialNo", visitNo);
		b.put("visitNo", visitNo);
		b.put("hosId", o.getString("hosId"));
		b.put("tranList", r.getString("ntradeList"));
		b.put("sumFee", paid ? o.getString("amount") : "0.00");
		b.put("loc", o.getString("departmentName") + "（" + h.getString("addr") + "）");
		return new BackendServer.Reply("00", "交易成功", b);
	}

	private BackendServer.Reply records(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		String type = "1".equals(one(p, "type")) ? "1" : "0";
		JSONArray list = new JSONArray();
		for (JSONObject r : bookings)
			if (r.getString("user").equals(user) && r.getString("cardNo").equals(one(p, "cardNo")) && r.getString("type").equals(type)) list.add(r);
		return BackendServer.ok("list", list);
	}

	private BackendServer.Reply cancel(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		for (JSONObject r : bookings)
			if (r.getString("user").equals(user) && r.getString("cardNo").equals(one(p, "cardNo")) && r.getString("rowId").equals(one(p, "rowId"))
					&& r.getString("visitDate").equals(one(p, "visitDate")) && r.getString("visitTime").equals(one(p, "visitTime"))
					&& r.getString("ntradeList").equals(one(p, "otradeList")) && r.getString("type").equals(one(p, "type"))) {
				if (r.getString("visitDate").compareTo(today()) < 0) return fail("已过就诊日期，不能退号");
				bookings.remove(r);
				taken.merge(slot(r.getString("officeId"), r.getString("visitDate"), r.getString("visitTime"), r.getString("rowId")), -1, Integer::sum);
				if ("0".equals(r.getString("type"))) balances.merge(r.getString("cardNo"), new BigDecimal(r.getString("refPrice")), BigDecimal::add);
				return new BackendServer.Reply("00", "0".equals(r.getString("type")) ? "退号成功" : "取消预约成功", new JSONObject());
			}
		return fail("未找到该挂号记录");
	}

	private BackendServer.Reply reports(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		String cardNo = one(p, "cardNo");
		if (!server.ownsCard(user, cardNo)) return fail("该卡未绑定");
		JSONArray all = seed.getJSONObject("reports").getJSONArray(cardNo), list = new JSONArray();
		if (all != null) for (Object o : all) {
			JSONObject s = (JSONObject) o, r = new JSONObject(true);
			LocalDate day = LocalDate.now().minusDays(s.getIntValue("daysAgo"));
			String d = day.format(DAY);
			if (d.compareTo(one(p, "startDay")) < 0 || d.compareTo(one(p, "endDay")) > 0) continue;
			for (String k : new String[] {"repName", "repCae", "status", "applyNo"}) r.put(k, s.getString(k));
			r.put("repTime", day.toString());
			r.put("sendTime", day.minusDays(1).toString());
			list.add(r);
		}
		return BackendServer.ok("list", list);
	}
}
