/*
 * A list adapter for hospital rows that shows the hospitalName, addr and telephone values of each
 * map. A HospitalViewHolder is kept as the row's tag so recycled rows skip findViewById. Address
 * and phone get their label prefixes, or the "暂无" placeholder when the value is missing or empty.
 * There is no setter; the list given to the constructor is used directly.
 */
package com.draneza.registrationthree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class HospitalListAdapter extends BaseAdapter {

	private Context context = null;
	private List<Map<String, Object>> items = null;

	public HospitalListAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalViewHolder hospitalViewHolder = null;
		// Only a new row looks up its three TextViews; a recycled row reuses them from its tag.
		if (convertView == null) {
			hospitalViewHolder = new HospitalViewHolder(this);
			convertView = View.inflate(context, R.layout.item_hosptial_list, null);
			hospitalViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_hosptial_name);
			hospitalViewHolder.addressView = (TextView) convertView
					.findViewById(R.id.tv_hosptial_address);
			hospitalViewHolder.telView = (TextView) convertView
					.findViewById(R.id.tv_hosptial_tel);
			convertView.setTag(hospitalViewHolder);
		} else {
			hospitalViewHolder = (HospitalViewHolder) convertView.getTag();
		}
		Map<String, Object> item = items.get(position);
		String hosptialName = (String) item.get("hospitalName");//医院名
		String telPhone = (String) item.get("telephone");//电话号码
		hospitalViewHolder.nameView.setText(hosptialName);
		// Example: an addr of null or "" shows "地址：暂无", while "X Road" shows "地址：X Road". A
		// non-String value passes this check and then fails the cast.
		if (item.get("addr") != null && !("").equals(item.get("addr"))) {
			hospitalViewHolder.addressView.setText("地址：" + (String) item.get("addr"));
		} else {
			hospitalViewHolder.addressView.setText("地址：暂无");
		}
		String tel = (String) item.get("telephone");
		// The phone follows the same rule: null or "" gives "电话：暂无".
		if (tel != null && !("").equals(tel)) {
			hospitalViewHolder.telView.setText("电话：" + tel);
		} else {
			hospitalViewHolder.telView.setText("电话：暂无");
		}
		return convertView;
	}

}
