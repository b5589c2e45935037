/*
 * Dialog item listener that shows the picked name, makes the matching patient current in
 * appServices and then asks the activity for that patient's reports.
 */
package com.draneza.registrationthree.prepayment.activity.baogao;

import android.content.DialogInterface;

import java.util.Map;

class BaogaoItemSelectListener implements DialogInterface.OnClickListener {
    final Testbaogao activity;

    private final String[] choices;

    BaogaoItemSelectListener(Testbaogao activity, String[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int num) {
        // num indexes both choices and activity.patients, so the two must share order and length.
        activity.patientNameView.setText(choices[num]);
        activity.appServices.currentPatient = (Map) activity.patients.get(num);
        activity.requestReports();
        dialog.dismiss();
    }
}
