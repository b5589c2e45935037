/*
 * Shows one hospital's name, address and telephone from a single detail request, and offers a call
 * dialog. The request uses csp and hospitalId from appServices.hospitalInfo, and onSuccess writes
 * the reply into the views. Tapping the telephone builds a dialog from the shown text, and its
 * buttons are handled by listener objects given this activity.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

public class BJHosptialDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = BJHosptialDetailActivity.class.getSimpleName();
	private TextView nameView;
	private TextView addressView;
	/**
	 * Package-private, so classes in this package can reach the phone text.
	 */
	TextView telView;
	private TextView detailView;
	Context context = this;
	private Map<String, Object> hospitalInfo;
	private int hospitalIndex;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_hosptial_detail);
		initViews();
		loadData();
		bindListeners();
	}
	
	/**
	 * Timeout and error statuses only show alerts. A success is parsed, and parse or cast failures
	 * are caught and only printed, which leaves the views empty.
	 */
	@Override
	public void onSuccess(Integer statusCode, String path, String content) {
		super.onSuccess(statusCode, path, content);
		if(-2 == statusCode){//网络请求超时
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if(-1 == statusCode) {//请求异常
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		}else if(statusCode == 0){//返回成功
			if(!TextUtils.isEmpty(content)){
				try {
					Map<String, Object> map = JsonParser.parse(content);
					Map<String, Object> head = (Map<String, Object>) map.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					if(appServices.handleResponse(stat, result, this)){
						return;
					}
					Map<String, Object> body = (Map<String, Object>) map.get("body");
					nameView.setText((String) body.get("hospitalName"));
					addressView.setText((String) body.get("address"));
					// The number is wrapped in underline tags and passed through Html.fromHtml so
					// it shows underlined and looks tappable.
					telView.setText(Html.fromHtml("<u>"+(String) body.get("tel")+"</u>"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void queryHospitalDetail() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("txnId", "1PRE010003"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
		sendRequestWithCallback(params,this,context,"/getHospitalDetail.do",1);
	}
	
	private void showCallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示:");
		// toString drops the underline span, so the dialog shows plain text.
		builder.setMessage("电话："+telView.getText().toString());
		// The positive slot carries the cancel label, and the neutral slot carries the dial label.
		builder.setPositiveButton("取消", new HospitalDetailDismissListener(this));
		builder.setNeutralButton("拨打", new HospitalDetailCallListener(this));
		builder.show();
	}

	@Override
	public void initViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		addressView = (TextView) findViewById(R.id.tv_addr);
		telView = (TextView) findViewById(R.id.tv_tel);
		detailView = (TextView) findViewById(R.id.tv_detail);
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	/**
	 * The header must already be inflated by initViews. The request is sent only after
	 * hospitalInfo is assigned, because queryHospitalDetail reads that field.
	 */
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,ActionBar.LayoutParams.FILL_PARENT,Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText(getString(R.string.hosptial_detail));
		hospitalIndex = appServices.hospitalIndex;
		hospitalInfo = appServices.hospitalInfo;
		queryHospitalDetail();
	}

	@Override
	public void bindListeners() {
		telView.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_tel:
				showCallDialog();
				break;
			case R.id.btn_left:
				finish();
				break;
		}
	}
	
}
