/*
 * Connects the type icon and the name, count and weight text views of one tracked material row to
 * the holder's fields, and nulls the four fields on unbind. Each lookup fails through the finder
 * when its id is missing.
 */
package com.velleto.logistics.manager.adapter.track;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class TrackMaterialListAdapter$ViewHolder$$ViewBinder<T extends TrackMaterialListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // type is cast to an ImageView and the other three to TextViews, matching the declared field
    // types.
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
  }

  @Override public void unbind(T target) {
    target.type = null;
    target.name = null;
    target.count = null;
    target.weight = null;
  }
}
