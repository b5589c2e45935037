/*
 * Shows the doctors of one department. onCreate inflates the layout and initViews finds the views
 * and adds a hidden paging footer to the list. loadData then sets the custom action bar header,
 * titles it with departmentName and sends one doctor query for the current page and page size. The
 * reply comes back through onSuccess, which either shows the fail panel or stores body.doctorList
 * in doctors and binds it to the list. That same doctors list backs both the adapter and
 * onItemClick, which copies the tapped map into appServices before opening XjRankdetailsActivity.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.xinjiang.adapter.DoctorListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the doctors of the department stored in appServices.departmentInfo, requested in pages, and
 * opens the detail page for the tapped doctor.
 */
public class XjHaoyuanAcivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView     listView;
	private DoctorListAdapter adapter;
	private ActionBar actionBar;
	private View footerView;
	TextView moreView;
	LinearLayout loadLayout = null;
	private TextView titleView;
	private View     headView;
	private Button backButton;
	private List<Map<String, Object>> doctors;

	private LinearLayout failLayout;
	private TextView     errorView;
	
	
	private Context context = this;
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Sent as currPage and perPage, so the first query asks for page 1 with 10 doctors per page.
	 */
	int page = 1;
	private int pageSize = 10;
	public int requestCount=0;
	/**
	 * 绑定适配器
	 * 
	 * @param dataList
	 *            　数据
	 */
	private void bindAdapter(List<Map<String, Object>> dataList) {
		// Both branches build a fresh adapter over dataList and set it, so each reply replaces the
		// rows shown instead of adding to them. After a page 2 reply, only page 2's doctors would
		// be listed.
		if (adapter == null) {
			adapter = new DoctorListAdapter(this, dataList);
			listView.setAdapter(adapter);
		} else {
			adapter = new DoctorListAdapter(this, dataList);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Parameters come from appServices.hospitalInfo and departmentInfo. Because of the +""
	 * concatenation, a missing key is sent as the text "null".
	 */
	final void loadDoctors(){
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId","1XJGH010005"));
		list.add(new BasicNameValuePair("clientKey","204"));
		list.add(new BasicNameValuePair("customerId",""));
		list.add(new BasicNameValuePair("hospitalId",appServices.hospitalInfo.get("hospitalId")+""));
		list.add(new BasicNameValuePair("departmentId",appServices.departmentInfo.get("departmentId")+""));
		list.add(new BasicNameValuePair("csp",appServices.hospitalInfo.get("csp")+""));
		list.add(new BasicNameValuePair("agentCode",appServices.hospitalInfo.get("agentCode")+""));
		list.add(new BasicNameValuePair("txnCode",appServices.hospitalInfo.get("txnCode")+""));
		list.add(new BasicNameValuePair("currPage",page+""));
		list.add(new BasicNameValuePair("perPage",pageSize+""));
		// Passes this activity as the callback, and the reply is handled in onSuccess rather than
		// returned here.
		sendRequestWithCallback(list, this, this, "/queryDoctor_xj.do", 1);
	}

	@Override
	public void onSuccess(Integer tag, String code, String message) {
		super.onSuccess(tag, code, message);
		// Tag -2 hides the list and shows the fail panel with a tap-to-retry message. Taps on the
		// panel go to HaoyuanRefreshListener.
		if(-2==tag){
			failLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			errorView.setText("加载失败，请点击屏幕重试");
			failLayout.setOnClickListener(new HaoyuanRefreshListener(this));
			
			
		}else if(-1==tag)//远程调用异常
		{
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		}
		else if(-3==tag){
			
		}
		else if(tag==0){
			
			// TextUtils.isEmpty is true for both null and "", so either leaves the screen
			// unchanged.
			if(!TextUtils.isEmpty(message)){
				try
				{
					Map<String, Object> responseMap = JsonParser.parse(message); 
					Map<String, Object> headMap = (Map<String, Object>)responseMap.get("head");
					String stat = (String)headMap.get("stat");
					String result = (String)headMap.get("result");					
					// Stats "99", "50" and "98" all hide the list and show the server's result
					// text followed by a retry hint. Any other stat, including a null one, is
					// treated as success.
					if("99".equals(stat)){
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						errorView.setText(result + "，请稍后重试");
					}else if("50".equals(stat)){
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						errorView.setText(result + "，请稍后重试");
					}else if("98".equals(stat)){
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						errorView.setText(result + "，请稍后重试");
					}else{
						listView.setVisibility(View.VISIBLE);
						failLayout.setVisibility(View.GONE);
						// A missing body or doctorList leads to an exception that the catch below
						// only prints. By then the list has already been made visible and the fail
						// panel hidden.
						Map<String, Object> body = (Map<String, Object>)responseMap.get("body");
						// Kept in a field because onItemClick indexes this same list by row
						// position.
						doctors = (List<Map<String, Object>>)body.get("doctorList");
						bindAdapter(doctors);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}
		
	}

	@Override
	public void initViews() {
		/**
		 * 获取头布局
		 */
		this.headView = View.inflate(this.context, R.layout.view_head_default, null);

		this.backButton = (Button) headView.findViewById(R.id.btn_left);
		this.titleView  = (TextView)this.headView.findViewById(R.id.tv_title);
		
        this.listView = (ListView) findViewById(R.id.lv_haoyuan1);
        // The footer is added in initViews, before any adapter is set, which older ListView
        // versions require. It starts hidden, and its moreView is wired in bindListeners.
        footerView = LayoutInflater.from(this).inflate(R.layout.item3_paging_add, null);
        moreView = (TextView)footerView.findViewById(R.id.more_id);
        loadLayout = (LinearLayout)footerView.findViewById(R.id.load_id);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);	
        
        failLayout=(LinearLayout)findViewById(R.id.lay_shibai_xs);
		errorView=(TextView)findViewById(R.id.tv_cuowu_xx);
	}

	@Override
	public void loadData() {
		this.actionBar = getSupportActionBar();
        this.actionBar.setCustomView(headView, new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,17));
        this.actionBar.setDisplayOptions(0x10);//显示自定义视图的重要部分
        
        // departmentName must be a String, or this cast throws ClassCastException.
        this.titleView.setText((String)appServices.departmentInfo.get("departmentName"));
        appServices.activityList.add(this);
        this.loadDoctors();
	}

	@Override
	public void bindListeners() {
		this.backButton.setOnClickListener(new HaoyuanFinishListener(this));
		listView.setOnItemClickListener(this);
		moreView.setOnClickListener(new HaoyuanNextListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come first so initViews can find views. initViews must run before
		// loadData, which uses headView and titleView. As a result, the doctor query is sent
		// before any listener is bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_keshi_haoyuan);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// The list has no header view, so position indexes doctors directly. Both shared fields
		// then point to the same map.
		appServices.doctorInfo = appServices.selectedDoctor = doctors.get(position);
		Intent intent = new Intent(this,XjRankdetailsActivity.class);
		this.startActivity(intent);
		
	}

}
