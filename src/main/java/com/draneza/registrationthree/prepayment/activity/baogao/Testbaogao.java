/*
 * Lists lab reports for the patients of the user held in appServices. onCreate runs initViews,
 * loadData and bindListeners, and loadData sends only the patient query. onSuccess tells the two
 * responses apart by URL: the patient response fills patients, patientNames, cards and
 * appServices.currentPatient, and the report response fills reports and the list. requestReports
 * builds its query from currentPatient, so it can only run after a patient response has set it.
 */
package com.draneza.registrationthree.prepayment.activity.baogao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSONArray;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.prepayment.adapter.ReportAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Loads the patient list on start; tapping a report row stores it as appServices.currentReport and
 * opens TestbaogaodetailsActivity.
 */
public class Testbaogao extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout jiuzhenrenLayout;
	private ListView reportListView;

	private View headerView;
	private Button backButton;	
	private TextView titleView;
	private View footerView;
	private TextView moreView;
	private LinearLayout loadView;
	TextView patientNameView;
	
	private ActionBar actionBar;
	/**
	 * Holds the list from the last report response; onItemClick indexes it by row position, so the
	 * adapter must be built from this same list.
	 */
	private List<Map<String, Object>> reports;
	private ReportAdapter reportAdapter;
	
	private int pageOffset = 0;
	// 请求检查报告数量
	private int pageSize = 10;
	// 当前页面
	private int currentPage = 1;
	
	/**
	 * Reused as scratch space in requestReports, where slot 0 holds the card type and is then
	 * overwritten with the card number once each has been added to the parameters.
	 */
	private String [] cardTypes;
	List<Map<String, Object>> patients;
	private String [] patientNames;
	private List<Map<String, Object>> cards;
	
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_test_result);
		// initViews must come first because loadData uses headerView and titleView.
		initViews();
		loadData();
		bindListeners();
	}

	private void showReports(List<Map<String, Object>> list) {
		// A new adapter replaces the old one on each call, so the list shows exactly the given
		// rows instead of appending to them.
		reportAdapter = new ReportAdapter(this, list);
		reportListView.setAdapter(reportAdapter);
	}
	
	private void showPatientPicker(String[] patients) {
		// patientNames stays null until a patient response arrives, so an early tap lands here and
		// shows a toast instead of a dialog.
		if (patients == null || patients.length == 0) {
			Toast.makeText(this, "无就诊人", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		// setItems hands the tapped index to BaogaoItemSelectListener; because patientNames was
		// filled in the order of patients, that index also picks the matching patient map.
		new AlertDialog.Builder(this).setItems(patients, 
			new BaogaoItemSelectListener(this, patients)).create().show();
	}

	/**
	 * Reads cards.get(0) and appServices.currentPatient, so it needs a finished patient response with
	 * at least one card.
	 */
	final void requestReports() {
		// The query is for whichever patient appServices.currentPatient holds, not for an entry
		// taken from the patients field.
		Map<String, Object> patient = appServices.currentPatient;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("txnId", "1GH50001"));
		// Concatenating with "" turns a missing hospitalInfo key into the text "null"; the same
		// holds for csp, agentCode and txnCode below.
		String hospitalId = appServices.hospitalInfo.get("hospitalId") + "";
		paramList.add(new BasicNameValuePair("hospitalId", hospitalId));
		
		// Replaces the cards field with this patient's cards; cardTypes is sized to the card
		// count, but only the first card's type and number are sent.
		cards = (List<Map<String, Object>>) patient.get("cardList");
		cardTypes = new String[cards.size()];
		cardTypes[0] = cards.get(0).get("cardType") + "";
		paramList.add(new BasicNameValuePair("cardType",cardTypes[0]));
		cardTypes[0] = cards.get(0).get("cardNum") + "";
		paramList.add(new BasicNameValuePair("cardNum",cardTypes[0]));
		
		
		String patientId = (String) patient.get("patientId");
		paramList.add(new BasicNameValuePair("patientId", patientId));
		// The StringBuilder only turns the int into text: with currentPage 1 and pageSize 10, the
		// query asks for page "1" with up to "10" reports per page.
		String currPage = new StringBuilder(String.valueOf(currentPage)).toString();
		paramList.add(new BasicNameValuePair("currPage", currPage));
		String perPage = new StringBuilder(String.valueOf(pageSize)).toString();
		paramList.add(new BasicNameValuePair("perPage", perPage));
		String csp = appServices.hospitalInfo.get("csp") + "";
		paramList.add(new BasicNameValuePair("csp", csp));
		String agentCode = appServices.hospitalInfo.get("agentCode") + "";
		paramList.add(new BasicNameValuePair("agentCode", agentCode));
		String txnCode = appServices.hospitalInfo.get("txnCode") + "";
		paramList.add(new BasicNameValuePair("txnCode", txnCode));	
		
		// The reply reaches onSuccess with this URL, which selects the report branch there.
		sendRequestWithCallback(paramList,  this,  this, "/queryCheckReport_fh.do",  1);
	}
	
	// 请求获取就诊人信息和就诊卡列表 
	private void requestPatients() {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("txnId",  "1PRE010007"));
		paramList.add(new BasicNameValuePair("userId", appServices.getUserId()));
		paramList.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		paramList.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId") + ""));
		paramList.add(new BasicNameValuePair("hospitalName", appServices.hospitalInfo.get("hospitalName") + ""));
		paramList.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		paramList.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		paramList.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		paramList.add(new BasicNameValuePair("bgFlag", "1.1.0"));		
		sendRequestWithCallback(paramList,  this,  this, "/queryAllPatients.do",  1);
	}
	
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer type, String url, String responseBody) {
		super.onSuccess(type, url, responseBody);
		// The base class handles the response first; type -2 and -1 show alert dialogs, -3 is
		// ignored, and only 0 goes on to parse the body.
		if (-2 == type) {
			// 网络错误
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		}  else if (-1 == type) { 
			//数据异常
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == type) {
		} else if (0 == type) {
			//成功
			if (!TextUtils.isEmpty(responseBody)) {
				// Any failure while parsing or casting, such as a missing head or body, is caught
				// below and only logged, leaving the screen as it was.
				try {
					Map<String, Object> map = JsonParser.parse(responseBody);
					Map<String, Object> head = (Map<String, Object>) map.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					// handleResponse judges stat and result and returns true for an error, in
					// which case nothing is read from the body.
					boolean isError = appServices.handleResponse(stat, result, context);
					if (isError) {
						return;
					}
 				
					Map<String, Object> body = (Map<String, Object>) map.get("body");
					if ("/queryAllPatients.do".equals(url)) {
						// fastjson's JSONArray implements List, so the same value is read again
						// below as a list of patient maps.
						JSONArray array =  (JSONArray) body.get("patientsList");
						if (array == null || array.isEmpty()) {
							Toast.makeText(this, "没有就诊人", Toast.LENGTH_SHORT).show();
							return;
						}
						this.patients = (List<Map<String, Object>>) body.get("patientsList");
						//patientName
						patientNames = new String [this.patients.size()];
						// Each pass overwrites cards, so after the loop it holds the last
						// patient's card list; patientNames[i] always matches patients.get(i).
						for (int i = 0; i < patients.size(); i++) {
							patientNames[i] = this.patients.get(i).get("name") + "";
							//cardlist
							cards = (List<Map<String, Object>>) this.patients.get(i).get("cardList");							
						}
						
						// One entry per card of that last list, holding its cardType; for example,
						// two cards give a two-element array.
						cardTypes = new String[cards.size()];
						for (int j = 0; j < cards.size(); j++) {
							cardTypes[j] = cards.get(j).get("cardType") + "";
							cardTypes[j] = cards.get(j).get("cardType") + "";
						}
						
						// The first patient becomes appServices.currentPatient, which the details
						// screen also reads.
						appServices.currentPatient = this.patients.get(0);	
						patientNameView.setText((CharSequence) this.patients.get(0).get("name"));
			
					} else if ("/queryCheckReport_fh.do".equals(url)) {
						reports = (List<Map<String, Object>>) body.get("reportList");
							
						// On an empty list the shown reports are cleared.
						if (reports == null || reports.isEmpty()) {
							showReports(new ArrayList<Map<String, Object>>());
							Toast.makeText(this, "没有检验报告单", Toast.LENGTH_SHORT).show();;
						} else {
							// The adapter shares this list, so row positions in onItemClick index
							// reports directly.
							showReports(reports);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void initViews() {
		jiuzhenrenLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren);
		reportListView = (ListView) findViewById(R.id.lv_baogaodan);
		
		// The header has no parent here; loadData later sets it as the action bar's custom view,
		// where its back button and title are shown.
		headerView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headerView.findViewById(R.id.btn_left);
		titleView = (TextView) headerView.findViewById(R.id.tv_title);
		
		patientNameView = (TextView) findViewById(R.id.tv_jiuzhenrenname);
		
		// The footer is added before showReports sets any adapter, which older ListView versions
		// require, and it starts hidden.
		footerView = LayoutInflater.from(this).inflate(R.layout.item3_paging_add, null);
		moreView = (TextView) footerView.findViewById(R.id.more_id);
		loadView = (LinearLayout) footerView.findViewById(R.id.load_id);
		reportListView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		titleView.setText("检验报告单");
		
		requestPatients();
	}

	@Override
	public void bindListeners() {
		jiuzhenrenLayout.setOnClickListener(this);
		reportListView.setOnItemClickListener(this);
		backButton.setOnClickListener(new BaogaoBackListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_jiuzhenren:
			// Passes the name array as it stands, which is null before the patient response.
			showPatientPicker(patientNames);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The map goes to the detail screen through appServices.currentReport instead of an Intent
		// extra, and that screen reads it again when saving or checking favorites.
		appServices.currentReport = reports.get(position);
		startActivity(new Intent(this, TestbaogaodetailsActivity.class));
	}

	

}
