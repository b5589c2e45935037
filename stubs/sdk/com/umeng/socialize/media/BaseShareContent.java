// Stand-in for Umeng social SDK: common base of the share contents (com.umeng.socialize.media)
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
	private String title, shareContent, targetUrl;
	private UMImage shareImage;

	public abstract SHARE_MEDIA platform();

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getShareContent() { return shareContent; }
	public void setShareContent(String text) { this.shareContent = text; }
	public String getTargetUrl() { return targetUrl; }
	public void setTargetUrl(String url) { this.targetUrl = url; }
	public void setShareImage(UMImage image) { this.shareImage = image; }
}
