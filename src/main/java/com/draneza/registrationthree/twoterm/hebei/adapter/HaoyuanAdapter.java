/*
 * List adapter that renders each doctor map as a row with the doctor's name and remaining count.
 * getView inflates a row once and caches its text views in a HaoyuanHolder kept as the view tag,
 * so recycled rows skip the lookups. The list passed to the constructor is kept by reference, not
 * copied.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

/**
 * 医生界面的listview适配器
 */
public class HaoyuanAdapter extends BaseAdapter {
	private List<Map<String, Object>> items = null;
	private Context context = null;

	public HaoyuanAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HaoyuanHolder holder = null;
		if (convertView == null) {
			holder = new HaoyuanHolder(this);
			convertView = View.inflate(context,
					R.layout.item3_doctor_haoyuan1, null);
			holder.doctorNameView = (TextView) convertView
					.findViewById(R.id.tv_doctor_name1);
			holder.haoyuanView = (TextView) convertView
					.findViewById(R.id.tv_haoyuan);
			holder.techangyiView = (TextView) convertView.findViewById(R.id.tv_techangyi_1);
			convertView.setTag(holder);
		} else {
			holder = (HaoyuanHolder) convertView.getTag();
		}

		Map<String, Object> item = this.items.get(position);
		holder.doctorNameView.setText((CharSequence) item.get("doctorName"));
		// A missing or empty totalRemained shows a fixed unknown text; any other value is turned
		// into text by concatenation, so Integer 5 shows as "5".
		if("".equals(item.get("totalRemained"))||item.get("totalRemained")==null){
			holder.haoyuanView.setText("未知");
			}else{
		holder.haoyuanView.setText(""+item.get("totalRemained"));}
		return convertView;
	}
}
