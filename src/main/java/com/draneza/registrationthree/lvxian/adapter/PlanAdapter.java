/*
 * Binds a doctor's schedule entries to item_lx_doctor_plan rows. Each map supplies shiftDate in
 * yyyyMMdd form, a daySection code, regFee, state and regTotal. From these, getView builds one
 * date line, a fee label, and a status background with a remaining count. The two date formats are
 * static and shared by every instance, while the Calendar belongs to each adapter and is reset for
 * every row.
 */
package com.draneza.registrationthree.lvxian.adapter;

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

public class PlanAdapter extends BaseAdapter {
	/**
	 * compactDateFormat parses the map's shiftDate, and dateFormat writes it back with dashes for
	 * display.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Context context = null;

	private List<Map<String,Object>> records = null;
	
	/**
	 * Reused for each row through setTime, only to read the weekday.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	public PlanAdapter(Context context,List<Map<String,Object>> records) {
		this.context = context;
		this.records = records;
	}
	
	/**
	 * A null records list counts as zero rows, and getItem then returns null.
	 */
	@Override
	public int getCount() {
		return records == null ? 0: records.size();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(int position) {
		return records == null? null : (Map<String, Object>) records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanHolder holder = null ;
		if(convertView==null)
		{	
			holder = new PlanHolder(this);
			convertView=View.inflate(context, R.layout.item_lx_doctor_plan, null);
			
			holder.shiftDate=(TextView) convertView.findViewById(R.id.tv_shiftDate);
			holder.regTotal=(TextView) convertView.findViewById(R.id.tv_regTotal);
			holder.regFee=(TextView) convertView.findViewById(R.id.tv_regFee);
			holder.statusImage=(TextView) convertView.findViewById(R.id.img_status);
			
			convertView.setTag(holder);	
		}
		else
		{
			holder = (PlanHolder) convertView.getTag();
		}
		
		if(records != null){
			Map<String,Object> map = records.get(position);
			
			Date date = null;
			try {
				// A shiftDate that does not match yyyyMMdd is logged and leaves date null, which
				// makes the formatted date string empty.
				date = compactDateFormat.parse((String)map.get("shiftDate"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//就诊时间
			String shiftDate = date == null ? "" : dateFormat.format(date);
			//周几
			calendar.setTime(date);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each value appends its 星期
			// label after two spaces.
			if(calendar.get(Calendar.DAY_OF_WEEK) == 1){
				shiftDate += "  星期天";
			}else if(calendar.get(Calendar.DAY_OF_WEEK) == 2){
				shiftDate += "  星期一";
			}else if(calendar.get(Calendar.DAY_OF_WEEK) == 3){
				shiftDate += "  星期二";
			}else if(calendar.get(Calendar.DAY_OF_WEEK) == 4){
				shiftDate += "  星期三";
			}else if(calendar.get(Calendar.DAY_OF_WEEK) == 5){
				shiftDate += "  星期四";
			}else if(calendar.get(Calendar.DAY_OF_WEEK) == 6){
				shiftDate += "  星期五";
			}else if(calendar.get(Calendar.DAY_OF_WEEK) == 7){
				shiftDate += "  星期六";
			}
			//上下午
			if("1".equals(map.get("daySection"))){
				shiftDate += " 上午";
			}else if("2".equals(map.get("daySection"))){
				shiftDate += " 下午";
			}else if("3".equals(map.get("daySection"))){
				shiftDate += " 夜间";
			}else if("4".equals(map.get("daySection"))){
				shiftDate += " 全天";
			}
			
			holder.shiftDate.setText(shiftDate);
			
			//挂号费
			if("".equals((String)map.get("regFee"))){
				holder.regFee.setText("挂号费未知");
			}else{
				holder.regFee.setText(((String)map.get("regFee")+"0元"));
			}
			
			//号源状态显示
			if("0".equals(map.get("state"))){
				String plan = (String) map.get("regTotal");
				if("0".equals(plan)){
					holder.statusImage.setBackgroundResource(R.drawable.image_bky);
				}else{
					holder.statusImage.setBackgroundResource(R.drawable.image_kyy);
				}
				holder.regTotal.setText((String)map.get("regTotal"));
			}else if("1".equals(map.get("state"))){
				holder.statusImage.setBackgroundResource(R.drawable.image_bky);
				holder.regTotal.setText("0");
			}else if("5".equals(map.get("state"))){
				holder.statusImage.setBackgroundResource(R.drawable.image_bky);
				holder.regTotal.setText((String)map.get("regTotal"));
			}
		}
		return convertView;
	}

}
