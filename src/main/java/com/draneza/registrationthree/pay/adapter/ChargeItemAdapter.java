/*
 * List adapter that shows one charge line per map in the list it is given. It recycles row views
 * through a ChargeItemHolder stored as the view tag, so the six text views are looked up once per
 * inflated row. The field keeps the passed list itself, so changes to it show after
 * notifyDataSetChanged.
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

public class ChargeItemAdapter extends BaseAdapter{
	
	private Context context = null;
    private List<Map<String, Object>> items = null;

	public ChargeItemAdapter(Context _context, List<Map<String, Object>> list) {
    	this.context = _context;
        this.items = list;
	}

	/**
	 * Reads the list on every call, so a null list given to the constructor fails here.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);  
	}

	/**
	 * The row position doubles as the id, so an id changes whenever rows are inserted or removed
	 * before it.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeItemHolder holder = null;
		
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached. Otherwise the holder stored in the tag is reused.
		if(convertView == null){
			holder = new ChargeItemHolder();
            convertView = View.inflate(context, R.layout.item3_pay_chufanguge, null);
            
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_xm_mc);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_xm_lb);
            holder.standardView = (TextView) convertView.findViewById(R.id.tv_cf_gg);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_cf_dj);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_cf_sl);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_cf_je);
            
            convertView.setTag(holder);
		}else{
			holder = (ChargeItemHolder) convertView.getTag();
		}
		
		
		Map<String, Object> item = items.get(position);
		// Text fields are cast to CharSequence, so they must be strings or null. Price and money
		// go through string concatenation instead, which accepts any value, e.g. 12.5 becomes
		// "12.5元".
		holder.nameView.setText((CharSequence)item.get("itemName"));
		holder.typeView.setText((CharSequence)item.get("itemType"));
		holder.standardView.setText((CharSequence)item.get("standard"));
		holder.priceView.setText(item.get("unitPrice") + "元");
		holder.numView.setText((CharSequence)item.get("num"));
		holder.amountView.setText(item.get("money") + "元");
		
		return convertView;
	}
	
}
