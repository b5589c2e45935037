/*
 * Adapter that shows one row per department map, writing its departmentName into a recycled row
 * view. The list is held by reference, and setDepartments swaps it and calls notifyDataSetChanged
 * so the list view redraws. getCount and getView need a non-null list.
 */
package com.draneza.registrationthree.twoterm.xinjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class DepartmentListAdapter extends BaseAdapter {

	private Context context            = null;
	private List<Map<String, Object>> departments = null;
	
	public DepartmentListAdapter(Context context, List<Map<String, Object>> departments) {
		this.context = context;
		this.departments = departments;
	}
	
	public void setDepartments(List<Map<String, Object>> departments) {
		this.departments = departments;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.departments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated only when no recycled view is offered. Its holder is kept in the view's
	 * tag, so later calls skip findViewById.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentViewHolder holder;
		if(convertView == null) {
			holder = new DepartmentViewHolder(this);
			convertView = View.inflate(context, R.layout.item_tj_department_list, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			
			convertView.setTag(holder);
		} else {
			holder = (DepartmentViewHolder)convertView.getTag();
		}
		
		Map<String, Object> departmentInfo = this.departments.get(position);
		// departmentName must be a String, or the cast throws.
		holder.nameView.setText((String)departmentInfo.get("departmentName"));
		return convertView;
	}
}
