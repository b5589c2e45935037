// Stand-in for the bank's card-management page (wap/cardmange.php) that the app's bank-card WebView loads.
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class AccountRoutes {
	public static final String CARD_PAGE = "/wap/cardmange.php";
	private final BackendServer server;

	AccountRoutes(BackendServer server) {
		this.server = server;
	}

	/** A plain page listing the bound cards of the user named by userid; null when there is no such user. */
	byte[] cardPage(Map<String, List<String>> p) {
		JSONObject u = server.state.users.get(BackendServer.one(p, "userid"));
		if (u == null) return null;
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>我的银行卡</title></head><body><h3>")
				.append(u.getString("custName")).append("的银行卡</h3><ul>");
		for (Object c : u.getJSONArray("cards")) {
			String no = (String) c;
			html.append("<li>").append(no, 0, 4).append(" **** **** ").append(no.substring(no.length() - 4)).append("</li>");
		}
		return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}
}
