/*
 * Lists records taken from appServices.getCancelRecords() in a ListView. onCreate sets the layout
 * and then calls initViews, loadData and bindListeners in that order, because loadData and
 * bindListeners both use the list view that initViews looks up. When no cached records exist,
 * loadData starts from an empty list and sends a request to the server. Server replies are handled
 * in onSuccess, which shows alerts for the error codes and hands the JSON head to appServices.
 */
package com.draneza.registrationthree.cancel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.cancel.adapter.CancelRecordAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CancelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView listView;
	/**
	 * Either the list cached by appServices or a new empty list while the request is outstanding.
	 * The adapter is given this same list instance.
	 */
	private List<Map<String,Object>> records;
	private CancelRecordAdapter adapter;
	
	private int selectedIndex = 0;
	private String patientName;
	private String hospitalName;
	
	private void showRecords(List<Map<String,Object>> list){
		
	}
	/**
	 * Builds form parameters with a fixed txnId, the current hospital id and an empty dealSqe. It
	 * posts them to /cancelOrder_lx.do with request code 1, passing this activity in both object
	 * slots.
	 */
	private void requestCancelOrder(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1GH0060"));
		params.add(new BasicNameValuePair("hospitalId", appServices.getHospitalId()));
		params.add(new BasicNameValuePair("dealSqe",""));
		sendRequestWithCallback(params, this, this, "/cancelOrder_lx.do", 1);
	}
	@Override
	public void onSuccess(Integer code, String msg, String response) {
		super.onSuccess(code, msg, response);
		// Codes -2 and -1 each show an alert from a string resource. Code -3 does nothing. Only
		// code 0 with a non-empty body is parsed.
		if (code == -2) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if (code == -1) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (code == -3) {
		} else if (code == 0 && !TextUtils.isEmpty(response)) {
			try {
				Map<String, Object> resultMaps = JsonParser.parse(response);
				
				Map<String, Object> headerMap = (Map<String, Object>) resultMaps.get("head");
				String stat = (String) headerMap.get("stat");
				String result = (String) headerMap.get("result");
				
				// The body map is read only when handleResponse returns false for the head's stat
				// and result. Any parse or cast failure is caught and printed.
				if(!appServices.handleResponse(stat, result, this)){
					Map<String, Object> bodyMap = (Map<String, Object>) resultMaps.get("body");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_yueyue_record);
	}

	@Override
	public void loadData() {
		// The check is size() > 0, so an empty cached list falls through to a network request
		// instead of an empty screen.
		if(appServices.getCancelRecords().size()>0){
			records = appServices.getCancelRecords();
			showRecords(records);
			adapter = new CancelRecordAdapter(this, records);
			listView.setAdapter(adapter);
		}else{
			records = new ArrayList<Map<String,Object>>();
			requestCancelOrder();
		}
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_cancel_record);
		
		initViews();
		loadData();
		bindListeners();
	}
}
