/*
 * Lists registrations from a list of maps. Each row shows the schedule date with its period, the
 * time, three fee amounts and a cancel button. Pressing the button reports the row position to the
 * hosting context through CancelCallback. Rows are reused through a RegisteredViewHolder kept in
 * the view's tag.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RegisteredAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> data = null;

    CancelCallback callback = null;

    public RegisteredAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;

        // The context must implement CancelCallback, or construction throws ClassCastException.
        callback = (CancelCallback) context;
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
        RegisteredViewHolder holder = null;

        if (convertView == null) {
            holder = new RegisteredViewHolder(this);
            convertView = View.inflate(context, R.layout.item_tj_registered_list, null);

            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.zcFeeView = (TextView) convertView.findViewById(R.id.tv_zcfee);
            holder.ghFeeView = (TextView) convertView.findViewById(R.id.tv_ghfee);
            holder.feeView = (TextView) convertView.findViewById(R.id.tv_fee);
            holder.sjView = (TextView) convertView.findViewById(R.id.tv_sj);
            holder.cancelButton = (Button) convertView.findViewById(R.id.btn);

            convertView.setTag(holder);
        } else {
            holder = (RegisteredViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);

        // Codes 1-4 become morning, afternoon, evening and all day. Any other value is shown as it
        // is, and null is appended as "null".
        String patFla = (String) map.get("patFla");
        if ("1".equals(patFla)) {
            patFla = "上午";
        }
        if ("2".equals(patFla)) {
            patFla = "下午";
        }
        if ("3".equals(patFla)) {
            patFla = "晚上";
        }
        if ("4".equals(patFla)) {
            patFla = "全天";
        }

        // A ParseException skips the rest of this block. On a reused row, the time view can then
        // keep the previous row's text. The fee views below are still filled.
        try {
            holder.dateView.setText(DateUtils.compactToDashDate((String) map.get("scheduleDate")) + " " + patFla);
            Date time = DateUtils.parseTimeOfDay((String) map.get("scheduleTime"));
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            holder.sjView.setText(sdf.format(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Fee values must be Strings. Each gets the yuan suffix, e.g. "12" becomes "12元".
        holder.zcFeeView.setText((String) map.get("zcFee") + "元");
        holder.ghFeeView.setText((String) map.get("money") + "元");
        holder.feeView.setText((String) map.get("allFee") + "元");
        // A new listener is attached on every bind, so a reused row's button always reports its
        // current position.
        holder.cancelButton.setOnClickListener(new RegisteredItemClickListener(this, position));

        return convertView;
    }
}
