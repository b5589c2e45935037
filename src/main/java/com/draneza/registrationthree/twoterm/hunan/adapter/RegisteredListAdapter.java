/*
 * Binds registration option maps to rows with type, session type, time, fee and a button. Each
 * button gets a RegisteredItemClickListener for its position, which reads this adapter's context.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class RegisteredListAdapter extends BaseAdapter {
    /**
     * Package-visible so RegisteredItemClickListener can start activities with it.
     */
    Context context = null;
    private List<Map<String, Object>> data = null;

    public RegisteredListAdapter(Context context,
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
        RegisteredListHolder holder = null;
        if (convertView == null) {
            holder = new RegisteredListHolder(this);
            convertView = View.inflate(context,
                    R.layout.item_hn_registered_list, null);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.doctorView = (TextView) convertView
                    .findViewById(R.id.tv_doctor);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.feeView = (TextView) convertView.findViewById(R.id.tv_fee);
            holder.button = (Button) convertView.findViewById(R.id.btn);
            convertView.setTag(holder);
        } else {
            holder = (RegisteredListHolder) convertView.getTag();
        }
        Map<String, Object> map = (Map<String, Object>) getItem(position);
        holder.typeView.setText((String) map.get("MarkDesc"));
        holder.doctorView.setText((String) map.get("SessionType"));
        // Concatenating with an empty string accepts any value type here, unlike the String casts
        // on the other fields.
        holder.dateView.setText(map.get("TimeRang")+"");
        holder.feeView.setText((String) map.get("Fee") + "元");
        // The listener is replaced on every bind, so a recycled row's button uses its current
        // position.
        holder.button.setOnClickListener(new RegisteredItemClickListener(this,
                position));
        return convertView;
    }
}
