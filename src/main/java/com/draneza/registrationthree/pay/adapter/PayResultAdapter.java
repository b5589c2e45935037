/*
 * Adapter listing payment results, where each map gives a name, an amount and a payStat code. Rows
 * are recycled through a PayResultHolder kept in the view tag, so the views are looked up once per
 * inflated row.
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

public class PayResultAdapter  extends BaseAdapter{
	private Context context = null;
    private List<Map<String, Object>> items = null;

	public PayResultAdapter(Context _context, List<Map<String, Object>> list) {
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
		PayResultHolder holder = null;
		
		// Views are inflated and cached only when there is no recycled row to reuse.
		if(convertView == null){
			holder = new PayResultHolder();
            convertView = View.inflate(context, R.layout.item3_pay_result, null);
            
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_cf_name);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_cf_je);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_cf_payMsg);
            
            convertView.setTag(holder);
		}else{
			holder = (PayResultHolder) convertView.getTag();
		}
		
		Map<String, Object> item = items.get(position);
		// The name gets a trailing colon. Both fields must be strings or null because of the
		// CharSequence casts.
		holder.nameView.setText((CharSequence)item.get("levelName") + ":");
		holder.amountView.setText((CharSequence)item.get("recipeAmount"));
		
		// Only the exact code "00" shows the success text. Any other value, or a missing one,
		// shows the failure text, e.g. "01" gives failure.
		if("00".equals((CharSequence)item.get("payStat"))){
			holder.statusView.setText("缴费成功");
		}else{
			holder.statusView.setText("缴费失败");
		}
		
		return convertView;
	}
}
