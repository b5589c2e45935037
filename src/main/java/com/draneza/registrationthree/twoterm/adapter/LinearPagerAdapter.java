/*
 * Backs a ViewPager with a fixed list of prebuilt LinearLayout pages, using each page view itself
 * as the key for its position.
 */
package com.draneza.registrationthree.twoterm.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class LinearPagerAdapter extends PagerAdapter {

	private ArrayList<LinearLayout> pages;
	public LinearPagerAdapter(ArrayList<LinearLayout> pages){
		super();
		this.pages = pages;
	}
	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState likewise does nothing.
		return null;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) { 
		((ViewPager) arg0).addView(pages.get(arg1), 0);
		// The same LinearLayout instance is added and returned, so it is the key that
		// isViewFromObject matches by identity.
		return pages.get(arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

	/**
	 * Removing the page leaves it with no parent, so it can be added again when the pager
	 * recreates that position.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pages.get(arg1)); 
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

}
