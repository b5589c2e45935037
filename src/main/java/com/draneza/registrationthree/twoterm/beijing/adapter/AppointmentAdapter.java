/*
 * Turns a list of appointment records, each a map keyed by visitDate, visitTime, office and
 * refPrice, into rows of item_bj_rsc_list, reusing views through AppointmentViewHolder. Each row's
 * button gets an AppointmentCancelListener that forwards the row position to the hosting context,
 * which must implement AppointmentCallback. Status and button labels depend on the mode stored in
 * the session configuration taken from the application.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.AppBean;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.RegistrationSession;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class AppointmentAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 数据
	 */
	private List<Map<String,Object>> items = null;
	
	private RegistrationSession appData;
	
	/**
	 * Set by casting the context in the constructor, and package-visible so
	 * AppointmentCancelListener can call it.
	 */
	AppointmentCallback callback;

	public AppointmentAdapter(Context context,List<Map<String,Object>> items) {
		this.context = context;
		this.items = items;
		// Construction fails with ClassCastException if the context does not implement
		// AppointmentCallback, or if its application context is not an AppBean.
		callback = (AppointmentCallback) context;
		appData = ((AppBean) context.getApplicationContext()).getConfig();
	}

	@Override
	public int getCount() {
		// The caller's list is held by reference, so changes to it appear once the list view
		// refreshes.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than records.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppointmentViewHolder holder = null;
		// 判断convertView是否为空，空的话就新建视图;不空的话，将以前的视图重用
		if (null == convertView) {
			// 为了可读性而自定义的类
			holder = new AppointmentViewHolder(this);
			// 导入视图
			convertView = View.inflate(this.context, R.layout.item_bj_rsc_list, null);
			// 初始化控件属性
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.statusView = (TextView) convertView.findViewById(R.id.textView4); 
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.departmentView = (TextView) convertView.findViewById(R.id.tv_department);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn);
			// 初始化视图
			convertView.setTag(holder);
		} else  {
			holder = (AppointmentViewHolder) convertView.getTag();
		}
		// 获取Map数据
		Map<String,Object> data = this.items.get(position);
		// 设置内容
		try {
			// If the date cannot be parsed, the exception is only printed and the view keeps its
			// earlier text, which may belong to a recycled row.
			holder.dateView.setText(DateUtils.compactToDashDate((String) data.get("visitDate")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.timeView.setText((String) data.get("visitTime"));
		holder.departmentView.setText((String) data.get("office"));
		holder.priceView.setText((String) data.get("refPrice"));
		// A fresh listener on each bind keeps the captured position matched to the record that the
		// recycled row now shows.
		holder.actionButton.setOnClickListener(new AppointmentCancelListener(this, position));
		// The mode is read on every bind: equal to the default mode gives the registered and
		// refund labels, any other mode the booked and cancel-booking labels.
		if (appData.currentMode == appData.defaultMode) {
			holder.statusView.setText("挂号成功");
			holder.actionButton.setText("退号");
		} else {
			holder.statusView.setText("预约成功");
			holder.actionButton.setText("取消预约");
		}
		// 返回控件
		return convertView;
	}
}
