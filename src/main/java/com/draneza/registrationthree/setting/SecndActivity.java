/*
 * Reminder screen that sets up a custom action-bar title and at once shows a dialog counting the
 * days to an appointment, with "查看" and "忽略" buttons handled by separate listener classes. Any
 * result returned to this activity closes it, so it stays open only until an activity it started
 * for a result comes back.
 */
package com.draneza.registrationthree.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class SecndActivity extends BaseActivity{
	private Context context = this;
	private Button backButton;
	private TextView titleView;
	private View headView;
	private ActionBar actionBar;

	@Override
	public void initViews() {
		// The back button and title are found in the inflated header, not in the content layout;
		// loadData then gives that header to the action bar.
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("通知的提醒");

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		//SharedPreferences获取距预约的天数
		SharedPreferences sp = getSharedPreferences("cc", 0);
		// Same "cc" preference and mapping as OpenupActivity: 0 or missing gives "一", 1 "明", 2
		// "两", 3 "三", and other values leave the day word empty.
		int age = sp.getInt("age", 0);
		String day = "";
		if (age == 0) {
			day = "一";
		} else if (age == 1) {
			day = "明";
		} else if (age == 2) {
			day = "两";
		} else if (age == 3) {
			day = "三";
		}
		ad.setTitle("友情提示:您" + day + "天后有一个挂号预约");// 对话框的标题
		// 对话框上的按钮
		ad.setPositiveButton("查看", new SecndStartOpenupListener(this));
		ad.setNegativeButton("忽略", new SecndNoOpDialogListener(this));
		// The dialog shows while onCreate continues, so bindListeners still runs after this.
		ad.create().show();
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new SecndFinishClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes whatever the request or result code, so returning from any activity started for
		// a result closes this screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.second);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes straight to the base implementation, so starting an activity for a result works
		// as it does in BaseActivity.
		super.startActivityForResult(intent, requestCode);
	}
	
}
