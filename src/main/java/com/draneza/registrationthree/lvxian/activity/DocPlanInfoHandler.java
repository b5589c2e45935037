/*
 * On any message, whatever its content, takes the plan at the activity's clickedPosition as the
 * selected plan and opens LXRegisterInfoActivity.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

class DocPlanInfoHandler extends Handler {
final LXDocPlanInfoActivity activity;

	DocPlanInfoHandler(LXDocPlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 跳到预约页面
		activity.appServices.selectedPlan = activity.appServices.clinicMap = activity.appServices.clinic = (Map) activity.planList.get(activity.clickedPosition);
		// Runs after the chained assignment puts the one plan map into selectedPlan, clinicMap and
		// clinic.
		Intent intent = new Intent(activity, LXRegisterInfoActivity.class);
		activity.startActivity(intent);
	}
}
