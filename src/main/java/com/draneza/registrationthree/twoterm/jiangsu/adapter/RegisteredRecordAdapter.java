/*
 * List adapter for past registration records. Each Map supplies trandate, which is converted by
 * DateUtils.compactToDashDate before display, and tranname, which is shown as the status. Rows
 * whose tranname contains the Chinese word for cancel are drawn in grey; all other rows get a
 * black date, a green status and a white card.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class RegisteredRecordAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> items = null;
    private RegisteredRecordCancelListener listener = null;

    public RegisteredRecordAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        // The context must implement RegisteredRecordCancelListener; otherwise this cast throws
        // ClassCastException when the adapter is created.
        this.listener = (RegisteredRecordCancelListener) this.context;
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
        RegisteredRecordViewHolder holder = null;

        // Views are inflated and found only for new rows; recycled rows reuse the holder kept in
        // their tag.
        if (convertView == null) {
            holder = new RegisteredRecordViewHolder(this);
            convertView = View.inflate(context, R.layout.item_registered_record_list, null);

            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.cancelView = (TextView) convertView.findViewById(R.id.tv_isCancel);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.lyt_bg);

            convertView.setTag(holder);
        } else {
            holder = (RegisteredRecordViewHolder) convertView.getTag();
        }

        Map<String, Object> map = (Map<String, Object>) getItem(position);

        // If parsing throws, the stack trace is printed and the date view's text is not updated
        // for this bind.
        try {
            holder.dateView.setText(DateUtils.compactToDashDate((String) map.get("trandate")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.cancelView.setText((String) map.get("tranname"));

        // This is a substring test, so any tranname containing the word matches. Both branches set
        // every colour and the background, so a recycled row never keeps the other style.
        if (((String) map.get("tranname")).contains("取消")) {
            holder.dateView.setTextColor(context.getResources().getColor(R.color.backgrount_grey_default));
            holder.cancelView.setTextColor(context.getResources().getColor(R.color.backgrount_grey_default));
            holder.backgroundLayout.setBackgroundResource(R.drawable.rectangle_8dp_grey_grey);
        } else {
            holder.dateView.setTextColor(Color.BLACK);
            holder.cancelView.setTextColor(context.getResources().getColor(R.color.green_279D3D));
            holder.backgroundLayout.setBackgroundResource(R.drawable.rectangle_8dp_white_grey);
        }

        return convertView;
    }
}
