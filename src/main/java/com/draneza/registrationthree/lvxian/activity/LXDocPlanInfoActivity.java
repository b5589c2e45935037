/*
 * Shows one doctor's schedule: loadData fills the header from the doctor, hospital and department
 * maps held in appServices, then queryPlanInfo posts a request whose reply comes back through
 * onSuccess. onSuccess either shows a message in tipView and hides the list, or binds the returned
 * "docList" entries to a PlanAdapter. Tapping a row either starts login through LoginUtil with
 * loginHandler, or stores that row's map in appServices and opens LXRegisterInfoActivity. planList
 * is shared state: it is set by onSuccess and indexed by onItemClick, so its order must match the
 * adapter's rows.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.lvxian.adapter.PlanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 就诊医生排班信息页面
 * 
 */
public class LXDocPlanInfoActivity extends BaseActivity implements  OnItemClickListener{
	private static final String TAG = LXDocPlanInfoActivity.class.getSimpleName();
	private Context context = this;
	private ListView planListView;
	private ActionBar actionBar;
	private View headView;
	private PlanAdapter adapter;
	private Button leftButton;
	private TextView titleView;
	private TextView specialtiesView;
	private TextView doctorNameView;
	private TextView tipView;
	private Map<String, Object> hospitalInfo;
	private RelativeLayout loadingLayout;
	/**
	 * Holds the last "docList" from the response, in the same order as the adapter's rows, so a
	 * list position can be used as an index into it.
	 */
	List<Map<String, Object>> planList;
	/**
	 * Last tapped row; it is set before the login check, so it keeps its value whether or not
	 * authorization is started.
	 */
	int clickedPosition;
	DocPlanInfoHandler loginHandler = new DocPlanInfoHandler(this);

	@Override
	public void onSuccess(Integer stat, String resultMsg, String json) {
		super.onSuccess(stat, resultMsg, json);
		// The negative stat codes come from the request layer and stop here before any JSON is
		// parsed. Only -2 sets the retry text; -1 shows tipView with whatever text it already has.
		if(-2==stat){
			tipView.setVisibility(TextView.VISIBLE);
			tipView.setText("加载失败请点击屏幕重试");
			planListView.setVisibility(View.GONE);
			return;
		}else if(-1==stat){
			tipView.setVisibility(TextView.VISIBLE);
			planListView.setVisibility(View.GONE);
			
			return;
		}else if(-3==stat){
			return;
		}else if(stat != 0){
			return;
		}
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			Map<String, Object> responseMap = JsonParser.parse(json);
			// 处理头信息
			Map<String, Object> headMap = (Map<String, Object>) responseMap
					.get("head");
			String status = (String) headMap.get("stat");
			String msg = (String) headMap.get("result");
			// "50" shows the server's result message and makes tipView not clickable, so a tap
			// cannot trigger a refresh. "99" does the same but does not return, so handleResponse
			// below still receives the status.
			if ("50".equals(status)) {
				tipView.setVisibility(TextView.VISIBLE);
				tipView.setText("对不起，" + msg);
				tipView.setFocusable(false);
				tipView.setClickable(false);
				planListView.setVisibility(View.GONE);
				return;
			}else if("99".equals(status)){
				tipView.setVisibility(TextView.VISIBLE);
				tipView.setText("加载失败，"+msg);
				tipView.setFocusable(false);
				tipView.setClickable(false);
				planListView.setVisibility(View.GONE);
			}
			
			//检查状态码
			if (appServices.handleResponse(status, msg, this)) {
				return;
			}
			
			Map<String, Object> bodyMap = (Map<String, Object>) responseMap.get("body");
			planList = (List<Map<String, Object>>) bodyMap.get("docList");
			// A null or empty docList both lead to the "no schedule" message, with the list
			// hidden.
			if (planList != null && planList.size() > 0) {
				bindPlanList(planList);
				tipView.setVisibility(TextView.GONE);
				planListView.setVisibility(View.VISIBLE);
			}else{
				tipView.setVisibility(TextView.VISIBLE);
				tipView.setText("该医生暂无排班信息");
				tipView.setFocusable(false);
				tipView.setClickable(false);
				planListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "解析排班信息出现异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 绑定排班信息列表
	 * 
	 * @param doctorList
	 */
	private void bindPlanList(List<Map<String, Object>> doctorList) {
		// A new adapter is built on each successful load rather than updating the old one.
		adapter = new PlanAdapter(this, doctorList);
		planListView.setAdapter(adapter);
	}

	@Override
	public void initViews() {
		planListView = (ListView) findViewById(R.id.lv_plan);
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		specialtiesView = (TextView) findViewById(R.id.tv_specialties);
		tipView = (TextView) findViewById(R.id.tv_tisi);
		loadingLayout = (RelativeLayout) findViewById(R.id.lay_jiazaiye);
		doctorNameView = (TextView) findViewById(R.id.tv_docplanname);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// hospitalInfo is assigned only when the doctor map is non-empty. This is also one of the
		// conditions queryPlanInfo checks before it reads hospitalInfo.
		if(appServices.doctor.size()!=0){
			titleView.setText(appServices.doctor.get("name") + "·排班信息");
			doctorNameView.setText((CharSequence) appServices.doctor.get("name"));
			if("".equals(appServices.doctor.get("specialties"))){
				specialtiesView.setText("特长："+"");
			}else{
				specialtiesView.setText("特长："+appServices.doctor.get("specialties"));
			}
			hospitalInfo = appServices.hospital;
		}
		
	
		// 触发查询排班信息
		queryPlanInfo();
		// Adds this screen to the shared activity list kept in appServices.
		appServices.activityList.add(this);
	}

	@Override
	public void bindListeners() {
		planListView.setOnItemClickListener(this);
		leftButton.setOnClickListener(new DocPlanInfoBackListener(this));
		tipView.setOnClickListener(new DocPlanInfoRefreshListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lx_doctor_plan_info);
		// initViews must run first, because loadData writes to titleView and headView, and
		// bindListeners attaches listeners to views that initViews looks up.
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 请求查询排班信息
	 */
	final void queryPlanInfo() {
		// Sends nothing unless all three selections are present, so no request is sent and no
		// callback arrives.
		if( appServices.hospital.size()==0 ||  appServices.department.size()==0  ||  appServices.doctor.size()==0){
			return;
		}
		 
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1GH0030"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// Adding "" turns each map value into a string; a missing key is sent as the text "null".
		params.add(new BasicNameValuePair("csp", appServices.hospital.get("csp")+""));
		params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("departmentId", appServices.department.get("departmentId")+""));
		params.add(new BasicNameValuePair("doctorId", appServices.doctor.get("id")+""));
		sendRequestWithCallback(params, this, this, "/queryWatchInfo_lx.do", 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
		Map<String, Object> item = (Map<String, Object>) planList.get(position);
		String state = (String)item.get("state");	
		String regTotal = (String)item.get("regTotal");
		this.clickedPosition = position;
		
		if(appServices.getUserId()==null||"".equals(appServices.getUserId())||appServices.getAccessToken()==null||"".equals(appServices.getAccessToken())){
			LoginUtil.startAuthorize(this, appServices, loginHandler);
		}else{
			// The same row map is stored in three appServices fields before the registration
			// screen is opened.
			appServices.selectedPlan = appServices.clinicMap = appServices.clinic = planList.get(position);
			startActivity(new Intent(this, LXRegisterInfoActivity.class));
		}
		
	}
}
