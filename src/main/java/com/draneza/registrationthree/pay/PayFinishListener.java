/*
 * View click handler that closes the owning PayActivity by calling finish, whichever view was
 * clicked.
 */
package com.draneza.registrationthree.pay;

import android.view.View;

class PayFinishListener implements View.OnClickListener {
   final PayActivity owner;

   PayFinishListener(PayActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      this.owner.finish();
   }
}
