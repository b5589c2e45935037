/*
 * Activity screen where the user enters an e-token number and submits it to be bound. onCreate
 * calls initViews, loadData and bindListeners in that order, because the later two use the views
 * that initViews finds. submitEtoken builds form parameters and passes them to the base class's
 * sendRequestWithCallback with request id 0. onSuccess handles the reply under that id and closes
 * with RESULT_OK when the server status is "00". Timeouts and bad data come back through the same
 * callback as ids -2 and -1.
 */
package com.draneza.registrationthree.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BindedEtocken extends BaseActivity {

	/**
	 * Set to the activity itself when the instance is constructed, so initViews can use it before
	 * any other setup runs.
	 */
	private Context context = this;
	private ActionBar actionBar;
	private EditText etokenInput;
	private Button nextButton;
	
	/**
	 * The header is inflated without a parent and later handed to the action bar as its custom
	 * view, so leftButton and titleView live in it rather than in the content layout.
	 */
	private View headView;
	private Button leftButton;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_binded_etoncken);
		
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		// Inflated apart from setContentView, so its children must be looked up on headView, not
		// with the activity's findViewById.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		etokenInput = (EditText) findViewById(R.id.ed_etocken);
		nextButton = (Button) findViewById(R.id.btn_nextqr);
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new BindedEtockenCloseListener(this));
		nextButton.setOnClickListener(new BindedEtockenBackListener(this));
		
	}

	@Override
	public void loadData() {
		// Runs after initViews, so headView and titleView are already set when the action bar
		// takes the header.
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		
		titleView.setText("开通大额支付");
	}
	
	/**
	 * 确定绑定
	 */
	final void submitEtoken(){
		// Only an exactly empty string is rejected and answered with a toast; whitespace-only
		// input is sent as typed.
		if("".equals(etokenInput.getText().toString())){
			Toast.makeText(this, "电子口令不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//组装报文
		List<NameValuePair> parms = new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("txnId", "1COM000013"));
		parms.add(new BasicNameValuePair("userId", appServices.getUserId()));
		parms.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		parms.add(new BasicNameValuePair("clientKey", "204"));
		parms.add(new BasicNameValuePair("customerId", appServices.customerId));
		parms.add(new BasicNameValuePair("userId", appServices.getUserId()));
		parms.add(new BasicNameValuePair("etokenNo", etokenInput.getText().toString()));
		
		// Request id 0 is the value that onSuccess matches in its 0 branch, and this path string
		// is compared there too.
		sendRequestWithCallback(parms, this, this, "/bindEToken_com.do", 0);
	}
	
	@Override
	public void onSuccess(Integer id, String s, String data) {
		super.onSuccess(id, s, data);
		
		// Ids -2 and -1 show the timeout and data-error alerts from resources; only id 0 carries
		// the bind reply.
		if (-2 == id) {
			DialogUtils.showAlert(this, this.getResources().getString(R.string.exception_net_timeout));
		}else if (-1 == id) {
			DialogUtils.showAlert(this, this.getResources().getString(R.string.exception_data));
		}else if (0 == id) {
			if(TextUtils.isEmpty(data)){
				return;
			}

			// A missing head, a non-map value or a non-string field throws here and falls into the
			// catch. The catch only prints the trace, so the screen stays open.
			try {
				Map<String, Object> respmsgMap = JsonParser.parse(data);
				Map<String, Object> head = (Map<String, Object>) respmsgMap.get("head");
				String stat = (String) head.get("stat");
				String result = (String) head.get("result");
				// When handleResponse returns true, the reply has been dealt with there and this
				// method stops.
				if (appServices.handleResponse(stat, result, this)) {
					return;
				}

				Map<String, Object> body = (Map<String, Object>) respmsgMap.get("body");
				
				// Success needs both the matching request path and stat "00". Setting RESULT_OK
				// before finish lets the calling screen see that the bind succeeded.
				if("/bindEToken_com.do".equals(s) && "00".equals(stat)){
					setResult(Activity.RESULT_OK);
					Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
