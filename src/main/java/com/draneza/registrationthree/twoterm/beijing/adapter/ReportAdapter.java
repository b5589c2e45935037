/*
 * Shows report records as four text fields per row, taken from the repName, repTime, repCae and
 * status keys, using item_text_list and ReportViewHolder to reuse recycled rows. Values appear as
 * stored, with no formatting, and the list is held by reference from construction.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class ReportAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 数据
	 */
	private List<Map<String,Object>> items = null;

	public ReportAdapter(Context context,List<Map<String,Object>> items) {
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
		ReportViewHolder holder = null;
		// 判断convertView是否为空，空的话就新建视图;不空的话，将以前的视图重用
		if (null == convertView) {
			// 为了可读性而自定义的类
			holder = new ReportViewHolder(this);
			// 导入视图
			convertView = View.inflate(this.context, R.layout.item_text_list, null);
			// 初始化控件属性
			holder.reportNameView = (TextView) convertView.findViewById(R.id.tv_report_name);
			holder.reportTimeView = (TextView) convertView.findViewById(R.id.tv_report_time);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			// 初始化视图
			convertView.setTag(holder);
		} else  {
			// Any recycled view carries the ReportViewHolder set as its tag in the branch above.
			holder = (ReportViewHolder) convertView.getTag();
		}
		// 获取Map数据
		Map<String,Object> data = this.items.get(position);
		// 设置内容
		holder.reportNameView.setText((String) data.get("repName"));
		// Each value is cast to String, so a stored number throws ClassCastException, while a
		// missing key passes null and TextView shows it as empty.
		holder.reportTimeView.setText((String) data.get("repTime"));
		holder.typeView.setText((String) data.get("repCae"));
		holder.statusView.setText((String) data.get("status"));
		// 返回控件
		return convertView;
	}
}
