/*
 * Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5
 * gives 5 px.
 */
package com.draneza.common.utils;

import android.content.Context;

/** dp to pixels for the screen's density. */
public class DimenUtil {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
