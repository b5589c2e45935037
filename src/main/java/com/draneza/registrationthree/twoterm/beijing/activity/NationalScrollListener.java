/*
 * While the nationality list scrolls, shows the first character of the top visible entry's name in
 * an overlay and schedules that overlay to hide.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.AbsListView;

/**
 * 国家
 * 
 */
class NationalScrollListener implements AbsListView.OnScrollListener {

	final BJNationalActivity activity;
	
	NationalScrollListener(BJNationalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Shows the overlay only when the letter list has been laid out, the stored touch point
		// passes both bounds built from firstVisible, lastVisible and the letter list size, the
		// index is in range, the name is not null and the last scroll state is not 0 (idle).
		if (activity.letterListView.getWidth() > 0
				&& activity.letterListView.getHeight() > 0
				&& activity.touchDownX < activity.firstVisible - activity.letterListView.getWidth()
				&& activity.touchDownY > activity.lastVisible - activity.letterListView.getHeight()
				&& activity.contactList.size() > firstVisibleItem
				&& (String) ((ContentValues) activity.contactList.get(firstVisibleItem)).get("name") != null
				&& activity.selectedIndex != 0) {
			activity.nameOverlay.setVisibility(View.VISIBLE);
			activity.nameOverlay.setText(((String) ((ContentValues) activity.contactList.get(firstVisibleItem))
					.get("name")).substring(0, 1));
			// Removing the pending task before reposting keeps the overlay up until 500 ms after
			// the last scroll event.
			activity.handler.removeCallbacks(activity.hideOverlayTask);
			activity.handler.postDelayed(activity.hideOverlayTask, 500);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This stored state is what onScroll compares with 0.
		activity.selectedIndex = scrollState;
	}

}
