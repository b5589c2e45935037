/*
 * Lets the user type feedback and post it to the server. Pressing submit checks that the text is
 * non-empty, then submitFeedback sends it with device and app version details to /feedback.do. The
 * reply comes back through onSuccess, which maps status codes to alerts and, for status 0, reads
 * the JSON head to show either a success toast or the server's message. onCreate runs initViews,
 * loadData and bindListeners in order, and bindListeners needs the back button that loadData
 * creates.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = FeedBackActivity.class.getSimpleName();
	

	private ActionBar actionBar;  
	private Context context = this;  
		 
	private View headView;
	private Button backButton;

	private Button submitButton;
	private EditText contentEdit;
	private void initHeadView() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
	
		((TextView) headView.findViewById(R.id.tv_title)).setText("意见反馈");
	}
	private void submitFeedback() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId","1COM000009"));
		// Joins model, SDK level and release with commas; for example, model X on SDK 19 with
		// release 4.4 gives "X,19,4.4".
		params.add(new BasicNameValuePair("osVersion",Build.MODEL+","+Build.VERSION.SDK+","+Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("clientVersion",DeviceUtil.getVersionName(FeedBackActivity.this)));
		params.add(new BasicNameValuePair("comment",contentEdit.getText().toString()));
		// The request runs asynchronously, and the reply reaches onSuccess on this activity, which
		// is passed as the callback.
		sendRequestWithCallback(params, this, context,"/feedback.do",1);
	}
	@Override
	public void onSuccess(Integer statusCode, String header, String content) {
		super.onSuccess(statusCode, header, content);
	    // Negative codes are handled before any parsing: -2 shows the timeout alert, -1 the data
	    // error alert and -3 nothing; only 0 carries a body to parse.
	    if( -2 == statusCode )	{
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if( -1 == statusCode) { 
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if( -3 == statusCode) {  
			
        } else if ( 0 == statusCode) {			
		 
			if (!TextUtils.isEmpty(content)) {				
				try {
					// 得到json对象的属性 
					Map<String,Object> jsonMap = JsonParser.parse(content);
					
					// 响应字头
					@SuppressWarnings("unchecked")
					Map<String,Object> head = (Map<String,Object>) jsonMap.get("head");
					// 得到stat属性
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					// If the shared handler reports that it dealt with this stat/result pair,
					// nothing more is shown here.
					if(appServices.handleResponse(stat,result,this))return;
					
					// 响应报文体
					@SuppressWarnings("unchecked")
					Map<String,Object> body = (Map<String,Object>) jsonMap.get("body");
				
					// Only stat "00" counts as success; any other value shows the server's result
					// text instead.
					if (stat.equals("00")) {
						//成功
						Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					// A reply without a head, a field that is not a String, or malformed JSON ends
					// up here; it is only logged, so the user sees no message.
					e.printStackTrace();
				}		
			}	
		} 
	}

	@Override
	public void initViews() {
		submitButton = (Button) findViewById(R.id.btn_submit);
		contentEdit = (EditText) findViewById(R.id.edt_content);
	}

	@Override
	public void loadData() {
		// init head view
		initHeadView();
	    actionBar = getSupportActionBar(); 
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	@Override
	public void bindListeners() {
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			// length counts every character, so text made only of spaces passes this check.
			if (contentEdit.length()>0) {
			   //发送网络请求
			   submitFeedback();	
			} else {
			   Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
			}
			

			break;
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
		setContentView(R.layout.activity_feedback);
		
	    initViews();
	    loadData();
	    bindListeners();
	}

	
}
