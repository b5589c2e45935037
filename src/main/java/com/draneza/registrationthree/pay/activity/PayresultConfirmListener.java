/*
 * Shows a two-button dialog on the result screen asking whether to pay the items not yet paid; the
 * dialog listener given to the constructor runs on the confirm button.
 */
package com.draneza.registrationthree.pay.activity;

import android.content.DialogInterface;
import android.view.View;

import com.draneza.common.utils.DialogUtils;

class PayresultConfirmListener implements View.OnClickListener {

	final PayresultActivity activity;

	private final DialogInterface.OnClickListener listener;

	PayresultConfirmListener(
			PayresultActivity activity,
			DialogInterface.OnClickListener listener
	) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * 弹出提示框，提示是否去跳转到下一界面
	 */
	@Override
	public void onClick(View v) {
		// Null is passed as the listener for the cancel button.
		DialogUtils.showTwoButtonDialog(activity, "", "您有尚未缴费成功的项目，是否对这些项目进行缴费？", "确定", "取消",
				listener, null);
	}

}
