/*
 * Feeds a list view with appointment records held as maps. getView inflates a row only when none
 * is recycled, keeps its views in an AppointmentViewHolder set as the tag, fills them from the map
 * at the position, and binds a fresh AppointmentCancelListener with that position on every call,
 * so a reused row's listener carries its current position.
 */
package com.draneza.registrationthree.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 我预约过的列表adapter
 */
public class AppointmentAdapter extends BaseAdapter{
	
	
	protected static final String tag = null;
	/**
	 * Static and shared by every adapter instance; SimpleDateFormat keeps internal state, so use
	 * these from one thread.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	// 成员变量
	Context context = null;
	List<Map<String, Object>> items = null;
	private Calendar calendar = Calendar.getInstance();

	/**
	 * 构造
	 * 参数( 上下文 , 数据源 )
	 */
	public AppointmentAdapter(Context context, List<Map<String, Object>> items){
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppointmentViewHolder holder = null;
		if (convertView == null){
			holder = new AppointmentViewHolder(this);
			convertView = View.inflate(context,R.layout.item3_my_yuyuerecord, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_namezhenliao);
			holder.hostText = (TextView) convertView.findViewById(R.id.tv_host_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_xiawu);			
			holder.feeText = (TextView) convertView.findViewById(R.id.tv_registr_fee);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_riqiyuyue);
			holder.noText = (TextView) convertView.findViewById(R.id.tv_document_no);
			holder.cancelButton = (TextView) convertView.findViewById(R.id.btn_cancel);
			convertView.setTag(holder);
		} else {
			holder = (AppointmentViewHolder) convertView.getTag();
		}
		
		Map item = items.get(position);

		// 名称
		holder.nameText.setText((CharSequence) item.get("doctorName"));
		
		holder.hostText.setText((CharSequence) item.get("hospitalName"));
		
		// 预约时间
		if ("1".equals(item.get("timeRegion"))) {
			holder.timeText.setText("上午");
		} else if ("2".equals(item.get("timeRegion"))) {
			holder.timeText.setText("下午");
		} else if ("3".equals(item.get("timeRegion"))) {
			holder.timeText.setText("夜间");
		} else if ("4".equals(item.get("timeRegion"))) {
			holder.timeText.setText("全天");
		} else if ("99".equals(item.get("timeRegion"))) {
			holder.timeText.setText("未知");
		} else {
			// Codes 1, 2, 3, 4 and 99 map to fixed labels; any other value is shown as is, so a
			// missing timeRegion shows the text "null".
			holder.timeText.setText("" + item.get("timeRegion"));
		}
		Date date = null;
		try {
			// String.valueOf turns a missing visitDate into "null", which fails to parse; the
			// error is printed and date stays null.
			date = compactDateFormat.parse(String.valueOf(item.get("visitDate")));
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		// A failed parse leaves the date text empty; a parsed compact date is shown in yyyy-MM-dd
		// form.
		String str = date == null ? "" : dateFormat.format(date);
		holder.dateText.setText(str);
		holder.noText.setText((CharSequence) item.get("levelName"));
		
		// Only "0" and "1" change visibility; for other values a recycled row keeps whatever
		// visibility the cancel view had before.
		if ("0".equals(item.get("refundFlag"))) {
			holder.cancelButton.setVisibility(View.VISIBLE);
		} else if ("1".equals(item.get("refundFlag"))) {
			holder.cancelButton.setVisibility(View.INVISIBLE);
		}
		// The cast applies before the concatenation, so regFee must be a CharSequence or null;
		// null gives the text "null元".
		holder.feeText.setText((CharSequence) item.get("regFee") + "元");
		// 取消按钮事件
		holder.cancelButton.setOnClickListener(new AppointmentCancelListener(this, position));
		return convertView;
	}

	
}
