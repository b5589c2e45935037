/*
 * A Gallery adapter that repeats three banner drawables without end. It reports Integer.MAX_VALUE
 * items and maps each position onto images by position % images.length. getView also reports that
 * index to the MainActivity context through setCurrentPoint, and the BannerHandler it owns
 * refreshes the adapter through self.
 */
package com.draneza.registrationthree.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.draneza.registrationthree.MainActivity;
import com.draneza.registrationthree.R;

import java.util.List;

public class BannerGalleryAdapter extends BaseAdapter {

	private Context context;
	public static Integer[] images = {
			R.drawable.image_banner_two,
			R.drawable.image_banner_three,
			R.drawable.image_banner_one
	};
	
	private List<String> imageUrls;
	private String[] bannerUrls = {
			"http://www.hospital-portal.example/",
			"http://www.hospital-portal.example/",
			"http://www.hospital-portal.example/",
			"http://www.hospital-portal.example/"};
	Uri uri; 
	Intent intent;
	
	
	private Handler handler = new BannerHandler(this);
	
	ImageView imageView;

	BannerGalleryAdapter self;// 管换notify对象
	
	public BannerGalleryAdapter(Context context){
		this.context = context;
		this.self = this;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Example: position 7 gives 7 % 3 = 1, the second drawable; any non-negative position
		// stays inside the array.
		return images[position % images.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the gallery has no view to recycle; the image and scale type
		// are set on every call.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
			convertView.setLayoutParams(new Gallery.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			convertView.setTag(images);
		}
		imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
		imageView.setImageResource(images[position%images.length]);
		imageView.setScaleType(ScaleType.FIT_XY);
		((MainActivity)context).setCurrentPoint(position%images.length);
		return convertView;
	}
}
