/*
 * ListView adapter for sub-department rows that shows the sedepartmentName value of each map.
 * RegisterActivity creates it once and swaps in a new list through setData when another top
 * department is checked. getView reuses rows through a SubDepartmentViewHolder kept in the view
 * tag.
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

public class SubDepartmentAdapter extends BaseAdapter
{
	private Context context = null;
	private List<Map<String, Object>> subDepartments = null;
	
	public SubDepartmentAdapter(Context context,List<Map<String, Object>> subDepartments)
	{
		this.context = context;
		this.subDepartments = subDepartments;
	}
	
	/**
	 * Replaces the backing list and notifies the list view. The new list must be non-null, as
	 * getCount calls size on it.
	 */
	public void setData(List<Map<String, Object>> subDepartments)
	{
		this.subDepartments = subDepartments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return subDepartments.size();
	}

	@Override
	public Object getItem(int position)
	{
		return subDepartments.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SubDepartmentViewHolder holder = null;
		if(convertView == null)
		{
			holder = new SubDepartmentViewHolder(this);
			convertView = View.inflate(context, R.layout.item_tj_department_list, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SubDepartmentViewHolder) convertView.getTag();
		}
		
		Map<String, Object> department = (Map<String, Object>) subDepartments.get(position);
		// The key is sedepartmentName, not the departmentName key that DepartmentAdapter reads.
		holder.nameText.setText((String)department.get("sedepartmentName"));
		return convertView;
	}
}
