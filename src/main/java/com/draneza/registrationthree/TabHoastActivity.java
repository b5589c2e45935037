/*
 * Hosts a two-tab bottom bar, where each tab launches its own activity as content. onCreate builds
 * one indicator per entry of the parallel title, activity and icon arrays, tagging each tab with
 * its index as a string. The first tab starts in the highlight colour. The tab-change listener is
 * handed this activity, and highlightTab recolours the labels from a tab id. The activity also
 * swallows every key press.
 */
package com.draneza.registrationthree;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.draneza.registrationthree.my.activity.MyActivity;

public class TabHoastActivity extends TabActivity implements View.OnClickListener {

	/**
	 * tabTitles, tabActivities and tabIcons are read by the same index, so each must have at least
	 * as many entries as tabTitles.
	 */
	private String[] tabTitles = new String[] { "首页","我" };
	private Object[] tabActivities = new Object[] {MainActivity.class,MyActivity.class
	};

	private int[] tabIcons = new int[] { R.drawable.tab_dymicbg,R.drawable.tab_rankingbg};

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_tab_main);
		tabHost = this.getTabHost();
		for (int i = 0; i < tabTitles.length; i++) {
			// The tag is the decimal index, such as "0" or "1", which highlightTab parses back to
			// compare against child positions.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec("" + i);
			if (i == 2) {
				// 中间的tab只显示图片，不设置文字
				ImageView img = new ImageView(TabHoastActivity.this);
				img.setImageResource(tabIcons[i]);
				tabSpec.setIndicator(img);
			} else {
				View view = LayoutInflater.from(this).inflate(R.layout.tabitem, null);
				TextView tabTextView = (TextView) view.findViewById(R.id.tabTextView);
				ImageView tabImageView = (ImageView) view.findViewById(R.id.tabImageView);
				tabTextView.setText(tabTitles[i]);
				if (i == 0) {
					// The first tab starts highlighted, matching the colour highlightTab gives the
					// selected tab.
					tabTextView.setTextColor(Color.parseColor("#48c9b0"));
				}
				tabImageView.setImageResource(tabIcons[i]);
				tabSpec.setIndicator(view);
			}
			// The Object element is cast back to a Class, so each tabActivities entry must be an
			// activity class.
			tabSpec.setContent(new Intent(this,(Class<?>) tabActivities[i]));
			tabHost.addTab(tabSpec);
		}
		// The listener is given this activity as its constructor argument.
		tabHost.setOnTabChangedListener(new ActionListener(TabHoastActivity.this));
	}

	/**
	 * 切换tab的时候先找到TabWidget中所有的tab,高亮选中的tab，其余恢复为灰色
	 * 
	 * @param tabId 选中tab的下标
	 */
	final void highlightTab(String tabId) {
		TabWidget tabWidget = tabHost.getTabWidget();
		for (int j = 0; j < tabWidget.getChildCount(); j++) {
			if(j==2){
				continue;
			}
			TextView tz = (TextView) tabWidget.getChildAt(j).findViewById(R.id.tabTextView);
			// tabId must parse as an integer; the Integer is unboxed, so "1" matches child
			// position 1.
			if (new Integer(tabId) == j) {
				tz.setTextColor(Color.parseColor("#48c9b0"));
			} else {
				tz.setTextColor(Color.GRAY);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截所有按键
		return true;
	}

	@Override
	public void onClick(View v) {
	}

}
