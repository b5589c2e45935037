// Outpatient fees, payment records, queue numbers, inpatient deposit and fees, e-token and SMS codes of the backend replacement.
package stubs.backend;

import static stubs.backend.BackendServer.EXPIRED;
import static stubs.backend.BackendServer.money;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.okPage;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.page;
import static stubs.backend.BackendServer.resource;
import static stubs.backend.BackendServer.today;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.BackendServer.Reply;

public final class PayRoutes {
	private final BackendServer server;
	/** Outpatient recipes; payStat "00" once paid (then with execDate). */
	public final List<JSONObject> recipes = new CopyOnWriteArrayList<>();
	/** Inpatient stays keyed hospitalId/mrNo, with the deposit balance yjjAmount and the fee itemList. */
	public final Map<String, JSONObject> stays = new ConcurrentHashMap<>();
	/** Payment (kind PAY) and deposit (kind DEPOSIT) orders by orderId. */
	public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
	/** Users with a bound e-token: userId -> etokenNo. */
	public final Map<String, String> etokens = new ConcurrentHashMap<>();
	private final Map<String, String> sms = new ConcurrentHashMap<>();
	private final Map<String, Integer> calls = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final AtomicInteger seq = new AtomicInteger();

	PayRoutes(BackendServer server) {
		this.server = server;
		JSONObject seed = JSON.parseObject(resource("/seed-pay.json"));
		for (Object o : seed.getJSONArray("recipes")) recipes.add((JSONObject) o);
		for (Object o : seed.getJSONArray("inpatients")) stays.put(((JSONObject) o).getString("hospitalId") + "/" + ((JSONObject) o).getString("mrNo"), (JSONObject) o);
		server.route("/querySpecialPatients_fh.do", this::specialPatients);
		server.route("/queryOrdersForQueue_fh.do", this::queueOrders);
		server.route("/queryQueueNumber_fh.do", this::queueNumber);
		server.route("/queryPayItems_fh.do", this::payItems);
		server.route("/payItemVerify_fh.do", this::payVerify);
		server.route("/queryEToken_com.do", p -> user(p) == null ? EXPIRED : ok("isBinded", etokens.containsKey(user(p)) ? "1" : "0"));
		server.route("/bindEToken_com.do", this::bindEToken);
		server.route("/commGetSMSVerifyCode.do", this::sendSms);
		server.route("/payItem_fh.do", this::pay);
		server.route("/queryItemsRec_fh.do", this::records);
		server.route("/queryItemsDetail_fh.do", this::recordDetail);
		server.route("/queryPatientInfo_fh.do", this::stayInfo);
		server.route("/queryHospitalExpense_fh.do", this::stayFees);
		server.route("/hospitalExpenseVerify_fh.do", this::depositVerify);
		server.route("/payHospitalExpense_fh.do", this::deposit);
	}

	/** The SMS code last sent for the order (or, for a request without one, for the user's phone; Hunan's codes, for the user); null if none is pending. */
	public String smsCode(String orderOrPhone) {
		return sms.get(orderOrPhone);
	}

	/** Sends a new six-digit code for the key (an order, a phone or a user), replacing any earlier one. */
	void sendSmsCode(String key) {
		sms.put(key, String.format("%06d", random.nextInt(1000000)));
	}

	/** Whether the code is the one sent for the key; a matching code is used up. */
	boolean useSmsCode(String orderOrPhone, String code) {
		return !code.isEmpty() && sms.remove(orderOrPhone, code);
	}

	private String user(Map<String, List<String>> p) {
		return server.patients.user(p);
	}

	private static Reply fail(String msg) {
		return new Reply("01", msg, new JSONObject());
	}

