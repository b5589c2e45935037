/*
 * List adapter that shows each doctor Map's doctorName. It highlights the row whose position
 * equals selectedDoctorIndex in the hosting JSRegisteredActivity's appServices. The index is read
 * on each bind, so the list must be refreshed before a changed selection is drawn.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.jiangsu.activity.JSRegisteredActivity;

import java.util.List;
import java.util.Map;

public class DoctorListAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> items = null;
    private JSRegisteredActivity activity = null;

    public DoctorListAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        // The context must be a JSRegisteredActivity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (JSRegisteredActivity) this.context;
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
        DoctorViewHolder holder = null;

        if (convertView == null) {
            holder = new DoctorViewHolder(this);
            convertView = View.inflate(context, R.layout.item_doctor_list, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_doctor_name);

            convertView.setTag(holder);
        } else {
            holder = (DoctorViewHolder) convertView.getTag();
        }

        // Both branches set the background and the text colour so a recycled row drops an old
        // highlight. With selectedDoctorIndex 2, row 2 is orange with white text and every other
        // row is transparent with black text.
        if (activity.appServices.selectedDoctorIndex == position) {
            convertView.setBackgroundResource(R.drawable.rectangle_4dp_orange);
            holder.nameView.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.nameView.setTextColor(Color.BLACK);
        }

        Map<String, Object> map = (Map<String, Object>) getItem(position);

        holder.nameView.setText((String) map.get("doctorName"));

        return convertView;
    }
}
