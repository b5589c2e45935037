/*
 * A ViewPager adapter over a fixed list of LinearLayout pages, in which each page view is also its
 * own key object. Pages are added on demand, matched by identity and removed by position, and no
 * state is saved or restored.
 */
package com.draneza.registrationthree.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter{
	private ArrayList<LinearLayout> pages;
	public BannerPagerAdapter(ArrayList<LinearLayout> pages)
	{
		this.pages = pages;
	}
	@Override
	public int getCount() {
		// The count follows pages.size(), so after changing the list a caller needs
		// notifyDataSetChanged for the pager to see the change.
		return pages.size();
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Adds the page at index 0 of the container and returns the page itself, which isViewFromObject
	 * then matches by identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
	/**
	 * The container must be a ViewPager, as both this cast and the one in instantiateItem require.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
}
