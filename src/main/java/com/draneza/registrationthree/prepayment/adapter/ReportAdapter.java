/*
 * Binds report maps to item3_test_report rows, caching the four TextViews in a ReportViewHolder
 * stored as the row's tag so recycled rows skip findViewById. Each row shows diagnosis, doctor,
 * checkDate and levelName.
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

public class ReportAdapter extends BaseAdapter {
	private Context context = null;
	private List<Map<String, Object>> items = null;
	
	public ReportAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		// The list is kept by reference, and Testbaogao indexes its own reports list with the row
		// positions this adapter produces.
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
		// The row id is just the position.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportViewHolder holder = null;
		if (convertView == null) {
			holder = new ReportViewHolder(this);
			convertView = View.inflate(context, R.layout.item3_test_report, null);
			holder.diagnosisView = (TextView) convertView.findViewById(R.id.tv_xiangmu_name);
			holder.doctorView = (TextView) convertView.findViewById(R.id.tv_document_note);
			holder.checkDateView = (TextView) convertView.findViewById(R.id.tv_jiuzhenriqi);
			holder.levelNameView = (TextView) convertView.findViewById(R.id.tv_medical_menzhen);
			convertView.setTag(holder);
			
		} else {
			holder = (ReportViewHolder) convertView.getTag();
		}
		Map<String, Object> item = items.get(position);
		// Each value is cast to String, so a non-string value in the map throws
		// ClassCastException.
		holder.diagnosisView.setText((String) item.get("diagnosis"));
		holder.doctorView.setText((String) item.get("doctor"));
		holder.checkDateView.setText((String) item.get("checkDate"));
		holder.levelNameView.setText((String) item.get("levelName"));
		return convertView;
	}
}
