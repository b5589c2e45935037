/*
 * Shows one hospital's name, address, phone and description, and offers to call it. loadData reads
 * the chosen hospital from appServices.hospitalInfo and requests its details from
 * /getHospitalDetail.do. onSuccess then fills the four text views from the JSON body. The call
 * button opens a dialog with the current phone text, a cancel button backed by
 * DismissDialogListener and a dial button backed by DialPhoneListener. onCreate must run initViews
 * before loadData, because the response handler writes into the views that initViews finds.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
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

public class HosptialDetailActivity extends BaseActivity implements OnClickListener {     
	private static final String TAG = HosptialDetailActivity.class.getSimpleName();
	

	private ActionBar actionBar;  
	/**
	 * Unlike the other views, context and telView have package access, so classes in this package
	 * can read them.
	 */
	Context context = this;  
		 
	/**
	 * 界面控件bean
	 */
	private TextView nameView;
	private TextView addressView;
	TextView telView;
	private TextView detailView;
	/**
	 * Set from appServices.hospitalInfo in loadData; its hospitalId entry is cast to String in
	 * loadDetail.
	 */
	private Map<String,Object> hospitalParams;
	/**
	 * 详情显示模式
	 */
	private int detailMode;
	private Button callButton;
	



	private void loadDetail() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Besides the transaction code, the request carries the session values userId, accessToken
		// and csp from appServices, plus the hospital id.
		params.add(new BasicNameValuePair("txnId", "1PRE010003"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.getCsp()));
		params.add(new BasicNameValuePair("hospitalId",(String) hospitalParams.get("hospitalId")));
		sendRequestWithCallback(params, this, context,"/getHospitalDetail.do",1);
	}
	private void showCallDialog() {  
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setTitle("提示:");  
		// The phone text is read when the button is clicked, so before the detail reply arrives
		// the dialog shows whatever text the layout gave tv_tel.
		builder.setMessage("电话："+telView.getText().toString());  
		builder.setPositiveButton(  
		        "取消",  
		        new DismissDialogListener(this)  
		    );  
		  
		builder.setNeutralButton(  
		        "拨打",  
		        new DialPhoneListener(this)  
		    );  
		  
		    builder.show();  
	}
	@Override
	public void onSuccess(Integer statusCode, String header, String content) {
		super.onSuccess(statusCode, header, content);
	    // -2 shows the timeout alert, -1 the data error alert and -3 nothing; only 0 carries a
	    // body to display.
	    if( -2 == statusCode )	{
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if( -1 == statusCode) { 
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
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
					// If the shared handler consumes the stat/result pair, the views keep their
					// previous text.
					if(appServices.handleResponse(stat,result,context))return;
					
					// 响应报文体
					@SuppressWarnings("unchecked")
					Map<String,Object> body = (Map<String,Object>) jsonMap.get("body");
				    // A field that is not a String throws ClassCastException, which is caught
				    // below, so the fields after it stay unset.
				    nameView.setText((String) body.get("hospitalName"));
					addressView.setText((String) body.get("address"));
					telView.setText((String) body.get("tel"));
					detailView.setText((String) body.get("detail"));
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}	
    
	    } 
	}
@Override
    
    
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean value = true;
		switch (item.getItemId()) {
        // android.R.id.home is the up icon enabled in loadData; pressing it closes this screen.
        case android.R.id.home:  
            finish();  
            break;  
          
        default:  
        	value = super.onOptionsItemSelected(item);  
            break;  
		}
		return value;
	}

	@Override
	public void initViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		addressView = (TextView) findViewById(R.id.tv_addr);
		telView = (TextView) findViewById(R.id.tv_tel);
		detailView = (TextView) findViewById(R.id.tv_detail);
		callButton = (Button) findViewById(R.id.btn_call);
		
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();  
		actionBar.setDisplayHomeAsUpEnabled(true);  
		actionBar.setTitle(R.string.hosptial_detail);
		// Both values are read from appServices once, at load time, and are not refreshed
		// afterwards.
		detailMode = appServices.detailMode;
		hospitalParams = appServices.hospitalInfo;
        loadDetail();
		
	}

	@Override
	public void bindListeners() {
		callButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_call:
			   showCallDialog();
			

			break;
	
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hosptial_detail);
		
	    initViews();
	    loadData();
	    bindListeners();
	}

}
