/*
 * Dialog button handler that does nothing when clicked; it stores its YuyuedetailsActivity owner
 * but never reads it.
 */
package com.draneza.registrationthree.my.yuyue;

import android.content.DialogInterface;

class YuyuedetailsNoOpDialogListener implements DialogInterface.OnClickListener {
   final YuyuedetailsActivity owner;

   YuyuedetailsNoOpDialogListener(YuyuedetailsActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
