/*
 * Shows department maps in a grid of name cells whose backgrounds cycle through four colors. Views
 * are reused through a DepartmentGridHolder kept in each view's tag.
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

public class DepartmentGridAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> data = null;

    public DepartmentGridAdapter(Context context,
            List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The flag is not read; this only asks attached views to redraw from the current list.
     */
    public void refresh(boolean flag)
    {
        this.notifyDataSetChanged();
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
        DepartmentGridHolder holder = null;
        Map<String, Object> temp = (Map<String, Object>) getItem(position);
        if (convertView == null) {
            holder = new DepartmentGridHolder(this);
            convertView = View.inflate(context,
                    R.layout.item_js_department_grid, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentGridHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        // 设置选中效果
        if ((position % 4) == 0) {
            convertView.setBackgroundResource(R.drawable.grid_item_blue_selector);
        }
        else if ((position % 4) == 1) {
            convertView.setBackgroundResource(R.drawable.grid_item_purple_selector);
        }
        else if ((position % 4) == 2) {
            convertView.setBackgroundResource(R.drawable.grid_item_green_selector);
        }
        else if ((position % 4) == 3) {
            convertView.setBackgroundResource(R.drawable.grid_item_bg_yellow_selector);
        }

        // An "isNum" entry takes priority over "departmentName" as the cell text.
        if(map.containsKey("isNum"))
        {
            holder.nameView.setText((String) map.get("isNum"));
        }else
        {
            holder.nameView.setText((String) map.get("departmentName"));
        }

        return convertView;
    }

}
