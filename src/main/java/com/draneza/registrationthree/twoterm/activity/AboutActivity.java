package com.draneza.registrationthree.twoterm.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.registrationthree.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutActivity extends BaseActivity implements OnClickListener {
	private ActionBar actionBar;  
	private Context context = this;  
		 
	private View headView;
	private Button backButton;

	private TextView versionView;
	private TextView phoneView;
	private TextView copyrightView;
	/**
	 * Left empty: this screen sends no request, so there is no response to handle.
	 */
	@Override
	public void onSuccess(Integer statusCode, String header, String content) {
		
	}
	/**
	 * 获取当前年份
	 * @return
	 */
	public static String currentYear() {
		// The pattern yyyy keeps only the year, so the result is the current year as four digits.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy");
		String y = sd.format(new Date(System.currentTimeMillis()));
		return y;
	}
	@Override
	public void initViews() {
		versionView = (TextView) findViewById(R.id.tvVersion);
		phoneView = (TextView) findViewById(R.id.tvPhone);
		copyrightView = (TextView) findViewById(R.id.tvCopyright);

	}
	private void initHeadView() {
		// Inflated without a parent; it is attached to the action bar through setCustomView in
		// loadData.
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
	
		((TextView) headView.findViewById(R.id.tv_title)).setText("关于");
	}
	@Override
	public void loadData() {
		// init head view
		initHeadView();
	    actionBar = getSupportActionBar(); 
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		// Showing only the custom view hides the default title and home icon, so the inflated
		// header fills the bar.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		versionView.setText("预约挂号   版本" + ServiceCodes.appVersion);
		copyrightView.setText("Copyright © " + currentYear() + " 示例公司");
	}
	@Override
	public void bindListeners() {
		phoneView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvPhone:
			// The number dialled is whatever text tvPhone shows, trimmed; for example " 12345 "
			// becomes the URI tel:12345.
			String tel = phoneView.getText().toString().trim();
			// ACTION_CALL places the call at once instead of opening the dialer to confirm.
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tel)) );

			break;
		case R.id.btn_left:
			finish();
			break;
	
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
	    initViews();
	    loadData();
	    bindListeners();
	}

}
