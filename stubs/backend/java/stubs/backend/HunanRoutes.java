// Backend part for Hunan (region 00019): treatment cards (activate, bind, unbind), medical account, booking, records, transactions, SMS codes.
package stubs.backend;

import static stubs.backend.BackendServer.EXPIRED;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.backend.BackendServer.Reply;

public final class HunanRoutes {
	private final BackendServer server;
	/** trmtNo -> treatment card: hospitalId, cusname, idtype, idno, bank (plain bank card, "" when unbound), medAcct, regNo, amt */
	public final Map<String, JSONObject> cards = new ConcurrentHashMap<>();
	/** hospitalId -> departments, each with its slots */
	private final JSONObject departments;
	/** Orders by orderId: the verify request's fields plus userId, state PENDING | VERIFIED | MADE, transDt */
	public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
	/** Recharges and refunds as /hnTransList.do rows (cardNo = plain bank card) */
	public final List<JSONObject> trans = new CopyOnWriteArrayList<>();
	/** Texts sent by /commSendSMSMessage.do: {cellPhone, message} */
	public final List<JSONObject> messages = new CopyOnWriteArrayList<>();
	private final Set<String> verified = ConcurrentHashMap.newKeySet();
	private final AtomicInteger seq = new AtomicInteger();

	HunanRoutes(BackendServer server) {
		this.server = server;
		JSONObject seed = JSON.parseObject(resource("/seed-hunan.json"), Feature.OrderedField);
		for (Object o : seed.getJSONArray("cards")) cards.put(((JSONObject) o).getString("trmtNo"), (JSONObject) o);
		departments = seed.getJSONObject("departments");
		for (Object o : seed.getJSONArray("orders")) {
			JSONObject r = (JSONObject) o;
			int d = (Integer) r.remove("daysAgo");
			r.put("transDt", daysAgo(d));
			r.put("orderDate", daysAgo(d - 1));
			orders.put(r.getString("orderId"), r);
		}
		for (Object o : seed.getJSONArray("trans")) {
			((JSONObject) o).put("transDt", daysAgo((Integer) ((JSONObject) o).remove("daysAgo")));
			trans.add((JSONObject) o);
		}
		server.route("/getContractInfo.do", this::contractInfo);
		server.route("/hnActive.do", this::activate);
		server.route("/hnBind.do", this::bind);
		server.route("/hnDisBind.do", this::unbind);
		server.route("/getHnCustInfo.do", this::custInfo);
		server.route("/getHnDoctorDepartments.do", this::departments);
		server.route("/getHnSchedule.do", this::schedule);
		server.route("/hnOrderVerify_fh.do", this::orderVerify);
		server.route("/hnMakeOrder_fh.do", this::makeOrder);
		server.route("/hnOrderList.do", this::orderList);
		server.route("/hnRecharge.do", p -> move(p, false));
		server.route("/hnRefund.do", p -> move(p, true));
		server.route("/hnTransList.do", this::transList);
		server.route("/commSendSMSVerifyCode.do", this::sendCode);
		server.route("/commCheckSMSVerifyCode.do", this::checkCode);
		server.route("/commSendSMSMessage.do", this::sendMessage);
	}

	/** The code last sent to the user by /commSendSMSVerifyCode.do, until it is used. */
	public String smsCode(String userId) {
		return server.pay.smsCode(userId);
	}

	private static Reply fail(String msg) {
		return new Reply("99", msg, new JSONObject());
	}

	private static boolean coBranded(String trmtNo) {
		return trmtNo.length() == 19 && (trmtNo.startsWith("621758") || trmtNo.startsWith("621332"));
	}

