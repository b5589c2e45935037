/*
 * Adapter for the cancellable appointment list. Each row is a Map whose hospitalName,
 * scheduleDate, scheduleTime and departmentName are shown in views cached in
 * CancelRegisteredViewHolder. Each row's button gets a CancelClickListener carrying that row's
 * position, which forwards the tap to the context through CancelItemListener.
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

public class CancelRegisteredAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> items = null;
    CancelItemListener cancelListener = null;

    public CancelRegisteredAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        // The context must implement CancelItemListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        cancelListener = (CancelItemListener) this.context;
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
        // Ids are simply positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CancelRegisteredViewHolder holder = null;

        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            holder = new CancelRegisteredViewHolder(this);
            convertView = View.inflate(context, R.layout.item_cancel_registered_list, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.registeredView = (TextView) convertView.findViewById(R.id.tv_registered);
            holder.departmentView = (TextView) convertView.findViewById(R.id.tv_departments);
            holder.cancelButton = (Button) convertView.findViewById(R.id.btn);

            convertView.setTag(holder);
        } else {
            holder = (CancelRegisteredViewHolder) convertView.getTag();
        }

        Map<String, Object> map = (Map<String, Object>) getItem(position);

        holder.nameView.setText((String) map.get("hospitalName"));
        holder.dateView.setText((String) map.get("scheduleDate"));
        holder.timeView.setText((String) map.get("scheduleTime"));
        holder.departmentView.setText((String) map.get("departmentName"));

        // A new listener is attached on every bind so that a recycled button reports the position
        // it now shows, not the one it was created for.
        holder.cancelButton.setOnClickListener(new CancelClickListener(this, position));

        return convertView;
    }
}
