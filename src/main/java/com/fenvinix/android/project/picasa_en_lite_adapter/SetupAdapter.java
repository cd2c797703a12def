/*
 * Shows a fixed list of setting item views. The views are copied into a list once, and each
 * position always returns its own stored view.
 */
package com.fenvinix.android.project.picasa_en_lite_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvinix.android.project.picasa_en_lite_file_util.SettingItemView;

import java.util.ArrayList;
import java.util.List;

public class SetupAdapter extends BaseAdapter
{
    private List<View> itemview = new ArrayList<View>();
    public SetupAdapter(List<SettingItemView> item)
    {
        for(int i = 0; i < item.size(); i++)
        {
            itemview.add(item.get(i));
        }
    }

    public int getCount()
    {
        return itemview.size();
    }

    public Object getItem(int position)
    {
        return itemview.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so rows are never recycled and each item keeps its own view
        // instance and state.
        return itemview.get(position);
    }
}
