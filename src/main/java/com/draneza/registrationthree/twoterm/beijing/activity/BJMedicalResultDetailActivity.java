/*
 * Shows one report record picked elsewhere. loadData takes the entry at selectedRecordIndex from
 * appServices' record list and copies six string fields into six text views. Back navigation goes
 * through the home option.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;

import java.util.Map;

public class BJMedicalResultDetailActivity extends BaseActivity {
	private static final String TAG=BindCardActivity.class.getSimpleName();
	private TextView reportIdView;
	private TextView	reportNameView;
	private TextView reportTypeView;
	private TextView reportStatusView;
	private TextView applyTimeView;
	private TextView reportTimeView;
	private Context context = this;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medical_result_detail);
		initViews();
		loadData();
		bindListeners();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initViews() {
		reportIdView = (TextView) findViewById(R.id.tv_report_id);
		reportNameView = (TextView) findViewById(R.id.tv_report_name);
		reportTypeView = (TextView) findViewById(R.id.tv_report_type);
		reportStatusView = (TextView) findViewById(R.id.tv_report_status);
		applyTimeView = (TextView) findViewById(R.id.tv_appy_time);
		reportTimeView = (TextView) findViewById(R.id.tv_report_time);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.select_hosptial);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The record list must hold an entry at selectedRecordIndex, or this lookup fails before
		// any view is filled.
		Map<String, Object> report = appServices.getRecordList().get(appServices.selectedRecordIndex);
		reportIdView.setText((String) report.get("applyNo"));
		reportNameView.setText((String) report.get("repName"));
		// The type view shows the field named repCae.
		reportTypeView.setText((String) report.get("repCae"));
		reportStatusView.setText((String)report.get("status"));
		applyTimeView.setText((String)report.get("sendTime"));
		reportTimeView.setText((String)report.get("repTime"));
	}

	/**
	 * Nothing is bound here; the home button is handled in onOptionsItemSelected, which finishes
	 * the activity.
	 */
	@Override
	public void bindListeners() {
	}

}
