/*
 * BaseAdapter that keeps the list passed to its constructor and does not copy it, so changes the
 * caller makes appear after notifyDataSetChanged. Subclasses build each row in getRealView.
 */
package com.velleto.quest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over the caller's list; rows come from getRealView.
 */
@SuppressWarnings("rawtypes")
public abstract class ListAdapter extends BaseAdapter {

    protected Context mContext;
    protected List _data;

    public ListAdapter(Context context, List data) {
        mContext = context;
        // The list must not be null, since getCount reads its size.
        _data = data;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    public abstract View getRealView(int position, View convertView, ViewGroup parent);

    /**
     * Empties the list, which is the caller's own, and refreshes the rows.
     */
    public void clear() {
        _data.clear();
        notifyDataSetChanged();
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
