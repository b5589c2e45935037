package com.draneza.registrationthree.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bd;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Pages come from the given list, held without copying, one page per entry.
 */
public class BannerPagerAdapter extends bd{
	private ArrayList<LinearLayout> pages;
	public BannerPagerAdapter(ArrayList<LinearLayout> pages)
	{
		this.pages = pages;
	}
	@Override
	public int b() {
		return pages.size();
	}

	@Override
	public void b(View container) {
	}

	@Override
	public boolean a(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Parcelable a() {
		return null;
	}

	@Override
	public void a(View container) {
	}

	/**
	 * Adds the page at index 0 of the container and returns the page itself, which a(View, Object)
	 * then matches by identity.
	 */
	@Override
	public Object a(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}
	@Override
	public void a(Parcelable arg0, ClassLoader arg1) {
	}
	/**
	 * Removes by position, so the list must not change while its pages are shown.
	 */
	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
}
