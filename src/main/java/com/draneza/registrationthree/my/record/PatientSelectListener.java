/*
 * Applies a pick from the patient dialog: the group at index which becomes the selected and
 * current patient, its name and last four card digits are shown, and the shown hospital groups and
 * recipes are cleared. Records are then requested only if the group's hospital-id JSON text
 * contains "29028001"; otherwise an unsupported-patient hint is shown.
 */
package com.draneza.registrationthree.my.record;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

class PatientSelectListener implements DialogInterface.OnClickListener {
	private final JiaofeirecordActivity activity;

	PatientSelectListener(JiaofeirecordActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.selectedName = activity.patientGroups.get(which).get("name") + "";
		activity.selectedDisplayNo = (String) activity.patientGroups.get(which).get("displayNo");
		
		if (activity.selectedDisplayNo.length() < 4) {
			activity.selectedShortNo = activity.selectedDisplayNo;
		} else {
			activity.selectedShortNo = activity.selectedDisplayNo.substring(activity.selectedDisplayNo.length() - 4);
		}

        activity.patientNameView.setText(activity.selectedName + "(" + activity.selectedShortNo + ")");
        activity.appServices.currentPatient = activity.patientGroups.get(which);
        
		// Emptying hospitalGroups makes showHospitalGroups rebuild the list for the next reply
		// instead of appending to it.
		if (activity.hospitalGroups != null) {
			activity.hospitalGroups.clear();
		}
		if (activity.recipeList != null) {
			activity.recipeList.clear();
		}

		String hospitalIdList = (String) activity.patientGroups.get(which).get("hospitalIdList");
		// A substring search on the JSON text, e.g. ["29028001"] matches.
		if (hospitalIdList.contains("29028001")) {
			activity.loadRecords();
        } else {
			activity.nothingLayout.setVisibility(LinearLayout.VISIBLE);
			activity.recordListView.setVisibility(View.GONE);
			activity.emptyHintView.setText("对不起，暂不支持该就诊人的缴费记录查询");
        }
        dialog.dismiss();
    }
}
