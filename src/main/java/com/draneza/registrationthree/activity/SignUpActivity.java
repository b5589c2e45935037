/*
 * Registration screen hosting a WebView under a custom title bar; page navigation and loading
 * progress are handled by SignUpWebViewClient and SignUpWebChromeClient, and the back key walks
 * the WebView history before leaving.
 */
package com.draneza.registrationthree.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {

	Context activityContext = this;
	private TextView titleText;
	private Button backButton;
	private Button rightButton;
	private View headView;
	private ActionBar actionBar;

	ProgressBar progressBar;

	WebView webView;

	/**
	 * 所有控件
	 */
	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.web_view);

		progressBar = (ProgressBar) findViewById(R.id.pb);
		// 当前页面顶部标题栏
		headView = View.inflate(activityContext, R.layout.view_head_default,
				null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);

	}

	/**
	 * 加载数据
	 */
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		titleText.setText("注册");

		// A maximum of 100 matches the 0 to 100 percentage WebView reports for page progress.
		progressBar.setMax(100);
		

		WebSettings webSettings = webView.getSettings();  
        webSettings.setBuiltInZoomControls(true); 
		
		webView.setWebViewClient(new SignUpWebViewClient(this));
		webView.setWebChromeClient(new SignUpWebChromeClient(this));
 

	}

	/**
	 * 监听事件
	 */
	@Override
	public void bindListeners() {

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title bar's back button is bound to this listener, so btn_left is the single
		// case handled.
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content layout must be set before initViews, since web_view and pb are looked up in
		// it.
		setContentView(R.layout.activity_sign_up);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed only while the page has history to return to; on the first page it
		// falls through to the default handling, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
			return true; // 已处理
		} 
		return super.onKeyDown(keyCode, event);
	}

}
