/*
 * Feeds a list view with payment records held as maps, showing each record's levelName and
 * recipeAmount. getView inflates a row only when none is recycled and keeps its two TextViews in a
 * PaymentViewHolder stored as the view tag.
 */
package com.draneza.registrationthree.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

/**
 * 缴费记录的adapter
 */
public class PaymentAdapter extends BaseAdapter{
	// 成员变量
	private Context context = null;
	private List<Map<String, Object>> items = null;

	/**
	 * 构造
	 * 参数( 上下文 , 数据源 )
	 */
	public PaymentAdapter(Context context, List<Map<String, Object>> items){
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
	    PaymentViewHolder holder = null;
		if (convertView == null){
			holder = new PaymentViewHolder(this);
			convertView = View.inflate(context,
					R.layout.item3_my_jiaofee, null);
			holder.levelText = (TextView) convertView.findViewById(R.id.tv_jfyy);
			holder.amountText = (TextView) convertView.findViewById(R.id.tv_cfje);
			convertView.setTag(holder);
		} else {
			holder = (PaymentViewHolder) convertView.getTag();
		}
		
		Map<String, Object> item = items.get(position);

		// 缴费
		holder.levelText.setText((String)item.get("levelName"));
		// A missing recipeAmount is shown as empty text, clearing any amount left in a recycled
		// row; present values must be Strings for the cast.
		if(item.get("recipeAmount") != null){
			holder.amountText.setText((String)item.get("recipeAmount"));
		} else {
			holder.amountText.setText("");
		}
		
		return convertView;
	}


}
