/*
 * Acts only on messages whose what is 1 and reads the slot from the "pos" key. The dot index wraps
 * by modulo, so the gallery position can grow past the image count: pos 7 with 3 images marks dot
 * 1.
 */
package com.draneza.registrationthree;

import android.os.Handler;
import android.os.Message;

import com.draneza.registrationthree.adapter.BannerGalleryAdapter;

/** Moves the banner gallery to the slot PositionTimerTask sends and marks its dot. */
class RefreshHandler extends Handler {
	final MainActivity activity;

	RefreshHandler(MainActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int pos = msg.getData().getInt("pos");
			activity.gallery.setSelection(pos);
			activity.setCurrentPoint(pos % BannerGalleryAdapter.images.length);
		}
	}
}
