/*
 * Lists doctors from a list of maps, showing each doctor's name. It highlights the row whose
 * position equals the selectedDoctorIndex kept in the hosting activity's appServices. Rows are
 * inflated once and then reused through a DoctorViewHolder kept in the view's tag. Changing the
 * selected index needs a refresh before the highlight moves.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.tianjin.activity.TJDoctorsListActivity;

import java.util.List;
import java.util.Map;

public class DoctorAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> data;

    private TJDoctorsListActivity activity;

    public DoctorAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
        // The context must be a TJDoctorsListActivity; any other context makes the constructor
        // throw ClassCastException.
        activity = (TJDoctorsListActivity) this.context;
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
        DoctorViewHolder holder = null;

        // New rows inflate item_tj_doctor_list and keep the name view in a holder. Reused rows
        // read the holder back from the tag.
        if (convertView == null) {
            holder = new DoctorViewHolder(this);
            convertView = View.inflate(context, R.layout.item_tj_doctor_list, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_doctor_name);

            convertView.setTag(holder);
        } else {
            holder = (DoctorViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);

        // The row at selectedDoctorIndex gets the orange background and white text. Every other
        // row is reset to transparent and black, because a reused row may still carry the
        // highlight.
        if (activity.appServices.selectedDoctorIndex == position) {
            convertView.setBackgroundResource(R.drawable.rectangle_4dp_orange);
            holder.nameView.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(0);

            holder.nameView.setTextColor(Color.BLACK);
        }

        // The name is read from the "doctorName" key and must be a String.
        holder.nameView.setText((String) map.get("doctorName"));

        return convertView;
    }
}
