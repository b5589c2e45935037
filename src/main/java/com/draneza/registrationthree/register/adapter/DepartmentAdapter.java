/*
 * ListView adapter that shows one department name per row, reading the departmentName key of each
 * map. getView reuses recycled rows by keeping a DepartmentViewHolder in the row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.draneza.registrationthree.register.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class DepartmentAdapter extends BaseAdapter
{
	private Context context = null;
	private List<Map<String, Object>> departments = null;
	
	public DepartmentAdapter(Context context,List<Map<String, Object>> departments)
	{
		this.context = context;
		this.departments = departments;
	}
	
	/**
	 * Replaces the backing list and tells the list view to redraw. The list must be non-null,
	 * because getCount calls size on it.
	 */
	public void setData(List<Map<String, Object>> departments)
	{
		this.departments = departments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return departments.size();
	}

	@Override
	public Object getItem(int position)
	{
		return departments.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DepartmentViewHolder holder = null;
		if(convertView == null)
		{
			holder = new DepartmentViewHolder(this);
			convertView = View.inflate(context, R.layout.item_lx_departments, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_departmentId);
			convertView.setTag(holder);
		}
		else
		{
			holder = (DepartmentViewHolder) convertView.getTag();
		}
		
		Map<String, Object> department = (Map<String, Object>) departments.get(position);
		holder.nameText.setText((String)department.get("departmentName"));
		return convertView;
	}
}
