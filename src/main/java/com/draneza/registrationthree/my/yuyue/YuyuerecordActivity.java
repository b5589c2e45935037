/*
 * Lists appointment records for one patient of the user, with the patient chosen from a dialog.
 * loadData first builds the patient list, either from the android.txt cache file or, when that
 * file is missing, from a patients request. Patient rows that share name, mediType and mediNo are
 * merged into one entry of records, and their hospital ids are collected. bindDefaultPatient then
 * selects the first entry and writes it into several appServices fields, which requestRecords
 * reads. onSuccess tells the two replies apart by their request path. It replaces or extends
 * records2 depending on loadingMore. Tapping a row stores it as appServices.selectedRecord and
 * opens the details screen.
 */
package com.draneza.registrationthree.my.yuyue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.adapter.AppointmentAdapter;
import com.draneza.registrationthree.my.activity.MyjiuzhenActivity;
import com.draneza.registrationthree.my.addpron.AddpronActivity;
import com.draneza.registrationthree.my.inventory.InventoryActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YuyuerecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private LinearLayout jiuzhenLayout = null;	// 就诊人layout
	private ListView recordListView = null;
	private LinearLayout noPatientLayout = null;
	private Button addPatientButton = null;
	private LinearLayout emptyRecordLayout = null; // 暂无纪录显示layout
	/**
	 * Shows the selected patient as name plus the last four characters of displayNo.
	 */
	TextView patientNameText;

	private AppointmentAdapter adapter;
	// 当前页
	int currentPage = 1;
	// 每页显示的数量
	private int pageSize =10 ;
	// 开始日期
	private String startDate = null ;
	// 结束日期
	private String endDate = null;
	// 加载
	boolean loadingMore = false;
	// 搜索底部更多
	TextView moreText;
	// 搜索加载底部Layout
	LinearLayout loadLayout;
	// 显示出来的底部
	private View footerView;
	/**
	 * Scratch values written by bindDefaultPatient; once it returns they hold the first patient's
	 * values.
	 */
	String selectedName = null;
	String selectedDisplayNo = null;
	String selectedNoTail = null;
	private RelativeLayout somePatientLayout;
	/**
	 * One merged entry per name, mediType and mediNo; its index matches the index in
	 * patientLabels.
	 */
	List<Map<String, Object>> records;
	/**
	 * Raw patient rows as received, either from the server or from the cache file.
	 */
	private List<Map<String, Object>> patients;
	/**
	 * Dialog labels, built in the same order as records.
	 */
	private String[] patientLabels;

	/**
	 * Appointment rows shown in the list; a new page replaces them unless loadingMore is set, in
	 * which case rows are appended.
	 */
	private List<Map<String, Object>> records2;

	/**
	 * The dialog lists patientLabels in records order, so a chosen index is also a position in
	 * records.
	 */
	private void showPatientPicker(String[] items){
		
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setItems(items, new YuyuerecordItemSelectListener(this)).create();
		dialog.show();
	}
	
	private void requestPatients() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
 		// Sent with request tag 0; the reply is recognised in onSuccess by the path
 		// "/queryAllPatients.do".
 		params.add(new BasicNameValuePair("txnId", "1PRE010007"));
 		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
 		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
 		
 		params.add(new BasicNameValuePair("clientKey", "204"));
 		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
 		sendRequestWithCallback(params, this, this, "/queryAllPatients.do", 0);
	}
	
	/**
	 * Reads mediType, mediNo and registerType from appServices.selectedPatient, so
	 * bindDefaultPatient must run first. Pages start at 1, with 10 rows per page.
	 */
	final void requestRecords(){
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("txnId", "1GHCOM0009"));
 		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
 		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
 		
 		params.add(new BasicNameValuePair("clientKey", "204"));
 		params.add(new BasicNameValuePair("mediType", (String)appServices.selectedPatient.get("mediType")));
 		params.add(new BasicNameValuePair("mediNo", (String)appServices.selectedPatient.get("mediNo")));
 		params.add(new BasicNameValuePair("registerType", (String)appServices.selectedPatient.get("registerType")));
 		params.add(new BasicNameValuePair("currPage", currentPage+""));
 		params.add(new BasicNameValuePair("perPage", pageSize+""));
 		params.add(new BasicNameValuePair("startDt", startDate));
 		params.add(new BasicNameValuePair("endDt", endDate));
 		sendRequestWithCallback(params, this, this, "/queryRegRecord_com.do", 1);
	}
	
	/**
	 * A new adapter over records2 is built on every call, so the list always shows records2 as it
	 * stands.
	 */
	private void bindAdapter() {
		adapter = new AppointmentAdapter(this, records2);
		recordListView.setAdapter(adapter);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Integer statusCode, String header, String responseStr) {

		super.onSuccess(statusCode, header, responseStr);
		
		// Status -2 and status -1 each show an alert, -3 is ignored, and only 0 goes on to parse
		// the response.
		if (-2 == statusCode){
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == statusCode) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (-3 == statusCode){
			
		} else if (0 == statusCode){
			if (TextUtils.isEmpty(responseStr)) {
				return;
			}
			try {
				Map<String, Object> rootMap = JsonParser.parse(responseStr);
				Map<String, Object> headMap = (Map<String, Object>) rootMap.get("head");
				String stat = (String)headMap.get("stat");		// 程序报文头的执行结果
				String result = (String) headMap.get("result");	// 程序报文头的执行结果的描述
				
				if (!appServices.handleResponse(stat, result, this)){
					Map<String, Object> bodyMap = (Map<String, Object>) rootMap.get("body");
					// 获取就诊人
					if ("/queryAllPatients.do".equals(header)){
						patients = (List<Map<String, Object>>)bodyMap.get("patientsList");
						appServices.savePatients(patients);
						// The same body value is read a second time as a fastjson JSONArray; a
						// value of any other type throws here and is caught below.
						JSONArray list = (JSONArray)bodyMap.get("patientsList");
						if ((list != null)&& (!list.isEmpty())){
							noPatientLayout.setVisibility(View.GONE);
							somePatientLayout.setVisibility(View.VISIBLE);
							
							records = new ArrayList<Map<String, Object>>();
							Map<String, Map<String, Object>> temp = new HashMap<String, Map<String, Object>>();
							
							if (patients != null) {
								for (Map<String, Object> patient : patients){
									// The key joins name, mediType and mediNo with no separator;
									// for example "A", "1" and "23" give "A123". A null in any of
									// the three throws a NullPointerException.
									String key = new StringBuilder(patient.get("name").toString())
										.append(patient.get("mediType").toString()).append(patient.get("mediNo").toString()).toString();
									if (temp.containsKey(key)){
										// hospitalIdList is kept as a JSON string, so it is
										// decoded, extended and encoded again; two rows with the
										// same key and hospital ids h1 and h2 end up as one entry
										// holding ["h1","h2"].
										String hostListString = (String)temp.get(key).get("hospitalIdList");
										Gson converter = new Gson();
										List<String> listTemp = converter.fromJson(hostListString, new YuyuerecordListTypeToken(this).getType());
										listTemp.add((String) patient.get("hospitalId"));
										temp.get(key).put("hospitalIdList", (Object) JsonParser.toJson(listTemp));
										continue;
									}
									
									Map<String, Object> m = new HashMap<String, Object>();
									List<String> listHospital = new ArrayList<String>();
									listHospital.add((String) patient.get("hospitalId"));
									
									// For merged patients, displayNo and registerType are taken
									// from the first row met.
									m.put("displayNo", patient.get("displayNo"));
									m.put("mediNo", patient.get("mediNo"));
									m.put("mediType", patient.get("mediType"));
									m.put("name", patient.get("name"));
									m.put("registerType", patient.get("registerType"));
									m.put("hospitalIdList", (Object) JsonParser.toJson(listHospital));
									
									temp.put(key, m);
									records.add(m);
								}
							}

							// records is non-empty here because the patient list was just checked
							// to be non-empty.
							bindDefaultPatient();
							// 缓存就诊人列表
							FileOutputStream fos = openFileOutput("android.txt",MODE_PRIVATE);
							fos.write(patients.toString().getBytes());
							fos.close();
							// Records are requested only after the default patient has been stored
							// in appServices.
							requestRecords();
							} else {

							// An empty or missing patient list shows the no-patient layout with
							// its add button.
							noPatientLayout.setVisibility(View.VISIBLE);
							somePatientLayout.setVisibility(View.GONE);
						}
						
					}else if ("/queryRegRecord_com.do".equals(header)){

						List<Map<String, Object>> rooms = (List<Map<String, Object>>)bodyMap.get("regList");
						// 如果没有到下拉加载，也就只有一页的情况：
						if (!loadingMore){
							// 只有在此处需要清空！
							if (records2 != null){
								records2.clear();
							}
							records2 = rooms;
						}
						// 到下拉加载：
						else if (loadingMore){
							// Rows are appended after the existing ones. loadingMore is reset only
							// when the page has rows, so after an empty page it stays set and the
							// next reply is appended too. A null records2 at this point throws and
							// is caught below.
							if (rooms != null && rooms.size()>0){
								int temp = records2.size();
								for (int i=0; i<rooms.size(); i++){
									records2.add(i+temp, rooms.get(i));
								}
								loadingMore = false;
							}
						}
						// No rows at all hides the list and shows the no-record layout.
						if (records2 == null || records2.isEmpty()){
							recordListView.setVisibility(View.GONE);
							emptyRecordLayout.setVisibility(View.VISIBLE);
						} else {
							// A hasNextPage of "0" shows the footer with the "more" text and hides
							// the loading layout; any other value hides the footer. A missing
							// hasNextPage throws, so the list is not bound.
							if (bodyMap.get("hasNextPage").equals("0")){
								footerView.setVisibility(View.VISIBLE);
								moreText.setVisibility(View.VISIBLE);
								loadLayout.setVisibility(View.GONE);
							} else {
								footerView.setVisibility(View.GONE);
							}
							recordListView.setVisibility(View.VISIBLE);
							emptyRecordLayout.setVisibility(View.GONE);
							bindAdapter();
							recordListView.setVisibility(View.VISIBLE);
							// Stores the rows now shown in appServices.
							appServices.saveRecords(records2);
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

		leftButton = (Button)findViewById(R.id.btn_left);
 		rightButton = (Button)findViewById(R.id.btn_right);
 		titleView = (TextView)findViewById(R.id.title);
 		//就诊人
 		patientNameText = (TextView)findViewById(R.id.tv_name_jiuzhen);
		jiuzhenLayout = (LinearLayout)findViewById(R.id.lay_jiuzhenren);
		//listView
		recordListView = (ListView)findViewById(R.id.lv_yuyue_record);
		// 一个就诊人情况
		somePatientLayout = (RelativeLayout)findViewById(R.id.lay_someone);
		// 暂无就诊人
		noPatientLayout = (LinearLayout)findViewById(R.id.lay_nosomeone);
		// 增加就诊人
		addPatientButton = (Button)findViewById(R.id.btn_addpers);
		// 暂无纪录
		emptyRecordLayout = (LinearLayout)findViewById(R.id.lay_wujilu);
		// 准备使用带上拉加载的列表
		footerView = LayoutInflater.from(this).inflate(R.layout.item3_paging_add, null);
		moreText = (TextView)footerView.findViewById(R.id.more_id);
		loadLayout = (LinearLayout)footerView.findViewById(R.id.load_id);
		// 加入底部
		recordListView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void loadData() {
		titleView.setText("预约记录");

		// The existence check uses a fixed absolute path, while reading and writing go through
		// openFileInput and openFileOutput with the name android.txt.
		File f = new File("/data/data/com.draneza.registrationthree/files/android.txt");

		try {
			if (f.exists()){
				
				String str = MyjiuzhenActivity.readFileAsString(YuyuerecordActivity.this.openFileInput("android.txt"));
				
				patients = JsonParser.parseList(str);
				appServices.savePatients(patients);
				
				records = new ArrayList<Map<String, Object>>();
				Map<String, Map<String, Object>> temp = new HashMap<String, Map<String, Object>>();
				
				if (patients != null) {
					for (Map<String, Object> patient : patients){
						String key = new StringBuilder(patient.get("name").toString())
							.append(patient.get("mediType").toString()).append(patient.get("mediNo").toString()).toString();
						if (temp.containsKey(key)){
							String hostListString = (String)temp.get(key).get("hospitalIdList");
							Gson converter = new Gson();
							List<String> listTemp = converter.fromJson(hostListString, new YuyuerecordRecordTypeToken(this).getType());
							listTemp.add((String) patient.get("hospitalId"));
							temp.get(key).put("hospitalIdList", (Object) JsonParser.toJson(listTemp));
							continue;
						}
						
						Map<String, Object> m = new HashMap<String, Object>();
						List<String> listHospital = new ArrayList<String>();
						listHospital.add((String) patient.get("hospitalId"));
						
						m.put("displayNo", patient.get("displayNo"));
						m.put("mediNo", patient.get("mediNo"));
						m.put("mediType", patient.get("mediType"));
						m.put("name", patient.get("name"));
						m.put("registerType", patient.get("registerType"));
						m.put("hospitalIdList", (Object) JsonParser.toJson(listHospital));
						
						temp.put(key, m);
						records.add(m);
					}
				}
				// An empty cached list leaves records empty, so bindDefaultPatient throws at
				// records.get(0); the exception is caught below and no records request is sent.
				bindDefaultPatient();
				// 获得就诊人流水信息
				requestRecords();
			} else {
				requestPatients();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so it happens even when loading fails.
		recordListView.setDivider(null);
		appServices.activityStack.add(this);
	}

	// 生成就诊人选择列表，并默认选中第一个就诊人
	private void bindDefaultPatient() {
		
		// Each label is the name followed by the last four characters of displayNo; for example
		// "12345678" gives "A(5678)", and a shorter value such as "123" is used whole.
		patientLabels = new String[records.size()];
		
		for (int i=0; i<records.size(); i++){
			selectedDisplayNo = (String)records.get(i).get("displayNo");
			if (selectedDisplayNo.length() < 4){
				selectedNoTail = selectedDisplayNo;
			} else {
				selectedNoTail = selectedDisplayNo.substring(selectedDisplayNo.length() - 4);
			}
			patientLabels[i] = records.get(i).get("name") + "(" + selectedNoTail + ")";
		}
		selectedName = (String)records.get(0).get("name");
		selectedDisplayNo = (String)records.get(0).get("displayNo");
		if (selectedDisplayNo.length() < 4){
			selectedNoTail = selectedDisplayNo;
		} else {
			selectedNoTail = selectedDisplayNo.substring(selectedDisplayNo.length() - 4);
		}

		patientNameText.setText(selectedName + "(" + selectedNoTail + ")");
		// userName receives the same name, and the next line points four appServices fields at the
		// same first merged entry.
		appServices.selectedPatientName = appServices.userName = selectedName;
		appServices.selectedPatient = appServices.registerParams = appServices.medicalCardInfo = appServices.patientInfo = records.get(0);
	}

	@Override
	public void bindListeners() {
		jiuzhenLayout.setOnClickListener(this);
		recordListView.setOnItemClickListener(this);
		// The left button and the "more" text get their own listener classes; every other click
		// comes to onClick below.
		leftButton.setOnClickListener(new YuyuerecordFinishListener(this));
		
		rightButton.setOnClickListener(this);
		addPatientButton.setOnClickListener(this);
		moreText.setOnClickListener(new YuyuerecordRefreshListener(this));
		
	}

	/**
	 * CancelYuyuelxActivity reads appServices.selectedRecord, so a row must have been chosen
	 * before this is called.
	 */
	public void openCancelPage() {
		startActivity(new Intent(this, CancelYuyuelxActivity.class));
	}

	@Override
	public void onClick(View v) {
		// Handles the patient row, which opens the picker, the add-patient button and the right
		// header button.
		switch(v.getId()) {
			case R.id.lay_jiuzhenren :
				showPatientPicker(patientLabels);
				break;
			
			case R.id.btn_addpers :
				startActivity(new Intent(this, AddpronActivity.class));
				break;
				
			case R.id.btn_right :
				startActivity(new Intent(this, InventoryActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_yuyue_record);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 列表项目点击事项
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions at or past records2.size(), such as the footer row added after the data rows,
		// are ignored.
		if (records2 == null || position >= records2.size()) {
			return;
		}
		// The row is stored both as selectedRecord and as orderDetail; later screens such as
		// CancelYuyuelxActivity read selectedRecord.
		appServices.selectedRecord = appServices.orderDetail = (Map<String, Object>)records2.get(position);
		startActivity(new Intent(this, YuyuedetailsActivity.class));
	}
}
