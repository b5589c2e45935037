// Stand-in for Umeng social SDK: com.umeng.socialize.weixin.media.CircleShareContent
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
	public SHARE_MEDIA platform() { return SHARE_MEDIA.WEIXIN_CIRCLE; }
}
