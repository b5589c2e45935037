/*
 * Dialog button listener that gathers the recipe ids of the result screen's items whose payStat is
 * not "00" and reopens TradeverifyActivity with them, so only those items are checked and paid
 * again. The ids travel as a JSON array string in the recipeList extra, and flag true makes that
 * screen's back action return to PayActivity.
 */
package com.draneza.registrationthree.pay.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayresultRetryListener implements DialogInterface.OnClickListener {

	final PayresultActivity activity;

	PayresultRetryListener(PayresultActivity activity) {
		this.activity = activity;
	}

	/**
	 * 跳转到确认界面，向确认界面传尚未缴费成功的项目
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, TradeverifyActivity.class);
		JSONArray recipeArray = new JSONArray();
		for (int i = 0; i < activity.payItems.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			Map<String, Object> map = activity.payItems.get(i);
			// Items with payStat "00" are left out; three items with one of them "00" give a
			// two-entry array of recipeId objects.
			if (!"00".equals(map.get("payStat"))) {
				try {
					jsonObject.put("recipeId", map.get("recipeId"));
					recipeArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("recipeList", recipeArray.toString());
		intent.putExtra("flag", true);
		activity.startActivity(intent);
	}

}
