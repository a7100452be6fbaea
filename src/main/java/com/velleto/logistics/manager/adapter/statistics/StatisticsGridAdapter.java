/*
 * Shows a grid of titled values, one Statistics item per cell, reusing cell views and the holders
 * stored in their tags.
 */
package com.velleto.logistics.manager.adapter.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Statistics;
import com.velleto.quest.adapter.ListAdapter;

import java.util.List;

public class StatisticsGridAdapter extends ListAdapter {

    public StatisticsGridAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A missing view, or one without a holder tag, gets a freshly inflated cell whose holder
        // is saved as its tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_statistics, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every item in the list must be a Statistics, since the result of getItem is cast without
        // a check.
        Statistics statisticsModule = (Statistics) getItem(position);
        viewHolder.title.setText(statisticsModule.getTitle());
        viewHolder.val.setText(statisticsModule.getValue());
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.val)
        TextView val;

        /**
         * Binding happens once per inflated cell, and reused cells keep the views found here.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
