/*
 * Lists the payment records of the chosen patient. loadData either rebuilds the patient list from
 * a locally saved file and requests records at once, or, when no file exists, asks the server for
 * the patients first; both replies arrive in onSuccess, which tells them apart by request URL.
 * Patient entries with the same name, card type and card number are merged into one group whose
 * hospital ids are kept as a JSON string list, and the selected group is stored in
 * appServices.currentPatient, where loadRecords reads its card fields. Record replies reach the
 * list through showHospitalGroups; picking another patient in the dialog reloads, and tapping a
 * row opens the details page.
 */
package com.draneza.registrationthree.my.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.draneza.common.data.json.JsonParser;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.activity.MyjiuzhenActivity;
import com.draneza.registrationthree.my.adapter.PaymentAdapter;
import com.draneza.registrationthree.my.addpron.AddpronActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 缴费记录activity
 * 
 */
public class JiaofeirecordActivity extends BaseActivity  implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * The activity itself; used to inflate the header.
	 */
	private Context context = this;
	
	//header view
	private ActionBar actionBar; 
	private View headView; 
	private Button leftButton; 
	private TextView titleView; 

	/**
	 * Package-private, like several fields below, so PatientSelectListener can switch between this
	 * empty view and the list.
	 */
	LinearLayout nothingLayout;//是否显示缴费记录或者就诊人
	
	private LinearLayout patientSelectLayout;//选择就诊人的layout

	private Button addPatientButton;//添加就诊人
	
	ListView recordListView;//显示缴费信息
	private PaymentAdapter recordAdapter;//缴费记录的adapter
	
	private TextView hospitalNameView;//医院名称
	TextView patientNameView;//就诊人名字
	
	/**
	 * While this holds at least one group, showHospitalGroups appends new recipes instead of
	 * rebuilding the list, so PatientSelectListener clears it before loading another patient.
	 */
	List<Map<String, Object>> hospitalGroups;//存储就诊人的所有就诊记录
	private List<Map<String, Object>> patients;//就诊人的基本信息
	List<Map<String, Object>> recipeList;//就诊人的缴费信息
	/**
	 * Same order as patientNames, so the index the picker dialog returns selects the matching
	 * group.
	 */
	List<Map<String, Object>> patientGroups;//按姓名和卡号合并后的就诊人
	
	private Map<String, Object> patientInfo;//就诊人信息
	private String[] patientNames;//就诊人名字

	/**
	 * Rebuilt on each row tap.
	 */
	Intent detailIntent = null;	//跳转到就诊记录详情界面的intent
	
	private LinearLayout noSomeoneLayout;//显示没有就诊人的layout
	TextView emptyHintView;//显示内容
	
	/**
	 * Sent as the page number of every records request; perPage sets the page size.
	 */
	private int currPage = 1;//当前页码
	private int perPage = 10;//每页显示的条目数目
	
	/**
	 * Written both here and by PatientSelectListener; selectedDisplayNo and selectedShortNo are
	 * also reused as scratch values while the picker names are built.
	 */
	String selectedName = null;//就诊人姓名
	String selectedDisplayNo = null;//就诊人卡号
	String selectedShortNo = null;//卡号后四位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_already_bangka);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * The dialog lists the names in the given order and PatientSelectListener receives the tapped
	 * index.
	 */
	private void showPatientPicker(String[] names) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(names, new PatientSelectListener(this)).create()
				.show();
	}
	
	
	//加载缴费记录
	final void loadRecords(){
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1GH2004"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		list.add(new BasicNameValuePair("clientKey", "204"));
		list.add(new BasicNameValuePair("cardType", (String) appServices.currentPatient.get("mediType")));
		list.add(new BasicNameValuePair("cardNum", (String) appServices.currentPatient.get("mediNo")));
		list.add(new BasicNameValuePair("currPage", currPage + ""));
		// This fixed hospital id is the same one checked before records are requested for a
		// patient.
		list.add(new BasicNameValuePair("hospitalId", "29028001"));
		list.add(new BasicNameValuePair("hospitalIdList", (String) appServices.currentPatient.get("hospitalIdList")));
		list.add(new BasicNameValuePair("placeholder", "{}"));
		list.add(new BasicNameValuePair("recType", "2"));
		list.add(new BasicNameValuePair("perPage", perPage + ""));
		
		// The reply is handled in onSuccess under this URL.
		sendRequestWithCallback(list, this, this, "/queryItemsRec_fh.do", 1);
	}
	
	//加载就诊人信息
	private void loadPatients() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId" ,"1PRE010007"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		list.add(new BasicNameValuePair("clientKey", "204"));
		// A missing hospitalInfo key is sent as the text "null".
		list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		list.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		list.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		list.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		
		sendRequestWithCallback(list, this, this, "/queryAllPatients.do", 1);
	}

	@Override
	public void onSuccess(Integer statusCode, String url, String responseBody) {
		super.onSuccess(statusCode, url, responseBody);
		// -2: 超时, -1: 数据异常, -3: 不处理, 0: 成功
		if (-2 == statusCode.intValue()) {
			// Timeout shows the empty view with a retry hint instead of the list.
			nothingLayout.setVisibility(LinearLayout.VISIBLE);
			recordListView.setVisibility(View.GONE);
			emptyHintView.setText("链接超时，请点击重试");
			return;
		}else if (-1 == statusCode.intValue()) {
			nothingLayout.setVisibility(LinearLayout.VISIBLE);
			recordListView.setVisibility(View.GONE);
			emptyHintView.setText("链接超时，请稍后重试");
			return;
		} else if (-3 == statusCode.intValue()) {
			return;
		} else if (0 == statusCode.intValue()) {
			if(!TextUtils.isEmpty(responseBody)){
				try {
					// Any failure while reading the reply, such as a missing head or an unexpected
					// type, ends in the catch below, which only prints the stack trace.
					Map<String, Object> connectionResult = JsonParser.parse(responseBody);
					Map<String, Object> head = (Map<String, Object>) connectionResult
							.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					// Every reply with a readable head first resets to the empty view with the
					// list hidden.
					nothingLayout.setVisibility(LinearLayout.VISIBLE);
					recordListView.setVisibility(View.GONE);
					// Stat codes 99, 50 and 98 each show the server's result text plus a retry
					// hint; any other stat is treated as success and the body is read.
					if ("99".equals(stat)) {
						nothingLayout.setVisibility(View.VISIBLE);
						recordListView.setVisibility(View.GONE);
						emptyHintView.setText(result+"，请稍后重试");
						return;
					} else if ("50".equals(stat)) {
						nothingLayout.setVisibility(View.VISIBLE);
						recordListView.setVisibility(View.GONE);
						emptyHintView.setText(result+"，请稍后重试");
					} else if ("98".equals(stat)) {
						nothingLayout.setVisibility(View.VISIBLE);
						recordListView.setVisibility(View.GONE);
						emptyHintView.setText(result+"，请稍后重试");
					} else {
						Map<String, Object> body = (Map<String, Object>) connectionResult.get("body");
				
						// The URL tells which of the two requests this reply answers.
						if ("/queryAllPatients.do".equals(url)) {
							JSONArray patientArray = (JSONArray) body.get("patientsList");
							// No patients at all shows the layout that asks the user to add one.
							if (patientArray == null || patientArray.isEmpty()) {
								noSomeoneLayout.setVisibility(View.VISIBLE);
								recordListView.setVisibility(View.GONE);
								return;
							}
							
							noSomeoneLayout.setVisibility(View.GONE);
							recordListView.setVisibility(View.VISIBLE);
							patients = (List<Map<String, Object>>) body
									.get("patientsList");
							patientGroups = new ArrayList<Map<String, Object>>();
							HashMap<String, Map<String, Object>> patientMap = new HashMap<String, Map<String, Object>>();
							if (patients != null) {
								Iterator<Map<String, Object>> it = patients
										.iterator();
								while (it.hasNext()) {
									Map<String, Object> rec = it.next();
									// Records are grouped by name, card type and card number
									// joined together, e.g. "A", "1" and "123" give the key
									// "A1123".
									String key = rec.get("name").toString()
											+ rec.get("mediType").toString()
											+ rec.get("mediNo").toString();
									// For a repeated patient, the group's JSON list is decoded,
									// the record's hospital id appended and the list re-encoded,
									// e.g. ["X"] becomes ["X","Y"].
									if (patientMap.containsKey(key)) {
										String listString = (String) patientMap.get(key).get("hospitalIdList");
										List<String> hosIdList = new Gson().fromJson(listString, new HospitalIdListToken(this).getType());
                                        hosIdList.add((String)rec.get("hospitalId"));
                                        patientMap.get(key).put("hospitalIdList", JsonParser.toJson(hosIdList));
									} else {
										Map<String, Object> entry = new HashMap<String, Object>();
										List<String> hosIdList = new ArrayList<String>();
										// Only on a group's first record is hospital id "YYGH0003"
										// left out; records added later in the loop above skip
										// this check.
										if(!rec.get("hospitalId").equals("YYGH0003"))
										hosIdList.add((String)rec.get("hospitalId"));
										entry.put("displayNo",rec.get("displayNo"));
										entry.put("mediNo",rec.get("mediNo"));
										entry.put("mediType",rec.get("mediType"));
										entry.put("name",rec.get("name"));
										entry.put("registerType",rec.get("registerType"));
										// The group stores its hospital ids as JSON text, which is
										// why every reader decodes it with Gson or searches it as
										// a string.
										entry.put("hospitalIdList", JsonParser.toJson(hosIdList));
										
										patientMap.put(key, entry);
										patientGroups.add(entry);
									}
								}
							}

							// Each picker label is the name followed by the last four characters
							// of displayNo, e.g. "123456789" gives "A(6789)"; a displayNo shorter
							// than four characters is shown whole.
							patientNames = new String[patientGroups.size()];
							for (int i = 0; i < patientGroups.size(); i++) {
								selectedDisplayNo = (String)patientGroups.get(i).get("displayNo");
								if(selectedDisplayNo.length()<4){
									selectedShortNo = selectedDisplayNo;
								}else{
									selectedShortNo = selectedDisplayNo.substring(selectedDisplayNo.length() - 4);
								}
								patientNames[i] = patientGroups.get(i).get("name") + "(" + selectedShortNo + ")";
							}
							// The first group is selected by default and becomes currentPatient
							// before loadRecords reads it.
							selectedName = (String)patientGroups.get(0).get("name");
							selectedDisplayNo = (String)patientGroups.get(0).get("displayNo");
							appServices.currentPatient = patientGroups.get(0);
							if(selectedDisplayNo.length()<4){
								selectedShortNo = selectedDisplayNo;
							}else{
								selectedShortNo = selectedDisplayNo.substring(selectedDisplayNo.length()-4);
							}
							patientNameView.setText(selectedName+"("+selectedShortNo+")");
							
							// This searches the first group's merged hospitalIdList, as
							// PatientSelectListener does.
							List<String> firstHosIds = new Gson().fromJson((String) patientGroups.get(0).get("hospitalIdList"), new HospitalIdListToken(this).getType());
							// Records are requested only for a group whose list holds the hospital
							// id that loadRecords sends.
							if(firstHosIds != null && firstHosIds.contains("29028001")){
								loadRecords();
							}else{
								nothingLayout.setVisibility(LinearLayout.VISIBLE);
								recordListView.setVisibility(View.GONE);
								emptyHintView.setText("对不起，暂不支持该就诊人的缴费记录查询");
								return;
							}
							
						}else if("/queryItemsRec_fh.do".equals(url)){
							// Records come grouped by hospital under hosList.
							List<Map<String,Object>> hosList = (List<Map<String,Object>>) body.get("hosList");
							showHospitalGroups(hosList);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Works in two modes: if groups are already shown, the first new group's recipes are appended
	 * to the current list as a further page; otherwise the groups are stored and the list is built
	 * from scratch. The parameter shadows the field, so this. marks the stored value.
	 */
	public void showHospitalGroups(List<Map<String,Object>> hospitalGroups){
		if(this.hospitalGroups!=null && this.hospitalGroups.size()>0){
			// Only the recipes of the first hospital group in the new reply are appended.
			List<Map<String,Object>> groups = (hospitalGroups == null || hospitalGroups.isEmpty()) ? null : (List<Map<String, Object>>) hospitalGroups.get(0).get("recipeList");
			if(groups!=null && groups.size()>0){
				for(int i=0;i<groups.size();i++){
					this.recipeList.add(groups.get(i));
				}
				// The adapter holds this same recipeList, so notifying it shows the appended rows.
				this.recordAdapter.notifyDataSetChanged();
			}
			return;
		}
		
		this.hospitalGroups = hospitalGroups;
		// With no groups, the empty view explains that this patient has no payment records.
		if(this.hospitalGroups==null || this.hospitalGroups.size()==0){
			nothingLayout.setVisibility(LinearLayout.VISIBLE);
			emptyHintView.setText("该就诊人没有缴费记录");
			recordListView.setVisibility(View.GONE);
			return;
		}
		
		nothingLayout.setVisibility(View.GONE);//是否显示缴费记录的explaination
		recordListView.setVisibility(View.VISIBLE);
		
		// Only the first hospital group is shown; its recipe list is what the adapter displays and
		// onItemClick indexes by position.
		recipeList = (List<Map<String, Object>>) this.hospitalGroups.get(0).get("recipeList");
		String hospitalName = (String) this.hospitalGroups.get(0).get("hospitalName");
		hospitalNameView.setText(hospitalName);//显示医院的名字
		
		if(recipeList == null || recipeList.size() == 0){
			nothingLayout.setVisibility(View.VISIBLE);
			emptyHintView.setText("该就诊人没有缴费记录");
			recordListView.setVisibility(View.GONE);
			return;
		}
		recordAdapter = new PaymentAdapter(this, recipeList);
		recordListView.setAdapter(recordAdapter);
	}
	
	@Override
	public void initViews() {
		// Header View
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		//初始化界面上的view对象
		patientSelectLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren);//就诊人选择布局
		recordListView = (ListView) findViewById(R.id.lv_jiaofee_record);//缴费记录布局
		hospitalNameView = (TextView) findViewById(R.id.tv_hospital_name);//显示就诊医院的名称
		patientNameView = (TextView) findViewById(R.id.tv_jiuzhen_name);//显示选中就诊人的名字
		nothingLayout = (LinearLayout) findViewById(R.id.lay_nothing);//用户没有缴费记录就显示这一界面
		noSomeoneLayout = (LinearLayout) findViewById(R.id.lay_nosomeone);//用户没有添加就诊人就显示这一界面
		addPatientButton = (Button) findViewById(R.id.btn_addpers);//添加就诊人
		emptyHintView = (TextView) findViewById(R.id.tv_xianshi);
	}
	
	@Override
	public void loadData() {	
		//初始化actionbar
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(actionBar.NAVIGATION_MODE_STANDARD|actionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("缴费记录");
		
		// Existence is checked at a fixed absolute path, while the content is read through
		// openFileInput with the same file name.
		String filename = "android.txt";//本地保存的就诊人数据
		File file = new File("/data/data/com.draneza.registrationthree/files/"+filename);
		try {
			if(file.exists()){
				// Each saved record is read with the same keys as the server's patientsList.
				patients = JsonParser.parseList(MyjiuzhenActivity.readFileAsString(openFileInput(filename)));
				
				// Groups patients the same way onSuccess does, except that no hospital id is left
				// out here.
				patientGroups = new ArrayList<Map<String, Object>>();
				HashMap<String, Map<String, Object>> patientMap = new HashMap<String, Map<String, Object>>();
				if (patients != null) {
					Iterator<Map<String, Object>> it = patients
							.iterator();
					while (it.hasNext()) {
						Map<String, Object> rec = it.next();
						String key = rec.get("name").toString()
								+ rec.get("mediType").toString()
								+ rec.get("mediNo").toString();
						if (patientMap.containsKey(key)) {
							String listString = (String) patientMap.get(key).get("hospitalIdList");
							List<String> hosIdList = new Gson().fromJson(listString, new PatientHospitalIdsToken(this).getType());
                            hosIdList.add((String)rec.get("hospitalId"));
                            patientMap.get(key).put("hospitalIdList", JsonParser.toJson(hosIdList));
						} else {
							Map<String, Object> entry = new HashMap<String, Object>();
							List<String> hosIdList = new ArrayList<String>();
							hosIdList.add((String)rec.get("hospitalId"));
							entry.put("displayNo",rec.get("displayNo"));
							entry.put("mediNo",rec.get("mediNo"));
							entry.put("mediType",rec.get("mediType"));
							entry.put("name",rec.get("name"));
							entry.put("registerType",rec.get("registerType"));
							entry.put("hospitalIdList", JsonParser.toJson(hosIdList));
							
							patientMap.put(key, entry);
							patientGroups.add(entry);
						}
					}
				}

				// Picker labels use the same name-plus-last-four format as in onSuccess.
				patientNames = new String[patientGroups.size()];
				for (int i = 0; i < patientGroups.size(); i++) {
					selectedDisplayNo = (String)patientGroups.get(i).get("displayNo");
					if(selectedDisplayNo.length()<4){
						selectedShortNo = selectedDisplayNo;
					}else{
						selectedShortNo = selectedDisplayNo.substring(selectedDisplayNo.length() - 4);
					}
					patientNames[i] = patientGroups.get(i).get("name") + "(" + selectedShortNo + ")";
				}
				
				selectedName = (String)patientGroups.get(0).get("name");
				selectedDisplayNo = (String)patientGroups.get(0).get("displayNo");
				if(selectedDisplayNo.length()<4){
					selectedShortNo = selectedDisplayNo;
				}else{
					selectedShortNo = selectedDisplayNo.substring(selectedDisplayNo.length()-4);
				}
				patientNameView.setText(selectedName+"("+selectedShortNo+")");
				// Unlike the server path, this path also stores the patient's name in appServices.
				appServices.patientName = selectedName;
				appServices.currentPatient = patientGroups.get(0);
				
				// Here records are requested for the first group without checking its hospital
				// ids.
				loadRecords();
				
			}else{
				loadPatients();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void bindListeners() {
		// Tapping the patient row opens the picker, the add button opens the add-patient page, and
		// the header's back button closes this page.
		patientSelectLayout.setOnClickListener(this);
		recordListView.setOnItemClickListener(this);
		addPatientButton.setOnClickListener(this);
		leftButton.setOnClickListener(new CloseRecordListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lay_jiuzhenren:
				showPatientPicker(patientNames);//展示就诊人列表
				break;
			case R.id.btn_addpers://添加就诊人按钮
				Intent intent1 = new Intent(this, AddpronActivity.class);//跳转到添加就诊人界面
				startActivity(intent1);
				break;
			default:
				break;
		}
	}

	/**
	 * The hospital name and id come from the first hospital group and the other fields from
	 * recipeList at the tapped position; the keys match those read in
	 * JiaofeidetailsActivity.loadData.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//传递数据给缴费详情界面
		detailIntent = new Intent(this,JiaofeidetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("hospitalName", (String) hospitalGroups.get(0).get("hospitalName"));//就诊人的医院名称
		bundle.putString("hospitalId", (String) hospitalGroups.get(0).get("hospitalId"));//就诊人就诊的医院ID （号码）
		bundle.putString("levelName", (String) recipeList.get(position).get("levelName"));
		bundle.putString("doctorName", (String) recipeList.get(position).get("doctorName"));
		bundle.putString("recipeId", (String) recipeList.get(position).get("recipeId"));//电子票据号
		bundle.putString("recipeName", (String) recipeList.get(position).get("recipeName"));
		bundle.putString("recipeAmount", (String) recipeList.get(position).get("recipeAmount"));
		bundle.putString("execDate", (String) recipeList.get(position).get("execDate"));
		detailIntent.putExtras(bundle);
		startActivity(detailIntent);//跳转到缴费详情界面
	}

}
