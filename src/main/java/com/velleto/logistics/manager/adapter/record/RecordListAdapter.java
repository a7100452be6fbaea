/*
 * Shows Record entries in a BaseRecycleAdapter, one item_record row each. onBindItemViewHolder
 * reads the record straight from the inherited _data list and alternates the row background by
 * position. It fills in the code, the creation date and the address. It then styles the time line
 * by whether the record is finished: a finished record gets the finished icon, the item_text color
 * and its finish date, and any other record gets the unfinished icon, main_blue and its requested
 * date.
 */
package com.velleto.logistics.manager.adapter.record;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Record;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.util.StringUtil;

public class RecordListAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public RecordListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);

        ViewHolder viewHolder = (ViewHolder) holder;
        Record record = (Record) this._data.get(position);

        // Even positions get main_green and odd ones get main_blue, so position 0 is green, 1 is
        // blue and 2 is green again.
        viewHolder.mainView.setBackgroundColor(mContext.getResources().getColor(position%2==0?R.color.main_green:R.color.main_blue));

        viewHolder.code.setText("配送单：" + record.getCode());

        // An empty creation date is replaced by a placeholder after the label.
        viewHolder.createDate.setText("组包时间：" + (StringUtil.isEmpty(record.getCreateDate()) ? "无" : record.getCreateDate()));
        viewHolder.address.setText(record.getAddress());

        boolean distributiond = record.isDistributiond();

        Drawable drawable = mContext.getResources().getDrawable((distributiond ? R.drawable.ic_order_time_finished : R.drawable.ic_order_time_unfinish));
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; without them the icon has empty bounds and does not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        viewHolder.time.setCompoundDrawables(drawable, null, null, null);
        viewHolder.time.setTextColor(mContext.getResources().getColor(distributiond?R.color.item_text:R.color.main_blue));

        // Reads the same flag again: when it is true the text is the finish date, otherwise it is
        // the requested date.
        viewHolder.time.setText(record.isDistributiond() ? record.getFinishDate() : record.getReqDate());

    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_record, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @Bind(R.id.mainView)
        View mainView;
        @Bind(R.id.code)
        TextView code;
        @Bind(R.id.createDate)
        TextView createDate;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.time)
        TextView time;

        ViewHolder(int type, View view) {
            super(type, view);

            ButterKnife.bind(this, view);
        }
    }
}
