/*
 * Timer task that, when run, clears the running flag on the gallery's activity and cancels itself.
 */
package com.draneza.registrationthree.util;

import java.util.TimerTask;

class GalleryResetTask extends TimerTask {
	final GuideGallery gallery;
	
	GalleryResetTask(GuideGallery gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.activity.running = false;
		cancel();
	}
	
}
