/*
 * Passes each connectivity broadcast to AppBean by asking DeviceUtil for the current state; the
 * receiver keeps no state besides its AppBean.
 */
package com.draneza.registrationthree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draneza.common.utils.DeviceUtil;

/**
 * 监听网络状态的广播接收器
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final AppBean bean;

	ConnectivityReceiver(AppBean bean) {
		this.bean = bean;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		bean.setNetworkConnected(DeviceUtil.isNetworkConnected(context));
	}
}
