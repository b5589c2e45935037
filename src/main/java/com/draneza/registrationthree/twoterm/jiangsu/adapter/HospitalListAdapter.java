/*
 * List adapter for hospital Maps. It shows hospitalName, the address after an address label and
 * the first telephone number after a phone label, using views cached in HospitalViewHolder.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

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
    private List<Map<String, Object>> items = null;

    public HospitalListAdapter(Context context, List<Map<String, Object>> items) {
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
        HospitalViewHolder holder = null;

        // Inflation and view lookup run once per new row; later binds reuse the holder from the
        // tag.
        if (convertView == null) {
            holder = new HospitalViewHolder(this);
            convertView = View.inflate(context, R.layout.item_hosptial_list, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_hosptial_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_hosptial_address);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_hosptial_tel);

            convertView.setTag(holder);
        } else {
            holder = (HospitalViewHolder) convertView.getTag();
        }

        Map<String, Object> map = (Map<String, Object>) getItem(position);
        String tels = (String) map.get("tel");
        // The tel value can hold several numbers separated by commas, and only the first is
        // displayed: "A,B" shows A, and a value without a comma is shown whole.
        String[] dd = tels.split(",");

        holder.nameView.setText((String) map.get("hospitalName"));
        // The prefixes are the Chinese labels for address and telephone.
        holder.addressView.setText("地址：" + (String) map.get("address"));
        holder.telView.setText("电话：" + dd[0]);

        return convertView;
    }
}
