/*
 * Shows a list of SearchReceiver entries in a list adapter, one row per entry, and each row
 * displays only the entry's address name. A row is inflated from item_search_receiver only when no
 * reusable view is offered. Each row then keeps its ViewHolder in its tag, so later calls reuse
 * the TextView that was already looked up instead of searching for it again.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.SearchReceiver;
import com.velleto.quest.adapter.ListAdapter;

import java.util.List;

public class SearchReceiverListAdapter extends ListAdapter {

    private Context mContext;
    private List<SearchReceiver> mSearchReceiverList;

    public SearchReceiverListAdapter(Context context, List<SearchReceiver> searchReceiverList) {
        super(context, searchReceiverList);

        this.mContext = context;
        this.mSearchReceiverList = searchReceiverList;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled view without a tag has no holder, so it is handled like a missing view and
        // replaced by a freshly inflated row.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_search_receiver, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item must be a SearchReceiver, or this cast throws ClassCastException.
        SearchReceiver searchReceiver = (SearchReceiver)getItem(position);

        viewHolder.addressName.setText(searchReceiver.getAddressName());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.addressName)
        TextView addressName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
