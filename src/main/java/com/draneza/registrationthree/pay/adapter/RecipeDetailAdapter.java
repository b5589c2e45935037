/*
 * Adapter for a read-only recipe breakdown, where each map supplies the name and amount of one
 * row. Rows are recycled through a RecipeDetailHolder cached as the view tag.
 */
package com.draneza.registrationthree.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class RecipeDetailAdapter  extends BaseAdapter{
	
	private Context context = null;
    private List<Map<String, Object>> items = null;     

	public RecipeDetailAdapter(Context _context, List<Map<String, Object>> list) {
    	this.context = _context;
        this.items = list;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);  
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RecipeDetailHolder holder = null;
		
		// Only a missing convertView triggers inflation; otherwise the cached holder is reused, so
		// every row must use this one layout.
		if(convertView == null){
			holder = new RecipeDetailHolder();
            convertView = View.inflate(context, R.layout.item3_pay_chufangxq, null);
            
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_cf_name);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_cf_je);
            
            convertView.setTag(holder);
		}else{
			holder = (RecipeDetailHolder) convertView.getTag();
		}
		
		Map<String, Object> item = items.get(position);
		// levelName gets a colon appended. Both values must be strings or null because of the
		// CharSequence casts, or a ClassCastException is thrown.
		holder.nameView.setText((CharSequence)item.get("levelName") + ":");
		holder.amountView.setText((CharSequence)item.get("recipeAmount"));
		
		return convertView;
	}

}
