/*
 * List adapter for appointment time slots. For each slot map, getView parses regDate in one of two
 * formats and builds a date line with weekday and period labels. It then sets the availability
 * badge, the fee texts and the remaining count from the map. Row views are recycled through a
 * WatchListHolder kept as the view tag.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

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
 * 号源时间段列表的listview适配器
 * 
 * @ClassName: WatchListAdapter
 * 
 */
public class WatchListAdapter extends BaseAdapter {
	/**
	 * Both formats are static and shared by every instance; which one parses regDate depends only
	 * on the string's length.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private Context context = null;
	private List<Map<String, Object>> items = null;
	private Calendar calendar = Calendar.getInstance();

	public WatchListAdapter(Context context, List<Map<String, Object>> items) {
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
		WatchListHolder holder = null;
		if (convertView == null) {
			holder = new WatchListHolder(this);
			convertView = View.inflate(context,
					R.layout.item3_doctor_haoyuan, null);

			holder.dateView = (TextView) convertView.findViewById(R.id.tv_riqi1);
			holder.remainView = (TextView) convertView
					.findViewById(R.id.tv_shenyuehao);
			
			holder.registerFeeView = (TextView) convertView.findViewById(R.id.tv_registerfee);
			holder.otherFeeView = (TextView) convertView.findViewById(R.id.tv_other);
			holder.levelView = (TextView) convertView.findViewById(R.id.tv_jibie);
			holder.treatFeeView = (TextView) convertView.findViewById(R.id.tv_guahaofee);
			convertView.setTag(holder);
		} else {
			holder = (WatchListHolder) convertView.getTag();
		}

		if (this.items != null) {
			Map<String, Object> item = this.items.get(position);
			// Stays null when regDate has any length other than 10 or 8, or fails to parse, and
			// the date view is then cleared below.
			Date registerDate = null;
			// regDate comes either as yyyy-MM-dd or as yyyyMMdd
			if (item.get("regDate").toString().length() == 10) {
				try {
					registerDate = dateFormat.parse((String) item
							.get("regDate"));
				} catch (ParseException e) {
					// A parse failure is only logged; the row still renders, with an empty date.
					e.printStackTrace();
				}
			} else if (item.get("regDate").toString().length() == 8) {
				try {
					registerDate = compactDateFormat.parse((String) item
							.get("regDate"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			if (registerDate != null) {
				// The date is always shown in the dashed form, even when it arrived in the compact
				// form.
				String str1 = this.dateFormat.format(registerDate);
				Calendar calendar2 = Calendar.getInstance();
				calendar2.setTime(registerDate);
				// DAY_OF_WEEK counts from Sunday as 1 to Saturday as 7, so the seven branches
				// append the matching weekday label after two spaces.
				int i = calendar2.get(Calendar.DAY_OF_WEEK);
				if (i == 1) {
					str1 = str1 + "  星期天";
				} else if (i == 2) {
					str1 = str1 + "  星期一";
				} else if (i == 3) {
					str1 = str1 + "  星期二";
				} else if (i == 4) {
					str1 = str1 + "  星期三";
				} else if (i == 5) {
					str1 = str1 + "  星期四";
				} else if (i == 6) {
					str1 = str1 + "  星期五";
				} else if (i == 7) {
					str1 = str1 + "  星期六";
				}
				// timeRegion codes "1" to "5" each append a period-of-day label; any other code,
				// including a value that is not a string, appends none.
				if("1".equals(item.get("timeRegion"))){
					str1 = str1 + " 上午";
				}else if("2".equals(item.get("timeRegion"))){
					str1 = str1 + " 下午";
				}else if("3".equals(item.get("timeRegion"))){
					str1 = str1 + " 夜间";
				}else if("4".equals(item.get("timeRegion"))){
					str1 = str1 + " 全天";
				}else if("5".equals(item.get("timeRegion"))){
					str1 = str1 + " 白天";
				}
				holder.dateView.setText(str1);
			} else {
				holder.dateView.setText("");
			}
			// A regRemained of "" or "-1" shows the bookable badge, "0" shows the not-bookable
			// badge, and any other value shows the bookable badge with different text.
			if("".equals(item.get("regRemained"))){
				holder.remainView.setText("可约");
				holder.remainView
				.setBackgroundResource(R.drawable.image_ky);
				holder.levelView.setText("未知");
			}else if("-1".equals(item.get("regRemained"))){
				holder.remainView.setText("可约");
				holder.remainView
						.setBackgroundResource(R.drawable.image_ky);
				holder.levelView.setText("--");
			}
			else if("0".equals(item.get("regRemained"))){
				holder.remainView.setText("不可预约");
				holder.remainView
						.setBackgroundResource(R.drawable.image_bky);
				holder.levelView.setText("0");
			}else{
				holder.remainView.setText("可预约");
				holder.remainView
						.setBackgroundResource(R.drawable.image_ky);
			}
			
			// A missing or empty totalFee shows a zero amount; otherwise totalFee is cast to
			// String, so it must already be a string.
			if(item.get("totalFee")!=null && !"".equals(item.get("totalFee"))){
				holder.registerFeeView.setText((String) item.get("totalFee")+"元");			
			}else{
				holder.registerFeeView.setText("0.00元");			
			}

			if(item.get("") !=null  && !"".equals(item.get(""))){
				holder.otherFeeView.setText((String) item.get("totalFee")+"元");			
			}else{
				holder.otherFeeView.setText("0.00元");			
			}
			// The level text set in the branches above is replaced here: "0" shows 0, and any
			// other value shows regRemained turned into text.
			if("".equals(item.get("regRemained"))){
				holder.levelView.setText("未知");
			}
			if("0".equals(item.get("regRemained"))){
				holder.levelView.setText("0");
			}else{
				holder.levelView.setText(""+item.get("regRemained"));	
			}
		   // treatFee follows the same rule as totalFee: missing or empty shows zero, otherwise it
		   // is cast to String and given the currency suffix.
		   if(item.get("treatFee") !=null && !"".equals(item.get("treatFee"))){
			   holder.treatFeeView.setText((String) item.get("treatFee")+"元");
			 
		   }else{	
		  
			   holder.treatFeeView.setText("0.00元");
		  
			}
		}
		return convertView;
	}

}
