/*
 * Shows a doctor's queue entries in a list and, on a tap, leads the user on to picking a patient.
 * loadData fills the list from the orderList cached in appServices.doctorInfo and starts login
 * when no token or user id is stored. A tap may first fetch the user's profile. In that case
 * onSuccess stores the profile in appServices and replays the tap, using the saved index and the
 * awaitingUserInfo flag. With a bound card the tap queries the saved patients, and onSuccess then
 * opens HbRegisterpersonActivity; without a card it offers a bind-card dialog. The requests pass
 * this activity as callback, and onSuccess tells their replies apart by path.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.draneza.registrationthree.twoterm.hebei.adapter.WatchListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HbRankdetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private Button leftButton;
	private TextView titleText;
	private TextView specialityText;
	private ListView rankList;
	private View headerView;
	/**
	 * Alias of this activity, passed wherever a Context is needed for inflating views, sending
	 * requests or building intents.
	 */
	Context context = this;
	private ActionBar actionBar;
	// 等待时间查询
	private List<Map<String, Object>> watchList;
	private Map<String, Object> detailItem;
	/**
	 * Row position of a tap held back while the profile query runs; it is read only while
	 * awaitingUserInfo is true.
	 */
	private int index;
	// 等待用户信息返回后继续处理的点击
	private boolean awaitingUserInfo;
	// 失败视图
	private LinearLayout failLayout;
	// 错误信息
	private TextView errorText;
	private WatchListAdapter watchAdapter;
	/**
	 * Passed to LoginUtil.startAuthorize both in loadData and in onItemClick when no login is
	 * stored.
	 */
	private Handler handler = new RankdetailsHandler(this); // 回调用的handler.

	/**
	 * 显示等待列表。
	 * 
	 * @param watchList
	 *            等待时间列表。
	 */
	private void showWatchList(List<Map<String, Object>> watchList) {
		// A new adapter is built on every call rather than refreshing the old one, so the rows
		// always match the list passed in, whether it came from doctorInfo or from a watch-list
		// reply.
		watchAdapter = new WatchListAdapter(this, watchList);
		rankList.setAdapter(watchAdapter);
	}

	/**
	 * 查询用户信息，获取证件类型与证件号码。
	 */
	final void queryUserInfo() {
		// The reply is handled in onSuccess under /commUserAppInfoQuery.do; it fills the profile
		// fields of appServices and may replay a held-back tap.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000002"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));

		sendRequestWithCallback(params, this, context, "/commUserAppInfoQuery.do", 0);
	}

	/**
	 * 查询用户等待时间列表
	 */
	final void queryWatchList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1HBGH010001"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "204"));
		// doctorId is cast to String, so it must already be stored as a String in doctorInfo,
		// while the ids below are turned into text by joining with an empty string.
		params.add(new BasicNameValuePair("doctorId",
				(String) appServices.doctorInfo.get("doctorId")));
		params.add(new BasicNameValuePair("hospitalId", ""
				+ appServices.hospitalInfo.get("hospitalId")));
		// Prefers the second-level department id when one is stored, otherwise falls back to the
		// top-level departmentId, so exactly one departmentId is sent.
		if (appServices.departmentInfo.get("sedepartmentId") != null) {
			params.add(new BasicNameValuePair("departmentId", ""
					+ appServices.departmentInfo.get("sedepartmentId")));
		} else {
			params.add(new BasicNameValuePair("departmentId", ""
					+ appServices.departmentInfo.get("departmentId")));
		}

		// Both card numbers are sent as empty strings.
		params.add(new BasicNameValuePair("ensureCardNo", ""));
		params.add(new BasicNameValuePair("payCardNo", ""));
		params.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		params.add(new BasicNameValuePair("agentCode", ""
				+ appServices.hospitalInfo.get("agentCode")));
		params.add(new BasicNameValuePair("txnCode", ""
				+ appServices.hospitalInfo.get("txnCode")));

		sendRequestWithCallback(params, this, this, "/queryWatchList_hb.do", 1);
	}

	/**
	 * 查询常用就诊人列表
	 */
	private void querySpecialPatients() {
		// A successful reply stores patientList in appServices and opens HbRegisterpersonActivity
		// from onSuccess.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1HBGH010002"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "204"));
		params.add(new BasicNameValuePair("hospitalId", ""
				+ appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		params.add(new BasicNameValuePair("agentCode", ""
				+ appServices.hospitalInfo.get("agentCode")));
		params.add(new BasicNameValuePair("txnCode", ""
				+ appServices.hospitalInfo.get("txnCode")));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));

		sendRequestWithCallback(params, this, this, "/querySpecialPatient_hb.do",
				1);
	}

	/**
	 * 请求结果的回调方法
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer statusCode, String api, String responseString) {
		super.onSuccess(statusCode, api, responseString);
		// Status -2 shows the tappable failure view, -1 shows an alert, -3 is ignored, and only 0
		// with a non-empty body is parsed; any other code does nothing.
		if (-2 == statusCode) {
			failLayout.setVisibility(View.VISIBLE);
			rankList.setVisibility(View.GONE);
			errorText.setText("加载失败，请点击屏幕重试");
			failLayout.setOnClickListener(new RankdetailsRetryListener(this));
		} else if (-1 == statusCode) {
			DialogUtils.showAlert(HbRankdetailsActivity.this,
					getResources().getString(R.string.exception_data));
		} else if (-3 == statusCode) {
		} else {
			if (statusCode == 0) {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						// 使用自定义的非通用json解析器
						Map<String, Object> retMap = JsonParser
								.parse(responseString);
						Map<String, String> headMap = (Map<String, String>) retMap
								.get("head");
						// 获取提示码及描述
						String stat = headMap.get("stat");
						String result = headMap.get("result");
						// 针对提示码做不同的处理
						if ("99".equals(stat)) {
							rankList.setVisibility(View.GONE);
							failLayout.setVisibility(View.VISIBLE);
							errorText.setText(result + "，请稍后重试");
						} else if ("50".equals(stat)) {
							rankList.setVisibility(View.GONE);
							failLayout.setVisibility(View.VISIBLE);
							errorText.setText(result + "，请稍后重试");
						} else if ("98".equals(stat)) {
							rankList.setVisibility(View.GONE);
							failLayout.setVisibility(View.VISIBLE);
							errorText.setText(result + "，请稍后重试");
						} else {
							// 提示码正确，解析body
							rankList.setVisibility(View.VISIBLE);
							failLayout.setVisibility(View.GONE);
							Map<String, Object> bodyMap = (Map<String, Object>) retMap
									.get("body");
							// 查询顺位
							if ("/queryWatchList_hb.do".equals(api)) {
								// Replacing the list both on screen and in appServices keeps
								// onItemClick's lookup, which reads appServices.getWatchList(), in
								// step with the rows shown.
								watchList = (List<Map<String, Object>>) bodyMap
										.get("watchList");
								// 显示列表
								showWatchList(watchList);
								// 保存列表
								appServices.setWatchList(watchList);

							}
							// 查询用户信息接口
							if ("/commUserAppInfoQuery.do".equals(api)) {
								// 获取证件类型
								appServices.idenType = (String) bodyMap.get("idenType");
								// 获取证件号码
								appServices.idenNo = (String) bodyMap.get("idenNo");
								// 获取客户姓名
								appServices.custName = (String) bodyMap.get("custName");
								// 获取客户号
								appServices.coreCustId = (String) bodyMap.get("coreCustId");
								// 获取性别
								appServices.gender = (String) bodyMap.get("gender");
								// 获取手机号码
								appServices.cellPhone = (String) bodyMap.get("cellPhone");
								// 获取邮箱
								appServices.email = (String) bodyMap.get("email");
								// 保存卡列表
								List<Map<String, Object>> cardList = (List<Map<String, Object>>) bodyMap
										.get("list");
								appServices.setCardList(cardList);
								// A tap deferred by onItemClick is replayed here with a null view,
								// which makes needUserInfo false so the profile query is not sent
								// a second time.
								if (awaitingUserInfo) {
									awaitingUserInfo = false;
									onItemClick(rankList, null, index, index);
								}
							}
							// 查询常用就诊人
							if ("/querySpecialPatient_hb.do".equals(api)) {
								List<Map<String, Object>> patientList = (List<Map<String, Object>>) bodyMap
										.get("patientList");
								// 保存常用就诊人列表
								appServices.setPatientList(patientList);
								// Only a successful saved-patient reply moves on to the next
								// screen; failure stats keep the user here.
								Intent intent = new Intent();
								intent.setClass(context,
										HbRegisterpersonActivity.class);
								startActivity(intent);
							}
						}
					} catch (Exception e) {
						// Parse and cast errors are only logged, leaving the views as the earlier
						// steps set them.
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void initViews() {
		// The header is inflated on its own because loadData places it in the action bar, not in
		// the content layout.
		headerView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headerView.findViewById(R.id.btn_left);
		titleText = (TextView) headerView.findViewById(R.id.tv_title);
		rankList = (ListView) findViewById(R.id.lv_rankdetails);
		specialityText = (TextView) findViewById(R.id.tv_speciality);
		failLayout = (LinearLayout) findViewById(R.id.lay_shibai_xs);
		errorText = (TextView) findViewById(R.id.tv_cuowu_xx);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// 16: 显示自定义视图
		actionBar.setDisplayOptions(16);
		appServices.activityList.add(this);// 加入到整体销毁的容器中
		titleText.setText((String) appServices.doctorInfo.get("doctorName"));
		// orderList from doctorInfo seeds the list without a request; an empty list leaves the
		// list without an adapter and the stored watch list unchanged.
		List<Map<String, Object>> watchList = (List<Map<String, Object>>) appServices.doctorInfo
				.get("orderList");

		// 显示排队信息
		if (watchList.size() > 0) {
			// 显示预约记录
			showWatchList(watchList);
			// 保存等待列表
			appServices.setWatchList(watchList);
		}

		// A missing or empty token or user id starts login; otherwise the cached patient list is
		// emptied so it starts empty before any patient query from this screen.
		if (appServices.getAccessToken() == null
				|| "".equals(appServices.getAccessToken())
				|| appServices.getUserId() == null
				|| "".equals(appServices.getUserId())
				) {
			LoginUtil.startAuthorize(this, appServices, handler);
		} else {
			// 清空就诊人列表
			appServices.getPatientList().clear();
		}
	}

	@Override
	public void bindListeners() {
		// 列表的点击监听器
		rankList.setOnItemClickListener(this);
		// 左击的返回监听
		leftButton.setOnClickListener(new RankdetailsFinishListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_rank_details);

		// Views must be found before loadData fills them and before bindListeners attaches
		// listeners to them.
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 列表点击监听器
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Runs only while no customer name is cached; the card check below waits for its reply
		// and continues from onSuccess.
		boolean needUserInfo = view != null
				&& (appServices.custName == null || "".equals(appServices.custName));
		// The profile query is sent before the login check, so it also goes out when no token is
		// stored.
		if (needUserInfo) {
			queryUserInfo();
		}
		if (appServices.getAccessToken() != null
				&& !"".equals(appServices.getAccessToken())
				&& appServices.getUserId() != null
				&& !"".equals(appServices.getUserId())) {
			// The tap is parked: its position goes into index and the flag makes onSuccess call
			// this method again once the profile has arrived.
			if (needUserInfo) {
				index = position;
				awaitingUserInfo = true;
				return;
			}
			// A non-empty card list, as filled from the profile reply, leads to the saved-patient
			// query; an empty one offers to bind a card instead.
			if (appServices.getCardList().size() > 0) {
				querySpecialPatients();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
				builder.setTitle("账户未绑卡是否去绑卡？"); // 设置标题

				builder.setPositiveButton("确定", new BindCardDialogListener(this));

				builder.setNegativeButton("取消", new NoopDialogListener(this));

				builder.create().show();
			}
			// This runs in both branches, so the tapped entry is stored even when the bind-card
			// dialog is shown, and all three fields point at one map. Example: a tap on the third
			// row, position 2, stores appServices.getWatchList().get(2).
			appServices.selectedWatchItem = appServices.scheduleInfo = appServices.schedule = (Map<String, Object>) appServices.getWatchList().get(position);
		} else {
			// 未登陆过去登陆
			LoginUtil.startAuthorize(this, appServices, handler);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
