/*
 * Stores and looks up a keyword column in the userinfo table through DbAccess, and separately
 * offers a static helper that loads an image URL into an ImageView with rounded corners.
 * saveKeyword uses findKeyword to choose between updateKeyword and insertKeyword. The lookup
 * methods return null instead of an empty list when no row is found.
 */
package com.draneza.registrationthree.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.draneza.common.database.DbAccess;
import com.draneza.registrationthree.AppBean;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.RegistrationSession;

import java.util.ArrayList;
import java.util.List;

public class KeywordRepository {
	private Context context;
	private DbAccess database;
	private RegistrationSession appConfig;
	private String selectByKeywordSql = "select * from userinfo where keyword=?";
	private String selectAllSql = "select * from userinfo";
	private String updateKeywordSql = "update userinfo set keyword =?";		
	private static ImageLoader imageLoader = ImageLoader.getInstance();
    
	/**
	 * The application context must be an AppBean, otherwise the cast throws ClassCastException.
	 */
	public KeywordRepository(Context context){
		this.context = context;
		this.database = new DbAccess(this.context);
		this.appConfig = ((AppBean)(context.getApplicationContext())).getConfig();
	}
	
	/**
	 * Each load shows the image_wdl drawable while loading, for an empty URI and on failure,
	 * caches in memory and on disk, decodes as RGB_565 and rounds the corners with radius 200.
	 */
	public static void displayImage(Context context , String url , ImageView imageView){
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
    		.showStubImage(R.drawable.image_wdl)
    		.showImageForEmptyUri(R.drawable.image_wdl)
    		.showImageOnFail(R.drawable.image_wdl)
    		.cacheInMemory(true)
    		.cacheOnDisc(true)
    		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(200)).build();

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(url, imageView, options);
	}
	
	/**
	 * Only the first row's keyword is read, so the result holds at most one element, or is null
	 * when userinfo has no rows.
	 */
	public List<String> getKeywords(){
		Cursor c = database.rawQueryFirst(selectAllSql, null);
		
		List<String> keyword = new ArrayList<String>();
		if(c.getCount()>0){
			c.moveToFirst();
			int x = c.getColumnIndex("keyword");
			keyword.add(c.getString(x));
		}else{
			keyword = null;
		}
		return keyword;
	}
	
	/**
	 * An existing match leads to an update, otherwise a new row is inserted; any exception from
	 * either path is printed and the database is closed.
	 */
	public void saveKeyword(String keyword){
		try {
			List findKeyword = findKeyword(keyword);
			if(findKeyword != null){
				updateKeyword(keyword);
			}else{
				insertKeyword(keyword);
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase();
		}
	}
	
	public List findKeyword(String keyword){
		Cursor c = database.rawQueryFirst(selectByKeywordSql, new String[]{keyword});

		List list = new ArrayList();
		if(c.getCount()>0){
			c.moveToFirst();
			int x = c.getColumnIndex("keyword");
			list.add(c.getString(x));
		}else{
			list = null;
		}
		return list;
	}
	
	public void closeDatabase(){
		database.close();
	}
	
	/**
	 * The statement has no WHERE clause, so it sets keyword to the given value in every userinfo
	 * row.
	 */
	public void updateKeyword(String keyword){
		database.executeStatement(updateKeywordSql, new String[]{keyword});
	}
	
	public void insertKeyword(String keyword){
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);		
		Long id = database.insert("userinfo", values);
		
		System.out.println("插入成功=============="+id);
	}
}
