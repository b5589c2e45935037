// Stand-in for Umeng social SDK: com.umeng.socialize.controller.UMSocialService; openShare shows what would be shared and keeps it in lastShared.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
	public static volatile String lastShared;
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getInstance();
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(content.platform(), content);
	}

	/**
	 * Posts nothing and offers no platform choice, unlike Umeng, whose openShare opens a share
	 * panel for the user to pick from.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<SHARE_MEDIA, BaseShareContent> e : media.entrySet()) {
			if (getConfig().platforms.contains(e.getKey())) {
				BaseShareContent c = e.getValue();
				sb.append(e.getKey()).append(": ").append(c.getTitle()).append('\n').append(c.getShareContent())
						.append('\n').append(c.getTargetUrl()).append("\n\n");
			}
		}
		lastShared = sb.toString().trim();
		new AlertDialog.Builder(activity).setTitle("分享").setMessage(lastShared)
				.setPositiveButton("确定", null).show();
	}
}
