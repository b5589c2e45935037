/*
 * Shows one doctor's details and schedule list, reading the doctor, hospital and department from
 * the shared appServices object. onCreate builds the views, fills the title and speciality,
 * requests the watch list and, when no token or user id is stored, starts login through
 * loginHandler. Every server reply comes back through onSuccess, which picks its handling by
 * request path: the watch list fills the ListView and is saved to appServices, user info is copied
 * into appServices, and the patient list decides between a signing prompt and the
 * registration-person screen. Tapping a row checks login and bound cards before requesting
 * patients.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.register.adapter.ScheduleAdapter;
import com.draneza.registrationthree.twoterm.hebei.activity.HbRegisterpersonActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * 职称详情页面
 */
public class CqRankdetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TextView titleView;// 顶部标题。
	private TextView specialityView;
	private ActionBar actionBar;
	private Button backButton;
	private View headView;
	private ListView rankListView;
	/**
	 * Same object as this; kept as a field so views and requests can take it as their Context.
	 */
	Context context = this;
	private Map<String, Object> userInfo;
	private ScheduleAdapter adapter;
	private int pageIndex;
	/**
	 * Last watch list from the server; the adapter and appServices hold this same list, so a row
	 * position indexes both.
	 */
	private List<Map<String, Object>> watchList;
	private LinearLayout errorLayout;
	private TextView errorText;
	/**
	 * Given to LoginUtil.startAuthorize so the login result comes back to this screen.
	 */
	private Handler loginHandler = new CqRankdetailsHandler(this);

	// 调用lv的方法，填充数据。
	private void fillRankList(List<Map<String, Object>> orderList) {
		// A new adapter is built on each fill, so a reloaded list replaces the old rows rather
		// than adding to them.
		adapter = new ScheduleAdapter(this, orderList);
		rankListView.setAdapter(adapter);
	}

	/**
	 * 获取用户信息
	 * 
	 */
	final void requestUserInfo() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1COM000002"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// Tag 0 marks this as the user-info request; onSuccess accepts tags 0 and 1 and then
		// branches on the path.
		sendRequestWithCallback(list, this, context, "/commUserAppInfoQuery.do", 0);
	}

	/**
	 * 查询医生的 watchList 列表。
	 * 
	 */
	final void requestWatchList() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1HBGH010001"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		list.add(new BasicNameValuePair("clientKey", "204"));
		// doctorId is cast, not concatenated, so a missing entry stays null instead of becoming
		// text.
		list.add(new BasicNameValuePair("doctorId",
				(String) appServices.doctorInfo.get("doctorId")));
		// Concatenating with "" turns a missing entry into the text "null" rather than failing.
		list.add(new BasicNameValuePair("hospitalId", ""
				+ appServices.hospitalInfo.get("hospitalId")));
		// A second-level department id, when present, wins over the top-level one; for example
		// sedepartmentId 12 with departmentId 3 sends 12.
		if (appServices.departmentInfo.get("sedepartmentId") != null) {
			list.add(new BasicNameValuePair("departmentId", ""
					+ appServices.departmentInfo.get("sedepartmentId")));
		} else {
			list.add(new BasicNameValuePair("departmentId", ""
					+ appServices.departmentInfo.get("departmentId")));
		}

		// Card numbers are sent empty for this query.
		list.add(new BasicNameValuePair("ensureCardNo", ""));
		list.add(new BasicNameValuePair("payCardNo", ""));
		list.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		list.add(new BasicNameValuePair("agentCode", ""
				+ appServices.hospitalInfo.get("agentCode")));
		list.add(new BasicNameValuePair("txnCode", ""
				+ appServices.hospitalInfo.get("txnCode")));
		sendRequestWithCallback(list, this, this, "/queryWatchList_hb.do", 1);
	}

	/**
	 * 请求特殊号源,看是否需要签约。
	 */
	private void requestSpecialPatients() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1HBGH010002"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		list.add(new BasicNameValuePair("clientKey", "204"));

		list.add(new BasicNameValuePair("hospitalId", ""
				+ appServices.hospitalInfo.get("hospitalId")));
		list.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		list.add(new BasicNameValuePair("agentCode", ""
				+ appServices.hospitalInfo.get("agentCode")));
		list.add(new BasicNameValuePair("txnCode", ""
				+ appServices.hospitalInfo.get("txnCode")));
		list.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		// The reply is handled in onSuccess under this path, where its patientList decides whether
		// to prompt for signing.
		sendRequestWithCallback(list, this, this, "/querySpecialPatient_hb.do", 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer tag, String path, String result) {
		super.onSuccess(tag, path, result);
		// Tags -2, -1 and -3 are handled before parsing. Any other tag except 0 or 1 with a
		// non-empty result is ignored.
		if (-2 == tag) {
			errorLayout.setVisibility(LinearLayout.VISIBLE);
			rankListView.setVisibility(ListView.GONE);
			errorText.setText("加载失败，请点击屏幕重试");
			errorLayout
					.setOnClickListener(new CqRankdetailsRefreshListener(this));
		} else if (-1 == tag) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_data));
		} else if (-3 == tag) {// -3 时不做处理
		} else if ((tag == 0 || tag == 1) && !TextUtils.isEmpty(result)) {
			try {
				Map<String, Object> jsonMap = JsonParser.parse(result);
				Map<String, String> head = (Map<String, String>) jsonMap
						.get("head");
				String stat = head.get("stat");
				String msg = head.get("result");
				// Stat 99, 50 and 98 are all treated alike: hide the list and show the server's
				// message, so a result of "busy" shows "busy，请稍后重试".
				if ("99".equals(stat)) {
					rankListView.setVisibility(ListView.GONE);
					errorLayout.setVisibility(LinearLayout.VISIBLE);
					errorText.setText(msg + "，请稍后重试");
				} else if ("50".equals(stat)) {
					rankListView.setVisibility(ListView.GONE);
					errorLayout.setVisibility(LinearLayout.VISIBLE);
					errorText.setText(msg + "，请稍后重试");
				} else if ("98".equals(stat)) {
					rankListView.setVisibility(ListView.GONE);
					errorLayout.setVisibility(LinearLayout.VISIBLE);
					errorText.setText(msg + "，请稍后重试");
				} else {
					// Any other stat counts as success; the list is shown before the body is read,
					// and a parse or cast error is only printed by the catch below.
					rankListView.setVisibility(ListView.VISIBLE);
					errorLayout.setVisibility(LinearLayout.GONE);
					Map<String, Object> bodyMap = (Map<String, Object>) jsonMap
							.get("body");
					// The path, not the tag, tells which request this reply answers, so replies to
					// several requests can arrive in any order.
					if ("/queryWatchList_hb.do".equals(path)) {
						watchList = (List<Map<String, Object>>) bodyMap
								.get("watchList");
						fillRankList(watchList);
						// Saved in appServices so onItemClick can look up the tapped row by
						// position.
						appServices.setWatchList(watchList);
					}
					if ("/commUserAppInfoQuery.do".equals(path)) {
						// Copied into appServices so later screens and the custName check in
						// onItemClick see the user's data.
						appServices.idenType = (String) bodyMap.get("idenType");// 证件类型
						appServices.idenNo = (String) bodyMap.get("idenNo");// 证件号码
						appServices.custName = (String) bodyMap.get("custName");
						appServices.coreCustId = (String) bodyMap.get("coreCustId");
						appServices.gender = (String) bodyMap.get("gender");
						appServices.cellPhone = (String) bodyMap.get("cellPhone");
						appServices.email = (String) bodyMap.get("email");
						List<Map<String, String>> list = (List<Map<String, String>>) bodyMap
								.get("list");
						appServices.setUserAppList(list);
					}
					if ("/querySpecialPatient_hb.do".equals(path)) {
						List<Map<String, String>> list = (List<Map<String, String>>) bodyMap
								.get("patientList");
						appServices.setPatientList(list);
						// Only the first patient's cardType is checked: 11 or 12 opens
						// HbRegisterpersonActivity directly, while any other value, such as 10,
						// asks whether to go sign.
						if (!"11".equals(list.get(0).get("cardType"))
								&& !"12".equals(list.get(0).get("cardType"))) {
							AlertDialog.Builder build = new AlertDialog.Builder(
									this);
							build.setTitle("查询到账户卡未签约是否去签约？");
							build.setPositiveButton("确定",
									new SignContractClickListener(this));

							build.setNegativeButton("取消",
									new DismissDialogListener(this));
							build.create().show();
						} else {

							Intent personIntent = new Intent();
							personIntent.setClass(context,
									HbRegisterpersonActivity.class);
							startActivity(personIntent);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void initViews() {
		// The head view is inflated here but attached to the action bar only in loadData, so
		// initViews must run first.
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		rankListView = (ListView) findViewById(R.id.lv_rankdetails);
		specialityView = (TextView) findViewById(R.id.tv_speciality);
		errorLayout = (LinearLayout) findViewById(R.id.lay_shibai_xs);
		errorText = (TextView) findViewById(R.id.tv_cuowu_xx);

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		// Registers this screen in the activity list shared through appServices.
		appServices.activityList.add(this);
		// 医生职称
		String doctorLevelStr = "";
		// doctorLevel 02 maps to 副教授 and 03 to 教授; 01 and any other code show 专家, so name A with
		// level 03 gives the title A(教授).
		if (!appServices.doctorInfo.get("doctorLevel").equals("01")) {
			if (appServices.doctorInfo.get("doctorLevel").equals("02")) {
				doctorLevelStr = "副教授";
			} else if (appServices.doctorInfo.get("doctorLevel").equals("03")) {
				doctorLevelStr = "教授";
			} else {
				doctorLevelStr = "专家";
			}

		} else {
			doctorLevelStr = "专家";

		}
		titleView.setText((String) appServices.doctorInfo.get("doctorName") + "("
				+ doctorLevelStr + ")");

		// An empty specialty shows 暂无 instead of a blank field.
		if (appServices.doctorInfo.get("specialty").equals("")) {
			specialityView.setText("暂无");
		} else {
			specialityView
					.setText((String) appServices.doctorInfo.get("specialty"));
		}
		// The watch list is requested before the login check, so the schedule loads even when
		// login is then started.
		requestWatchList();
		if (appServices.getAccessToken() == null
				|| "".equals(appServices.getAccessToken())
				|| appServices.getUserId() == null
				|| "".equals(appServices.getUserId())) {
			LoginUtil.startAuthorize(this, appServices, loginHandler);
		} else {
			// When already logged in, the cached list in appServices is cleared instead of
			// starting login.
			appServices.getCachedList().clear();
		}
	}

	@Override
	public void bindListeners() {
		rankListView.setOnItemClickListener(this);
		backButton.setOnClickListener(new CqRankdetailsBackListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_rank_details);
		// initViews must precede loadData, which writes into the views it finds; listeners are
		// bound last.
		initViews();
		loadData();
		bindListeners();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A missing customer name triggers a user-info refresh, whose reply is handled separately
		// under tag 0.
		if (appServices.custName == null
				|| "".equals(appServices.custName)) {
			requestUserInfo();
		}
		if (appServices.getAccessToken() == null
				|| "".equals(appServices.getAccessToken())
				|| appServices.getUserId() == null
				|| "".equals(appServices.getUserId())) {
			LoginUtil.startAuthorize(this, appServices, loginHandler);
		} else {
			// With at least one bound card the patient query decides the next screen; with none
			// the user is asked to bind a card.
			if(appServices.getCardList().size()>0){
				requestSpecialPatients();
			}else{
				AlertDialog.Builder build = new AlertDialog.Builder(this);
				build.setTitle("账户未绑卡是否去绑卡？");
				build.setPositiveButton("确定", new BindCardClickListener(this));
				build.setNegativeButton("取消", new CancelDialogListener(this));
				build.create().show();
			}
			
			// The tapped row is stored in both selectedWatchItem and visitInfo whichever dialog or
			// request follows; position indexes the list saved from the watch-list reply.
			appServices.selectedWatchItem = appServices.visitInfo = (Map) appServices.getWatchList().get(position);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
