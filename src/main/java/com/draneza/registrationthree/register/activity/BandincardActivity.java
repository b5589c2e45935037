/*
 * Shows the patient-information screen. It has a custom header titled "就诊人信息" and three rows:
 * bindCardLayout, trqyRegisterLayout and bindCardsLayout. bindCardsLayout is hidden when the
 * hospital's csp is "00033". onCreate sets the content view before initViews looks up the rows,
 * then loadData installs the header and applies the csp rule, and bindListeners attaches a
 * separate listener, built with this activity, to the back button and to the first two rows.
 * bindCardsLayout gets no listener here.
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

public class BandincardActivity extends BaseActivity {
	private ActionBar actionBar;
	private TextView titleView;
	private View headView;
	private Button leftButton;
	private LinearLayout bindCardLayout;
	private LinearLayout trqyRegisterLayout;
	private LinearLayout bindCardsLayout;
	
	Context context = this;
	
	
	@Override
	public void initViews() {
		// The header is inflated without a parent and installed in the action bar by loadData.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		bindCardLayout = (LinearLayout) findViewById(R.id.lay_bind_card);
		trqyRegisterLayout = (LinearLayout) findViewById(R.id.lay_trqy_registera);
		bindCardsLayout = (LinearLayout) findViewById(R.id.lay_bind_cards);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		
		titleView.setText("就诊人信息");
		
		//csp为00033时隐藏绑卡布局
		if(appServices.hospitalInfo.get("csp").equals("00033")){
			// equals is called directly on the "csp" value, so hospitalInfo must contain that key
			// here or loadData throws NullPointerException. Any other value leaves the row
			// visible.
			bindCardsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindListeners() {
		// Each listener receives the activity so it can act on this screen.
		leftButton.setOnClickListener(new BandincardFinishListener(BandincardActivity.this));	
		bindCardLayout.setOnClickListener(new BandincardBindListener(BandincardActivity.this));
		trqyRegisterLayout.setOnClickListener(new BandincardAddPersonListener(BandincardActivity.this));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls depend on it.
		setContentView(R.layout.activity3_yunnan_bandcard);

		initViews();
		loadData();
		bindListeners();
	}
}
