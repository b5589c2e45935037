/*
 * Exposes a list of maps to an adapter view: the count and items come straight from the list, the
 * item id is the position, and getView returns the recycled view it is given, creating no rows of
 * its own.
 */
package com.draneza.registrationthree.queuing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public class PatientCardAdapter extends BaseAdapter
{
    private Context context = null;
    private List<Map<String, Object>> items = null;

    public PatientCardAdapter(Context context, List<Map<String, Object>> items)
    {
        super();
        this.context = context;
        this.items = items;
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
        return convertView;
    }
}
