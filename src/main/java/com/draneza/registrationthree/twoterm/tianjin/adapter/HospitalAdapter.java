/*
 * Lists hospitals from a list of maps, one row each, with name, address and phone. Each new row
 * inflates item_hn_hosptial_list and keeps its three text views in a HospitalViewHolder in the
 * view's tag. Recycled rows are refilled from the holder without new lookups.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class HospitalAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> data = null;

    public HospitalAdapter(Context context, List<Map<String, Object>> data) {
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
        HospitalViewHolder holder = null;

        // Row views come only from this method, so a non-null convertView always carries a
        // HospitalViewHolder tag.
        if (convertView == null) {
            holder = new HospitalViewHolder(this);
            convertView = View.inflate(context, R.layout.item_hn_hosptial_list, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_hosptial_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_hosptial_address);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_hosptial_tel);

            convertView.setTag(holder);
        } else {
            holder = (HospitalViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);

        holder.nameView.setText((String) map.get("hospitalName"));
        // Address and phone get fixed labels. Java string concatenation turns a missing value into
        // the text "null", e.g. "电话：null".
        holder.addressView.setText("地址：" + (String) map.get("address"));
        holder.telView.setText("电话：" + (String) map.get("tel"));

        return convertView;
    }
}
