/*
 * Shows the inpatient inventory screen: a list view, a title, and left and right buttons. onCreate
 * inflates the layout, finds the views, sets the fixed title, and then registers this activity for
 * both click types. The left button closes the screen and the right one opens
 * ZhuyuanshaixuanActivity. Item clicks are received but not acted on.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * 住院清单
 */
public class ZhuyuaninventoryActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	private ListView inventoryList;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	@Override
	public void loadData() {
		titleView.setText("住院清单明细");
	}

	@Override
	public void bindListeners() {
		inventoryList.setOnItemClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		inventoryList = (ListView) findViewById(R.id.view_zy);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		titleView = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_zhuyuan_inventory);
		initViews();
		// loadData writes to titleView, so it must follow initViews.
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	

	@Override
	public void onClick(View v) {
		// Both buttons share this handler, so the view id decides the action; other ids fall
		// through with no effect.
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.btn_right:
			// Opens the screen on top of this one, which stays on the back stack.
			startActivity(new Intent(this,ZhuyuanshaixuanActivity.class));
			break;
		}

	}

}
