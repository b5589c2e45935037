// Stand-in for Umeng social SDK: com.umeng.socialize.sso.UMSsoHandler
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {
	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
