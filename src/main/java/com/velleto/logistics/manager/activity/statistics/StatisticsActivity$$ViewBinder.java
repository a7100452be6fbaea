/*
 * Connects StatisticsActivity to its layout. bind finds each required view by id in source and
 * casts it into the matching field of the target. For the four selector labels and the statistics
 * button it also installs debounced click listeners that call back into the activity. unbind
 * clears the seven view fields again, so the activity must not touch them until bind runs once
 * more. The quoted descriptions are only text for the error ButterKnife raises when a view is
 * missing or has the wrong type.
 */
package com.velleto.logistics.manager.activity.statistics;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.widget.LineGridView;
import com.velleto.quest.ui.empty.EmptyLayout;

public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
        target.mGridView = (LineGridView) finder.castView(view, R.id.gridView, "field 'mGridView'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");

        // The same view serves as field and click target, so one lookup both fills mQueryType and
        // gets the listener. The other three selector labels below follow this pattern, and all of
        // them route to onSelectClick, which tells them apart by id.
        view = (View) finder.findRequiredView(source, R.id.queryType, "field 'mQueryType' and method 'onSelectClick'");
        target.mQueryType = (TextView) finder.castView(view, R.id.queryType, "field 'mQueryType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.type, "field 'mType' and method 'onSelectClick'");
        target.mType = (TextView) finder.castView(view, R.id.type, "field 'mType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.date, "field 'mDate' and method 'onSelectClick'");
        target.mDate = (TextView) finder.castView(view, R.id.date, "field 'mDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.endDate, "field 'mEndDate' and method 'onSelectClick'");
        target.mEndDate = (TextView) finder.castView(view, R.id.endDate, "field 'mEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectClick(p0);
            }
        });

        // The statistics button has no field, only a listener, so unbind has nothing to clear for
        // it.
        view = (View) finder.findRequiredView(source, R.id.statistics, "method 'onStatisticsClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStatisticsClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here; the listeners set in bind stay on the views.
        target.mGridView = null;
        target.mListView = null;
        target.mEmptyLayout = null;
        target.mQueryType = null;
        target.mType = null;
        target.mDate = null;
        target.mEndDate = null;
    }
}
