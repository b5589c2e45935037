/*
 * Adapter that turns a list of record maps into item3_yuyue_record rows. It reports the list size
 * as the count, each map as the item, and the position as the id.
 */
package com.draneza.registrationthree.cancel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class CancelRecordAdapter extends BaseAdapter {

	private Context context = null;
	private List<Map<String,Object>> records = null;
	
	public CancelRecordAdapter(Context context,List<Map<String,Object>> records){
		this.context = context;
		this.records = records;
	}
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row only when no recycled view is offered. Otherwise it reuses convertView
	 * and reads its tag as the holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CancelRecordHolder holder = null;
		if (convertView == null) {
			holder = new CancelRecordHolder(this);
			convertView = View.inflate(context, R.layout.item3_yuyue_record, null);
		} else {
			holder = (CancelRecordHolder) convertView.getTag();
		}
		return convertView;
	}
}
