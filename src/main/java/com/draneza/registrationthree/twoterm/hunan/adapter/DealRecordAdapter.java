/*
 * Binds deal records, which are maps, to list rows showing the transaction date and a fee message.
 * Row views are inflated once and reused through a DealRecordHolder kept in the view tag.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class DealRecordAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> data = null;

    public DealRecordAdapter(Context context, List<Map<String, Object>> data) {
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

        DealRecordHolder holder = null;
        // Only a new view is inflated and its children looked up; a recycled view gives back its
        // cached holder.
        if (convertView == null) {
            holder = new DealRecordHolder(this);
            convertView = View.inflate(context,
                    R.layout.item_hn_deal_record_list, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.feeView = (TextView) convertView.findViewById(R.id.tv_fee);
            convertView.setTag(holder);
        } else {
            holder = (DealRecordHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        String amount = (String) map.get("chargeAmount");
        // A minus sign marks a refund: every "-" is removed and the refund text is shown in
        // orange, so "-50.00" shows 50.00. Any other value gets the recharge text in green.
        if (amount != null && amount.contains("-")) {
            amount = amount.replace("-", "");
            holder.feeView.setText("诊疗账户向银行账户退款" + amount + "元");
            holder.feeView.setTextColor(parent.getResources().getColor(R.color.orange_FF5216));
        } else {
            holder.feeView.setTextColor(parent.getResources().getColor(R.color.background_green_default));
            holder.feeView.setText("银行账户向诊疗账户充值" + amount + "元");
        }
        // If the date conversion throws ParseException, the raw transDt string is shown instead.
        try {
            holder.dateView.setText(DateUtils.compactToDashDate((String) map.get("transDt")));
        } catch (ParseException e) {
            holder.dateView.setText((String) map.get("transDt"));
            e.printStackTrace();
        }
        return convertView;
    }
}
