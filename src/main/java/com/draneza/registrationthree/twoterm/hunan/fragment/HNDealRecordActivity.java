/*
 * Shows the bankCardNoEncrypt value of each card in the session list as a plain list and opens the
 * transaction record list for the tapped card.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.util.Map;

public class HNDealRecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = HNDealRecordActivity.class
			.getSimpleName();
	private ListView listView;

	@Override
	public void initViews() {
		this.listView = (ListView) findViewById(R.id.lv);
	}

	@Override
	public void loadData() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.item_hn_card_list, R.id.tv_text);

		// Cards are added in session list order, so a list position equals the session list index
		// that onItemClick stores.
		for (Map<String, Object> cardInfo : this.appServices.getSessionList()) {
			adapter.add((String) cardInfo.get("bankCardNoEncrypt"));
		}
		this.listView.setAdapter(adapter);
	}

	@Override
	public void bindListeners() {
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_hn_deal_reocrd);

		// Views must be found before loadData sets the adapter and bindListeners attaches the item
		// listener, or listView would still be null.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// stateCode keeps the chosen index for the record list, which reads the selected card.
		this.appServices.stateCode = position;
		startActivity(new Intent(this, HNDealRecordListActivity.class));
	}
}
