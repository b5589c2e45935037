/*
 * Shows hospital results as list rows, each item being a map whose "name" value becomes the row
 * text. Rows are recycled, with a HospitalResultListViewHolder kept in each view's tag so that the
 * text view is looked up once.
 */
package com.draneza.registrationthree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class HospitalResultListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Maps are held as given; getItem returns the whole map, while only its "name" entry is shown.
	 */
	private List<Map<String, Object>> items;
	public HospitalResultListAdapter(Context context, List<Map<String, Object>> items){
		inflater = LayoutInflater.from(context);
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
		// The position is the id, so ids are not stable when items change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalResultListViewHolder holder = null;
        // A fresh row is inflated and tagged with its holder only when no recycled view is passed
        // in.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.item3_hospital_result, null);
        	holder = new HospitalResultListViewHolder(this);
        	holder.cityText = (TextView) convertView.findViewById(R.id.tvCity);
        	convertView.setTag(holder);
        } else {
        	holder = (HospitalResultListViewHolder) convertView.getTag();
        }
        if(items != null && items.get(position)!=null){
	        Object obj = items.get(position).get("name");
	        // Concatenating with an empty string converts any value through String.valueOf; for
	        // example, a Long 7 shows as "7", and a missing "name" shows the text "null" rather
	        // than throwing.
	        String hospitalName = "" + obj;
	        holder.cityText.setText(hospitalName);
        }
		return convertView;
	}

}
