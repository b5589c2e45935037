/*
 * Shows the signed-in user's name, ID type, ID number and phone, read from the shared
 * appServices.userInfo map. onCreate sets the layout first, binds the four text views, and then
 * fills them. No listeners are bound.
 */
package com.draneza.registrationthree.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * 我的资料
 */
public class MyinformationActivity extends BaseActivity {
	private static String cachedName;
	private static String cachedId;
	private TextView custNameView;
	private TextView idenTypeView;
	private TextView idenNoView;
	private TextView cellPhoneView;

	@Override
	public void loadData() {
		// Concatenating with "" turns a missing map entry into the text "null" rather than
		// throwing.
		custNameView.setText(appServices.userInfo.get("custName") + "");
		idenTypeView.setText(appServices.userInfo.get("idenType") + "");
		idenNoView.setText(appServices.userInfo.get("idenNo") + "");
		cellPhoneView.setText(appServices.userInfo.get("cellPhone") + "");
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void initViews() {
		custNameView = (TextView) findViewById(R.id.tv_person_name); // 姓名
		idenTypeView = (TextView) findViewById(R.id.tv_certificate_type); // 证件类型
		idenNoView = (TextView) findViewById(R.id.tv_certificate_haoma); // 证件号码
		cellPhoneView = (TextView) findViewById(R.id.tv_phong_relation); // 电话

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_information);
		// initViews must run before loadData, because loadData writes into the view fields it
		// assigns.
		initViews();
		loadData();
		bindListeners();
	}
}
