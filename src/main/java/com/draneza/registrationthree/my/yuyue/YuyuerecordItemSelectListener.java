/*
 * Handles a choice in the patient dialog of YuyuerecordActivity. The record map at index which
 * becomes the selected patient and is shown as its name plus the last four characters of
 * displayNo. The same map is stored into several RegistrationSession fields, and the record list
 * is requested again from page 1 before the dialog closes.
 */
package com.draneza.registrationthree.my.yuyue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.draneza.registrationthree.RegistrationSession;

import java.util.Map;

class YuyuerecordItemSelectListener implements DialogInterface.OnClickListener {
   final YuyuerecordActivity owner;

   YuyuerecordItemSelectListener(YuyuerecordActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      RegistrationSession appServices = this.owner.appServices;
      YuyuerecordActivity activity = this.owner;
      String name = "" + ((Map) this.owner.records.get(which)).get("name");
      activity.selectedName = name;
      // orderRef and userName both receive the name. The name is built by string concatenation, so
      // a missing name becomes the text "null".
      appServices.orderRef = appServices.userName = name;
      this.owner.selectedDisplayNo = (String) ((Map) this.owner.records.get(which)).get("displayNo");
      // A displayNo shorter than four characters is shown whole; otherwise only the last four are
      // kept, so "123456" gives the tail "3456".
      if(this.owner.selectedDisplayNo.length() < 4) {
         this.owner.selectedNoTail = this.owner.selectedDisplayNo;
      } else {
         YuyuerecordActivity target = this.owner;
         String displayNo = this.owner.selectedDisplayNo;
         int start = this.owner.selectedDisplayNo.length() - 4;
         String tail = displayNo.substring(start);
         target.selectedNoTail = tail;
      }

      TextView nameText = this.owner.patientNameText;
      StringBuilder builder = new StringBuilder(String.valueOf(this.owner.selectedName)).append("(");
      String noTail = this.owner.selectedNoTail;
      String label = builder.append(noTail).append(")").toString();
      nameText.setText(label);
      // All five session fields refer to the same record map object, not to separate copies.
      this.owner.appServices.cookieParams = appServices.selectedPatient = appServices.registerParams = appServices.medicalCardInfo = appServices.patientInfo = (Map) this.owner.records.get(which);
      // currentPage is reset before requestRecords, so the reload for the new patient asks for
      // page 1.
      this.owner.currentPage = 1;
      this.owner.requestRecords();
      dialog.dismiss();
   }
}
