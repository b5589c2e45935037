/*
 * A list adapter that shows each map's "hospitalName" in an item_fh_department row, keeping a
 * HospitalDepartmentViewHolder as the tag for reuse. The activity listeners bind it to the cached
 * hospital list, so row positions match cacheList.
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

public class HospitalDepartmentAdapter extends BaseAdapter {
	
	private Context context = null;
	private List<Map<String, Object>> items = null;
	
	public HospitalDepartmentAdapter(Context context, List<Map<String, Object>> items){
		this.context = context;
		this.items = items;
	}
	/**
	 * Replaces the list reference and redraws; the list is used directly, not copied.
	 */
	public void setData(List<Map<String, Object>> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The list must not be null, or this throws.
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
		HospitalDepartmentViewHolder departViewHolder = null;
		if(convertView == null){
			departViewHolder = new HospitalDepartmentViewHolder(this);
			convertView = View.inflate(context, R.layout.item_fh_department, null);
			departViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_departmentId);
			convertView.setTag(departViewHolder);
		}else{
			departViewHolder = (HospitalDepartmentViewHolder) convertView.getTag();
		}
		Map<String, Object> itemMap = items.get(position);
		// A non-String value makes this cast throw; a missing key gives null.
		String item = (String) itemMap.get("hospitalName");
		departViewHolder.nameView.setText(item);
		return convertView;
	}
}
