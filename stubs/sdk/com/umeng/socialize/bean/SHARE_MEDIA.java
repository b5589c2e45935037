// Stand-in for Umeng social SDK: com.umeng.socialize.bean.SHARE_MEDIA
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, RENREN, DOUBAN, WEIXIN, WEIXIN_CIRCLE
}
