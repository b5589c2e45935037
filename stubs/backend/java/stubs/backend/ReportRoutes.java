// Lab reports (检验报告单) of the backend replacement: per hospital and patient card, each with its items; from seed-reports.json.
package stubs.backend;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.one;
import static stubs.backend.BackendServer.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public final class ReportRoutes {
	private final BackendServer server;
	/** {hospitalId, cardNum, sampleNo, name, diagnosis, doctor, checkDate, levelName, items:[{itemName, result, unit, reference}]} */
	public final JSONArray reports;

	ReportRoutes(BackendServer server) {
		this.server = server;
		reports = JSON.parseArray(resource("/seed-reports.json"));
		server.route("/queryCheckReport_fh.do", this::list);
		server.route("/checkReportDetail_fh.do", this::detail);
	}

	/** The card's reports at the hospital, a page at a time; the card must be the patient's. */
	private BackendServer.Reply list(Map<String, List<String>> p) {
		String card = one(p, "cardNum");
		boolean own = server.patients.byUser.values().stream().flatMap(List::stream)
				.anyMatch(r -> r.getString("patientId").equals(one(p, "patientId")) && r.getString("mediNo").equals(card));
		if (!own) return fail("01", "就诊卡与就诊人不符");
		int per = Integer.parseInt(one(p, "perPage")), from = (Integer.parseInt(one(p, "currPage")) - 1) * per;
		JSONArray list = new JSONArray();
		for (Object o : reports) {
			JSONObject r = (JSONObject) o;
			if (r.getString("hospitalId").equals(one(p, "hospitalId")) && r.getString("cardNum").equals(card) && from-- <= 0 && list.size() < per) {
				JSONObject v = (JSONObject) r.clone();
				v.remove("items");
				list.add(v);
			}
		}
		return ok("reportList", list);
	}

	/** The report's items, when the sample is one of the hospital (named by its agent code). */
	private BackendServer.Reply detail(Map<String, List<String>> p) {
		for (Object o : reports) {
			JSONObject r = (JSONObject) o;
			if (r.getString("sampleNo").equals(one(p, "sampleNo")) && server.hospital(r.getString("hospitalId")).getString("agentCode").equals(one(p, "agentCode")))
				return ok("reportList", r.getJSONArray("items"));
		}
		return fail("01", "未找到该报告单");
	}
}
