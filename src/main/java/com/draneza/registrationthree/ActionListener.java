/*
 * Forwards every tab change to TabHoastActivity.highlightTab with the new tab's id.
 */
package com.draneza.registrationthree;

import android.widget.TabHost;

class ActionListener implements TabHost.OnTabChangeListener {
	final TabHoastActivity activity;

	ActionListener(TabHoastActivity activity) {
		this.activity = activity;
	}

	public void onTabChanged(String tabId) {
		activity.highlightTab(tabId);
	}
}
