/*
 * Load-more click: asks for the page already advanced by the last reply, and shows the loading
 * layout in place of the more text until the reply arrives.
 */
package com.draneza.registrationthree.pay;

import android.view.View;

class PayLoadMoreListener implements View.OnClickListener {
   final PayActivity owner;

   PayLoadMoreListener(PayActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      this.owner.queryPayItems();
      this.owner.moreText.setVisibility(View.GONE);
      this.owner.loadLayout.setVisibility(View.VISIBLE);
   }
}
