/*
 * Shows a fixed user-notice screen from activity3_user_sz under a title bar reading 用户须知. After
 * setContentView, initViews inflates the header and finds its left button and title. loadData
 * makes the header the ActionBar custom view and writes the title, and bindListeners attaches an
 * SZauserFinishListener to the left button. This order matters because later steps read the fields
 * that earlier ones assign.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class SZauserActivity extends BaseActivity {
	private View headView;
	private Button leftButton;
	private TextView titleText;
	private Context context = this;
	private ActionBar actionBar;

	
	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// The header fills the ActionBar and is centered; only the custom view is shown, so the
		// default title is hidden.
		actionBar.setCustomView(headView,
				new ActionBar.LayoutParams(
						ActionBar.LayoutParams.FILL_PARENT,
						ActionBar.LayoutParams.FILL_PARENT,
						Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("用户须知");
		
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new SZauserFinishListener(this));
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_user_sz);
		
		initViews();
		loadData();
		bindListeners();
	}

}
