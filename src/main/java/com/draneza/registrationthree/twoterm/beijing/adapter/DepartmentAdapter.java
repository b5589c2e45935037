/*
 * Shows department names, read from the sedepartmentName key of each map, in rows of
 * item_tj_department_list, reusing views through DepartmentViewHolder. Unlike the other adapters
 * here, its list can be swapped after creation with setItems.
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

public class DepartmentAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 数据
	 */
	private List<Map<String,Object>> items = null;

	public DepartmentAdapter(Context context,List<Map<String,Object>> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * The new list is held by reference, and notifyDataSetChanged makes the list view call
	 * getCount and getView again; a null list would make getCount throw on that refresh.
	 */
	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
		this.notifyDataSetChanged();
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
		DepartmentViewHolder holder = null;
		// 判断convertView是否为空，空的话就新建视图;不空的话，将以前的视图重用
		if (null == convertView) {
			// 为了可读性而自定义的类
			holder = new DepartmentViewHolder(this);
			// 导入视图
			convertView = View.inflate(this.context, R.layout.item_tj_department_list, null);
			// 初始化控件属性
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			// 初始化视图
			convertView.setTag(holder);
		} else  {
			// Any recycled view was built in the branch above, so its tag is always a
			// DepartmentViewHolder.
			holder = (DepartmentViewHolder) convertView.getTag();
		}
		// 获取Map数据
		Map<String,Object> data = this.items.get(position);
		// 设置内容
		holder.nameView.setText((String) data.get("sedepartmentName"));
		// 返回控件
		return convertView;
	}
}
