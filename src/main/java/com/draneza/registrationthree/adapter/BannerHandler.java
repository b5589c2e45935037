/*
 * A Handler owned by a BannerGalleryAdapter. Message 0 calls notifyDataSetChanged on the adapter,
 * other codes do nothing, and exceptions during handling are swallowed.
 */
package com.draneza.registrationthree.adapter;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final BannerGalleryAdapter owner;

	BannerHandler(BannerGalleryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0:
				owner.self.notifyDataSetChanged();// 更新adapter
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
		}
	}
}
