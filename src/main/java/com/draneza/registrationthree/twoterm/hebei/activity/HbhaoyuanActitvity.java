/*
 * Lists the entries that /queryWatchList_hb.do returns for the current hospital and department,
 * and opens the detail screen for a tapped entry. onCreate sets the layout, then runs initViews to
 * find the views and attach the paging footer. loadData then sets the title from
 * appServices.departmentInfo and sends the request, and bindListeners wires the back button, row
 * taps and the load-more text. The reply arrives in onSuccess, which either shows the error layout
 * or replaces the list with the returned watchList. onItemClick hands the tapped row to later
 * screens through appServices.doctorInfo.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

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
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hebei.adapter.HaoyuanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 科室号源页面
 */
public class HbhaoyuanActitvity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context = this;
	private View headView, footerView;

	private ActionBar actionBar;
	private TextView titleView;// 标题栏
	private Button backButton;// 返回按钮

	private LinearLayout errorLayout;// 加载错误页面
	private TextView errorTextView; // 提示内容

	private ListView listView;
	private HaoyuanAdapter adapter;
	private List<Map<String, Object>> watchList;// 号源列表
	TextView moreView;// 点击加载更多
	LinearLayout loadMoreLayout;// 加载中布局
	int page = 1;// 当前页
	private int pageSize = 10;// 每页显示大小
	public int selectedIndex = 0;

	/**
	 * The adapter is created from the list in each successful response.
	 */
	private void showWatchList(List<Map<String, Object>> watchList) {
		// Both branches build a new adapter, so the list shows only the rows of the latest reply;
		// rows from earlier replies are not kept.
		if (adapter == null) {
			adapter = new HaoyuanAdapter(HbhaoyuanActitvity.this, watchList);
			listView.setAdapter(adapter);
		} else {
			adapter = new HaoyuanAdapter(HbhaoyuanActitvity.this, watchList);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 请求号源列表
	 */
	final void requestWatchList() {
		// Sends the user id, the access token, a fixed clientKey, and the hospital and department
		// ids. A missing id is sent as the text "null".
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("txnId", "1HBGH010001"));
		paramsList.add(new BasicNameValuePair("userId", appServices.getUserId()));
		paramsList.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		paramsList.add(new BasicNameValuePair("clientKey", "204"));
		paramsList.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId") + ""));
		paramsList.add(new BasicNameValuePair("departmentId", appServices.departmentInfo.get("departmentId") + ""));
		sendRequestWithCallback(paramsList, this, this, "/queryWatchList_hb.do", 1);
	}

	@Override
	public void onSuccess(Integer tag, String url, String content) {
		super.onSuccess(tag, url, content);
		// On -2 the list is replaced by the error layout, and that layout becomes tap-to-retry
		// through DoctorRefreshListener. -1 only shows an alert, and -3 is ignored.
		if (-2 == tag) {
			errorLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			errorTextView.setText("加载失败，请点击屏幕重试");
			errorLayout.setOnClickListener(new DoctorRefreshListener(HbhaoyuanActitvity.this));
		} else if (-1 == tag) {
			// 服务器返回数据异常
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == tag) {
			// 不处理
		} else if (0 == tag) {
			if (!TextUtils.isEmpty(content)) {
				try {
					Map<String, Object> responseMap = JsonParser.parse(content);

					Map<String, Object> headMap = (Map<String, Object>) responseMap.get("head");
					String stat = (String) headMap.get("stat");
					String result = (String) headMap.get("result");

					// stat values 99, 50 and 98 each hide the list and show result with a retry
					// hint. handleResponse is not called here, so every other stat goes on to read
					// the body.
					if ("99".equals(stat)) {
						listView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						errorTextView.setText(result + "，请稍后重试");
						return;
					}

					if ("50".equals(stat)) {
						listView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						errorTextView.setText(result + "，请稍后重试");
						return;
					}

					if ("98".equals(stat)) {
						listView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						errorTextView.setText(result + "，请稍后重试");
						return;
					}

					// The list is shown again here because an earlier failure may have hidden it
					// behind the error layout.
					listView.setVisibility(View.VISIBLE);
					errorLayout.setVisibility(View.GONE);

					Map<String, Object> bodyMap = (Map<String, Object>) responseMap.get("body");
					watchList = (List<Map<String, Object>>) bodyMap.get("watchList");
					Object hasNextPage = bodyMap.get("hasNextPage");
					// hasNextPage "0" shows the footer with the load-more text and hides the
					// loading row. Any other value, including a missing key, hides the whole
					// footer.
					if ("0".equals(hasNextPage)) {
						footerView.setVisibility(android.view.View.VISIBLE);
						moreView.setVisibility(View.VISIBLE);
						loadMoreLayout.setVisibility(View.GONE);
					} else {
						footerView.setVisibility(android.view.View.GONE);
					}
					showWatchList(watchList);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.lv_haoyuan1);
		// 分页加载底部
		footerView = LayoutInflater.from(HbhaoyuanActitvity.this).inflate(R.layout.item3_paging_add, null);
		moreView = (TextView) footerView.findViewById(R.id.more_id);
		loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.load_id);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		errorLayout = (LinearLayout) findViewById(R.id.lay_shibai_xs);
		errorTextView = (TextView) findViewById(R.id.tv_cuowu_xx);
	}

	@Override
	public void loadData() {

		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// 绑定科室名称
		if (appServices.departmentLevel.equals("1")) {
			titleView.setText((String) appServices.departmentInfo.get("sedepartmentName"));
		} else if (appServices.departmentLevel.equals("0")) {
			titleView.setText((CharSequence) appServices.departmentInfo.get("departmentName"));
		}
		appServices.activityList.add(this);
		// 获取号源列表
		requestWatchList();
	}

	@Override
	public void bindListeners() {
		// Back, load-more and error-retry are handled by listener classes that are each
		// constructed with this activity.
		backButton.setOnClickListener(new DoctorFinishListener(this));
		listView.setOnItemClickListener(this);
		moreView.setOnClickListener(new DoctorNextListener(this));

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

	/**
	 * listView OnITemClickListener
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is looked up in watchList by position, and stored as appServices.doctorInfo.
		// HbRegisterpersonActivity later reads doctorName from that same field.
		appServices.doctorInfo = appServices.doctor = watchList.get(position);
		// The intent carries no extras, so the chosen row reaches the next screen only through
		// appServices.
		Intent intent = new Intent(HbhaoyuanActitvity.this, HbRankdetailsActivity.class);
		startActivity(intent);
	}

}
