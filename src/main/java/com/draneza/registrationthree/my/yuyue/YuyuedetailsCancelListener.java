/*
 * Dialog button handler for YuyuedetailsActivity: whichever button is pressed, it starts
 * CancelYuyuelxActivity from the owning activity and ignores the dialog.
 */
package com.draneza.registrationthree.my.yuyue;

import android.content.DialogInterface;
import android.content.Intent;

class YuyuedetailsCancelListener implements DialogInterface.OnClickListener {
   final YuyuedetailsActivity owner;

   YuyuedetailsCancelListener(YuyuedetailsActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.owner, CancelYuyuelxActivity.class);
      this.owner.startActivity(intent);
   }
}
