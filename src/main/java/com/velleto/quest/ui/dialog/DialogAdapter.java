/*
 * Backs a dialog list with a fixed string array and one selected index. getView reuses each row as
 * a CheckedTextView and checks only the row whose position equals the selection. A selection
 * outside 0 to count minus 1 therefore checks no row.
 */
package com.velleto.quest.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velleto.quest.R;

/**
 * Dialog items with a check mark on the selected one.
 */
public class DialogAdapter extends BaseAdapter {

    private final String[] mItems;
    private int mSelect;

    public DialogAdapter(String[] items, int select) {
        mItems = items;
        mSelect = select;
    }

    public void setSelect(int select) {
        mSelect = select;
        // Redraws the visible rows so the check mark moves at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_dialog_item, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView;
        text.setText(mItems[position]);
        text.setChecked(position == mSelect);
        return convertView;
    }
}
