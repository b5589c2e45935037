/*
 * Handles a pick in the card dialog. If the chosen label does not contain the current name or
 * displayNo, matchPatient updates the selection and the patient text shows the name with the last
 * four digits. Paging then restarts from page 1 with an empty recipes list, and queryPayItems
 * runs.
 */
package com.draneza.registrationthree.pay;

import android.content.DialogInterface;
import android.widget.TextView;

class PayCardSelectListener implements DialogInterface.OnClickListener {
   final PayActivity owner;

   PayCardSelectListener(PayActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Picking the card that is already selected skips the reload.
      if(!this.owner.cardLabels[which].contains(this.owner.selectedName) || !this.owner.cardLabels[which].contains(this.owner.selectedDisplayNo)) {
         this.owner.matchPatient(this.owner.cardLabels[which]);
         TextView patientText = this.owner.patientText;
         StringBuilder builder = new StringBuilder(String.valueOf(this.owner.selectedName)).append("(");
         String displayNo = this.owner.selectedDisplayNo;
         int start = this.owner.selectedDisplayNo.length() - 4;
         String tail = displayNo.substring(start);
         String label = builder.append(tail).append(")").toString();
         patientText.setText(label);
         this.owner.page = 1;
         this.owner.recipes.clear();
         this.owner.queryPayItems();
         dialog.dismiss();
      }

   }
}
