/*
 * Lists ThirdPart entries in a BaseRecycleAdapter, with each item_thirdpart row showing only the
 * entry's name in deliveryName. onCreateItemView inflates the row and onCreateItemViewHolder wraps
 * it, with ButterKnife binding the field. onBindItemViewHolder then fills that field from the
 * item.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.ThirdPart;
import com.velleto.quest.adapter.BaseRecycleAdapter;

public class ThirdPartListAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public ThirdPartListAdapter(Context context) {

        this.mContext = context;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        // Both casts rely on the holder coming from onCreateItemViewHolder and on the item being a
        // ThirdPart; anything else throws ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;

        ThirdPart thirdPart = (ThirdPart) getItem(position);

        viewHolder.deliveryName.setText(thirdPart.getName());

    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_thirdpart, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @Bind(R.id.deliveryName)
        TextView deliveryName;

        /**
         * The view type is passed to the base holder before ButterKnife looks up the field.
         */
        ViewHolder(int type, View view) {
            super(type, view);
            ButterKnife.bind(this, view);

        }

    }
}
