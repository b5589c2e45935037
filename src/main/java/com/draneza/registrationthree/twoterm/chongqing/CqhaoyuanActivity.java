/*
 * Paged list of schedule entries for the department stored in appServices. onCreate looks up views
 * and sets the action bar title from departmentInfo, then requests page currentPage with pageSize
 * rows. Each successful reply appends its watchList to items, and the single DoctorAdapter redraws
 * from that same list. A footer with a "more" label appears when the reply's hasNextPage is "0",
 * and a NextStepClickListener is attached to that label. Failures replace the list with failLayout
 * and a message. Tapping a row stores that entry as appServices.doctorInfo and opens
 * HbRankdetailsActivity.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.data.json.JsonParser;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.register.adapter.DoctorAdapter;
import com.draneza.registrationthree.twoterm.hebei.activity.HbRankdetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CqhaoyuanActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ActionBar actionBar;
	private Context  context=(Context)this;
	private View headView;
	private Button leftButton;
	private TextView titleView,errorView;
	TextView moreView;
	private ListView listView;
	private DoctorAdapter adapter;
	private List<Map<String,Object>> items;
	/**
	 * Sent as currPage on every loadWatchList call. It starts at 1, and this class never changes
	 * it.
	 */
	int currentPage=1;
	/**
	 * Sent as perPage, so each reply holds at most 10 entries.
	 */
	private int pageSize=10;
	private View footerView;
	private LinearLayout failLayout;
	LinearLayout loadLayout;
	public int selectedPosition=0;
	
	/**
	 * The adapter is built once around the given list, and later calls only notify it. Callers
	 * must therefore keep passing the same items list, because a different list would not be
	 * shown.
	 */
	private void setListData(List<Map<String,Object>> list){
		if(adapter == null){
			adapter=new DoctorAdapter(this, list);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Builds the schedule request for the current hospital and department and sends it; the reply
	 * is handled in onSuccess.
	 */
	final void loadWatchList(){
		List<NameValuePair> pairs=new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("txnId", "1HBGH010001"));
		pairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		pairs.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		pairs.add(new BasicNameValuePair("clientKey", "204"));
		pairs.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId") + ""));
		// The second-level department id takes priority; the top-level departmentId is sent only
		// when sedepartmentId is absent.
		if (appServices.departmentInfo.get("sedepartmentId") != null) {
			pairs.add(new BasicNameValuePair("departmentId", appServices.departmentInfo.get("sedepartmentId") + ""));
		} else {
			pairs.add(new BasicNameValuePair("departmentId", appServices.departmentInfo.get("departmentId") + ""));
		}
		pairs.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		pairs.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		pairs.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		pairs.add(new BasicNameValuePair("currPage", currentPage + ""));
		pairs.add(new BasicNameValuePair("perPage", pageSize + ""));
		sendRequestWithCallback(pairs, this, this, "/queryWatchList_hb.do", 1);
	}
	@Override
	public void onSuccess(Integer code, String path, String respString) {
		super.onSuccess(code, path, respString);
		if(-2 == code){
			// On a timeout the list is hidden and the failure area becomes tap-to-retry through
			// RefreshHaoyuanClickListener.
			failLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			errorView.setText("加载失败，请点击屏幕重试");
			failLayout.setOnClickListener(new RefreshHaoyuanClickListener(this));
		}else if(-1 == code){
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_data));
		}else if(-3 == code){
			
		}else if(code == 0){
			if (!TextUtils.isEmpty(respString)) {

				try {
					Map<String,Object> resultMap=JsonParser.parse(respString);
					Map<String, Object> head = (Map<String, Object>) resultMap
							.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					// Stats "99", "50" and "98" each show the server's result text with a
					// retry-later note; every other stat is treated as success.
					if("99".equals(stat)){
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						errorView.setText(result+"，请稍后重试");
					}else if("50".equals(stat)){
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						errorView.setText(result+"，请稍后重试");
					}else if("98".equals(stat)){
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						errorView.setText(result+"，请稍后重试");
					}else{
						listView.setVisibility(View.VISIBLE);
						failLayout.setVisibility(View.GONE);
						Map<String, Object> body = (Map<String, Object>) resultMap
								.get("body");
						List<Map<String, Object>> page=(List<Map<String, Object>>) body.get("watchList");
						if(items==null){
							items=new ArrayList<Map<String,Object>>();
						}
						// Pages accumulate, so page 2 is added after page 1's rows. A missing
						// watchList makes addAll throw, and the catch below absorbs it.
						items.addAll(page);
						// hasNextPage "0" shows the footer with its more label and hides the
						// loading part; any other value hides the whole footer.
						if ("0".equals(body.get("hasNextPage"))) {
							footerView.setVisibility(View.VISIBLE);
							moreView.setVisibility(View.VISIBLE);
							loadLayout.setVisibility(View.GONE);
						}else{
							footerView.setVisibility(View.GONE);
						}

						setListData(items);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		headView=View.inflate(context, R.layout.view_head_default, null);
		leftButton=(Button)headView.findViewById(R.id.btn_left);
		titleView=(TextView)headView.findViewById(R.id.tv_title);
		listView=(ListView) findViewById(R.id.lv_haoyuan1);
		/*** 注册更多 ***/
		footerView = LayoutInflater.from(this).inflate(
				R.layout.item3_paging_add, null);
		moreView = (TextView) footerView.findViewById(R.id.more_id);
		loadLayout = (LinearLayout) footerView.findViewById(R.id.load_id);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		failLayout = (LinearLayout) findViewById(R.id.lay_shibai_xs);
		errorView = (TextView) findViewById(R.id.tv_cuowu_xx);
	
		
	}

	@Override
	public void loadData() {
		/*** 设置ACTION ***/
		actionBar = getSupportActionBar();
		actionBar
				.setCustomView(
						headView,
						new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
								ActionBar.LayoutParams.FILL_PARENT,
								Gravity.CENTER));
		actionBar
				.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		// Same department name rule as the register screen: "1" shows the second-level name, "0"
		// the top-level name, and other values keep the default title.
		if(appServices.departmentType.equals("1")){
				titleView.setText((String)appServices.departmentInfo.get("sedepartmentName"));
				
		}else if(appServices.departmentType.equals("0")){
			titleView.setText((CharSequence)appServices.departmentInfo.get("departmentName"));
		}
		appServices.activities.add(this);
		// The first page is requested only after the title is set, and it comes back
		// asynchronously through onSuccess.
		loadWatchList();
		
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new FinishHaoyuanClickListener(this));
		listView.setOnItemClickListener(this);
		// Only the footer's more label gets a click listener here; the rest of the footer has
		// none.
		moreView.setOnClickListener(new NextStepClickListener(this));

	}

	@Override
	public void onClick(View v) {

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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is used directly as an index into items, since the list has no header
		// rows.
		appServices.doctorInfo=items.get(position);
		Intent intent=new Intent(this,HbRankdetailsActivity.class);
		startActivity(intent);
	}
}
