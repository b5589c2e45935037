/*
 * Binds hospital maps to list rows showing the name, address and phone. Each row reuses a
 * HospitalListHolder stored in its view tag.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class HospitalListAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> data = null;

    public HospitalListAdapter(Context context, List<Map<String, Object>> data) {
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
        HospitalListHolder holder = null;
        // Inflates the row and looks up its three text views only when nothing can be recycled.
        if (convertView == null) {
            holder = new HospitalListHolder(this);
            convertView = View.inflate(context,
                    R.layout.item_hn_hosptial_list, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_hosptial_name);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.tv_hosptial_address);
            holder.telView = (TextView) convertView
                    .findViewById(R.id.tv_hosptial_tel);
            convertView.setTag(holder);
        } else {
            holder = (HospitalListHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);

        holder.nameView.setText((String) map.get("hospitalName"));
        // Address and phone are shown with fixed labels in front of the map values.
        holder.addressView.setText("地址：" + (String) map.get("address"));
        holder.telView.setText("电话：" + (String) map.get("tel"));
        return convertView;
    }

}
