/*
 * Lets the user enter an inpatient prepayment amount while showing the patient details held in
 * appServices, then opens Zhuyuanjiaoyueaffirm with that amount as the "amount" extra. onCreate
 * sets up the screen in a fixed order: layout, views, data, then listeners. Tapping next checks
 * the text. Amounts of 1000 or more first send the queryEToken request, and onSuccess then either
 * opens BindedEtocken with request code 100 or goes straight to confirmation. onActivityResult
 * completes the BindedEtocken step by opening the confirmation screen once that screen returns
 * RESULT_OK.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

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
import com.draneza.registrationthree.pay.activity.BindedEtocken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhuyuanmoneyActivity extends BaseActivity implements View.OnClickListener{
	private Context context=this;
	private View headView;
	private Button leftButton;
	private ActionBar actionBar;
	private TextView titleView;
	private Button nextButton;
	private TextView clientNameView;
	private TextView documentNoView;
	private TextView phoneView;
	private TextView departmentView;
	private TextView dateView;
	private TextView balanceView;
	
	@Override
	public void initViews() {
		// The head view is inflated with no parent because loadData installs it as the action
		// bar's custom view instead of adding it to this layout.
		headView=View.inflate(context, R.layout.view_head_default, null);
		leftButton=(Button) headView.findViewById(R.id.btn_left);
		titleView=(TextView) headView.findViewById(R.id.tv_title);
		
		clientNameView=(TextView) findViewById(R.id.tv_client_name);
		documentNoView=(TextView) findViewById(R.id.tv_document_no);
		phoneView=(TextView) findViewById(R.id.tv_phone);
		departmentView=(TextView) findViewById(R.id.tv_sichuan_keshi);
		dateView=(TextView) findViewById(R.id.tv_sichuan_riqi);
		balanceView=(TextView) findViewById(R.id.tv_shichuan_yue);
		amountEdit=(EditText) findViewById(R.id.ed_sichuan_jinge);
		nextButton=(Button) findViewById(R.id.zhuyuan_next);
	}

	@Override
	public void loadData() {
		actionBar=getSupportActionBar();
		// A width and height of -1 (MATCH_PARENT) make the head view fill the action bar, and
		// DISPLAY_SHOW_CUSTOM on the next line shows it in place of the standard title.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1,-1,Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("住院预交金充值");
		
		clientNameView.setText(appServices.customerName);
		documentNoView.setText(appServices.idenNo);
		phoneView.setText(appServices.cellPhone);
		departmentView.setText(appServices.departmentName);
		dateView.setText(appServices.admissionDate);
		balanceView.setText(appServices.prepaidAmount+"元");
	}

	@Override
	public void bindListeners() {
		nextButton.setOnClickListener(this);
		leftButton.setOnClickListener(new ZhuyuanmoneyCloseListener(ZhuyuanmoneyActivity.this));
		amountEdit.addTextChangedListener(new ZhuyuanmoneyAmountWatcher(this));
	}
	
	EditText amountEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_zhuyuan_chongzhi);
		// initViews looks views up in the layout set just above, and loadData and bindListeners
		// use the views it finds, so this order cannot change.
		initViews();
		loadData();
		bindListeners();
	}
	
	/**
	 * Asks the server whether the user has a bound eToken, and the reply comes back through
	 * onSuccess under "/queryEToken_com.do". The hospitalInfo values are turned into text by
	 * string concatenation, so a missing key is sent as the text "null".
	 */
	private void queryEToken(){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId","1COM000012"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey","YOUR_CLIENT_KEY"));
		params.add(new BasicNameValuePair("csp",""+appServices.hospitalInfo.get("csp")));
		params.add(new BasicNameValuePair("agentCode",""+appServices.hospitalInfo.get("agentCode")));
		params.add(new BasicNameValuePair("txnCode",""+appServices.hospitalInfo.get("txnCode")));
		sendRequestWithCallback(params, this, ZhuyuanmoneyActivity.this, "/queryEToken_com.do", 0x01);
	}
	
	/**
	 * Status -2 shows the net-timeout string and -1 the data-exception string, while -3 does
	 * nothing. Only status 0 with a non-empty result goes on to parse the JSON reply.
	 */
	@Override
	public void onSuccess(Integer status, String URL, String result) {
		super.onSuccess(status, URL, result);
		 if(-2==status){
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));  //超时
		}else if(-1==status){
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		}else if(-3==status){
		}else if(status==0){
			if(!TextUtils.isEmpty(result)){
				try {
					Map<String,Object> map=JsonParser.parse(result);
					Map<String,Object> head=(Map<String, Object>) map.get("head");
					String statCode = (String) head.get("stat");
					String message = (String) head.get("result");
					// handleResponse gets the head's stat and result first, and when it returns
					// true none of the URL handling below runs.
					if(appServices.handleResponse(statCode, message, context)){
						
					}else{
						Map<String,Object> body=(Map<String, Object>) map.get("body");
						if("/queryEToken_com.do".equals(URL)){
							String bindState=(String) body.get("isBinded");//0代表没有绑定
							// Request code 100 here must match the code onActivityResult checks.
							// Any other isBinded value, including a missing one, goes straight to
							// confirmation.
							if ("0".equals(bindState)) {
								Intent intent=new Intent(this, BindedEtocken.class);
								startActivityForResult(intent, 100);
							}else{
								Intent intent=new Intent(ZhuyuanmoneyActivity.this,Zhuyuanjiaoyueaffirm.class);
								// The amount is read from the field when the reply arrives, not
								// when next was tapped, so an edit made in between is the value
								// passed on.
								intent.putExtra("amount",amountEdit.getText().toString());
								startActivity(intent);
							}
						}
					}
				} catch (Exception e) {
					// Any parse or cast failure, such as a reply with no head, is printed and
					// dropped, and the screen stays as it was.
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (requestCode == 100 &&resultCode == RESULT_OK) {
		Intent intent=new Intent(ZhuyuanmoneyActivity.this,Zhuyuanjiaoyueaffirm.class);
		intent.putExtra("amount",amountEdit.getText().toString());
		startActivity(intent);
	}
	super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.zhuyuan_next:
			String to=amountEdit.getText().toString();
			float amount;
			try {
				// Empty text maps to 0 without being parsed. Text that is not a number, such as
				// "abc", also becomes 0 through the catch, so it is reported below as a zero
				// amount rather than an empty one.
				amount="".equals(to)?0:Float.parseFloat(to);
			} catch (NumberFormatException e) {
				amount=0;
			}
			if ("".equals(to)) {
				Toast.makeText(ZhuyuanmoneyActivity.this, "住院预交金不能为空", Toast.LENGTH_SHORT).show();
			} else if (amount==0) {
				Toast.makeText(ZhuyuanmoneyActivity.this, "住院预交金不能为零", Toast.LENGTH_SHORT).show();
			} else if (amount>=1000) {
				queryEToken();
			}else {
				Intent intent=new Intent(ZhuyuanmoneyActivity.this,Zhuyuanjiaoyueaffirm.class);
				intent.putExtra("amount",to);
				startActivity(intent);
			} 
			break;
		}
	}
}
