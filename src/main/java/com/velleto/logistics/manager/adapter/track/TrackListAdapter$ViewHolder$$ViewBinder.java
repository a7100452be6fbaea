/*
 * Connects the five views of one delivery tracking row to the holder's fields and nulls all five
 * on unbind. Each lookup fails through the finder when its id is missing.
 */
package com.velleto.logistics.manager.adapter.track;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class TrackListAdapter$ViewHolder$$ViewBinder<T extends TrackListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mainView is a plain View field, so the found view is stored without the cast used for the
    // text fields.
    view = finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.mainView = view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.createDate, "field 'createDate'");
    target.createDate = finder.castView(view, R.id.createDate, "field 'createDate'");
    view = finder.findRequiredView(source, R.id.thirdPartyName, "field 'thirdPartyName'");
    target.thirdPartyName = finder.castView(view, R.id.thirdPartyName, "field 'thirdPartyName'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  /**
   * Clears the same fields that bind filled, releasing the holder's references to the row.
   */
  @Override public void unbind(T target) {
    target.mainView = null;
    target.code = null;
    target.createDate = null;
    target.thirdPartyName = null;
    target.time = null;
  }
}
