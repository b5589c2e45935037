/*
 * Binds schedule Maps to rows through a RecordViewHolder kept in the row tag. scheduleDate goes to
 * the view with id tv_date, scheduleTime to tv_am_pm and scheduleId to tv_number. Each bind
 * attaches a new ScheduleClickListener that holds the row position.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

/**
 * Schedule slots with one button per row; clicks go to the context, which must implement
 * ScheduleChoiceListener.
 */
public class ScheduleAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> items = null;
    /**
     * This is set once in the constructor, and ScheduleClickListener reads it directly at click
     * time.
     */
    ScheduleChoiceListener listener;

    /**
     * The cast throws ClassCastException at construction if the context lacks
     * ScheduleChoiceListener.
     */
    public ScheduleAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        this.listener = (ScheduleChoiceListener) this.context;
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
        RecordViewHolder holder = null;

        // Inflation and view lookup happen only for new rows; recycled rows take the holder from
        // the tag.
        if (convertView == null) {
            holder = new RecordViewHolder(this);
            convertView = View.inflate(context, R.layout.item_js_registered_list, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_am_pm);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_registered);

            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        Map<String, Object> map = items.get(position);

        holder.nameView.setText((String) map.get("scheduleDate"));
        holder.dateView.setText((String) map.get("scheduleTime"));
        holder.statusView.setText((String) map.get("scheduleId"));
        // A fresh listener on every bind keeps a recycled button reporting the row it shows now,
        // not the row it was first created for.
        holder.actionButton.setOnClickListener(new ScheduleClickListener(this, position));

        return convertView;
    }
}
