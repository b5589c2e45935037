/*
 * Loads the doctors of the selected department page by page from "/queryWatch_fh.do" and lists
 * them with a "more" footer. Tapping a doctor stores that doctor's map in
 * appServices.selectedDoctor and opens RankdetailsActivity. loadData sets the title from
 * appServices.departmentMode, pushes this screen onto appServices.activityStack and sends the
 * first request with currPage and perPage. onSuccess turns each reply into either an error panel
 * or rows: the first page becomes doctorList, later pages are appended to it, and showDoctorList
 * creates the adapter once and afterwards only notifies it. The reload and refresh listeners are
 * built with this activity and reach its package-visible state.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.register.adapter.DoctorAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HaoyuanActivity extends BaseActivity implements OnClickListener, OnItemClickListener{
	private Context context = this;
	/**
	 * Both live in footerView. A page whose hasNextPage is "0" shows moreView and hides
	 * loadLayout.
	 */
	LinearLayout loadLayout;
	TextView moreView;
	private ListView listView;
	/**
	 * Stays null until the first non-empty page. onSuccess relies on this null test to tell the
	 * first page from later ones.
	 */
	private DoctorAdapter adapter;
	private ActionBar actionBar;
	private TextView titleView,errorText;
	private Button leftButton;
	private View headView,footerView;
	private LinearLayout failLayout;
	
	 /**
	 * 列表加载
	 * 
	 */
	private List<Map<String, Object>> doctorList;
	/**
	 * The adapter and its list are created only on the first call; later pages are already in its list.
	 */
	private void showDoctorList(List<Map<String, Object>> list){
		if(adapter == null){
			adapter = new DoctorAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			// Notifying is enough only because onSuccess adds later pages into the same doctorList
			// object that was handed to the adapter on creation.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 数据加载数据
	 * 
	 */
	int currPage = 1;
	private int perPage = 10;
	public int selectedIndex = 0; 
	final void loadDoctors(){	
		// The sub-department id is used whenever departmentInfo has a non-null sedepartmentId;
		// otherwise the parent departmentId is sent. Hospital values pass through +"", so a
		// missing key is sent as "null".
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1GH1001"));
		list.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId")+""));
		
		//判断子科室是否存在，决定使用父科室or子科室出诊信息。
		if(appServices.departmentInfo.get("sedepartmentId")!=null){
			list.add(new BasicNameValuePair("departmentId", appServices.departmentInfo.get("sedepartmentId")+""));
		}else{
			list.add(new BasicNameValuePair("departmentId", appServices.departmentInfo.get("departmentId")+""));
		}
		
		list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		list.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode")+""));
		list.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
		list.add(new BasicNameValuePair("currPage", currPage+""));
		list.add(new BasicNameValuePair("perPage", perPage+""));
		// The reply, with request id 1, comes back through onSuccess.
		sendRequestWithCallback(list, this, this, "/queryWatch_fh.do",1);
		
	}
	
	 /*
	 * 数据获取
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer statusCode, String action, String content) {
		super.onSuccess(statusCode, content, action);
		
		//网络超时
		if(-2 == statusCode){
			// A timeout hides the list and shows the retry panel. A new HaoyuanReloadListener is
			// attached to the panel on each timeout.
			failLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			errorText.setText("加载失败，请点击屏幕重试");
			failLayout.setOnClickListener(new HaoyuanReloadListener(HaoyuanActivity.this));
			
		}else if(-1 == statusCode){
			// -1 shows the data-error alert, and -3 is ignored.
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		}else if(-3 == statusCode){
		}else if(statusCode == 0 && !TextUtils.isEmpty(content)){
			try {				
				Map<String, Object> resultMap = JsonParser.parse(content);
				 Map<String, String> headMap = (Map<String, String>)resultMap.get("head");
				 String stat = headMap.get("stat");
				 String result = headMap.get("result");
				 //返回结果校验
				 if ("99".equals(stat)) {
					listView.setVisibility(View.GONE);
					failLayout.setVisibility(View.VISIBLE);
					errorText.setText(result + "，请稍后重试");
				} else if ("50".equals(stat)) {
					listView.setVisibility(View.GONE);
					failLayout.setVisibility(View.VISIBLE);
					errorText.setText(result + "，请稍后重试");
				} else if ("98".equals(stat)) {
					listView.setVisibility(View.GONE);
					failLayout.setVisibility(View.VISIBLE);
					errorText.setText(result + "，请稍后重试");
				} else {
					listView.setVisibility(View.VISIBLE);
					failLayout.setVisibility(View.GONE);
					
					Map<String, Object> bodyMap = (Map<String, Object>)resultMap.get("body");
					// A body without "docList" throws NullPointerException on size(). It is only
					// printed, and the list stays visible.
					// A later page is added after the rows shown, so positions still index doctorList.
					List<Map<String, Object>> page = (List<Map<String, Object>>)bodyMap.get("docList");
					// Replacing the list is right only for the first page; once an adapter exists,
					// each new page must be appended.
					if (adapter == null) {
						doctorList = page;
					} else {
						doctorList.addAll(page);
					}
					if(doctorList.size() > 0){
						listView.setVisibility(View.VISIBLE);
						failLayout.setVisibility(View.GONE);
						
						// Only the exact string "0" shows the footer with moreView; any other
						// value, including a missing key, hides it.
						if ("0".equals(bodyMap.get("hasNextPage"))) {							
								footerView.setVisibility(View.VISIBLE);
								moreView.setVisibility(View.VISIBLE);
								loadLayout.setVisibility(View.GONE);	
						} else {
							footerView.setVisibility(View.GONE);
						}
						showDoctorList(doctorList);
					}else {
						// This branch runs only when nothing has been collected, so an empty first
						// page shows the no-doctors message.
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						errorText.setText("对不起，暂无医生列表");
					}
					
				}
			} catch (Exception e) {
				// Parse or cast errors are only printed, and the screen keeps whatever state it
				// had before.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		listView = (ListView) this.findViewById(R.id.lv_haoyuan1);
		
		// The footer is added before any adapter is set, as older ListView versions require, and
		// stays hidden until a page reports more. It also takes a row position after the doctors.
		footerView  = LayoutInflater.from(this).inflate(R.layout.item3_paging_add, null);
		moreView=(TextView) footerView.findViewById(R.id.more_id);
		loadLayout=(LinearLayout) footerView.findViewById(R.id.load_id);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		
		failLayout = (LinearLayout) this.findViewById(R.id.lay_shibai_xs);
		errorText = (TextView) this.findViewById(R.id.tv_cuowu_xx);
	}

	@Override
	public void loadData() {
		
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// departmentMode "1" titles the screen with the sub-department name and "0" with the
		// department name. Any other value leaves the header title unset.
		if (appServices.departmentMode.equals("1")) {
			titleView.setText((String)appServices.departmentInfo.get("sedepartmentName"));
		} else if (appServices.departmentMode.equals("0")) {
			titleView.setText(((CharSequence)appServices.departmentInfo.get("departmentName")));
		}
		
		// The screen is pushed onto appServices.activityStack before the first request is sent.
		appServices.activityStack.add(this);
		loadDoctors();
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new HaoyuanFinishListener(HaoyuanActivity.this));
		listView.setOnItemClickListener(this);
		// Only moreView in the footer takes clicks. loadLayout has no listener.
		moreView.setOnClickListener(new HaoyuanRefreshListener(HaoyuanActivity.this));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_keshi_haoyuan);

		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes doctorList directly, so rows must stay in the order they were received.
		// The chosen doctor map goes into appServices.selectedDoctor before RankdetailsActivity
		// starts.
		if (position >= doctorList.size()) {
			return;
		}
		appServices.selectedDoctor = doctorList.get(position);
		startActivity(new Intent(HaoyuanActivity.this,RankdetailsActivity.class));
	}
}