	private static String daysAgo(int days) {
		return LocalDate.now().minusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	private static String today(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The card as DesCipher.encryptString gives it with the launch's key: URL-encoded Base64 of DES/ECB/PKCS5. */
	private String encrypt(Map<String, List<String>> p, String plain) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(server.state.desKeyFor(one(p, "imei")).getBytes(StandardCharsets.US_ASCII), "DES"));
		return URLEncoder.encode(Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8))), "UTF-8");
	}

	/** The plain card of an encrypted parameter (form-decoded already, URL-decoded once more here), or "" if it does not decrypt. */
	private String decrypt(Map<String, List<String>> p, String name) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(server.state.desKeyFor(one(p, "imei")).getBytes(StandardCharsets.US_ASCII), "DES"));
			byte[] raw = Base64.getMimeDecoder().decode(URLDecoder.decode(one(p, name), StandardCharsets.UTF_8));
			return new String(c.doFinal(raw), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/** The hospital's card of the number whose holder has the ID number, or null. */
	private JSONObject card(Map<String, List<String>> p, String trmtNo, String idNo) {
		JSONObject c = cards.get(trmtNo);
		return c != null && c.getString("hospitalId").equals(one(p, "hospitalId")) && c.getString("idno").equals(idNo) ? c : null;
	}

	private Reply contractInfo(Map<String, List<String>> p) throws Exception {
		if (server.patients.user(p) == null) return EXPIRED;
		JSONObject c = card(p, one(p, "trmtNo"), one(p, "idNo"));
		if (c == null) return fail("诊疗卡号不存在或与证件号码不符");
		if (c.getString("medAcct").isEmpty() && !coBranded(c.getString("trmtNo"))) return fail("诊疗卡与借记卡未绑定");
		Reply r = ok("medAcct", c.getString("medAcct"));
		r.body().put("cardNumber", c.getString("bank").isEmpty() ? "" : encrypt(p, c.getString("bank")));
		return r;
	}

	private void open(JSONObject c, String bank) {
		c.put("bank", bank);
		c.put("medAcct", "M" + c.getString("trmtNo"));
		c.put("regNo", "R" + c.getString("trmtNo"));
	}

	private Reply activate(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		JSONObject c = card(p, one(p, "cardNo"), one(p, "idNo"));
		if (c == null || !coBranded(c.getString("trmtNo"))) return fail("该卡不是医院通卡");
		if (!c.getString("medAcct").isEmpty()) return fail("该卡已激活");
		open(c, c.getString("trmtNo"));
		return ok("medAcct", c.getString("medAcct"));
	}

	private Reply bind(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject c = card(p, one(p, "trmtNo"), one(p, "idno"));
		if (c == null) return fail("诊疗卡号不存在或与证件号码不符");
		if (!c.getString("medAcct").isEmpty()) return fail("该诊疗卡已绑定");
		if (!server.ownsCard(user, one(p, "cardNo"))) return fail("请选择本人的借记卡");
		open(c, one(p, "cardNo"));
		return ok("medAcct", c.getString("medAcct"));
	}

	private Reply unbind(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		JSONObject c = card(p, one(p, "trmtNo"), one(p, "idno"));
		if (c == null || c.getString("medAcct").isEmpty() || !c.getString("medAcct").equals(one(p, "medAcct"))) return fail("诊疗卡与借记卡未绑定");
		if (!c.getString("bank").equals(decrypt(p, "cardNo"))) return fail("借记卡号不符");
		if (coBranded(c.getString("trmtNo"))) return fail("医院通卡用户不能解绑");
		c.put("bank", "");
		c.put("medAcct", "");
		c.put("regNo", "");
		return ok("trmtNo", c.getString("trmtNo"));
	}

	private Reply custInfo(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		JSONObject c = card(p, one(p, "trmtNo"), one(p, "idNo"));
		if (c == null) return fail("诊疗卡号不存在或与证件号码不符");
		Reply r = ok("trmtNo", c.getString("trmtNo"));
		for (String k : new String[] {"amt", "medAcct", "regNo", "cusname", "idtype", "idno"}) r.body().put(k, c.getString(k));
		String bank = c.getString("bank");
		r.body().put("idNor", bank.length() < 8 ? bank : bank.substring(0, 4) + "****" + bank.substring(bank.length() - 4));
		return r;
	}

	/** One page of ten rows under the key, with isNum "true" while more follow. */
	private static Reply page(Map<String, List<String>> p, String key, List<?> rows) {
		int page = Math.max(1, Integer.parseInt(one(p, "currPage").isEmpty() ? "1" : one(p, "currPage")));
		int from = Math.min(rows.size(), (page - 1) * 10), to = Math.min(rows.size(), from + 10);
		Reply r = ok(key, new JSONArray(List.copyOf(rows.subList(from, to))));
		r.body().put("isNum", to < rows.size() ? "true" : "false");
		return r;
	}

	private JSONArray departmentsOf(String hospitalId) {
		JSONArray d = departments.getJSONArray(hospitalId);
		return d == null ? new JSONArray() : d;
	}

	private Reply departments(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		JSONArray list = new JSONArray();
		for (Object o : departmentsOf(one(p, "hospitalId"))) {
			JSONObject d = new JSONObject(true);
			d.put("departmentId", ((JSONObject) o).getString("departmentId"));
			d.put("departmentName", ((JSONObject) o).getString("departmentName"));
			list.add(d);
		}
		return page(p, "departmentList", list);
	}

	private boolean booked(String rowId) {
		return orders.values().stream().anyMatch(o -> rowId.equals(o.getString("asRowId")) && "MADE".equals(o.getString("state")));
	}

	/** The department's free slots on the date; ASROWID is department, date and slot number. */
	private JSONArray slots(String hospitalId, String departmentId, String date) {
		JSONArray out = new JSONArray();
		for (Object o : departmentsOf(hospitalId)) {
			JSONObject d = (JSONObject) o;
			if (!d.getString("departmentId").equals(departmentId)) continue;
			JSONArray s = d.getJSONArray("slots");
			for (int i = 0; i < s.size(); i++) {
				JSONObject slot = new JSONObject(true);
				slot.putAll(s.getJSONObject(i));
				slot.put("ASROWID", departmentId + date + (i + 1));
				if (!booked(slot.getString("ASROWID"))) out.add(slot);
			}
		}
		return out;
	}

	private Reply schedule(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		if (!one(p, "date").matches("\\d{8}") || one(p, "date").compareTo(today("yyyyMMdd")) <= 0) return fail("只可预约次日起的就诊号");
		return page(p, "list", slots(one(p, "hospitalId"), one(p, "departmentId"), one(p, "date")));
	}

	private JSONObject medAcct(Map<String, List<String>> p, String medAcct) {
		return medAcct.isEmpty() ? null : cards.values().stream().filter(c -> c.getString("medAcct").equals(medAcct)).findFirst().orElse(null);
	}

	private Reply orderVerify(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject c = medAcct(p, one(p, "medAcct"));
		if (c == null) return fail("诊疗账户不存在");
		String rowId = one(p, "asRowId");
		if (slots(one(p, "hospitalId"), one(p, "departmentId"), one(p, "orderDate")).stream().noneMatch(s -> rowId.equals(((JSONObject) s).getString("ASROWID"))))
			return fail("该号源已被预约");
		JSONObject o = new JSONObject(true);
		for (String k : new String[] {"asRowId", "medAcct", "departmentId", "areaDesc", "orderDate", "timeRang", "markDesc", "sessionType", "mobile", "amount", "hospitalId"}) o.put(k, one(p, k));
		o.put("orderId", "HN" + today("yyyyMMddHHmmss") + String.format("%04d", seq.incrementAndGet()));
		o.put("userId", user);
		o.put("trmtNo", c.getString("trmtNo"));
		o.put("bank", c.getString("bank"));
		o.put("state", "PENDING");
		orders.put(o.getString("orderId"), o);
		return ok("orderId", o.getString("orderId"));
	}

	private Reply makeOrder(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject o = orders.get(one(p, "orderId"));
		if (o == null || !o.getString("userId").equals(user)) return fail("订单不存在");
		if (!"VERIFIED".equals(o.getString("state"))) return fail("请先校验短信验证码");
		if (booked(o.getString("asRowId"))) return fail("该号源已被预约");
		o.put("state", "MADE");
		o.put("transDt", today("yyyyMMdd"));
		return ok("orderId", o.getString("orderId"));
	}

	/** Dates of the query: startDt..endDt. */
	private static boolean inRange(Map<String, List<String>> p, String date) {
		return date.compareTo(one(p, "startDt")) >= 0 && date.compareTo(one(p, "endDt")) <= 0;
	}

	/** Bookings made with the card (trmtNo is the treatment number or the medical account), newest first. */
	private Reply orderList(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		String card = one(p, "trmtNo");
		List<JSONObject> rows = new CopyOnWriteArrayList<>();
		for (JSONObject o : orders.values())
			if ("MADE".equals(o.getString("state")) && (card.equals(o.getString("trmtNo")) || card.equals(o.getString("medAcct"))) && inRange(p, o.getString("transDt"))) {
				JSONObject r = new JSONObject(true);
				r.put("asRowid", o.getString("asRowId"));
				r.put("orderDt", o.getString("orderDate"));
				r.put("transDt", o.getString("transDt"));
				r.put("tranChannel", "5");
				r.put("cardNo", o.getString("bank"));
				r.put("tel", o.getString("mobile"));
				r.put("dealState", "0");
				for (String k : new String[] {"sessionType", "areaDesc", "markDesc"}) r.put(k, o.getString(k));
				rows.add(0, r);
			}
		return page(p, "List", rows);
	}

	/** Recharge (bank card to medical account) or refund (back), after a checked SMS code. */
	private Reply move(Map<String, List<String>> p, boolean refund) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		JSONObject c = card(p, one(p, "trmtNo"), one(p, "idNo"));
		if (c == null || c.getString("medAcct").isEmpty() || !c.getString("medAcct").equals(one(p, "medAcct"))) return fail("诊疗卡与借记卡未绑定");
		if (!c.getString("bank").equals(decrypt(p, "cardNo"))) return fail("借记卡号不符");
		if (!verified.remove(user)) return fail("请先校验短信验证码");
		BigDecimal amount, amt = new BigDecimal(c.getString("amt"));
		try {
			amount = new BigDecimal(one(p, "chargeAmount")).setScale(2);
		} catch (Exception e) {
			return fail("金额格式不正确");
		}
		if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(50000)) > 0) return fail("金额须大于0且不超过50,000.00元");
		if (refund && amount.compareTo(amt) > 0) return fail("退款金额不得大于诊疗账户余额");
		c.put("amt", (refund ? amt.subtract(amount) : amt.add(amount)).toPlainString());
		JSONObject t = new JSONObject(true);
		t.put("chargeAmount", (refund ? "-" : "") + amount.toPlainString());
		t.put("transDt", today("yyyyMMdd"));
		t.put("transTm", today("HHmmss"));
		t.put("cardNo", c.getString("bank"));
		t.put("trmtNo", c.getString("trmtNo"));
		t.put("tranChannel", "5");
		t.put("dealState", "0");
		trans.add(t);
		return ok("amt", c.getString("amt"));
	}

	private Reply transList(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		List<JSONObject> rows = new CopyOnWriteArrayList<>();
		for (JSONObject t : trans) if (t.getString("cardNo").equals(one(p, "cardNo")) && inRange(p, t.getString("transDt"))) rows.add(0, t);
		return page(p, "List", rows);
	}

	private Reply sendCode(Map<String, List<String>> p) {
		String user = server.patients.user(p);
		if (user == null) return EXPIRED;
		if (!one(p, "cellPhone").equals(server.state.users.get(user).getString("cellPhone"))) return fail("手机号与预留手机号不符");
		server.pay.sendSmsCode(user);
		return ok("cellPhone", one(p, "cellPhone"));
	}

	/** A code sent to the user's phone, or the code the pay part sent for one of the user's pending Hunan orders. */
	private Reply checkCode(Map<String, List<String>> p) {
		String user = server.patients.user(p), code = one(p, "verifyCode");
		if (user == null) return EXPIRED;
		if (server.pay.useSmsCode(user, code)) {
			verified.add(user);
			return ok("verifyCode", code);
		}
		for (JSONObject o : orders.values())
			if (o.getString("userId").equals(user) && "PENDING".equals(o.getString("state")) && server.pay.useSmsCode(o.getString("orderId"), code)) {
				o.put("state", "VERIFIED");
				return ok("verifyCode", code);
			}
		return fail("短信验证码错误");
	}

	private Reply sendMessage(Map<String, List<String>> p) {
		if (server.patients.user(p) == null) return EXPIRED;
		if (!one(p, "cellPhone").matches("1\\d{10}") || one(p, "message").isEmpty()) return fail("短信发送失败");
		JSONObject m = new JSONObject(true);
		m.put("cellPhone", one(p, "cellPhone"));
		m.put("message", one(p, "message"));
		messages.add(m);
		return ok("cellPhone", one(p, "cellPhone"));
	}
}
