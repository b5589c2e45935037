/*
 * Shows the signing screen: a custom action-bar header titled "签约" and one tappable row. onCreate
 * sets the content view and then runs initViews, loadData and bindListeners in that order, because
 * loadData fills in the header that initViews inflated and bindListeners needs both the back
 * button and the row. The back button and the row each get their own listener object built with
 * this activity.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * 签约
 */
public class AddqianyueActivity extends BaseActivity {
	private ActionBar actionBar;
	private TextView titleView;
	private View headView;
	private Button leftButton;
	private LinearLayout signLayout;

	Context context = this;

	@Override
	public void initViews() {
		
		// The header is inflated without a parent; loadData places it in the action bar.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		signLayout = (LinearLayout) findViewById(R.id.lay_add_tzqianyue);
		
		
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// The custom header fills the whole bar, and DISPLAY_SHOW_CUSTOM shows it in place of the
		// default title.
		actionBar.setCustomView(headView, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				
		titleView.setText("签约");//签约
	}

	@Override
	public void bindListeners() {
		// Each listener is given the activity, so it can act on this screen.
		leftButton.setOnClickListener(new AddqianyueFinishListener(AddqianyueActivity.this));
		signLayout.setOnClickListener(new AddqianyueAddPersonListener(AddqianyueActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_add_qianyue);

		initViews();
		loadData();
		bindListeners();
	}

}
