/*
 * View click handler that closes its owning YuyuelxdetailsActivity by calling finish, whichever
 * view was clicked.
 */
package com.draneza.registrationthree.my.yuyue;

import android.view.View;

class YuyuelxdetailsFinishListener implements View.OnClickListener {
   final YuyuelxdetailsActivity owner;

   YuyuelxdetailsFinishListener(YuyuelxdetailsActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.finish();
   }
}
