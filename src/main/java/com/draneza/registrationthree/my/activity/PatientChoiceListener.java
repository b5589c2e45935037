/*
 * Handles a pick in the patient dialog of CollectReportActivity. The dialog's position indexes
 * activity.patients, because the labels were built in that order. It rewrites the selected name,
 * ID number and four-character tail, updates the label, and then reloads that patient's reports.
 */
package com.draneza.registrationthree.my.activity;

import android.content.DialogInterface;

import java.util.Map;

class PatientChoiceListener implements android.content.DialogInterface.OnClickListener {
	final CollectReportActivity activity;

	PatientChoiceListener(
			CollectReportActivity collectreportactivity) {
		this.activity = collectreportactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity. selectedName = "" + ((Map<String, Object>) (activity.patients)//姓名
				.get(which)).get("name");
		activity. selectedIdenNo = (String) ((Map<String, Object>) (activity.patients) //身份证
				.get(which)).get("idenNo");
		if(activity.selectedIdenNo.length()<4){
			activity.selectedIdenTail = activity.selectedIdenNo;
		}else{
			activity.selectedIdenTail = activity.selectedIdenNo.substring(activity.selectedIdenNo.length()-4);//身份证末4位
		}
		activity.patientNameView.setText(activity.selectedName+"("+activity.selectedIdenTail+")");
		// selectedIndex has to be set before loadReports, which reads the patient at that
		// position.
		activity.selectedIndex = which;
		// 切换就诊人，重新读取检验报告
		activity.loadReports();
		dialog.dismiss();
	}
}
