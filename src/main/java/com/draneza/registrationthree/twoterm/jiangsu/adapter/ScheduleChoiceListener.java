/*
 * Callback interface with one method, which receives the position of the chosen schedule row.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

public abstract interface ScheduleChoiceListener {

	public void onScheduleChosen(int position);
}
