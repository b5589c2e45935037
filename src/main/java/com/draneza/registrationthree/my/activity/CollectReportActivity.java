/*
 * Shows the test reports that the user has saved on the device, for one chosen patient at a time.
 * On creation it builds a custom action bar, binds the shared reports list to a ReportAdapter, and
 * asks the server for the user's patients. The response fills patients and the picker labels,
 * shows the first patient's name, and calls loadReports, which queries the local report table by
 * user id and the patient's ID number. PatientChoiceListener changes the selected fields and
 * selectedIndex, then reloads. onResume reloads as well, and tapping a row opens the detail screen
 * with that report's keys.
 */
package com.draneza.registrationthree.my.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSONArray;
import com.draneza.common.BaseActivity;
import com.draneza.common.database.DbSingleton;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.addpron.AddpronActivity;
import com.draneza.registrationthree.prepayment.adapter.ReportAdapter;
import com.draneza.registrationthree.prepayment.activity.baogao.TestbaogaodetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 已编辑过就诊人的收藏报告单
 */
public class CollectReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	// 上下文
	private Context context = this;
	// 标题栏
	private View headView;
	private ActionBar actionBar;
	private Button leftButton;
	private TextView titleView;
	private LinearLayout patientLayout;// 就诊人
	TextView patientNameView;// 报告单中就诊人姓名
	/**
	 * Position in patients of the patient whose reports loadReports reads; PatientChoiceListener
	 * rewrites it when another patient is picked.
	 */
	int selectedIndex = 0;
	/**
	 * Null until the first patient response is parsed; read by loadReports and
	 * PatientChoiceListener by position.
	 */
	List<Map<String, Object>> patients;// 已编辑就诊人信息
	/**
	 * Labels in the same order as patients, so the position picked in the dialog indexes patients
	 * directly.
	 */
	private String[] patientNames;//选择框列表所需姓名数据
	private Button addPatientButton;// 添加就诊人
	private LinearLayout emptyReportLayout;// 空的检验报告单提示
	private ListView reportListView;// 检验报告单ListView
	private LinearLayout noPatientLayout; //无就诊人提示
	private ReportAdapter reportAdapter;//listview adapter
	/**
	 * The adapter holds this same instance from loadData on; loadReports clears and refills it in
	 * place and then notifies, so assigning a new list here would leave the adapter showing the
	 * old rows.
	 */
	List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();//检验报告单与adapter绑定容器
	/**
	 * Shared with PatientChoiceListener, which overwrites all three when the user picks a patient.
	 */
	String  selectedName = null, selectedIdenNo = null,//选择就诊人三个变量姓名，身份证，身份证后四位(检验报告单中需要)
    		selectedIdenTail = null;

	/**
	 * 弹出就诊人列表确认框
	 * @param optionNames 可选姓名
	 */
	private void showPatientChoice(String[] optionNames) {
		// Items appear in array order, and the listener receives the tapped position.
		new AlertDialog.Builder(this)
		.setItems(optionNames, new PatientChoiceListener(this)).create().show();
	}
	/**
	 * 请求已编辑就诊人列表
	 */
	private void loadPatients() {
		// Hospital fields are sent empty, and csp is read from the session parameters and turned
		// into text by string concatenation.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010007"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		params.add(new BasicNameValuePair("hospitalId",""));
		params.add(new BasicNameValuePair("hospitalName",""));
		params.add(new BasicNameValuePair("csp",""+appServices.sessionParams.get("csp")));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		// The answer comes back through onSuccess, which checks the URL before touching the
		// patient views.
		sendRequestWithCallback(params, CollectReportActivity.this,
				CollectReportActivity.this, "/queryAllPatients.do", 1);

		
	}
	
	/**
	 * 接收服务器响应处理数据
	 */
	@Override
	public void onSuccess(Integer index, String url, String responseData) {
		super.onSuccess(index, url, responseData);
		// Negative index values select an error message, -3 is ignored, and only index 0 leads to
		// parsing the body.
		if (-2 == index) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == index) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == index) {
			// 不做处理
		} else if (index == 0) {
			if (!TextUtils.isEmpty(responseData)) {
				try {
					Map<String, Object> map = JsonParser
							.parse(responseData);
					Map<String, Object> header = (Map<String, Object>) map
							.get("head");
					String stat = (String) header.get("stat");
					String result = (String) header.get("result");
					// 判断返回的状态
					if (!appServices.handleResponse(stat, result, context)) {
						Map<String, Object> body = (Map<String, Object>) map.get("body");
						patients = (List<Map<String, Object>>) body.get("patientsList");
						// Only the patient query URL updates the picker and the visible panels.
						if ("/queryAllPatients.do".equals(url)) {
							JSONArray patientsList = (JSONArray) body.get("patientsList");
							if (patientsList != null && !patientsList.isEmpty()) {
								noPatientLayout.setVisibility(View.GONE);
								reportListView.setVisibility(View.VISIBLE);
								patients = (List<Map<String, Object>>) body.get("patientsList");
								patientNames = new String[patients.size()];
								// Each label is "name(tail)", where tail is the last four
								// characters of idenNo, or the whole value if it is shorter:
								// "AB12345678" gives "5678", and "12" stays "12". The loop leaves
								// the selected fields holding the last patient, which is why the
								// first patient's values are set again below.
								for(int size = 0; size < patients.size(); size++){// 保存已编辑就诊人姓名，供选择框列表
									selectedIdenNo = (String) patients.get(size).get("idenNo");
									if(selectedIdenNo.length()<4){
										selectedIdenTail = selectedIdenNo;
									}else{
										selectedIdenTail = selectedIdenNo.substring(selectedIdenNo.length()-4);
									}
									patientNames[size] = ""+patients.get(size).get("name")+"("+selectedIdenTail+")";
								}
								//默认就诊人姓名(xxxx)
								selectedName = (String) patients.get(0).get("name");
								selectedIdenNo = (String) patients.get(0).get("idenNo");
								// Math.max(0, ...) gives the same result as the length check in
								// the loop: for a three-character value the start index is 0, so
								// the whole string is kept.
								selectedIdenTail = selectedIdenNo.substring(Math.max(0, selectedIdenNo.length()-4));
								// The label shows the first patient, while loadReports reads
								// patients.get(selectedIndex).
								patientNameView.setText(selectedName+"("+selectedIdenTail+")");
								// 加载默认就诊人检验报告单
								loadReports();
							}else{
								// When the list is missing or empty, the no-patient hint replaces
								// the list and no local reports are read.
								noPatientLayout.setVisibility(View.VISIBLE);
								reportListView.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					// A parse or cast failure is printed and ignored, and the views keep their
					// previous state.
					e.printStackTrace();
				}
			}
		}
	}
	
	/** 初始化视图 */
	@Override
	public void initViews() {
		// Must run before loadData, which uses headView, titleView and reportListView.
		patientLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren);
		reportListView = (ListView) findViewById(R.id.lv_baogaodan);
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		patientNameView = (TextView)findViewById(R.id.tv_jiuzhenrenname);
		emptyReportLayout = (LinearLayout)findViewById(R.id.lay_wubaogao);
		noPatientLayout = (LinearLayout) findViewById(R.id.lay_nosomeone);
		addPatientButton = (Button) findViewById(R.id.btn_addpers);
	}

	/** 数据加载方法 */
	@Override
	public void loadData() {
		// 设置ActionBar
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("收藏的检验报告单");
		//检验报告单listview绑定adapter
		reportAdapter=new ReportAdapter(CollectReportActivity.this,reports);
		// The adapter is attached before loadPatients, so later refills of reports appear in a
		// list that is already bound.
		reportListView.setAdapter(reportAdapter);		
		loadPatients();
	}

	/** 绑定监听方法 */
	@Override
	public void bindListeners() {
		patientLayout.setOnClickListener(this);
		reportListView.setOnItemClickListener(this);
		addPatientButton.setOnClickListener(this);
		leftButton.setOnClickListener(new FinishClickListener(
				this));

	}
	
	/**
	 * 读取已编辑该就诊人的收藏检验的报告单
	 */
	public void loadReports(){
		// Does nothing until patients has been loaded; the onResume call that follows onCreate
		// takes this path because the patient request has not yet answered.
		if(null != patients && !patients.isEmpty()){
			String idenNo = (String) patients.get(selectedIndex).get("idenNo");
	 		// 获取本地已经收藏的检验报告单
	 		String userId = appServices.getUserId();//用户唯一标识
	 		DbSingleton singleton = DbSingleton.getInstance(this);
	 		//SQL辅助变量
			String[] columns = { "_id", "diagnosis",
					"name", "checkDate", "levelName",
					"sampleNo", "csp", "agentCode",
					"txnCode"
			};
			int[] tids = {R.id.tv_xiangmu_name, R.id.tv_xiangmu_name, R.id.tv_jiuzhenriqi, R.id.tv_medical_menzhen};
	 		Cursor cursor = null;
	 		try {
	 			// Selects the rows of table report for the current user and the selected patient's
	 			// idenNo, in ascending _id order.
	 			cursor = singleton.query("report", columns, " userId =? and idenNo=?", 
	 					new String[] { userId , idenNo }, null, null, "_id");
	 			// Cleared even when the query finds nothing, so switching to a patient without
	 			// reports empties the list instead of keeping the previous patient's rows.
	 			reports.clear();
	 			if (cursor != null && cursor.getCount() > 0) {
	 				// The getCount check guards the empty cursor, and moveToFirst followed by the
	 				// do-while copies every row, including the first, exactly once.
	 				cursor.moveToFirst();
	 				do {
	 					Map<String, Object> map = new HashMap<String, Object>();
			 			int diagnosisColumn = cursor.getColumnIndex("diagnosis");
		 	 			int nameColumn = cursor.getColumnIndex("name");
		 	 			int checkdateColumn = cursor.getColumnIndex("checkDate");
		 	 			int levelnameColumn = cursor.getColumnIndex("levelName");
		 	 			String mediccode = cursor.getString(diagnosisColumn);
		 	 			String name = cursor.getString(nameColumn);
		 	 			String date = cursor.getString(checkdateColumn);
		 	 			String hosp = cursor.getString(levelnameColumn);
		 	 			//接口传参所需参数
			 	 		String sampleNo = cursor.getString(cursor.getColumnIndex("sampleNo"));
			 	 		String csp = cursor.getString(cursor.getColumnIndex("csp"));
			 	 		String agentCode = cursor.getString(cursor.getColumnIndex("agentCode"));
			 	 		String txnCode = cursor.getString(cursor.getColumnIndex("txnCode"));
		 	 			//检验报告单listview adapter
		 	 			map.put("diagnosis", mediccode);
		 	 			map.put("name", name);
		 	 			map.put("checkDate", date);
		 	 			map.put("levelName", hosp);
		 	 			map.put("sampleNo", sampleNo);
		 	 			map.put("csp", csp);
		 	 			map.put("agentCode", agentCode);
		 	 			map.put("txnCode", txnCode);
		 	 			// idenNo is not one of the queried columns; it comes from the selected
		 	 			// patient so that onItemClick can forward it.
		 	 			map.put("idenNo",idenNo);
		 	 			reports.add(map);
	 				} while (cursor.moveToNext());
	 			}
	 			reportAdapter.notifyDataSetChanged();
	 			// With no rows, the empty-report hint takes the place of the list.
	 			if(reports.isEmpty()){
	 				emptyReportLayout.setVisibility(View.VISIBLE);
					reportListView.setVisibility(View.GONE);
	 			}else{
	 				emptyReportLayout.setVisibility(View.GONE);
					reportListView.setVisibility(View.VISIBLE);
	 			}
	 		} catch (Exception e) {
	 			e.printStackTrace();
	 		}finally{
	 			// The cursor and the DbSingleton are closed after every read, even after an
	 			// exception; the next call obtains the instance again through getInstance.
	 			if(cursor!=null){cursor.close();}
				singleton.close();
	 		}
		}
			
	}

	/**
	 * 接收点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lay_jiuzhenren://就诊人
			// The options are the labels built in onSuccess.
			showPatientChoice(patientNames);
			break;
		case R.id.btn_addpers://添加就诊人
			startActivity(new Intent(this,AddpronActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, because findViewById searches the layout set here.
		setContentView(R.layout.activity3_test_result);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 跳转到检验报告单详细界面（复用预约里的检验报告单详细界面）
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes reports directly, because the adapter renders this list.
		Map<String, Object> map =  reports.get(position);
		Intent intent = new Intent(CollectReportActivity.this, TestbaogaodetailsActivity.class);
		// Each value is turned into text by concatenation, and "from" names this screen as the
		// caller.
		intent.putExtra("sampleNo", ""+map.get("sampleNo"));
		intent.putExtra("csp", ""+map.get("csp"));
		intent.putExtra("agentCode", ""+map.get("agentCode"));
		intent.putExtra("txnCode", ""+map.get("txnCode"));
		intent.putExtra("idenNo", ""+map.get("idenNo"));
		intent.putExtra("from", "CollectReportActivity");
		startActivity(intent);
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		// Queries the local table again each time the screen returns to the front, using the
		// current selectedIndex.
		loadReports();
	}
	
	
}
