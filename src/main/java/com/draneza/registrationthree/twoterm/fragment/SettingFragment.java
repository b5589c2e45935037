/*
 * Settings screen activity that is also the click listener for its own buttons. onCreate sets the
 * layout, finds the three buttons, then registers this activity on them; onClick opens the
 * feedback or about screen by view id.
 */
package com.draneza.registrationthree.twoterm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.activity.AboutActivity;
import com.draneza.registrationthree.twoterm.activity.FeedBackActivity;

/**
 * 设置界面
 */
public class SettingFragment extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = SettingFragment.class.getSimpleName();
	private Button feedbackButton;
	private Button aboutButton;
	private Button helpButton;

	@Override
	public void initViews() {
		feedbackButton = (Button) findViewById(R.id.btn_feedback);
		aboutButton = (Button) findViewById(R.id.btn_about);
		helpButton = (Button) findViewById(R.id.btn_help);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void bindListeners() {
		feedbackButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is made per click and only gets a target class inside a matching case, so a
		// click with no matching id starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_feedback:
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_about:
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, since findViewById searches it and returns
		// null before it exists.
		setContentView(R.layout.fragment_setting);
		initViews();
		loadData();
		bindListeners();
	}
}
