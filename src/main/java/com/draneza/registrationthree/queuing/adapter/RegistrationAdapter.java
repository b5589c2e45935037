/*
 * Turns each queue-record map into a list row showing the doctor, hospital, department level,
 * visit date and time period. It reads rows from the list it was given without copying it, so
 * changes to that list appear after notifyDataSetChanged. Row views are reused through a
 * RegistrationViewHolder stored as each view's tag.
 */
package com.draneza.registrationthree.queuing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RegistrationAdapter extends BaseAdapter
{

    /**
     * Shared by every instance: visitDate arrives in the compact form and is shown in the dashed
     * form, so a yyyyMMdd value becomes yyyy-MM-dd.
     */
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Context context = null;
    private List<Map<String, Object>> items = null;

    public RegistrationAdapter(Context context, List<Map<String, Object>> datas)
    {
        this.context = context;
        items = datas;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        RegistrationViewHolder holder = null;
        // A row is inflated and its five TextViews cached in a holder only when there is no
        // recycled view; otherwise the holder comes from the recycled view's tag, which avoids
        // repeated findViewById calls.
        if(convertView == null)
        {
            holder = new RegistrationViewHolder(this);
            convertView = View.inflate(context, R.layout.item3_queuing_list, null);
            holder.doctorNameView = (TextView)convertView.findViewById(R.id.tv_depar_name);
            holder.hospitalNameView = (TextView)convertView.findViewById(R.id.tv_horizont);
            holder.levelNameView = (TextView)convertView.findViewById(R.id.tv_keshi);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_riqi);
            holder.timeRegionView = (TextView)convertView.findViewById(R.id.tv_shiduan);
            convertView.setTag(holder);
        } else
        {
            holder = (RegistrationViewHolder)convertView.getTag();
        }
        // Every field is rewritten on each call because a recycled row still shows the previous
        // item's text.
        Map map = items.get(position);
        holder.doctorNameView.setText((String) map.get("doctorName"));
        holder.hospitalNameView.setText((String) map.get("hospitalName"));
        holder.levelNameView.setText((String) map.get("levelName"));
        Date date = null;
        try
        {
            date = compactDateFormat.parse((String) map.get("visitDate"));
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }
        String dateText = isoDateFormat.format(date);
        holder.dateView.setText(dateText);
        // timeRegion must be present, since equals is called on it; each of the codes 01 to 04
        // selects one fixed label.
        if(map.get("timeRegion").equals("01"))
            holder.timeRegionView.setText("\u4E0A\u5348");
        else
        if(map.get("timeRegion").equals("02"))
            holder.timeRegionView.setText("\u4E0B\u5348");
        else
        if(map.get("timeRegion").equals("03"))
            holder.timeRegionView.setText("\u591C\u95F4");
        else
        if(map.get("timeRegion").equals("04"))
            holder.timeRegionView.setText("\u5168\u5929");
        return convertView;
    }
}
