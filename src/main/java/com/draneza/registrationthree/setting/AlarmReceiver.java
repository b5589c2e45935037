/*
 * Broadcast receiver that runs when a scheduled reminder fires and posts a status-bar notice;
 * tapping the notice opens OpenupActivity.
 */
package com.draneza.registrationthree.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draneza.registrationthree.R;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * The notification id and the PendingIntent request code are both R.string.app_name, so a new
	 * reminder replaces an earlier one instead of adding a second.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		//过了定时，这里会自己运行
		NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		//Notification是发给手机用户用的
		Notification notifiy = new Notification(R.drawable.icon_home,"您有一个就诊提醒",System.currentTimeMillis()); 
		// Assigning the flag, rather than OR-ing it in, leaves FLAG_AUTO_CANCEL as the only flag,
		// so a tap removes the notice.
		notifiy.flags = Notification.FLAG_AUTO_CANCEL;
		//点击通知时打开提醒页面
		PendingIntent pi = PendingIntent.getActivity(context, R.string.app_name, new Intent(context, OpenupActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		//把Notification和PendingIntent放进去
		notifiy.setLatestEventInfo(context,"就医挂号", "",pi);
		//显示通知
		nm.notify(R.string.app_name,notifiy);
	}

}
