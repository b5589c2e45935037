/*
 * Binds result-item maps to item3_test_result rows, showing itemName, result, unit and reference;
 * TestbaogaodetailsActivity feeds it the reportList of a detail response. The four TextViews are
 * cached in a ResultViewHolder stored as the row's tag, so recycled rows skip findViewById.
 */
package com.draneza.registrationthree.prepayment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

//报告项目明细listItem
public class ResultAdapter extends BaseAdapter {
	private Context context = null;
	private List<Map<String, Object>> items = null;
	
	public ResultAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		// The list is held by reference, so a redraw shows its current contents.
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
		ResultViewHolder holder = null;
		if (convertView == null) {
			holder = new ResultViewHolder(this);
			convertView = View.inflate(context, R.layout.item3_test_result, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_inspect);
			holder.resultView = (TextView) convertView.findViewById(R.id.tv_document_nong);
			holder.unitView = (TextView) convertView.findViewById(R.id.tv_name_web);
			holder.referenceView = (TextView) convertView.findViewById(R.id.tv_medical_chankao);
			convertView.setTag(holder);
			
		} else {
			holder = (ResultViewHolder) convertView.getTag();
		}
		Map<String, Object> item = items.get(position);
		// Values are cast to String, so a number in the map throws ClassCastException instead of
		// being shown.
		holder.nameView.setText((String) item.get("itemName"));
		holder.resultView.setText((String) item.get("result"));
		holder.unitView.setText((String) item.get("unit"));
		holder.referenceView.setText((String) item.get("reference"));
		
		return convertView;
	}

}
