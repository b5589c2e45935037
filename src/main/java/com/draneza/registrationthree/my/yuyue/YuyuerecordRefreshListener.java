/*
 * Load-more click handler for YuyuerecordActivity. It sets loadingMore, advances currentPage by
 * one and asks for records, then hides the more text and shows the loading layout.
 */
package com.draneza.registrationthree.my.yuyue;

import android.view.View;

class YuyuerecordRefreshListener implements View.OnClickListener {
   final YuyuerecordActivity owner;

   YuyuerecordRefreshListener(YuyuerecordActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.loadingMore = true;
      YuyuerecordActivity activity = this.owner;
      activity.currentPage = activity.currentPage + 1;
      this.owner.requestRecords();
      this.owner.moreText.setVisibility(View.GONE);
      this.owner.loadLayout.setVisibility(View.VISIBLE);
   }
}
