// Stand-in for Umeng social SDK: com.umeng.socialize.media.UMImage
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private final Bitmap bitmap;
	private String title, targetUrl;

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setTitle(String title) { this.title = title; }
	public void setTargetUrl(String url) { this.targetUrl = url; }
}
