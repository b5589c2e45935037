// Stand-in for Umeng social SDK: com.umeng.socialize.bean.SocializeConfig (platforms offered by openShare)
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {
	private static final SocializeConfig INSTANCE = new SocializeConfig();
	public final Set<SHARE_MEDIA> platforms = EnumSet.of(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN,
			SHARE_MEDIA.DOUBAN);

	public static SocializeConfig getInstance() {
		return INSTANCE;
	}

	/** No single-sign-on handlers are registered in this stand-in. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void removePlatform(SHARE_MEDIA... media) {
		platforms.removeAll(Arrays.asList(media));
	}
}
