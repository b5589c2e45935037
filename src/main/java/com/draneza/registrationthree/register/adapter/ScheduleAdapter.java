/*
 * ListView adapter for schedule rows. Each row shows the visit date with weekday and time of day,
 * a remaining-count field whose background image depends on availability, and the registration,
 * treatment and other fees in 元. visitDt may arrive as yyyy-MM-dd or yyyyMMdd and is parsed by one
 * of the two shared formats. Rows are recycled through a ScheduleViewHolder kept in the view tag.
 */
package com.draneza.registrationthree.register.adapter;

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

public class ScheduleAdapter extends BaseAdapter
{

	private Context context = null;
	private Calendar calendar = Calendar.getInstance();
	private List<Map<String, Object>> schedules = null;

	/**
	 * Both formats are static, so every ScheduleAdapter instance uses the same two
	 * SimpleDateFormat objects. The compact one only parses, while the dashed one parses and also
	 * formats every displayed date.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public ScheduleAdapter(Context context, List<Map<String, Object>> schedules)
	{
		this.context = context;
		this.schedules = schedules;
	}

	@Override
	public int getCount()
	{
		return schedules.size();
	}

	@Override
	public Object getItem(int position)
	{
		return schedules.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ScheduleViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ScheduleViewHolder(this);
			// A new row inflates item3_doctor_haoyuan and caches its six TextViews in the holder.
			convertView = View.inflate(context, R.layout.item3_doctor_haoyuan, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_riqi1);
			holder.remainedView = (TextView) convertView.findViewById(R.id.tv_shenyuehao);
			holder.registerFeeText = (TextView) convertView.findViewById(R.id.tv_registerfee);
			holder.otherFeeText = (TextView) convertView.findViewById(R.id.tv_other);
			holder.levelText = (TextView) convertView.findViewById(R.id.tv_jibie);
			holder.treatFeeText = (TextView) convertView.findViewById(R.id.tv_guahaofee);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ScheduleViewHolder) convertView.getTag();
		}

		if (schedules != null)
		{
			Map<String, Object> schedule = schedules.get(position);
			Date date;
			// 就诊日期可能是 yyyy-MM-dd 或 yyyyMMdd 两种格式
			if (schedule.get("visitDt").toString().length() == 10)
			{
				try
				{
					date = dateFormat.parse((String) schedule.get("visitDt"));
				}
				catch (ParseException e)
				{
					e.printStackTrace();
					date = null;
				}
			}
			else if (schedule.get("visitDt").toString().length() == 8)
			{
				try
				{
					date = compactDateFormat.parse((String) schedule.get("visitDt"));
				}
				catch (ParseException e)
				{
					e.printStackTrace();
					date = null;
				}
			}
			else
			{
				// Any other length, or a parse failure, leaves date null, and then the date text
				// is not set for this row. visitDt must be present, since toString is called on it
				// before any check.
				date = null;
			}

			if (date != null && (dateFormat.format(date) != null || "".equals(dateFormat.format(date))))
			{
				// The shown text is the dashed date, then two spaces and the weekday name (星期天 for
				// Sunday through 星期六 for Saturday), then a space and the time of day.
				String dateString = dateFormat.format(date);
				Calendar visitCalendar = Calendar.getInstance();
				visitCalendar.setTime(date);
				// Calendar.DAY_OF_WEEK runs from SUNDAY to SATURDAY, so exactly one branch below
				// matches.
				int dayOfWeek = visitCalendar.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek == Calendar.SUNDAY)
				{
					dateString = dateString + "  星期天";
				}
				else if (dayOfWeek == Calendar.MONDAY)
				{
					dateString = dateString + "  星期一";
				}
				else if (dayOfWeek == Calendar.TUESDAY)
				{
					dateString = dateString + "  星期二";
				}
				else if (dayOfWeek == Calendar.WEDNESDAY)
				{
					dateString = dateString + "  星期三";
				}
				else if (dayOfWeek == Calendar.THURSDAY)
				{
					dateString = dateString + "  星期四";
				}
				else if (dayOfWeek == Calendar.FRIDAY)
				{
					dateString = dateString + "  星期五";
				}
				else if (dayOfWeek == Calendar.SATURDAY)
				{
					dateString = dateString + "  星期六";
				}

				// timeRegion "1" to "5" appends 上午 (morning), 下午 (afternoon), 夜间 (night), 全天 (all
				// day) or 白天 (daytime); other values append nothing.
				if ("1".equals(schedule.get("timeRegion")))
				{
					dateString = dateString + " 上午";
				}
				else if ("2".equals(schedule.get("timeRegion")))
				{
					dateString = dateString + " 下午";
				}
				else if ("3".equals(schedule.get("timeRegion")))
				{
					dateString = dateString + " 夜间";
				}
				else if ("4".equals(schedule.get("timeRegion")))
				{
					dateString = dateString + " 全天";
				}
				else if ("5".equals(schedule.get("timeRegion")))
				{
					dateString = dateString + " 白天";
				}
				holder.dateText.setText(dateString);
			}

			// The image_bky background is used only when regRemained is exactly "0"; empty, "-1"
			// and any other value get image_kyy.
			if ("".equals(schedule.get("regRemained")))
			{
				holder.remainedView.setBackgroundResource(R.drawable.image_kyy);
				holder.levelText.setText("未知");
			}
			else if ("-1".equals(schedule.get("regRemained")))
			{
				holder.remainedView.setBackgroundResource(R.drawable.image_kyy);
				holder.levelText.setText("--");
			}
			else if ("0".equals(schedule.get("regRemained")))
			{
				holder.remainedView.setBackgroundResource(R.drawable.image_bky);
				holder.levelText.setText("0");
			}
			else
			{
				holder.remainedView.setBackgroundResource(R.drawable.image_kyy);
			}

			// Each fee shows the raw string plus 元, with an empty string shown as 0.00元. The same
			// rule repeats for otherFee and treatFee.
			if ("".equals(schedule.get("regFee")))
			{
				holder.registerFeeText.setText("0.00元");
			}
			else
			{
				holder.registerFeeText.setText((String) schedule.get("regFee") + "元");
			}

			if ("".equals(schedule.get("otherFee")))
			{
				holder.otherFeeText.setText("0.00元");
			}
			else
			{
				holder.otherFeeText.setText((String) schedule.get("otherFee") + "元");
			}

			if ("".equals(schedule.get("regRemained")))
			{
				holder.levelText.setText("未知");
			}
			if ("0".equals(schedule.get("regRemained")))
			{
				holder.levelText.setText("0");
			}
			else
			{
				holder.levelText.setText((String) schedule.get("regRemained"));
			}

			if ("".equals(schedule.get("treatFee")))
			{
				holder.treatFeeText.setText("0.00元");
			}
			else
			{
				holder.treatFeeText.setText((String) schedule.get("treatFee") + "元");
			}

			if (schedule.get("regFee") == null)
			{
				holder.registerFeeText.setText("");
			}
			else if (schedule.get("otherFee") == null)
			{
				holder.otherFeeText.setText("");
			}
			else if (schedule.get("regRemained") == null)
			{
				holder.levelText.setText("");
			}
			else if (schedule.get("treatFee") == null)
			{
				holder.treatFeeText.setText("");
			}
		}
		return convertView;
	}
}
