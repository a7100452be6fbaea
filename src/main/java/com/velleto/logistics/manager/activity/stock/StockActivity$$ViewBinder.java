/*
 * Connects the stock screen's views to its activity: bind looks up the keyword field and wires the
 * search button to the click handler, and unbind clears the field reference afterwards.
 */
package com.velleto.logistics.manager.activity.stock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class StockActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.stock.StockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // missing view surfaces at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.keyword, "field 'keyword'");
    target.keyword = finder.castView(view, R.id.keyword, "field 'keyword'");
    view = finder.findRequiredView(source, R.id.search, "method 'onOpionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onOpionClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.keyword = null;
  }
}
