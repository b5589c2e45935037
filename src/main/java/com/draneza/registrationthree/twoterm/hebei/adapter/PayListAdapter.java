/*
 * List adapter for fee records awaiting payment. Each row shows the department name, the amount
 * with a currency suffix and the payKey value. Each row also gets a pay button whose
 * PayClickListener captures the row position and, when tapped, reads this adapter's
 * package-visible context and items.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 缴费列表的listview适配器
 * 
 * @ClassName: PayListAdapter
 * 
 */
public class PayListAdapter extends BaseAdapter {

	/**
	 * Package-visible so that PayClickListener can reach the hosting activity and the row maps.
	 */
	Context context = null;
	List<Map<String, Object>> items = null;
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private Calendar calendar = Calendar.getInstance();

	public PayListAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayListHolder holder = null;
		if (convertView == null) {
			holder = new PayListHolder(this);
			convertView = View.inflate(this.context, R.layout.item_hb_payfee,
					null);
			holder.departmentNameView = (TextView) convertView
					.findViewById(R.id.tv_cf_mc);
			holder.payFeeView = (TextView) convertView
					.findViewById(R.id.tv_pay_fee);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_kj_riqi);
			holder.payButton = (Button) convertView
					.findViewById(R.id.btn_jiaofei);
			convertView.setTag(holder);
		} else {
			holder = (PayListHolder) convertView.getTag();
		}

		Map<String, Object> item = this.items.get(position);
		holder.departmentNameView.setText((CharSequence) item.get("departmentName"));
		// payAmount is cast to CharSequence before the suffix is added, so a value that is not a
		// string throws ClassCastException.
		holder.payFeeView.setText(((CharSequence) item.get("payAmount")) + "元");
		holder.dateView.setText((CharSequence) item.get("payKey"));
		// A new listener is set on every call, because a recycled row would otherwise keep the
		// listener, and so the position, of the row it showed before.
		holder.payButton.setOnClickListener(new PayClickListener(this, position));
		return convertView;
	}

}
