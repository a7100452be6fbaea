/*
 * Connects the title and value text views of one statistics grid cell to the holder's fields,
 * failing through the finder when either id is missing, and nulls both fields on unbind.
 */
package com.velleto.logistics.manager.adapter.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class StatisticsGridAdapter$ViewHolder$$ViewBinder<T extends StatisticsGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.val, "field 'val'");
    target.val = finder.castView(view, R.id.val, "field 'val'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.val = null;
  }
}
