/*
 * Lists the user's patients and opens the edit screen that matches each one's registration type.
 * The list is cached in the private file android.txt: loadData and onResume read it back with
 * JsonParser.parseList and show it at once, and loadData also asks the server with
 * requestPatients. A successful answer replaces savedPatients, rebinds the list and rewrites the
 * cache, while an empty answer shows the no-patient panel. savedPatients is the list both the
 * adapter and onItemClick use, so a tapped position always indexes the rows on screen.
 */
package com.draneza.registrationthree.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.adapter.VisitAdapter;
import com.draneza.registrationthree.my.compile.MyjiuzhenrenActivity;
import com.draneza.registrationthree.my.compile.MyynjiuzhenrenActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 我的就诊人——已编辑界面
 */
public class MyjiuzhenActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private Context context = this;
	private View headView;
	private ActionBar actionBar;
	private Button leftButton;
	private TextView titleView;
	private Button rightButton;
	private Button addPatientButton;// 添加就诊人按钮
	private ListView listView;// 就诊人列表
	private LinearLayout noPatientLayout;// 无就诊人
	private LinearLayout failLayout;
	private List<Map<String, Object>> savedPatients;
	Intent pendingIntent = null; 
	private Map<String, Object> selectedPatient;
	private VisitAdapter patientAdapter;
	private List<Map<String, Object>> patients;
	/**
	 * Copies the stream into memory in 8192-byte chunks until read returns -1, then decodes the
	 * bytes with the platform default charset.
	 */
	public static String readFileAsString(FileInputStream fis) {// 读取流
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len = 0;
			while ((len = fis.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}
		// After an IOException it logs the message and returns whatever was read before the
		// failure.
		return baos.toString();
	}
	
	/**
	 * 绑定就诊人列表
	 */
	private void bindPatients(List<Map<String, Object>> patients) {
		// Builds a new adapter on each call, replacing the previous one, instead of notifying an
		// existing one.
		patientAdapter = new VisitAdapter(this, patients);
		listView.setAdapter(patientAdapter);
	}
	/**
	 * 请求就诊人信息
	 */
	final void requestPatients() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010007"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "204"));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		// The answer is handled in onSuccess.
		sendRequestWithCallback(params, MyjiuzhenActivity.this, MyjiuzhenActivity.this, "/queryAllPatients.do", 0);
	}

	/**
	 * 接收服务器响应处理数据
	 */ 
	@Override
	public void onSuccess(Integer index, String url, String responseData) {
		super.onSuccess(index, url, responseData);
		if (-2 == index) {
			// On a timeout the failure panel replaces the list and gets a reload listener.
			failLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			failLayout.setOnClickListener(new MyjiuzhenReloadListener(
					this));
		} else if (-1 == index) {
			DialogUtils.showAlert(this,getResources().getString(R.string.exception_data));
		} else if (-3 == index) {
			// 不做处理
		} else if (index == 0) {
			if (!TextUtils.isEmpty(responseData)) {
				try {
					Map<String, Object> map = JsonParser.parse(responseData);
					Map<String, Object> header = (Map<String, Object>) map.get("head");
					String stat = (String) header.get("stat");
					String result = (String) header.get("result");
					// 判断返回的状态
					if (!appServices.handleResponse(stat, result, MyjiuzhenActivity.this)) {
						Map<String, Object> body = (Map<String, Object>) map.get("body");
						List<Map<String, Object>> tobindcardList = (List<Map<String, Object>>)body.get("toBindCardList");
						String toBind = (String) body.get("toBind");
						// Replacing savedPatients here keeps onItemClick indexing the same list
						// that bindPatients gives the adapter.
						savedPatients = (List<Map<String, Object>>) body.get("patientsList");
						// 已编辑就诊人信息
						if (savedPatients != null && !savedPatients.isEmpty()) {
							noPatientLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							failLayout.setVisibility(View.GONE);
							bindPatients(savedPatients);
							// Writes the list's string form to android.txt with MODE_PRIVATE,
							// overwriting earlier contents; loadData and onResume parse it back
							// later.
							FileOutputStream fos = openFileOutput("android.txt", Context.MODE_PRIVATE);
							fos.write(savedPatients.toString().getBytes());
							fos.close();
						}
						// 无已编辑就诊人信息
						else {
							// An empty or missing list shows the no-patient panel and hides the
							// list.
							noPatientLayout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 初始化视图 */
	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_jiuzhen_xinxi);
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		addPatientButton = (Button) findViewById(R.id.btn_addpers);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		noPatientLayout = (LinearLayout) findViewById(R.id.lay_nosomeone);
		failLayout = (LinearLayout) findViewById(R.id.lay_shibai);
	}

	/** 数据加载方法 */
	@Override
	public void loadData() {
		// 设置ActionBar
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
						Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("我的就诊人");
		// 设置添加就诊人按键可见
		rightButton.setText("添加就诊人");
		rightButton.setVisibility(View.VISIBLE);
		// If the cache file exists, its contents are parsed into savedPatients; otherwise the
		// server is asked.
		File f = new File("/data/data/com.draneza.registrationthree/files/android.txt");
		try {
			if (!f.exists()) {
				requestPatients();
			} else {
				FileInputStream fis = this.openFileInput("android.txt");
				String patientString = readFileAsString(fis);
				savedPatients = JsonParser.parseList(patientString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cached patients are shown straight away, before any server answer arrives.
		if (savedPatients != null && savedPatients.size() > 0) {
			bindPatients(savedPatients);
		}
		// Runs on every loadData, whether or not the cache was read.
		requestPatients();	
	}

	/** 绑定监听方法 */
	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		leftButton.setOnClickListener(new MyjiuzhenCloseListener(this));
		rightButton.setOnClickListener(new AddNewpronClickListener(
				this));
		failLayout.setOnClickListener(new MyjiuzhenRefreshListener(this));
		addPatientButton.setOnClickListener(new AddpronClickListener(
				this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_my_jiuzhen);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both appServices fields are set to the same patient map before the edit screen opens.
		appServices.selectedPatient = appServices.patientInfo = savedPatients.get(position);
		// registerType "1" opens MyjiuzhenrenActivity; "2" opens MyynjiuzhenrenActivity when
		// pocCode is "00025" and MyjiuzhenrenActivity otherwise; any other value opens nothing.
		if("1".equals(appServices.selectedPatient.get("registerType"))){
			startActivity(new Intent(this, MyjiuzhenrenActivity.class));
		}else if("2".equals(appServices.selectedPatient.get("registerType"))){
			if("00025".equals(appServices.selectedPatient.get("pocCode"))){
				startActivity(new Intent(this, MyynjiuzhenrenActivity.class));
			}else{
				startActivity(new Intent(this, MyjiuzhenrenActivity.class));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the cache again on every resume and rebinds it, so edits that rewrote the file
		// show up; the server is asked only when the file is absent.
		File f = new File(
				"/data/data/com.draneza.registrationthree/files/android.txt");
		try {
			if (!f.exists()) {
				requestPatients();
			} else {
				FileInputStream fis = this.openFileInput("android.txt");
				String patientString = readFileAsString(fis);
				savedPatients = JsonParser.parseList(patientString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (savedPatients != null && savedPatients.size() > 0) {
			bindPatients(savedPatients);
		}
		
	}

}
