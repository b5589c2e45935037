/*
 * Per-row check box listener that flips the adapter's stored flag for its fixed position instead
 * of using isChecked. It then refreshes the list and posts message 1 to the PayActivity handler,
 * so the adapter's context must be a PayActivity.
 */
package com.draneza.registrationthree.pay.adapter;

import android.widget.CompoundButton;

import com.draneza.registrationthree.pay.PayActivity;

/*** 当CheckBox 改变时 切换当前位置的选中状态 */
class RecipeCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	final RecipeAdapter adapter;
	RecipeCheckListener(RecipeAdapter recipeAdapter, int position) {
		this.adapter = recipeAdapter;
		this.position = position;
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Flipping keeps the stored flag in step, one change per toggle.
		if(adapter.checkedStates.get(position)){
			adapter.checkedStates.put(position, false);
		}else{
			adapter.checkedStates.put(position, true);
		}
		adapter.notifyDataSetChanged();
		((PayActivity)adapter.context).handler.sendEmptyMessage(1);
	}
}
