// Stand-in for Umeng social SDK: com.umeng.socialize.media.SinaShareContent
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {
	private String appWebSite;

	public SHARE_MEDIA platform() { return SHARE_MEDIA.SINA; }
	public void setAppWebSite(String url) { this.appWebSite = url; }
}
