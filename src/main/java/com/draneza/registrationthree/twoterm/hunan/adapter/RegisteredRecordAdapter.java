/*
 * Binds registration record maps to rows showing the record number, session type and order date.
 * Views are reused through a RegisteredRecordHolder kept in each view's tag.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class RegisteredRecordAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> data = null;

    public RegisteredRecordAdapter(Context context,
            List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegisteredRecordHolder holder = null;
        if (convertView == null) {
            holder = new RegisteredRecordHolder(this);
            convertView = View.inflate(context,
                    R.layout.item_hn_registered_record_list, null);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_no);
            holder.levelView = (TextView) convertView
                    .findViewById(R.id.tv_level);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (RegisteredRecordHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);

        holder.numberView.setText((String) map.get("asRowid"));
        holder.levelView.setText((String) map.get("sessionType"));
        try {
            // A missing or empty orderDt shows a placeholder instead of being converted.
            if (TextUtils.isEmpty((String) map.get("orderDt"))){
                holder.dateView.setText("暂无");
            } else {
                holder.dateView.setText(DateUtils.compactToDashDate(((String) map.get("orderDt"))));
            }
        } catch (ParseException e) {
            // On ParseException the trace is printed and this row's date text is not set.
            e.printStackTrace();
        }
        return convertView;
    }

}
