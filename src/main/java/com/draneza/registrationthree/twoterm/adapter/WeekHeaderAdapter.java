/*
 * Supplies the seven header cells of a grid. getCount and getItem read a fixed array of day names,
 * and getView builds a new centred TextView on each call, taking its colour from the app's Text
 * colour resource.
 */
package com.draneza.registrationthree.twoterm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

/**
 * The seven day names above the month grids. The CalendarAdapters start each row on Sunday.
 */
public class WeekHeaderAdapter extends BaseAdapter {

	/**
	 * Index 0 is Sunday, so this order has to match the first column of the calendar grids.
	 */
	private static final String[] DAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private final Context context;

	/**
	 * Only the context is stored; it is used both to make the views and to read the colour.
	 */
	public WeekHeaderAdapter(Context context, Activity activity) {
		this.context = context;
	}

	public int getCount() {
		return DAYS.length;
	}

	public Object getItem(int position) {
		return DAYS[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a fresh view; with only seven cells the
		// cost is small.
		TextView day = new TextView(context);
		day.setGravity(Gravity.CENTER);
		day.setText(DAYS[position]);
		day.setTextColor(context.getResources().getColor(R.color.Text));
		return day;
	}
}
