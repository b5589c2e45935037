/*
 * View click handler that closes its owning YuyuerecordActivity by calling finish, whichever view
 * was clicked.
 */
package com.draneza.registrationthree.my.yuyue;

import android.view.View;

class YuyuerecordFinishListener implements View.OnClickListener {
   final YuyuerecordActivity owner;

   YuyuerecordFinishListener(YuyuerecordActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.finish();
   }
}
