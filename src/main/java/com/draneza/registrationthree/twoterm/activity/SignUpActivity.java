/*
 * Sign-up screen that shows a WebView under a custom header titled for registration. onCreate runs
 * initViews, loadData and bindListeners in order. loadData turns on JavaScript and zoom and
 * attaches SignUpWebViewClient and SignUpChromeClient, passing them this activity. The header back
 * button finishes the screen at once, while the hardware back key first walks back through the
 * WebView history.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class SignUpActivity extends BaseActivity implements OnClickListener {  
	private static final String TAG = SignUpActivity.class.getSimpleName();
	private ActionBar actionBar;  
	 
	private View headView;
	/**
	 * 返回键
	 */
	private Button backButton;
	/**
	 * 标题
	 */
	private TextView titleView;
	
	/**
	 * Package access makes the WebView, progress bar and context reachable from the web client
	 * classes in this package.
	 */
	WebView webView;
	ProgressBar progressBar;
	Context context = this;


	 @Override
	 public void initViews() {
		 headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		 
		titleView = (TextView) headView.findViewById(R.id.tv_title);
        webView=(WebView) findViewById(R.id.web_view);
        progressBar=(ProgressBar) findViewById(R.id.pb);
	    
	 }
	 @Override
	 public void loadData() { 
		 actionBar = getSupportActionBar();
		 actionBar.setCustomView(headView, new ActionBar.LayoutParams(
					ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
					Gravity.CENTER));
		 actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		 titleView.setText("注册");
		// Matches the WebView progress range of 0 to 100.
		progressBar.setMax(100);
		WebSettings webSettings = webView.getSettings();
		//设置WebView支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true); // 显示放大缩小 controler
		webView.setWebViewClient(new SignUpWebViewClient(SignUpActivity.this));
		
	    webView.setWebChromeClient(new SignUpChromeClient(SignUpActivity.this));
		 
	}
	 @Override
	 public void bindListeners() {
		 backButton.setOnClickListener(this);
		 
	 }
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			  // Unlike the back key, this leaves at once even when the WebView has pages to go
			  // back to.
			  finish();

			break;
	
		default:
			break;
		}
	}
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_sign_up); 
	    initViews();
		loadData();
		bindListeners(); 
	 }
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Consumes the key only while there is history; otherwise the superclass handles it.
		  if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			  webView.goBack();
			  return true;
		   }
		   return super.onKeyDown(keyCode, event);
	    }
}
