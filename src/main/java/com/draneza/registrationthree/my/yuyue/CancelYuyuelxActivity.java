/*
 * Screen where the user types a reason for cancelling the appointment held in
 * appServices.selectedRecord and sends the cancel request. onCreate sets the content view and then
 * calls initViews, loadData and bindListeners in that order. Each step uses views the step before
 * it found. The right header button reaches submitCancel through SubmitCancelListener, and
 * submitCancel posts the request. The reply comes back to onSuccess, which opens Cancelwin only
 * when the shared response check reports no error.
 */
package com.draneza.registrationthree.my.yuyue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CancelYuyuelxActivity extends BaseActivity {

	private View headView = null; 
	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private EditText reasonEdit = null;
	
	/**
	 * Holds this activity so that initViews can inflate the header layout before any other setup
	 * has run.
	 */
	private Context context = this;
	private ActionBar actionBar = null;

	@Override
	public void onSuccess(Integer statusCode, String header, String responseStr) {

		super.onSuccess(statusCode, header, responseStr);
		
		// Status -2 and status -1 each show an alert, -3 is ignored, and only 0 goes on to parse
		// the response body.
		if (-2 == statusCode){
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == statusCode) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (-3 == statusCode){
			
		} else if (0 == statusCode){
			// An empty response on status 0 returns quietly, and the screen stays as it was.
			if (TextUtils.isEmpty(responseStr)) {
				
				return;
			}
			try {
				Map<String, Object> map = JsonParser.parse(responseStr);
				Map<String, Object> headMap = (Map<String, Object>) map.get("head");
				String stat = (String)headMap.get("stat");		// 程序报文头的执行结果
				String result = (String) headMap.get("result");	 
				// A false return from handleResponse counts as success and leads on to the result
				// screen; a true return keeps this screen open.
				if (!appServices.handleResponse(stat, result, this)){
					Map<String, Object> bodyMap = (Map<String, Object>) map.get("body");
					Intent intent = new Intent(CancelYuyuelxActivity.this, Cancelwin.class);
			 		// With CLEAR_TOP set, if Cancelwin is already in the task, the activities
			 		// above it are removed instead of stacking a second copy.
			 		intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			 		startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {

		// The header is inflated with no parent so that loadData can hand it to the action bar;
		// loadData therefore depends on initViews having run first.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		
		// This view comes from the content view, so setContentView must run before initViews.
		reasonEdit = (EditText) findViewById(R.id.ed_lvfankui);
		
	}

	@Override
	public void loadData() {
		
		// 获取默认actionbar
		actionBar = getSupportActionBar();
		
		// 实例化自定义actionbar并将其设为展示
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(
		ActionBar.LayoutParams.MATCH_PARENT,
		ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		
		// 使自定义actionbar生效
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		titleView.setText("取消预约");;
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("取消预约");
		
		// Registers this screen in the shared activity stack kept by appServices.
		appServices.activityStack.add(this);
		
	}

	@Override
	public void bindListeners() {
		
		leftButton.setOnClickListener(new ActionBackListener(this));
		rightButton.setOnClickListener(new SubmitCancelListener(this));
	}

	
	public void submitCancel(){
		String reason = reasonEdit.getText().toString();
		
		// Only an exactly empty string is refused; a reason made of spaces, such as "  ", is still
		// sent.
		if ("".equals(reason)){
			Toast.makeText(this, "取消原因不可为空", Toast.LENGTH_SHORT).show();
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1GHCOM0010"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			
			// hospitalId and orderId come from appServices.selectedRecord, which
			// YuyuerecordActivity.onItemClick sets before this screen can be reached.
			params.add(new BasicNameValuePair("hospitalId", (String)appServices.selectedRecord.get("hospitalId")));
	 		params.add(new BasicNameValuePair("orderId", (String)appServices.selectedRecord.get("orderId")));
	 		params.add(new BasicNameValuePair("reason", reason));
	 		params.add(new BasicNameValuePair("placeholder", ""));
	 		
	 		// The reply arrives in onSuccess with this path passed as its header argument.
	 		sendRequestWithCallback(params, this, this, "/cancelAppointment_com.do", 1);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_cancel_lxyuyue);
		
		initViews();
        
        loadData();

        bindListeners();
	}
}
