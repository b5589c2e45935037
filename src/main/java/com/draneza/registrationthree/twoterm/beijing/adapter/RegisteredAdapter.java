/*
 * Shows registration records from the date, diagTime, rowId and stdAmt keys in rows of
 * item_bj_registered_list, reusing views through RegisteredViewHolder. Rows only display data:
 * there are no click listeners or mode checks, unlike the appointment list. Items are held by
 * reference and cannot be replaced after construction.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class RegisteredAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 数据
	 */
	private List<Map<String,Object>> items = null;

	public RegisteredAdapter(Context context,List<Map<String,Object>> items) {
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
		// The position is used as the id, so ids follow the order of the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegisteredViewHolder holder = null;
		// 判断convertView是否为空，空的话就新建视图;不空的话，将以前的视图重用
		if (null == convertView) {
			// 为了可读性而自定义的类
			holder = new RegisteredViewHolder(this);
			// 导入视图
			convertView = View.inflate(this.context, R.layout.item_bj_registered_list, null);
			// 初始化控件属性
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.departmentView = (TextView) convertView.findViewById(R.id.tv_department);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			// 初始化视图
			convertView.setTag(holder);
		} else  {
			// Any recycled view carries the RegisteredViewHolder set as its tag in the branch
			// above.
			holder = (RegisteredViewHolder) convertView.getTag();
		}
		// 获取Map数据
		Map<String,Object> data = this.items.get(position);
		// 设置内容
		try {
			// Uses the Alt date conversion rather than the one AppointmentAdapter uses; a parse
			// failure is only printed and leaves the view's earlier text.
			holder.dateView.setText(DateUtils.compactToDashDateAlt((String) data.get("date")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Prefixed with a space; a missing diagTime shows as " null" because of string
		// concatenation.
		holder.timeView.setText(" "+(String) data.get("diagTime"));
		// The department slot shows the record's rowId value.
		holder.departmentView.setText((String) data.get("rowId"));
		// Appends the yuan unit; for example, stdAmt "5.00" shows "5.00元", and a missing amount
		// shows "null元".
		holder.priceView.setText((String) data.get("stdAmt") + "元");
		// 返回控件
		return convertView;
	}
}
