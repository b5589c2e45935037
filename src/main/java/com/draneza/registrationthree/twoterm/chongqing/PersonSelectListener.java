/*
 * Handles a tap in the patient picker dialog. The row whose one-based position equals addIndex
 * opens the screen for adding a patient. Any other row stores that patient and its first card in
 * appServices as the current selection, then fills the person screen's name, phone, card number
 * and card type views from them.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.DialogInterface;
import android.content.Intent;

import com.draneza.registrationthree.register.activity.AddjiuzhenpersonActivity;

import java.util.List;
import java.util.Map;

class PersonSelectListener implements DialogInterface.OnClickListener {

    final CqRegisterpersonActivity activity;
    /**
     * Compared with which + 1, so it is the add row's one-based position; with two patients and
     * the add row last, addIndex is 3 and tapping index 2 gives 2 + 1 == 3.
     */
    private final int addIndex;

    PersonSelectListener(CqRegisterpersonActivity activity, int addIndex) {
        this.activity = activity;
        this.addIndex = addIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The last entry opens the "add patient" screen
        if (which + 1 == addIndex) {
            Intent intent = new Intent(this.activity,
                    AddjiuzhenpersonActivity.class);
            this.activity.startActivity(intent);
        } else {
            this.activity.appServices.selectedPatient = this.activity.patients.get(which);

            Map<String, Object> patient = this.activity.patients.get(which);
            String patientName = (String) patient.get("name");
            List<Map<String, Object>> cards = (List<Map<String, Object>>) patient
                    .get("cardList");
            // Only the first entry of cardList is used; an empty cardList makes get(0) throw.
            this.activity.appServices.selectedCard = cards.get(0);
            Map<String, Object> card = cards.get(0);
            String cardPhone = (String) card.get("telephone");
            String cardNumber = (String) card.get("cardNum");

            this.activity.personView.setText(patientName);
            this.activity.phoneView.setText(cardPhone);
            this.activity.cardNumberView.setText(cardNumber);

            // cardType codes "1" to "4" each set a fixed label; any other code leaves the label
            // that was already shown.
            String cardType = (String) card.get("cardType");
            if ("1".equals(cardType)) {
                this.activity.cardTypeView.setText("\u94F6\u884C\u5361\uFF1A");
            } else if ("2".equals(cardType)) {
                this.activity.cardTypeView.setText("\u8BCA\u7597" + "ID" + "\uFF1A");
            } else if ("3".equals(cardType)) {
                this.activity.cardTypeView.setText("\u8EAB\u4EFD\u8BC1\u52A0\u624B\u673A\u53F7"
                        + "\uFF1A");
            } else if ("4".equals(cardType)) {
                this.activity.cardTypeView.setText("\u8EAB\u4EFD\u8BC1\uFF1A");
            }
        }
    }
}
