/*
 * Result screen shown after a cancel request succeeds, telling the user which phone number the
 * cancel notice was sent to. onCreate inflates the header, installs it as the action bar, and then
 * fills in the texts. The telephone number is read from appServices.selectedRecord. Leaving the
 * screen by the left button or by the back key resets appServices and then finishes the activity.
 */
package com.draneza.registrationthree.my.yuyue;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class Cancelwin extends BaseActivity {

	private View headView = null; 
	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private TextView resultView = null;
	private Context context = this;
	private ActionBar actionBar = null;

	@Override
	public void initViews() {
		// Inflated without a parent so that it can be installed as the action bar's custom view in
		// loadData.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		resultView = (TextView) findViewById(R.id.tv_lvxphong);
	}

	@SuppressWarnings("static-access")
	@Override
	public void loadData() {
		leftButton.setBackgroundResource(R.drawable.btn_fanhui_selector);
		// The header's existing layout params are changed in place; the values are in pixels, so
		// the button is 50 by 50 pixels with a 10 pixel left margin.
		RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams)leftButton.getLayoutParams();
		params0.height = 50;
		params0.width = 50;
 		params0.setMargins(10, 0, 0, 0);
		
		// 获取默认actionbar
		actionBar = getSupportActionBar();
		
		// 实例化自定义actionbar并将其设为展示
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(
		ActionBar.LayoutParams.MATCH_PARENT,
		ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		
		// 使自定义actionbar生效
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		titleView.setText("取消结果");
		
		// If selectedRecord has no telephone entry, string concatenation ends the text with
		// "null".
		resultView.setText("取消信息已发送至手机：" + (CharSequence) appServices.selectedRecord.get("telephone"));
		
	}

	@Override
	public void bindListeners() {
		// The left button resets the shared state before finishing, as the back key does.
		leftButton.setOnClickListener(new CancelwinExitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_cancel_lxwin);
		
		initViews();
        
        loadData();

        bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
       // Only the first back press, with a repeat count of 0, is handled here; returning true
       // stops the default back handling, and every other key goes to super.
       if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			appServices.reset();
			finish();
			return true;
        }  
        return super.onKeyDown(keyCode, event);  
    }
}
