/*
 * Feeds a list view with visit records held as maps. getView reuses a recycled row's
 * VisitViewHolder or inflates a new row, fills name, hospital, number and phone, splits a
 * "number#phone" displayNo, then picks the label of the id or card type and whether the phone row
 * shows from registerType and mediType.
 */
package com.draneza.registrationthree.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

/**
 * 我就诊过的列表adapter
 */
public class VisitAdapter extends BaseAdapter {
	// 成员变量
	private Context context = null;
	private List<Map<String, Object>> items = null;

	/**
	 * 构造
	 * 参数( 上下文 , 数据源 )
	 */
	public VisitAdapter(Context context, List<Map<String, Object>> items) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
	    VisitViewHolder holder = null;
		if (convertView == null){
			holder = new VisitViewHolder(this);
			convertView = View.inflate(context,R.layout.item3_my_jiuzhen, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_namezhenliao);
			holder.hospitalText = (TextView) convertView.findViewById(R.id.tv_namehospat);
			holder.idTypeText = (TextView) convertView.findViewById(R.id.tv_zhenjian_documentType);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_zhenjian_documentType);
			holder.phoneTypeText = (TextView) convertView.findViewById(R.id.tv_phone_documentType);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone_hao);
			holder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.lay_phone);
			holder.numberText = (TextView) convertView.findViewById(R.id.tv_zhenjian_hao);
			convertView.setTag(holder);
		} else {
			holder = (VisitViewHolder) convertView.getTag();
		}
		
		Map<String, Object> item = items.get(position);

		// 名称
		holder.nameText.setText((String)item.get("name"));
		
		holder.hospitalText.setText((String)item.get("hospitalName"));
		
		holder.idTypeText.setText((String)item.get("idenType"));
		
		holder.typeText.setText((String)item.get("mediType"));
		
		// The raw displayNo is shown first and replaced below only when it holds '#'.
		holder.numberText.setText((String)item.get("displayNo"));
		
		holder.phoneText.setText((String)item.get("telephone"));
		
		// displayNo 可能为 "证件号#手机号"
		try {
			// For "A1#B2" the number shows A1 and the phone B2. A null displayNo throws before any
			// change, and "A1#" splits to one element, so the number is set and the phone keeps
			// telephone; both exceptions are swallowed.
			String str = (String)item.get("displayNo");
			if (str.indexOf("#") != -1) {
				String[] listStr = str.split("#");
				holder.numberText.setText(listStr[0]);
				holder.phoneText.setText(listStr[1]);
			} 
		} catch(Exception e) {
		}
		String registerType = (String)item.get("registerType");
		String mediType = (String)item.get("mediType");
		// registerType "1" selects identity document labels; any other value, null included,
		// selects card labels. Only mediType "3" outside type "1" shows the phone row; unmatched
		// codes keep the raw mediType text set above and leave the phone row's visibility as it
		// was.
		if ("1".equals(registerType)) {
			if ("1".equals(mediType)) {
				holder.typeText.setText("身份证号：");
				holder.phoneLayout.setVisibility(View.GONE);
			} else if ("2".equals(mediType)) {
				holder.typeText.setText("户口本：");
				holder.phoneLayout.setVisibility(View.GONE);
			} else if ("3".equals(mediType)) {
				holder.typeText.setText("军官证：");
				holder.phoneLayout.setVisibility(View.GONE);
			} else if ("4".equals(mediType)) {
				holder.typeText.setText("护照：");
				holder.phoneLayout.setVisibility(View.GONE);
			} else if ("5".equals(mediType)) {
				holder.typeText.setText("台胞证：");
				holder.phoneLayout.setVisibility(View.GONE);
			} else if ("99".equals(mediType)) {
				holder.typeText.setText("其他：");
				holder.phoneLayout.setVisibility(View.GONE);
			}
			
		} else {
			if ("1".equals(mediType)) {
				holder.typeText.setText("银行卡：");
				holder.phoneLayout.setVisibility(View.GONE);
			} else if ("2".equals(mediType)) {
				holder.typeText.setText("诊疗ID：");
				holder.phoneLayout.setVisibility(View.GONE);
			} else if ("3".equals(mediType)) {
				holder.typeText.setText("身份证号：");
				holder.phoneLayout.setVisibility(View.VISIBLE);
				// Only this branch writes the phone label; every other matched branch hides the
				// phone row.
				holder.phoneTypeText.setText("手机号：");
			} else if ("4".equals(mediType)) {
				holder.typeText.setText("身份证号：");
				holder.phoneLayout.setVisibility(View.GONE);
			}
			
		}
		
		
		return convertView;
	}

}
