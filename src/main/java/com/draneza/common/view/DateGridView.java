/*
 * Configures a GridView entirely in code: seven columns, one-pixel gaps, a fixed background colour
 * and a computed left padding.
 */
package com.draneza.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.draneza.registrationthree.R;

/**
 * A 7-column month grid laid out like the week header above it: full width, left padding that
 * centres 7 equal columns.
 */
public class DateGridView extends GridView {

	public DateGridView(Context context) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setNumColumns(7);
		setGravity(Gravity.CENTER_VERTICAL);
		setVerticalSpacing(1);
		setHorizontalSpacing(1);
		setBackgroundColor(getResources().getColor(R.color.blue_E4EFF7));
		int width = getResources().getDisplayMetrics().widthPixels;
		// width / 7 * 7 drops the remainder, so the padding is half the leftover pixels. For
		// example, 1080 px gives 1078 px of columns and 1 px of padding.
		setPadding((width - width / 7 * 7) / 2, 0, 0, 0);
	}
}
