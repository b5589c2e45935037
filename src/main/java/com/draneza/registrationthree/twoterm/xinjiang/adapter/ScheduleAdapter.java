/*
 * Adapter that turns schedule maps into rows. Each row shows the admission date with its weekday
 * and segment, whether booking is open, the total fee and the remaining count. Each row reuses a
 * recycled view through a ScheduleViewHolder kept in its tag. The two date formats are static, so
 * every adapter instance shares them.
 */
package com.draneza.registrationthree.twoterm.xinjiang.adapter;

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

public class ScheduleAdapter extends BaseAdapter {

	private Context context            = null;
	private List<Map<String, Object>> schedules = null;
	private Calendar calendar = Calendar.getInstance();
	
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	
	public ScheduleAdapter(Context context, List<Map<String, Object>> schedules) {
		this.context = context;
		this.schedules  = schedules;
	}

	@Override
	public int getCount() {
		return this.schedules.size();
	}

	@Override
	public Object getItem(int position) {
		return this.schedules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleViewHolder holder;
		if(convertView == null) {
			holder = new ScheduleViewHolder(this);
			convertView = View.inflate(context,R.layout.item3_doctor_haoyuan, null);
			holder.dateView = (TextView)convertView.findViewById(R.id.tv_riqi1);
			holder.remainingView = (TextView)convertView.findViewById(R.id.tv_shenyuehao);
			holder.feeView = (TextView)convertView.findViewById(R.id.tv_registerfee);
			holder.otherView = (TextView)convertView.findViewById(R.id.tv_other);
			holder.levelView = (TextView)convertView.findViewById(R.id.tv_jibie);
			holder.regFeeView=(TextView)convertView.findViewById(R.id.tv_guahaofee);
			convertView.setTag(holder); 
		} else {
			holder = (ScheduleViewHolder)convertView.getTag();
		}
		
		if(schedules != null){
			Map<String, Object> scheduleInfo = this.schedules.get(position);
			
			Date d=null;
			// admitTime must be present, since toString is called on it. Its length picks the
			// parser: 10 characters uses yyyy-MM-dd and 8 uses yyyyMMdd. Any other length leaves d
			// null, so the date text is not set. A parse failure is printed and also leaves d
			// null.
			if(scheduleInfo.get("admitTime").toString().length()==10){
				try {
					d= dateFormat.parse((String)scheduleInfo.get("admitTime"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else if(scheduleInfo.get("admitTime").toString().length()==8){
				try {
					d= compactDateFormat.parse((String)scheduleInfo.get("admitTime"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
		    if (d != null) {
			        // The date is always shown in the dashed form, so an 8-character value is
			        // re-printed with dashes.
			        String date1=dateFormat.format(d);
				    Calendar cal = Calendar.getInstance();    
				    cal.setTime(d);  
				    // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7, and the chain
				    // below maps each to a Chinese weekday name. The admitSeg value is appended
				    // after a space.
				    int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
				    if(dayWeek==1){
				    	date1=date1+"  星期天";
				    }else if(dayWeek==2){
				    	date1=date1+"  星期一";
				    }else if(dayWeek==3){
				    	date1=date1+"  星期二";
				    }else if(dayWeek==4){
				    	date1=date1+"  星期三";
				    }else if(dayWeek==5){
				    	date1=date1+"  星期四";
				    }else if(dayWeek==6){
				    	date1=date1+"  星期五";
				    }else if(dayWeek==7){
				    	date1=date1+"  星期六";
				    }
				    holder.dateView.setText(date1+" "+scheduleInfo.get("admitSeg"));
		}
		  	
			// An empty or "0" availableNum marks the slot closed, with the image_bky background.
			// Any other value, including a non-numeric one, counts as open.
			if("".equals(scheduleInfo.get("availableNum"))||"0".equals(scheduleInfo.get("availableNum"))){
				holder.remainingView.setText("不可约");
				holder.remainingView.setBackgroundResource(R.drawable.image_bky);
			}else{
				holder.remainingView.setText("可预约");
				holder.remainingView.setBackgroundResource(R.drawable.image_ky);
				
			}
			
			// An empty totalFee shows as 0.00. Otherwise the fee text is shown as given with 元
			// appended, so it must be a String.
			if("".equals(scheduleInfo.get("totalFee"))){
				holder.feeView.setText("0.00元");
			}else{
				holder.feeView.setText((String)scheduleInfo.get("totalFee")+"元");
			}
			// levelView shows the remaining count from availableNum, and an empty value shows as
			// 0.
			if("".equals(scheduleInfo.get("availableNum"))){
				holder.levelView.setText("0");
			}else{
				holder.levelView.setText((String)scheduleInfo.get("availableNum"));
			}
		    
			
		}
		return convertView;
	}
}
