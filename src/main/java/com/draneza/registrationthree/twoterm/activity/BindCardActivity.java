/*
 * Hosts the add-a-bank-card web page in a WebView under a custom header. The header back button
 * and the hardware back key both step back through the page history before leaving. onCreate runs
 * initViews, loadData and bindListeners in order. loadData builds the page address from the
 * signed-in user's id and access token, then attaches BindCardWebViewClient and
 * BindCardChromeClient. Those clients drive the progress bar through the package-visible webView,
 * progressBar and context fields.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class BindCardActivity extends BaseActivity {  
	private static final String TAG = BindCardActivity.class.getSimpleName();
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
	
	WebView webView;
	ProgressBar progressBar;
	Context context = this;


	 @Override
	public void onSuccess(Integer statusCode, String header, String content) {
		// Only defers to BaseActivity; this screen issues no request of its own.
		super.onSuccess(statusCode, header, content);
	 }
	 @Override
	 public void initViews() {
		 headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		 
		titleView = (TextView) headView.findViewById(R.id.tv_title);
        webView=(WebView) findViewById(R.id.wv_bind_card);
        progressBar=(ProgressBar) findViewById(R.id.pb);
	    
	 }
	 @Override
	 public void loadData() { 
		 actionBar = getSupportActionBar();
		 actionBar.setCustomView(headView, new ActionBar.LayoutParams(
					ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
					Gravity.CENTER));
		 actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		 titleView.setText("我的银行卡");
		// WebChromeClient reports progress from 0 to 100, so this maximum lets newProgress be set
		// directly.
		progressBar.setMax(100);
		WebSettings webSettings = webView.getSettings();
		//设置WebView支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true); // 显示放大缩小 controler
		
		// The user id and access token come from appServices and go into the query string, so the
		// page is opened for the current session.
		String url="https://portal.example/wap/cardmange.php?act=viewAddCard&userid="+appServices.getUserId()+"&clientid=YOUR_CLIENT_ID&themeid=1&devicetype=1&accesstoken="+appServices.getAccessToken();
		webView.loadUrl(url);
		webView.setWebViewClient(new BindCardWebViewClient(BindCardActivity.this));
		
	    webView.setWebChromeClient(new BindCardChromeClient(BindCardActivity.this));
		 
	}
	 @Override
	 public void bindListeners() {
		 backButton.setOnClickListener(new BindCardBackListener(BindCardActivity.this));
		 
	 }
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	   
	    setContentView(R.layout.activity_bind_card_web); 

	    initViews();
		loadData();
		bindListeners(); 
	 }
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Consumes the key only while the WebView has history; on the first page it falls
		  // through to the superclass handling.
		  if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			  webView.goBack();
			  return true;
		   }
		   return super.onKeyDown(keyCode, event);
	    }
}
