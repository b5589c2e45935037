/*
 * Holds a styleable attribute array for the app's views, listing only the minimum-width attribute.
 */
package com.draneza.registrationthree;

/** R.styleable arrays read by the app's own views (ActionBarSherlock's SherlockActionMenuItemView). */
public final class Styleables {
	public static final int[] SherlockActionMenuItemView = { android.R.attr.minWidth };
}
