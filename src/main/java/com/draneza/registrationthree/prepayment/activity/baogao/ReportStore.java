/*
 * Keeps strings in the SharedPreferences file BGD and converts ReportItem lists to a JSON array
 * string and back. reportsToJson writes each item under the keys name, jieguo, danwei and cankao,
 * and parseReports reads those same keys, so the two methods must change together.
 */
package com.draneza.registrationthree.prepayment.activity.baogao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**  
* @title: ReportStore.java
* @description: 序列化工具类
*/
public class ReportStore {

	/**
	 * commit() writes synchronously, so the value is stored before this method returns.
	 */
	public static void saveSharedString(Context c, String key, String value) {
		SharedPreferences preferences = c.getSharedPreferences("BGD",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String readSharedString(Context c, String key) {
		SharedPreferences preferences = c.getSharedPreferences("BGD",
				Context.MODE_APPEND);
		// A key that was never saved yields the empty string.
		String output = preferences.getString(key, "");
		return output;
	}

	// 检验项目list的JSONArray
	public static String reportsToJson(List<ReportItem> list) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			ReportItem item = list.get(i);
			JSONObject object = new JSONObject();
			// A failed put is only logged, and the object is still added to the array.
			try {
				object.put("name", item.getName());
				object.put("jieguo", item.getResult());
				object.put("danwei", item.getUnit());
				object.put("cankao", item.getReference());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(object);
		}
		return array.toString();
	}

	public static List<ReportItem> parseReports(String json) {
		List<ReportItem> result = new ArrayList<ReportItem>();
		try {
			// Any failure, such as a missing key or malformed text, is caught and logged, and the
			// items parsed before it are still returned; input that fails from the start yields an
			// empty list.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				ReportItem item = new ReportItem();
				item.setName(object.getString("name"));
				item.setResult(object.getString("jieguo"));
				item.setUnit(object.getString("danwei"));
				item.setReference(object.getString("cankao"));
				result.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
