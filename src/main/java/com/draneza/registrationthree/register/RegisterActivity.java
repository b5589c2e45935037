/*
 * Department selection screen for the current hospital. After building views and wiring listeners,
 * it sets a custom action bar titled with the hospital name, posts a department request and
 * renders the reply. The reply's hasNextLev flag picks the layout: "0" shows a plain department
 * list, and "1" shows a radio group of top departments beside a list of the checked one's
 * sub-departments. Taps in either list go through DepartmentClickListener or
 * SubDepartmentClickListener, which read the departments and subDepartments fields kept here.
 * Failed or empty replies show an error panel, and on one failure path that panel becomes a retry
 * button.
 */
package com.draneza.registrationthree.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.DimenUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.register.adapter.DepartmentAdapter;
import com.draneza.registrationthree.register.adapter.SubDepartmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	private static final String TAG = RegisterActivity.class.getSimpleName();
	
	/**
	 * Kept so the listener classes in this package can build Intents from this activity.
	 */
	Context context = this;
	@SuppressWarnings("unused")
	private String pendingName = null;
	private Map<String,Object> hospitalInfo;	//当前医院的信息
	private ListView departmentListView;										//显示总科室列表(没有下级科室时显示)
	
	private RadioGroup departmentRadioGroup;								//总科室单选列表
	private Button backButton;												//手动导航返回按钮
	private TextView titleView;
	
	private ListView subDepartmentListView;									//下级科室列表
	
	private DepartmentAdapter departmentAdapter;								//总科室适配器
	private SubDepartmentAdapter subDepartmentAdapter;								//下级科室适配器
	/**
	 * Top-level departments from the last successful reply. It is package-visible because
	 * DepartmentClickListener indexes it by list position and onCheckedChanged indexes it by radio
	 * id.
	 */
	List<Map<String, Object>> departments;
	/**
	 * Sub-departments of the currently checked radio. onCheckedChanged replaces this list, and
	 * SubDepartmentClickListener reads it by position.
	 */
	List<Map<String, Object>> subDepartments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_departments_select);
		// Order matters here. initViews must run before loadData, which puts headerView into the
		// action bar and writes the title. Listeners are bound before any response can add radio
		// buttons.
		initViews();
		
		bindListeners();
		loadData();
	}
	
	private LinearLayout departmentLayout;									//总科室layout
	private LinearLayout errorLayout;										//错误layout
	private TextView errorText;												//错误提示信息
	private View headerView;
	private ActionBar actionBar;
	@Override
	public void initViews()
	{
		departmentRadioGroup = (RadioGroup) findViewById(R.id.rg_radg);		//总科室单选列表
		subDepartmentListView = (ListView) findViewById(R.id.lv_lsitv2);	//下级科室列表
		
		departmentLayout = (LinearLayout) findViewById(R.id.lay_yiji);		//总科室layout
		// The header is inflated on its own rather than found in the content layout; loadData
		// installs it as the action bar's custom view.
		headerView = View.inflate(context, R.layout.view_head_default, null);	//头部视图
		backButton = (Button) headerView.findViewById(R.id.btn_left);			//后退按钮
		titleView = (TextView) headerView.findViewById(R.id.tv_title);			//标题
		
		departmentListView = (ListView) findViewById(R.id.lv_outpatient);	//总科室列表(当没有下级科室时显示)
		
		errorLayout = (LinearLayout) findViewById(R.id.lay_chaxunsb);		//错误layout
		errorText = (TextView) findViewById(R.id.tv_xiansxx);				//错误提示信息
	}
	
	@Override
	public void loadData()
	{
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView,new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,ActionBar.LayoutParams.FILL_PARENT,Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// hospitalInfo comes from appServices and must hold hospitalName and hospitalId;
		// loadDepartments reads the id again on every retry.
		hospitalInfo = appServices.hospitalInfo;
		titleView.setText((String) hospitalInfo.get("hospitalName"));
		
		// Registers this activity in the shared activities list on appServices.
		appServices.activities.add(this);
		
		loadDepartments();
	}
	
	@Override
	public void bindListeners()
	{
		departmentRadioGroup.setOnCheckedChangeListener(this);
		subDepartmentListView.setOnItemClickListener(new SubDepartmentClickListener(this));
		departmentListView.setOnItemClickListener(new DepartmentClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
	}
	
	final void loadDepartments()
	{
		// Posts to /getDoctorDepartments.do with the txnId, hospitalId and bgFlag fields, passing
		// this activity as the callback and 1 as the request id. RetryClickListener calls this
		// method again after a failure.
		List<NameValuePair> paramsForPost = new ArrayList<NameValuePair>();
		paramsForPost.add(new BasicNameValuePair("txnId", "1PRE010004"));
		paramsForPost.add(new BasicNameValuePair("hospitalId", ((String)hospitalInfo.get("hospitalId"))));
		paramsForPost.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(paramsForPost, this, context, "/getDoctorDepartments.do", 1);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// checkedId is the index assigned with setId in showDepartmentRadios, so it selects the
		// matching top department; that department's nextLv entry is the sub-department list.
		subDepartments = (List<Map<String, Object>>) departments.get(checkedId).get("nextLv");
		// The adapter is created on the first check and only given new data on later checks; it is
		// set on the list each time.
		if(subDepartmentAdapter == null)
		{
			subDepartmentAdapter = new SubDepartmentAdapter(context, subDepartments);
		}
		else
		{
			subDepartmentAdapter.setData(subDepartments);
			subDepartmentAdapter.notifyDataSetChanged();
		}
		
		subDepartmentListView.setAdapter(subDepartmentAdapter);
	}

	private void showDepartments(List<Map<String, Object>> departments)
	{
		// Builds a new adapter over the given list. onSuccess passes the departments field here,
		// so list positions match what DepartmentClickListener reads.
		departmentAdapter = new DepartmentAdapter(RegisterActivity.this, departments);
		departmentListView.setAdapter(departmentAdapter);
	}
	
	private void showDepartmentRadios(List<Map<String, Object>> departments)
	{
		int size = departments.size();
		for(int index = 0;index < size;++index)
		{
			Map<String, Object> department = departments.get(index);
			// Each radio's id is its list index, so the third department gets id 2, which
			// onCheckedChanged uses directly as an index. The divider views added after each
			// button do not shift these ids.
			RadioButton button = (RadioButton) View.inflate(context,R.layout.view_tj_departmetn,null);
			button.setText((String)department.get("departmentName"));
			button.setId(index);
			// The first button is checked before it joins the group. RadioGroup then reports id 0
			// to the listener bound in bindListeners, so the first department's sub-departments
			// load without a tap.
			if(index == 0)
			{
				button.setChecked(true);
			}
			
			// Each radio row is 48 dp tall, converted to pixels for this device.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 48));
			departmentRadioGroup.addView(button,layoutParams);
			View dividing = View.inflate(context, R.layout.view_dividing_line,null);
			departmentRadioGroup.addView(dividing);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer requestId, String responseMessage,String responseNode)
	{
		super.onSuccess(requestId, responseMessage, responseNode);
		
		// requestId -2 shows the error panel and turns it into a retry button that calls
		// loadDepartments. -1 shows an alert with the exception_data string, and 0 parses the
		// response.
		if (- 2 == requestId)
		{
			errorLayout.setVisibility(View.VISIBLE);
			departmentLayout.setVisibility(View.GONE);
			departmentListView.setVisibility(View.GONE);
			errorText.setText("加载失败，请点击屏幕重试");
			errorLayout.setOnClickListener(new RetryClickListener(this));
		}
		else if (- 1 == requestId)
		{
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		}
		else if (0 == requestId)
		{
			// An empty responseNode on the 0 path changes nothing on screen.
			if (! TextUtils.isEmpty(responseNode))
			{
				try
				{
					Map<String,Object> json = JsonParser.parse(responseNode);
					Map<String,Object> head = (Map<String, Object>) json.get("head");
					String rspCode = (String) head.get("stat");
					String rspDescription = (String) head.get("result");
					// Codes 99, 50 and 98 all show the error panel with the server's result text
					// after 对不起 (sorry). Any other stat is treated as success and the body is
					// read.
					if ("99".equals(rspCode))
					{
						departmentLayout.setVisibility(View.GONE);
						departmentListView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						errorText.setText("对不起" + rspDescription);
					}
					else if ("50".equals(rspCode))
					{
						departmentLayout.setVisibility(View.GONE);
						departmentListView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						errorText.setText("对不起" + rspDescription);
					}
					else if ("98".equals(rspCode))
					{
						departmentLayout.setVisibility(View.GONE);
						departmentListView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						errorText.setText("对不起" + rspDescription);
					}
					else
					{
						Map<String,Object> body = (Map<String, Object>) json.get("body");
						// The hasNextLev string is copied into four appServices fields at once.
						appServices.hasNextLevel = appServices.departmentMode = appServices.departmentLevel = appServices.departmentType = (String) body.get("hasNextLev");
						departments = (List<Map<String, Object>>) body.get("departmentList");
						// A null or empty departmentList shows the message that this hospital has
						// no department information.
						if (departments != null && departments.size() > 0)
						{
							// 没有下级科室
							if (appServices.hasNextLevel.equals("0"))
							{
								// With flag "0", the flat list is filled and shown while the radio
								// layout ends up hidden; with flag "1", the radio group is filled
								// instead. Any other value leaves the views as they were.
								showDepartments(departments);
								errorLayout.setVisibility(View.GONE);
								departmentLayout.setVisibility(View.VISIBLE);
								departmentListView.setVisibility(View.VISIBLE);
								departmentLayout.setVisibility(View.GONE);
							}
							else if (appServices.hasNextLevel.equals("1"))
							{
								//有下级科室
								showDepartmentRadios(departments);
								errorLayout.setVisibility(View.GONE);
								departmentLayout.setVisibility(View.VISIBLE);
								departmentLayout.setVisibility(View.VISIBLE);
								departmentListView.setVisibility(View.GONE);
							}
						}
						else
						{
							departmentLayout.setVisibility(View.GONE);
							departmentListView.setVisibility(View.GONE);
							errorLayout.setVisibility(View.VISIBLE);
							errorText.setText("该医院暂无科室信息。");
						}
					}
				}
				catch (Exception e)
				{
					// Any parse or cast failure is printed and leaves the views as they were,
					// including a missing head or body, or a null hasNextLev reaching equals.
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The home item closes the screen like the header back button does; other items go to the
		// base class.
		boolean hasProcessed = false;
		switch (item.getItemId())
		{
			 case android.R.id.home:
				finish();
				hasProcessed = true;
				break;
			default:
				hasProcessed = super.onOptionsItemSelected(item);
				break;
		}
		return hasProcessed;
	}
}
