/*
 * Shows an about screen with a custom action bar header, the app version and a tappable phone
 * number. onCreate sets the layout and then calls initViews, loadData and bindListeners in that
 * order, because loadData and bindListeners use the views and header that initViews looks up. The
 * header's left button gets an AboutBackClickListener that holds this activity. Tapping the phone
 * text dials the number shown in it.
 */
package com.draneza.registrationthree.activity;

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

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements OnClickListener {
	private View headView;
	private ActionBar actionBar;
	private Button leftButton;
	private TextView titleText;
	private Context context = this;
	private TextView versionText;
	private TextView phoneText;
	private TextView copyrightText;

	/**
	 * Formats the current system time with a pattern of four year letters, so the result is just
	 * the year as a string, in the default time zone and locale.
	 */
	public static String currentYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Inflates a header from a separate layout and sets its title; the new view replaces the
	 * headView field.
	 */
	private void initHead() {
		headView = View.inflate(context, R.layout.view3_head_default, null);
		((TextView) headView.findViewById(R.id.tv_title)).setText("关于");
	}

	@Override
	public void onSuccess(Integer serviceCode, String responseCode, String body) {
	}

	@Override
	public void initViews() {
		versionText = (TextView) findViewById(R.id.tvVersion);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		copyrightText = (TextView) findViewById(R.id.tvCopyright);

		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		// Setting DISPLAY_SHOW_CUSTOM alone replaces all other display options, so only the custom
		// header fills the bar.
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("关于");
		initHead();
		versionText.setText("版本号：" + ServiceCodes.appVersion);
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new AboutBackClickListener(this));
		phoneText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvPhone: // 拨号
			// The trimmed text of the phone view becomes the tel: URI, so the number must be shown
			// in a dialable form. ACTION_CALL places the call directly rather than opening the
			// dialer, and it needs the call permission.
			String phoneStr = phoneText.getText().toString().trim();
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + phoneStr));
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadData and bindListeners, which dereference the views it
		// assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_about);
		initViews();
		loadData();
		bindListeners();

	}

}
