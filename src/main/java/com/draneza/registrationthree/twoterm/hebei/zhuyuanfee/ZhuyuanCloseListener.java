/*
 * Finishes HbZhuyuanActivity, the record number entry screen, when its attached close view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.hebei.zhuyuanfee;

import android.view.View;

class ZhuyuanCloseListener implements View.OnClickListener {

	final HbZhuyuanActivity activity;

	ZhuyuanCloseListener(HbZhuyuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭本页面
		activity.finish();
	}
}
