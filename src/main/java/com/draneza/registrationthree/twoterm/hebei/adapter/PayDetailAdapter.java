/*
 * List adapter for fee detail rows: each map in the list becomes one row with item name, spec,
 * unit price, count and amount. getView inflates the row layout only when no recycled view is
 * given and keeps its six text views in a PayDetailHolder set as the tag, then fills them from the
 * map on every call.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

/**
 * 缴费详情的listview适配器
 *
 * @ClassName: PayDetailAdapter
 *
 */
public class PayDetailAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, Object>> items = null;


    public PayDetailAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayDetailHolder holder = null;
        if (convertView == null) {
            holder = new PayDetailHolder(this);
            convertView = View.inflate(context,
                    R.layout.item_hb_paydetails, null);
            holder.itemNameView = (TextView) convertView
                    .findViewById(R.id.tv_hb_xmmc);
            holder.categoryView = (TextView) convertView
                    .findViewById(R.id.tv_hb_lb);
            holder.specView = (TextView) convertView
                    .findViewById(R.id.tv_hb_gg);
            holder.unitPriceView = (TextView) convertView
                    .findViewById(R.id.tv_hb_dj);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.tv_hb_sl);
            holder.amountView = (TextView) convertView
                    .findViewById(R.id.tv_hb_je);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as tag, so no findViewById is needed.
            holder = (PayDetailHolder) convertView.getTag();
        }

        Map<String, Object> item = this.items.get(position);
        // Values are joined to an empty string, not cast, so numbers show as text and a missing
        // key shows as the word null.
        holder.itemNameView.setText("" + item.get("itemName"));
        // The category view is always cleared; no map key feeds it.
        holder.categoryView.setText("");
        holder.specView.setText("" + item.get("standard"));
        holder.unitPriceView.setText("" + item.get("unitPrice"));
        holder.countView.setText("" + item.get("count"));
        holder.amountView.setText("" + item.get("detailAmount"));
        return convertView;
    }

}
