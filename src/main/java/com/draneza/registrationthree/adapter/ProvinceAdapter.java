/*
 * Lists province names grouped under index letters. The names and initials arrays are read in
 * parallel by position. A row shows its letter header only when its initial differs from the row
 * before, so each group of adjacent equal initials gets one header. Rows are recycled through a
 * ProvinceViewHolder kept in each view's tag.
 */
package com.draneza.registrationthree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

public class ProvinceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Entries with the same initial must be adjacent, or their letter appears again; initials must
	 * be at least as long as names.
	 */
	private String[] names;
	private char[] initials;
	public ProvinceAdapter(Context context, String[] names, char[] initials){
		this.context = context;
		this.names = names;
		this.initials = initials;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.item3_province, null);
        	holder = new ProvinceViewHolder(this);
        	holder.charView = (TextView) convertView.findViewById(R.id.text_char);
        	holder.textView = (TextView) convertView.findViewById(R.id.text_text);
        	convertView.setTag(holder);
        } else {
        	holder = (ProvinceViewHolder) convertView.getTag();
        }
        // Both the text and the header visibility are set on every call, because a recycled row
        // may arrive with its header in either state from its previous position.
        String name = names[position];
        holder.textView.setText(name);
        char current = initials[position];
        // show the initial only on the first item of each group
        if(position>0){
        	char prev = initials[position-1];
        	if(current != prev){
        		holder.charView.setText(current + "");
        		holder.charView.setVisibility(View.VISIBLE);
        	}else{
        		holder.charView.setVisibility(View.GONE);
        	}
        }else{
        	// The first row has no predecessor, so its header is always shown.
        	holder.charView.setText(current + "");
        	holder.charView.setVisibility(View.VISIBLE);
        }
		return convertView;
	}

}
