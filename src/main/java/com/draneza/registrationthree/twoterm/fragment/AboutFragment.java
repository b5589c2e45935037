/*
 * Activity showing the about screen. onCreate sets the layout, then runs initViews, loadData and
 * bindListeners in that order, so the version view exists before loadData writes to it. The
 * version text comes from the package manager.
 */
package com.draneza.registrationthree.twoterm.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * 关于界面
 */
public class AboutFragment extends BaseActivity {

	private PackageInfo pi;
	private TextView tvVersion;
	private TextView tvPhone;
	private TextView tvCopyright;
	private View rootView;


	@Override
	public void initViews() {
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvCopyright = (TextView) findViewById(R.id.tvCopyright);
	}

	@Override
	public void loadData() {
		try {
			// Flag 0 asks only for basic package info, which is enough to read versionName.
			pi = this.getPackageManager().getPackageInfo(this.getPackageName(),
					0);
			tvVersion.setText("版本号：" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Reached only when the lookup of the app's own package fails; a fixed version string
			// is shown instead.
			tvVersion.setText("版本号：1.2.1");
		}

	}

	@Override
	public void bindListeners() {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
		loadData();
		bindListeners();
	}

}
