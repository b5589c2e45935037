/*
 * Runs a three-page swipeable guide. initViews inflates the pages into a list. loadData adds the
 * activity to appServices.activities, gives the list to a BannerPagerAdapter on the ViewPager, and
 * builds a GestureDetector around a GuideFlingGestureListener. bindListeners attaches the last
 * page's start button, a touch listener and a page-change listener to the pager, each holding this
 * activity. onCreate requests the window feature before setting the content view, then calls the
 * three steps in order.
 */
package com.draneza.registrationthree.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.adapter.BannerPagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
	private static final int SWIPE_DISTANCE_THRESHOLD = 120;
	private static final int SWIPE_VELOCITY_THRESHOLD = 200;
	/**
	 * Indicator buttons, one per guide page. Like viewPager and gestureDetector, they are
	 * package-visible so that same-package classes holding this activity can read them.
	 */
	RadioButton radioFirst;
	RadioButton radioSecond;
	RadioButton radioThird;
	private LayoutInflater inflater;
	// ViewPager
	ViewPager viewPager;
	// pages
	private ArrayList<LinearLayout> pages;
	private LinearLayout guidePage1;
	private LinearLayout guidePage2;
	private LinearLayout guidePage3;
	private TextView nextButton;
	private LinearLayout touchLayout;
	// 滑动手势
	GestureDetector gestureDetector;
	private RadioGroup indicatorGroup;

	/**
	 * 初始化页面
	 * */
	@Override
	public void initViews() {
		// pages
		pages = new ArrayList<LinearLayout>();
		inflater = LayoutInflater.from(this);
		indicatorGroup = (RadioGroup) findViewById(R.id.rg);
		radioFirst = (RadioButton) findViewById(R.id.rb_1);
		radioSecond = (RadioButton) findViewById(R.id.rb_2);
		radioThird = (RadioButton) findViewById(R.id.rb_3);
		viewPager = (ViewPager) findViewById(R.id.viewPager_guide);
		// Each page is inflated with no parent, so it is a detached view until it is placed in the
		// pager.
		guidePage1 = (LinearLayout) inflater.inflate(R.layout.view3_gudie_1,null);
		guidePage2 = (LinearLayout) inflater.inflate(R.layout.view_gudie_2,null);
		guidePage3 = (LinearLayout) inflater.inflate(R.layout.view3_gudie_3,null);
		pages.add(guidePage1);
		pages.add(guidePage2);
		pages.add(guidePage3);
		// The button and touch area are looked up in the third page's view, because that layout is
		// inflated apart from the activity's content view.
		nextButton = (TextView) guidePage3.findViewById(R.id.btnNext);
		// Fake bold makes the paint draw the text thicker without needing a bold typeface.
		nextButton.getPaint().setFakeBoldText(true);
		touchLayout = (LinearLayout) guidePage3.findViewById(R.id.lyt_touch);
	}

	// #############################################################################################
	/**
	 * 导航加载数据
	 * */
	@Override
	public void loadData() {
		// 将导航指引页面添加到栈中
		appServices.activities.add(this);
		BannerPagerAdapter adapter = new BannerPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		// Built before bindListeners runs, so the field is already set when the pager's touch
		// listener is installed.
		gestureDetector = new GestureDetector(GuideActivity.this,
				new GuideFlingGestureListener(this));
	}

	// #############################################################################################
	/**
	 * 导航页面事件处理
	 * */
	@Override
	public void bindListeners() {
		// guide next button listener
		nextButton.setOnClickListener(new GuideStartMainClickListener(this));
		viewPager.setOnTouchListener(new GuideViewPagerTouchListener(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the request fails.
		requestWindowFeature(1L);
		setContentView(R.layout.activity3_guide);
		initViews();
		loadData();
		bindListeners();
	}
}