	/** A new order of the kind for the user, kept under its id (the kind's initial, the time and a number). */
	private JSONObject newOrder(String kind, String user) {
		JSONObject order = new JSONObject(true);
		order.put("orderId", kind.charAt(0) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", seq.incrementAndGet()));
		order.put("kind", kind);
		order.put("userId", user);
		orders.put(order.getString("orderId"), order);
		return order;
	}

	private String phone(String user) {
		String m = server.state.users.get(user).getString("cellPhone");
		return m.substring(0, 3) + "****" + m.substring(m.length() - 4);
	}


	private Reply specialPatients(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		Map<String, JSONObject> people = new LinkedHashMap<>();
		for (JSONObject r : server.patients.of(user, one(p, "hospitalId"))) {
			JSONObject person = people.computeIfAbsent(r.getString("name"), n -> {
				JSONObject v = new JSONObject(true);
				v.put("name", n);
				v.put("patientId", r.getString("patientId"));
				v.put("cardList", new JSONArray());
				return v;
			});
			JSONObject card = new JSONObject(true);
			for (String k : new String[] {"patientId", "mediType", "mediNo", "displayNo", "telephone", "uniqueNo"}) card.put(k, r.getString(k));
			card.put("cardNum", r.getString("mediNo"));
			person.getJSONArray("cardList").add(card);
		}
		JSONObject h = server.hospital(one(p, "hospitalId"));
		Reply reply = ok("patientsList", new JSONArray(List.copyOf(people.values())));
		reply.body().put("isContract", people.isEmpty() && h != null && "00025".equals(h.getString("csp")) ? "1" : "0");
		return reply;
	}

	private Reply queueOrders(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		List<JSONObject> mine = server.booking.orders.stream().filter(o -> o.getString("userId").equals(user) && "BOOKED".equals(o.getString("status"))
				&& "0".equals(o.getString("refunded")) && o.getString("hospitalId").equals(one(p, "hospitalId")) && o.getString("mediType").equals(one(p, "cardType"))
				&& o.getString("mediNo").equals(one(p, "cardNum")) && o.getString("visitDate").compareTo(today()) >= 0).map(o -> {
					JSONObject v = new JSONObject(true);
					for (String k : new String[] {"orderId", "waitId", "doctorName", "hospitalName", "levelName", "visitDate"}) v.put(k, o.getString(k));
					v.put("timeRegion", String.format("%2s", o.getString("timeRegion")).replace(' ', '0'));
					return v;
				}).toList();
		return okPage("regList", mine, p);
	}

	/** The number being called moves on by one at each look at a queue of today; a later day's queue has not begun. */
	private Reply queueNumber(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject o = server.booking.orders.stream().filter(x -> x.getString("orderId").equals(one(p, "orderId")) && x.getString("userId").equals(user)).findFirst().orElse(null);
		if (o == null || !"BOOKED".equals(o.getString("status"))) return fail("未找到该预约记录");
		int mine = Integer.parseInt(o.getString("waitId")), now = 0;
		String stat = "1".equals(o.getString("refunded")) ? "0" : "2";
		if (stat.equals("2") && o.getString("visitDate").equals(today())) {
			now = calls.merge(o.getString("orderId"), 1, Integer::sum) + Math.max(0, mine - 3);
			stat = now > mine + 5 ? "5" : now > mine ? "3" : "4";
		}
		Reply reply = ok("patientNum", o.getString("waitId"));
		reply.body().put("currentNum", String.valueOf(now));
		reply.body().put("patientStat", stat);
		return reply;
	}

	private boolean cardOf(String user, String hospitalId, String type, String num) {
		return server.patients.of(user, hospitalId).stream().anyMatch(r -> r.getString("mediType").equals(type) && r.getString("mediNo").equals(num));
	}

	private Reply payItems(Map<String, List<String>> p) {
		String user = user(p), hos = one(p, "hospitalId");
		if (user == null) return EXPIRED;
		if (!cardOf(user, hos, one(p, "cardType"), one(p, "cardNum"))) return fail("该就诊卡未在本院登记");
		List<JSONObject> unpaid = recipes.stream().filter(r -> r.getString("hospitalId").equals(hos) && r.getString("cardType").equals(one(p, "cardType"))
				&& r.getString("cardNum").equals(one(p, "cardNum")) && !"00".equals(r.getString("payStat"))).toList();
		Reply reply = new Reply("00", unpaid.isEmpty() ? "该就诊人暂无待缴费项目" : "交易成功", new JSONObject(true));
		reply.body().put("deptList", page(unpaid, p, reply.body()));
		return reply;
	}

	private JSONObject recipe(String id) {
		return recipes.stream().filter(r -> r.getString("recipeId").equals(id)).findFirst().orElse(null);
	}

	private Reply payVerify(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONArray ids = new JSONArray(), items = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		for (Object o : JSON.parseArray(one(p, "recipeList").isEmpty() ? "[]" : one(p, "recipeList"))) {
			JSONObject r = recipe(((JSONObject) o).getString("recipeId"));
			if (r == null || !r.getString("hospitalId").equals(one(p, "hospitalId")) || !cardOf(user, r.getString("hospitalId"), r.getString("cardType"), r.getString("cardNum")))
				return fail("缴费项目不存在");
			if ("00".equals(r.getString("payStat"))) return fail("该项目已缴费");
			ids.add(r.getString("recipeId"));
			JSONObject item = new JSONObject(true);
			item.put("levelName", r.getString("levelName"));
			item.put("recipeAmount", r.getString("recipeAmount"));
			items.add(item);
			total = total.add(new BigDecimal(r.getString("recipeAmount")));
		}
		if (ids.isEmpty()) return fail("请选择缴费项目");
		JSONObject order = newOrder("PAY", user);
		order.put("recipeIds", ids);
		order.put("amount", money(total));
		Reply reply = ok("orderId", order.getString("orderId"));
		reply.body().put("totalAmount", order.getString("amount"));
		reply.body().put("itemList", items);
		return reply;
	}

	private Reply bindEToken(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		if (!server.state.users.get(user).getString("coreCustId").equals(one(p, "customerId"))) return fail("客户信息不符");
		if (!one(p, "etokenNo").matches("\\w{6,}")) return fail("电子口令序号格式不正确");
		etokens.put(user, one(p, "etokenNo"));
		return ok("isBinded", "1");
	}

	private Reply sendSms(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		String key = one(p, "orderId").isEmpty() ? server.state.users.get(user).getString("cellPhone") : one(p, "orderId");
		sendSmsCode(key);
		return ok("telephone", phone(user));
	}

	/** The order the user pays: refused with a message, or null when it may be paid with this request. */
	private String payable(String user, JSONObject order, String kind, Map<String, List<String>> p) {
		if (order == null || !order.getString("kind").equals(kind) || !order.getString("userId").equals(user)) return "订单不存在";
		if (order.containsKey("paidAt")) return "该订单已支付";
		if (!server.ownsCard(user, one(p, "cardId"))) return "请选择本人绑定的银行卡";
		if (new BigDecimal(order.getString("amount")).compareTo(new BigDecimal(1000)) >= 0 && (!etokens.containsKey(user) || !one(p, "etokenVal").matches("\\d{6}")))
			return "动态口令错误";
		if (!useSmsCode(order.getString("orderId"), one(p, "verifyCode"))) return "短信验证码错误";
		order.put("paidAt", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		order.put("cardId", one(p, "cardId"));
		return null;
	}

	private Reply pay(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject order = orders.get(one(p, "orderId"));
		if (order == null && server.booking.orders.stream().anyMatch(o -> o.getString("orderId").equals(one(p, "orderId")))) return payBooking(user, p);
		String refused = payable(user, order, "PAY", p);
		if (refused != null) return fail(refused);
		JSONArray items = new JSONArray();
		BigDecimal paid = BigDecimal.ZERO;
		for (Object id : order.getJSONArray("recipeIds")) {
			JSONObject r = recipe((String) id), item = new JSONObject(true);
			boolean now = !"00".equals(r.getString("payStat"));
			if (now) {
				r.put("payStat", "00");
				r.put("execDate", today());
				paid = paid.add(new BigDecimal(r.getString("recipeAmount")));
			}
			item.put("levelName", r.getString("levelName"));
			item.put("recipeAmount", r.getString("recipeAmount"));
			item.put("payStat", now ? "00" : "01");
			item.put("recipeId", r.getString("recipeId"));
			items.add(item);
		}
		Reply reply = ok("payAmount", money(paid));
		reply.body().put("telephone", phone(user));
		reply.body().put("itemList", items);
		return reply;
	}

	/** Pays the registration fee of a booking order with the SMS code sent for it, then books it as makeOrder does. */
	private Reply payBooking(String user, Map<String, List<String>> p) {
		if (!server.ownsCard(user, one(p, "cardId"))) return fail("请选择本人绑定的银行卡");
		if (!useSmsCode(one(p, "orderId"), one(p, "verifyCode"))) return fail("短信验证码错误");
		Reply booked = server.booking.book(server.state.users.get(user), one(p, "orderId"));
		if (!"00".equals(booked.stat())) return booked;
		JSONObject item = new JSONObject(true);
		item.put("levelName", booked.body().getString("deptName"));
		item.put("recipeAmount", booked.body().getString("personPay"));
		item.put("payStat", "00");
		item.put("recipeId", one(p, "orderId"));
		Reply reply = ok("payAmount", item.getString("recipeAmount"));
		reply.body().put("telephone", phone(user));
		reply.body().put("itemList", new JSONArray(List.of(item)));
		return reply;
	}

	private Reply records(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONArray hosList = new JSONArray();
		for (Object id : JSON.parseArray(one(p, "hospitalIdList").isEmpty() ? "[]" : one(p, "hospitalIdList"))) {
			JSONObject h = server.hospital((String) id);
			if (h == null || !cardOf(user, (String) id, one(p, "cardType"), one(p, "cardNum"))) continue;
			List<JSONObject> paid = recipes.stream().filter(r -> r.getString("hospitalId").equals(id) && "00".equals(r.getString("payStat"))
					&& r.getString("cardType").equals(one(p, "cardType")) && r.getString("cardNum").equals(one(p, "cardNum"))).toList();
			if (paid.isEmpty()) continue;
			JSONObject g = new JSONObject(true);
			g.put("hospitalId", id);
			g.put("hospitalName", h.getString("hospitalName"));
			g.put("recipeList", page(paid, p, g));
			hosList.add(g);
		}
		return ok("hosList", hosList);
	}

	private Reply recordDetail(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject r = recipe(one(p, "recipeId"));
		if (r == null || !"00".equals(r.getString("payStat")) || !cardOf(user, r.getString("hospitalId"), r.getString("cardType"), r.getString("cardNum")))
			return fail("未找到该缴费记录");
		return ok("recipe", r);
	}

	private JSONObject stay(Map<String, List<String>> p) {
		return stays.get(one(p, "hospitalId") + "/" + one(p, "mrNo"));
	}

	private Reply stayInfo(Map<String, List<String>> p) {
		if (user(p) == null) return EXPIRED;
		JSONObject s = stay(p);
		if (s == null) return fail("未查询到该住院号的住院信息");
		JSONObject body = new JSONObject(true);
		for (String k : new String[] {"name", "gander", "age", "departmentName", "zyDt", "bedNo", "yjjAmount"}) body.put(k, s.getString(k));
		return new Reply("00", "交易成功", body);
	}

	private Reply stayFees(Map<String, List<String>> p) throws Exception {
		if (user(p) == null) return EXPIRED;
		JSONObject s = stay(p);
		if (s == null) return fail("未查询到该住院号的住院信息");
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse(s.getString("zyDt"));
		if (!new SimpleDateFormat("yyyyMMd").format(day).equals(one(p, "visitDate"))) return fail("住院日期与住院记录不符");
		JSONObject body = new JSONObject(true);
		for (String k : new String[] {"name", "age", "departmentName", "bedNo"}) body.put(k, s.getString(k));
		body.put("sex", s.getString("gander"));
		body.put("zyDate", new SimpleDateFormat("yyyyMMdd").format(day));
		body.put("itemList", s.getJSONArray("itemList"));
		return new Reply("00", "交易成功", body);
	}

	private Reply depositVerify(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject s = stay(p);
		if (s == null) return fail("未查询到该住院号的住院信息");
		if (!one(p, "amount").matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(one(p, "amount")).signum() <= 0) return fail("预交金金额不正确");
		JSONObject order = newOrder("DEPOSIT", user);
		order.put("stay", one(p, "hospitalId") + "/" + one(p, "mrNo"));
		order.put("amount", money(new BigDecimal(one(p, "amount"))));
		Reply reply = ok("orderId", order.getString("orderId"));
		reply.body().put("amount", order.getString("amount"));
		return reply;
	}

	private Reply deposit(Map<String, List<String>> p) {
		String user = user(p);
		if (user == null) return EXPIRED;
		JSONObject order = orders.get(one(p, "orderId"));
		String refused = payable(user, order, "DEPOSIT", p);
		if (refused != null) return fail(refused);
		JSONObject s = stays.get(order.getString("stay"));
		synchronized (s) {
			s.put("yjjAmount", money(new BigDecimal(s.getString("yjjAmount")).add(new BigDecimal(order.getString("amount")))));
		}
		return ok("yjjAmount", s.getString("yjjAmount"));
	}
}
