/*
 * Renders hospital records into item_hosptial_list rows with name, address and an optional phone
 * line, reusing views through HospitalViewHolder. While binding it can rewrite the map of one
 * hard-coded hospital, so later binds and any other reader of the same list see the changed keys.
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

public class HospitalAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 数据
	 */
	private List<Map<String,Object>> items = null;

	public HospitalAdapter(Context context,List<Map<String,Object>> items) {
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
		HospitalViewHolder holder = null;
		// 判断convertView是否为空，空的话就新建视图;不空的话，将以前的视图重用
		if (null == convertView) {
			// 为了可读性而自定义的类
			holder = new HospitalViewHolder(this);
			// 导入视图
			convertView = View.inflate(this.context, R.layout.item_hosptial_list, null);
			// 初始化控件属性
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_hosptial_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_hosptial_address);
			holder.telView = (TextView) convertView.findViewById(R.id.tv_hosptial_tel);
			// 初始化视图
			convertView.setTag(holder);
		} else  {
			holder = (HospitalViewHolder) convertView.getTag();
		}
		// 获取Map数据
		Map<String,Object> data = this.items.get(position);
		// 设置内容
		if (data.containsKey("fullName")) {
			holder.nameView.setText((String) data.get("fullName"));
		}
		else
		{
			String name = (String) data.get("hospitalName");
			if ("中国人民解放军总医院（301医院）".equals(name)) {
				holder.nameView.setText(name);
				// Writes into the caller's map: the long name moves to fullName and hospitalName
				// becomes the short form, so the next bind still shows the long name.
				items.get(position).put("fullName", name);
				items.get(position).put("hospitalName", "301医院");
			} else {
				holder.nameView.setText(name);
			}
		}
		// A missing address shows as the prefix followed by "null", because string concatenation
		// prints null that way.
		holder.addressView.setText("地址："+(String) data.get("address"));
		String tel = (String) data.get("tel");
		// Null and empty numbers both hide the phone line; for example, tel "" sets GONE, and any
		// non-empty value sets VISIBLE with the prefix.
		if (null != tel && !"".equals(tel)) {
			// 重用的视图可能已被隐藏
			holder.telView.setVisibility(View.VISIBLE);
			holder.telView.setText("电话："+(String) data.get("tel"));
		} else {
			holder.telView.setVisibility(View.GONE);
		}
		// 返回控件
		return convertView;
	}
}
