/*
 * Fills list rows with per-entry delivery counts, reusing row views and their holders where it
 * can. getRealView takes either a freshly inflated row or the recycled one, reads the holder from
 * the view's tag, and writes the name and counts of the StatisticsDistribution at that position.
 * The query type given to the constructor picks the label text and whether the emergency row
 * shows. The holder's fields are filled by the generated binder through ButterKnife.bind.
 */
package com.velleto.logistics.manager.adapter.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.activity.statistics.StatisticsActivity;
import com.velleto.logistics.manager.model.StatisticsDistribution;
import com.velleto.quest.adapter.ListAdapter;

import java.util.List;

public class StatisticsDistributionListAdapter extends ListAdapter {
    /**
     * Fixed at construction and compared with StatisticsActivity.QUERYTYPE_NORMAL on every row.
     */
    private int mQueryType;

    /**
     * QUERYTYPE_NORMAL shows the regular-replenishment label and the emergency row; any other
     * query type shows a plain delivery count and hides the emergency row.
     */
    public StatisticsDistributionListAdapter(Context context, List data, int queryType) {
        super(context, data);
        this.mQueryType = queryType;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a tag has no holder to reuse, so it is inflated afresh just like
        // a missing one. The new holder is then stored as the tag for later reuse.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_statistics_distribution, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StatisticsDistribution statisticsDistribution = (StatisticsDistribution) getItem(position);
        viewHolder.name.setText(statisticsDistribution.getName());
        if (mQueryType == StatisticsActivity.QUERYTYPE_NORMAL) {
            viewHolder.nomalLabel.setText("定期补货配送次数：");
            viewHolder.emergencyCountLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nomalLabel.setText("配送次数：");
            viewHolder.emergencyCountLayout.setVisibility(View.GONE);
        }
        // Appending an empty string turns each count into text before it reaches setText.
        viewHolder.nomalCount.setText(statisticsDistribution.getNomalCount() + "");
        // The emergency count is written even when its layout is hidden, so a recycled row never
        // keeps an old value.
        viewHolder.emergencyCount.setText(statisticsDistribution.getEmergencyCount() + "");
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.nomalLabel)
        TextView nomalLabel;
        @Bind(R.id.nomalCount)
        TextView nomalCount;
        @Bind(R.id.nomalCountLayout)
        LinearLayout nomalCountLayout;
        @Bind(R.id.emergencyLabel)
        TextView emergencyLabel;
        @Bind(R.id.emergencyCount)
        TextView emergencyCount;
        @Bind(R.id.emergencyCountLayout)
        LinearLayout emergencyCountLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
