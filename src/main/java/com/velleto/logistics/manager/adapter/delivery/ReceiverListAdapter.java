/*
 * Lists Receiver items by name in a recycler list. The base adapter creates each row from
 * item_receiver through the two create hooks, and binding sets only the name text for the item at
 * that position.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Receiver;
import com.velleto.quest.adapter.BaseRecycleAdapter;

public class ReceiverListAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public ReceiverListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder receiverHolder = (ViewHolder) holder;
        // The cast requires every item in the adapter to be a Receiver.
        Receiver item = (Receiver) getItem(position);

        receiverHolder.receiveName.setText(item.getName());
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout attributes are not applied at
        // inflation.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_receiver, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType, itemView);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @Bind(R.id.receiveName)
        TextView receiveName;

        ViewHolder(int type, View itemView) {
            super(type, itemView);
            // Assigns receiveName from itemView, so the row layout must contain that id.
            ButterKnife.bind(this, itemView);
        }
    }
}
