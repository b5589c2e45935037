/*
 * Shows one department name per row from a list of maps. getView inflates item_lx_departments only
 * when no recycled view is passed. It caches the name TextView in a DepartmentHolder stored as the
 * view's tag, and on reuse reads that holder back, so findViewById runs once per row view.
 */
package com.draneza.registrationthree.lvxian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class DepartmentAdapter extends BaseAdapter {
	private Context context = null;
	
	private List<Map<String,Object>> records = null;
	
	public DepartmentAdapter(Context context,List<Map<String,Object>> records){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentHolder holder = null ;
		if(convertView==null)
		{	
			holder = new DepartmentHolder(this);
			convertView=View.inflate(context, R.layout.item_lx_departments, null);
			
			holder.departmentId=(TextView) convertView.findViewById(R.id.tv_departmentId);
			
			convertView.setTag(holder);	
		}
		else
		{
			holder = (DepartmentHolder) convertView.getTag();
		}
		
		// Every call rebinds the text from the departmentName key, so a recycled row never keeps
		// the previous name.
		Map<String,Object> map = records.get(position);
		holder.departmentId.setText((String)map.get("departmentName"));
		
		return convertView;
	}
}
