/*
 * Feeds a list of city names to list rows. Each row's text view is looked up once and cached in a
 * CityViewHolder stored in the row's tag, so recycled rows skip the lookup.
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

public class CityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Kept by reference, not copied: later changes to the list show up after notifyDataSetChanged.
	 */
	private List<String> cities;
	public CityAdapter(Context context, List<String> cities){
		this.context = context;
		this.cities = cities;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
        // A null convertView means no recycled row is available; otherwise the view comes from an
        // earlier call and already carries its holder in the tag.
        if (convertView == null) {
        	// The row layout is shared with the hospital adapters; its tvCity view shows the name.
        	convertView = inflater.inflate(R.layout.item3_hospital_result, null);
        	holder = new CityViewHolder(this);
        	holder.cityText = (TextView) convertView.findViewById(R.id.tvCity);
        	convertView.setTag(holder);
        } else {
        	holder = (CityViewHolder) convertView.getTag();
        }
        if(cities!=null && cities.get(position)!=null){
	        String city = cities.get(position);
	        holder.cityText.setText(city);
        }
		return convertView;
	}

}
