/*
 * Shows a web page in a WebView under the activity's own action bar header. onCreate runs
 * initViews, loadData and bindListeners in that order. loadData enables JavaScript and zoom and
 * builds the page address with the current user id. It then loads the page and attaches a
 * BindCardWebViewClient and a BindCardWebChromeClient, each given this activity. The Back key
 * steps back through the WebView's history before it leaves the screen.
 */
package com.draneza.registrationthree.activity;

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

	private View headView;
	private ActionBar actionBar;
	private Button leftButton;
	private TextView titleText;
	WebView webView;
	ProgressBar progressBar;
	Context context = this;

	@Override
	public void onSuccess(Integer serviceCode, String responseCode, String body) {
		// Passes the result straight to BaseActivity, so this screen adds no response handling of
		// its own.
		super.onSuccess(serviceCode, responseCode, body);
	}

	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);

		webView = (WebView) findViewById(R.id.wv_bind_card);
		progressBar = (ProgressBar) findViewById(R.id.pb);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("我的银行卡");
		// A maximum of 100 matches the 0 to 100 scale that WebView uses to report load progress.
		progressBar.setMax(100);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		// The query carries the id from appServices.getUserId(), so each user gets their own page.
		String url = "https://open.bank.example/wap/cardmange.php?client_key=YOUR_CLIENT_KEY"
				+ "&userid=" + appServices.getUserId();
		webView.loadUrl(url);
		webView.setWebViewClient(new BindCardWebViewClient(this)); // BindCardWebViewClient继承于WebViewClient
		webView.setWebChromeClient(new BindCardWebChromeClient(this));
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new BindCardBackClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_bind_card_web);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only Back with page history is consumed: the WebView goes back one page and true is
		// returned. Any other case goes to the base class, which for Back normally closes the
		// activity. For example, after following two links inside the page, two Back presses
		// return to the first page, and a third leaves.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// 当有页面历史记录的时候
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
