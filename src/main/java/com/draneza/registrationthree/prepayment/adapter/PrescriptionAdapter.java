/*
 * Binds prescription maps to item3_pay_chufanguge rows. The first getView for a row inflates it
 * and caches its six TextViews in a PrescriptionViewHolder set as the row's tag, and recycled rows
 * reuse that holder. Each row shows itemName, operDate reformatted from yyyyMMdd to yyyy-MM-dd,
 * specs, price, num and cost, with 元 appended to price and cost.
 */
package com.draneza.registrationthree.prepayment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

//处方
public class PrescriptionAdapter extends BaseAdapter {
	private Context context = null;	
	private List<Map<String, Object>> items = null;
	
	public PrescriptionAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;		
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// The list is held by reference, so the row count follows its current size whenever the
		// list view asks.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrescriptionViewHolder holder = null;
		if (convertView == null) {
			holder = new PrescriptionViewHolder(this);
			convertView = View.inflate(context, R.layout.item3_pay_chufanguge, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_xm_mc);
			holder.categoryView = (TextView) convertView.findViewById(R.id.tv_xm_lb);
			holder.specsView = (TextView) convertView.findViewById(R.id.tv_cf_gg);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_cf_dj);
			holder.quantityView = (TextView) convertView.findViewById(R.id.tv_cf_sl);
			holder.costView = (TextView) convertView.findViewById(R.id.tv_cf_je);
			convertView.setTag(holder);
			
		} else {
			holder = (PrescriptionViewHolder) convertView.getTag();
		}
		Map<String, Object> item = items.get(position);
		holder.nameView.setText((CharSequence) item.get("itemName"));
		
		Date date = null;
		// An operDate that does not parse is logged and leaves date null, so the row shows an
		// empty string.
		try {
			date = inputDateFormat.parse((String) item.get("operDate"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String to = date == null ? "" : outputDateFormat.format(date);
		holder.categoryView.setText(to);
		holder.specsView.setText((CharSequence) item.get("specs"));
		// Concatenation turns a missing price or cost into the text "null元".
		holder.priceView.setText(item.get("price") + "元");
		// num is cast to CharSequence, so it must arrive as text.
		holder.quantityView.setText((CharSequence) item.get("num"));
		holder.costView.setText(item.get("cost") + "元");
		return convertView;
	}
	
	/**
	 * Both formats are static and public, shared by every adapter instance.
	 */
	public static SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
}
