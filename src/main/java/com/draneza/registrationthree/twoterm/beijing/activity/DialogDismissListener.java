/*
 * When the dialog closes, looks up the HttpRequester that activity.app caches under the
 * transaction id and cancels it, so closing the dialog also stops its pending request; if none is
 * cached, nothing happens.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;

import com.draneza.common.download.HttpRequester;

/**
 * <p>北京-签约-签约确认-对话框关闭监听,取消网络请求
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

	final BJRegisteredaffirmActivity activity;

	private final String key;

	DialogDismissListener(BJRegisteredaffirmActivity activity, String txnId) {
		this.activity = activity;
		this.key = txnId;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		HttpRequester request = activity.app.getCache(key);
		if (request != null) {
			request.cancel();
		}
	}

}
