/*
 * Static notice screen. onCreate sets the layout, and initViews then finds the notice text and
 * inflates the header. loadData puts that header into the action bar as its only custom content
 * with the title set. bindListeners makes the header's left button finish the activity. The order
 * matters because loadData and bindListeners use views that initViews found.
 */
package com.draneza.registrationthree.twoterm.tianjin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * @description 用户须知
 */
public class TJNoticeActivity extends BaseActivity {
	
	private static final String TAG = TJNoticeActivity.class.getSimpleName();

	private TextView noticeText;
	private Context context = this;
	// actionbar
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleText;
	
	@Override
	public void initViews() {
		noticeText = (TextView) findViewById(R.id.tv_notice);
		
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// DISPLAY_SHOW_CUSTOM alone turns off the default title and home views, leaving only the
		// inflated header.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("用户须知");
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new NoticeFinishListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tj_notice);
		
		initViews();
		loadData();
		bindListeners();
	}

}
