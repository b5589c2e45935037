/*
 * Ties a loading dialog to its request: dismissing the dialog, by the user or by code, cancels the
 * requester registered under the servlet name. It also resets the launcher's message texts to the
 * defaults its constructor sets.
 */
package com.draneza.common.download;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
	final RequestLauncher owner;
	private final String servletName;

	ProgressDismissListener(RequestLauncher launcher, String servletName) {
		owner = launcher;
		this.servletName = servletName;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.cancelRequest(servletName);
		// 恢复默认文字
		owner.waitMessage = "\u8bf7\u7a0d\u7b49\uff01";
		owner.loadingMessage = "\u6b63\u5728\u83b7\u53d6\u6570\u636e...";
	}
}
