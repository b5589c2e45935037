/*
 * Adapter that shows one row per doctor map, from a list fixed at construction. To change the
 * rows, the owner builds a new adapter, as XjHaoyuanAcivity.bindAdapter does. getCount and getView
 * need a non-null list.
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

public class DoctorListAdapter extends BaseAdapter {
	
	private Context context            = null;
	private List<Map<String, Object>> doctors = null;
	
	public DoctorListAdapter(Context context, List<Map<String, Object>> doctors) {
		this.context = context;
		this.doctors  = doctors;
	}

	@Override
	public int getCount() {
		return this.doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return this.doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder holder;
		// A row is inflated only when no recycled view is given. The holder, with its three
		// looked-up views, is kept in the view's tag.
		if(convertView == null) {
			holder = new DoctorViewHolder(this);
			convertView = View.inflate(context, R.layout.item3_doctor_haoyuan1, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_doctor_name1);
			holder.haoyuanView = (TextView)convertView.findViewById(R.id.tv_haoyuan);
			holder.skillView = (TextView)convertView.findViewById(R.id.tv_techangyi_1);
			
			convertView.setTag(holder);
		} else {
			holder = (DoctorViewHolder)convertView.getTag();
		}
		
		Map<String, Object> doctorInfo = this.doctors.get(position);
		// Only doctorName is written for each row, and it must be a String or the cast throws.
		holder.nameView.setText((String)doctorInfo.get("doctorName"));
		return convertView;
	}
}
