/*
 * Shows the items to pay and their total, then sends the pay button to card payment or to e-token
 * binding. onCreate runs initViews, loadData and bindListeners in that order; loadData sends the
 * item check, whose answer in onSuccess fills the list and total and, above 1000, starts the
 * e-token query. amountReady, needBindCheck and bindStatus, set by those two answers, decide
 * whether the pay button acts and where it leads. A successful return from the binding screen
 * continues to card payment through onActivityResult.
 */
package com.draneza.registrationthree.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.pay.PayActivity;
import com.draneza.registrationthree.pay.adapter.RecipeDetailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * As a click listener it acts only on the pay button id.
 */
public class TradeverifyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context = this;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private ActionBar actionBar;
	private Button payButton;
	private TextView amountView;
	private ListView recipeListView;
	private RecipeDetailAdapter recipeAdapter;
	/**
	 * Null until the e-token query answers with "1" (bound) or "0" (not bound).
	 */
	private String bindStatus;
	/**
	 * Becomes true only after an item check whose total parsed, which the pay button needs before
	 * it acts.
	 */
	private boolean amountReady;
	/**
	 * True when the checked total exceeds 1000, making the pay button also wait for bindStatus.
	 */
	private boolean needBindCheck;
	
	Intent cardPayIntent = null;
	/**
	 * Each call builds a new adapter over the given list, replacing any earlier one.
	 */
	private void showRecipes(List<Map<String, Object>> list) {
		recipeAdapter = new RecipeDetailAdapter(this, list);
		recipeListView.setAdapter(recipeAdapter);
	}
	
	/**
	 * 查询缴费项目
	 */
	private void loadPayItems() {
		// Requests the item check for the recipeList extra. A missing entry in appServices.hospitalInfo
		// is sent as the text "null".
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("txnId", "1GH2002"));
		postParams.add(new BasicNameValuePair("userId", appServices.userId()));
		postParams.add(new BasicNameValuePair("accessToken", appServices.accessToken()));
		postParams.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId")+""));
		String resultString = null;
		try {
			resultString = getIntent().getStringExtra("recipeList");
			postParams.add(new BasicNameValuePair("recipeList", resultString));
		} catch (Exception e) {
			e.printStackTrace();
		}
		postParams.add(new BasicNameValuePair("csp",  appServices.hospitalInfo.get("csp")+""));
		postParams.add(new BasicNameValuePair("agentCode",  appServices.hospitalInfo.get("agentCode")+""));
		postParams.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
		postParams.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		// Both callbacks are this activity, so the answer arrives in onSuccess, which tells the
		// two requests apart by their URL.
		sendRequestWithCallback(postParams, this, this, "/payItemVerify_fh.do", 1);		
	}
	/**
	 * 查询e科通注册情况
	 */
	private void queryEToken() {
		// Sent only from onSuccess after an item check whose total exceeds 1000; its answer sets
		// bindStatus.
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("txnId", "1COM000012"));
		postParams.add(new BasicNameValuePair("userId", appServices.userId()));
		postParams.add(new BasicNameValuePair("accessToken", appServices.accessToken()));
		postParams.add(new BasicNameValuePair("clientKey",  "204"));
		postParams.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		postParams.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		postParams.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		sendRequestWithCallback(postParams, this, this, "/queryEToken_com.do", 1);	
	}
	
	@Override
	public void onSuccess(Integer reqCode, String reqUrl, String result) {
		super.onSuccess(reqCode, reqUrl, result);
		// Only reqCode 0 carries a body to parse: -2 shows the timeout message, -1 the data error
		// message, and -3 is ignored.
		if (-2 == reqCode) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == reqCode) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == reqCode) {
		} else if (0 == reqCode) {
			if (!TextUtils.isEmpty(result)) {
				try {
					Map<String, Object> info = JsonParser.parse(result);
					Map<String, String> head = (Map<String, String>) info.get("head");					
					String stat = head.get("stat");
					String message = head.get("result");					
					// The body is read only when handleResponse returns false; a true return
					// leaves the screen unchanged.
					if(!appServices.handleResponse(stat, message, context)){
						Map<String, Object> body = (Map<String, Object>) info.get("body");
						if ("/payItemVerify_fh.do".equals(reqUrl)) {
							String orderId = (String) body.get("orderId");
							String totalAmount = (String) body.get("totalAmount");
							appServices.orderId = orderId;
							showRecipes((List<Map<String, Object>>) body.get("itemList"));
							// A total of "1200" shows "1200.0元" and starts the query, while
							// "1000.00" gives 1000.0 and does not. A null or non-numeric total
							// throws here, leaving amountReady false.
							float totalAmountFloat=Float.parseFloat(totalAmount);
							amountView.setText(totalAmountFloat + "元");							
							amountReady = true;
							needBindCheck = totalAmountFloat > 1000;
							if(totalAmountFloat > 1000){
								queryEToken();
							}
						}else if ("/queryEToken_com.do".equals(reqUrl)) {							
							// Any other isBinded value leaves bindStatus null, so with
							// needBindCheck set the pay button stays inactive.
							if ("1".equals(body.get("isBinded"))) {
								bindStatus = "1";
							}else if ("0".equals(body.get("isBinded"))) {
								bindStatus = "0";
							}							
						}
						
					}
				} catch (Exception e) {
					// Any parse or cast failure is only printed, so the screen keeps whatever the
					// steps before it had set.
					e.printStackTrace();
				}
			}
		}
	}	
	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		payButton = (Button) findViewById(R.id.btn_fukuan);
		amountView = (TextView) findViewById(R.id.tv_zhufu_chufang);
		recipeListView = (ListView) findViewById(R.id.lv_chufang_v1);
	}
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// -1 is MATCH_PARENT, so the inflated header fills the action bar.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("交易确认");
		// Placeholder until the item check returns a total.
		amountView.setText("0.00元");
		loadPayItems();
	}
	@Override
	public void bindListeners() {
		payButton.setOnClickListener(this);
		// The header's left button takes the same path as the hardware back key.
		leftButton.setOnClickListener(new TradeverifyBackListener(this));
		
	}
	
	public void goBack() {
		// The flag extra set by PayresultRetryListener sends the user back to PayActivity,
		// clearing the screens above it; otherwise this screen just closes.
		if (getIntent().getBooleanExtra("flag", false)) {
			Intent intent = new Intent(this, PayActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 is the BindedEtocken launch from onClick; only RESULT_OK goes on to card
		// payment.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			cardPayIntent = new Intent(TradeverifyActivity.this, CardpayActivity.class);
			// The unit is stripped from the shown text, so "1200.0元" is passed on as "1200.0".
			cardPayIntent.putExtra("amount", amountView.getText().toString().replace("元", ""));
			startActivity(cardPayIntent);			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fukuan:
			// Waits for the item check, and for the e-token answer when the total exceeds 1000.
			if (!amountReady || (needBindCheck && bindStatus == null)) {
				break;
			}
			// With a total of 1000 or less, bindStatus is null and the last
			// branch pays by card directly.
			if ("1".equals(bindStatus)) {
				cardPayIntent = new Intent(TradeverifyActivity.this, CardpayActivity.class);
				cardPayIntent.putExtra("amount", amountView.getText().toString().replace("元", ""));
				startActivity(cardPayIntent);
			}else if ("0".equals(bindStatus)) {
				// Not bound: the binding screen opens for a result, and onActivityResult continues
				// to card payment when it succeeds.
				cardPayIntent = new Intent(TradeverifyActivity.this, BindedEtocken.class);
				startActivityForResult(cardPayIntent,100);
			}else {
				cardPayIntent = new Intent(TradeverifyActivity.this, CardpayActivity.class);
				cardPayIntent.putExtra("amount", amountView.getText().toString().replace("元", ""));
				startActivity(cardPayIntent);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			// Returning true consumes the key, so the default back handling does not also finish
			// the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls look up views in it.
		setContentView(R.layout.activity3_trade_verify);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		
	}

}
