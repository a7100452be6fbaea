/*
 * Connects each of the seven views in one distribution-statistics row to the matching field of the
 * row's holder, and later releases them. bind looks each id up in the row through the finder,
 * which fails with an error when the view is missing, then casts it to the field's type. unbind
 * sets the same seven fields back to null. The quoted field name is only the label used in that
 * error.
 */
package com.velleto.logistics.manager.adapter.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class StatisticsDistributionListAdapter$ViewHolder$$ViewBinder<T extends StatisticsDistributionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup comes before its cast, so a missing id fails at the lookup before any cast is
   * tried. The fields are filled in the order they are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.nomalLabel, "field 'nomalLabel'");
    target.nomalLabel = finder.castView(view, R.id.nomalLabel, "field 'nomalLabel'");
    view = finder.findRequiredView(source, R.id.nomalCount, "field 'nomalCount'");
    target.nomalCount = finder.castView(view, R.id.nomalCount, "field 'nomalCount'");
    view = finder.findRequiredView(source, R.id.nomalCountLayout, "field 'nomalCountLayout'");
    target.nomalCountLayout = finder.castView(view, R.id.nomalCountLayout, "field 'nomalCountLayout'");
    view = finder.findRequiredView(source, R.id.emergencyLabel, "field 'emergencyLabel'");
    target.emergencyLabel = finder.castView(view, R.id.emergencyLabel, "field 'emergencyLabel'");
    view = finder.findRequiredView(source, R.id.emergencyCount, "field 'emergencyCount'");
    target.emergencyCount = finder.castView(view, R.id.emergencyCount, "field 'emergencyCount'");
    view = finder.findRequiredView(source, R.id.emergencyCountLayout, "field 'emergencyCountLayout'");
    target.emergencyCountLayout = finder.castView(view, R.id.emergencyCountLayout, "field 'emergencyCountLayout'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.nomalLabel = null;
    target.nomalCount = null;
    target.nomalCountLayout = null;
    target.emergencyLabel = null;
    target.emergencyCount = null;
    target.emergencyCountLayout = null;
  }
}
