/*
 * Shows a list of departments, one map per row, showing only the name. It inflates
 * item_tj_department_list once per new row. A DepartmentViewHolder kept in the view's tag lets
 * recycled rows skip findViewById. Row count, items and ids come straight from the list.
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

public class DepartmentAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> data = null;

    public DepartmentAdapter(Context context, List<Map<String, Object>> data) {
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
        DepartmentViewHolder holder = null;

        // A non-null convertView must be a row made here, since its tag is cast back to the
        // holder.
        if (convertView == null) {
            holder = new DepartmentViewHolder(this);
            convertView = View.inflate(context, R.layout.item_tj_department_list, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);

        // Each map must hold the name under "sedepartmentName" as a String; any other type makes
        // the cast throw.
        holder.nameView.setText((String) map.get("sedepartmentName"));

        return convertView;
    }
}
