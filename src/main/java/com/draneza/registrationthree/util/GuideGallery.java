/*
 * Gallery that moves exactly one item per fling by sending a directional key event, and reports
 * touch activity to the attached MainActivity. Scrolling clears activity.locationTask.ready, and
 * each fling schedules a GalleryResetTask that clears activity.running after three seconds. Both
 * handlers dereference activity, so setImageActivity must be called before the user touches the
 * view.
 */
package com.draneza.registrationthree.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.draneza.registrationthree.MainActivity;
import com.draneza.registrationthree.adapter.BannerGalleryAdapter;

import java.util.Timer;

public class GuideGallery extends Gallery{
	
	MainActivity activity;
    public GuideGallery(Context context) {  
        super(context);  
    }  
      
    public GuideGallery(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
      
    public GuideGallery(Context context, AttributeSet attrs, int defStyle){  
        super(context, attrs, defStyle);  
    }  
    private boolean isFlingRight(MotionEvent e1,MotionEvent e2){
    	int position = getSelectedItemPosition();
    	System.out.println(position);
    	return e2.getX() > e1.getX();
    }
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keycode;
		// A fling that ends right of where it started moves to the previous item with DPAD_LEFT;
		// any other fling moves to the next item with DPAD_RIGHT.
		if (isFlingRight(e1,e2)) {
			keycode = KeyEvent.KEYCODE_DPAD_LEFT;
			System.out.println("AAAA" + getSelectedItemPosition());
		} else {
			keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
			System.out.println("BBB" + getSelectedItemPosition());
		}
		onKeyDown(keycode, null);
		int position = getSelectedItemPosition();
		// When the move lands on index 0, the selection jumps to the index equal to the length of
		// BannerGalleryAdapter.images.
		if(position==0){
			setSelection(BannerGalleryAdapter.images.length );
		}
		System.out.println("DDD" + getSelectedItemPosition());
		
		new Timer().schedule(new GalleryResetTask(this), 3000);
		
		return true;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		activity.locationTask.ready = false;
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	public void setImageActivity(MainActivity activity) {
		this.activity = activity;
	}
	
}
