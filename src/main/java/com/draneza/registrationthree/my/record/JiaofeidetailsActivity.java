/*
 * Shows the details of one payment item. onCreate runs initViews, loadData and bindListeners in
 * that order: initViews finds the header and content views, loadData installs the header, fills
 * the views from the launching intent's extras and stores the hospital and recipe ids, then sends
 * the 1GH2005 request with those ids. The reply comes back through onSuccess, which turns timeout
 * and data-error codes into alert dialogs. initViews must run before loadData, because loadData
 * writes into the views it finds.
 */
package com.draneza.registrationthree.my.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @describe 缴费详情activity
 * 
 */
public class JiaofeidetailsActivity extends BaseActivity  implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * The activity itself; initViews uses it to inflate the header layout.
	 */
	private Context context = this;

	//header view
	private ActionBar actionBar; 
	private View headView; 
	private Button leftButton; 
	private TextView titleView; 
	
	private TextView hospitalNameView;//医院名称
	private TextView levelNameView;//科室名称
	private TextView doctorNameView;//医生名称
	private TextView recipeNameView;//缴费项目名称
	private TextView recipeAmountView;//缴费金额
	private TextView execDateView;//缴费日期
	
	
	/**
	 * Both ids come from the intent extras in loadData and stay null when the intent has no
	 * extras, since the request is sent either way.
	 */
	private String hospitalId;
	private String recipeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_jiaofeidetails);
		initViews();
		loadData();
		bindListeners();
	}
	
	//请求缴费详情服务1GH2005
	private void loadRecipeDetail() {
		// Request parameters go out as name/value pairs, and the txnId pair names the detail
		// service this page calls.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId","1GH2005"));
		list.add(new BasicNameValuePair("userId",appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken",appServices.getAccessToken()));
		list.add(new BasicNameValuePair("hospitalId",hospitalId));
		list.add(new BasicNameValuePair("recipeId",recipeId));

		// A missing hospitalInfo key is concatenated with "", so it is sent as the text "null"
		// and does not throw.
		list.add(new BasicNameValuePair("csp",appServices.hospitalInfo.get("csp") + ""));
		list.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		list.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		list.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		
		// The activity is passed as the callback, so the reply for this URL arrives in onSuccess
		// below.
		sendRequestWithCallback(list, this, this, "/queryItemsDetail_fh.do", 1);
	}
	

	
	@Override
	public void onSuccess(Integer statusCode, String url, String responseBody) {
		// The base class handles the response first; the codes below are then read from
		// statusCode.
		super.onSuccess(statusCode, url, responseBody);
		// -2: 超时, -1: 数据异常, -3: 不处理, 0: 成功
		if (-2 == statusCode.intValue()) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_net_timeout));
			return;
		}else if (-1 == statusCode.intValue()) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
			return;
		} else if (-3 == statusCode.intValue()) {
			// Code -3 ends the handling with no message shown.
			return;
		} else if (0 == statusCode.intValue()) {
			if(!TextUtils.isEmpty(responseBody)){
				
			}
		}
	}
	
	@Override
	public void initViews() {
		// Header View
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		//初始化界面上的view对象
		hospitalNameView = (TextView) findViewById(R.id.tv_hostname);//医院名称
		levelNameView = (TextView) findViewById(R.id.tv_radetname);//科室名称
		doctorNameView = (TextView) findViewById(R.id.tv_doctorname);//医生名称
		recipeNameView = (TextView) findViewById(R.id.tv_jiaofeixm);//缴费项目名称
		recipeAmountView = (TextView) findViewById(R.id.tv_recipeamount);//缴费金额
		execDateView = (TextView) findViewById(R.id.tv_execdate);//缴费日期
	
	}
	
	@Override
	public void loadData() {	
		//初始化actionbar
		actionBar = getSupportActionBar();
		// The header fills the whole action bar area and its content is centred.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(actionBar.NAVIGATION_MODE_STANDARD|actionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("缴费详情");
		
		//从缴费详情中得到数据
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, none of the content views is filled and both ids stay null.
		if (intent.getExtras() != null) {
			hospitalNameView.setText(bundle.getString("hospitalName"));//医院名称
			hospitalId = bundle.getString("hospitalId");//医院id
			recipeId = bundle.getString("recipeId");//电子票据号

			levelNameView.setText(bundle.getString("levelName"));//科室名称
			doctorNameView.setText(bundle.getString("doctorName"));//医生名称
			recipeNameView.setText(bundle.getString("recipeName"));//缴费项目名称
			// The amount is shown with the yuan unit appended; a missing amount shows as "null元"
			// because a null string concatenates as "null".
			recipeAmountView.setText(bundle.getString("recipeAmount") + "元");//缴费金额
			
			String execDate = bundle.getString("execDate");
			
			// The date arrives as eight digits in yyyyMMdd order and is shown as yyyy-MM-dd with
			// dashes; if parsing fails, the date view keeps its layout text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");	
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				String date = dateFormat.format(sdf.parse(execDate));
				execDateView.setText(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}//缴费日期
		}
		
		// Runs last, so the ids read from the extras above are the ones sent.
		loadRecipeDetail();
	}
	
	@Override
	public void bindListeners() {
		// Only the header's back button gets a listener; the activity's own onClick and
		// onItemClick are never registered here.
		leftButton.setOnClickListener(new CloseDetailsListener(this));
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	

}
