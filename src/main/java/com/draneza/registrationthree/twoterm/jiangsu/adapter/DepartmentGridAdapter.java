/*
 * Grid adapter that shows each department Map's departmentName and tints cells in a repeating
 * four-colour cycle by position. The holder is kept in the view tag so recycled cells skip the
 * lookup.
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

public class DepartmentGridAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> items = null;

    public DepartmentGridAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        // The list is kept by reference, so changes to it appear after notifyDataSetChanged.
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
        DepartmentViewHolder holder = null;
        if (convertView == null) {
            holder = new DepartmentViewHolder(this);
            convertView = View.inflate(context, R.layout.item_js_department_grid, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag();
        }

        // The background is set on every bind so a recycled cell loses its old colour. Positions
        // cycle blue, purple, green, yellow: position 6 gives 6 % 4 = 2, which is green.
        if (position % 4 == 0) {
            convertView.setBackgroundResource(R.drawable.grid_item_blue_selector);
        } else if (position % 4 == 1) {
            convertView.setBackgroundResource(R.drawable.grid_item_purple_selector);
        } else if (position % 4 == 2) {
            convertView.setBackgroundResource(R.drawable.grid_item_green_selector);
        } else if (position % 4 == 3) {
            convertView.setBackgroundResource(R.drawable.grid_item_bg_yellow_selector);
        }

        Map<String, Object> map = items.get(position);
        holder.nameView.setText((String) map.get("departmentName"));

        return convertView;
    }
}
