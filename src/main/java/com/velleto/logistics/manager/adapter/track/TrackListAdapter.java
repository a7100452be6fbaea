/*
 * Lists delivery orders in a recycler, one Track per row. onCreateItemView inflates the row
 * layout, and onCreateItemViewHolder wraps it in a holder that carries the view type.
 * onBindItemViewHolder then fills that holder from the Track at its position in the base class's
 * _data list. Each row alternates its background colour and shows the order code, packing time,
 * address, and a date whose icon and colour depend on whether the delivery is finished.
 */
package com.velleto.logistics.manager.adapter.track;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Track;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.util.StringUtil;

public class TrackListAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public TrackListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        Track track = (Track) _data.get(position);
        // Even positions get main_green and odd ones get main_blue, so rows 0, 1 and 2 are green,
        // blue and green.
        viewHolder.mainView.setBackgroundColor(
                mContext.getResources().getColor(position % 2 == 0 ? R.color.main_green : R.color.main_blue));
        viewHolder.code.setText("配送单：" + track.getCode());
        // An empty create date shows 无 instead.
        viewHolder.createDate.setText("组包时间：" + (StringUtil.isEmpty(track.getCreateDate()) ? "无" : track.getCreateDate()));
        viewHolder.thirdPartyName.setText(track.getAddress());
        boolean isFinished = track.isDistributiond();
        Drawable dw = mContext.getResources().getDrawable(isFinished ? R.drawable.ic_order_time_finished : R.drawable.ic_order_time_unfinish);
        // setCompoundDrawables draws the icon within its bounds, so the bounds are set to the
        // drawable's minimum size first.
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        viewHolder.time.setCompoundDrawables(dw, null, null, null);
        viewHolder.time.setTextColor(mContext.getResources().getColor(isFinished ? R.color.item_text : R.color.main_blue));
        // A finished delivery shows its finish date, and an open one shows its required date.
        viewHolder.time.setText(track.isDistributiond() ? track.getFinishDate() : track.getReqDate());
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_track, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @Bind(R.id.code)
        TextView code;
        @Bind(R.id.createDate)
        TextView createDate;
        @Bind(R.id.thirdPartyName)
        TextView thirdPartyName;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.mainView)
        View mainView;

        ViewHolder(int viewType, View view) {
            super(viewType, view);
            ButterKnife.bind(this, view);
        }
    }

}
