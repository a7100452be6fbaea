/*
 * Binds the four views of an emergency material row (type icon, name, count and weight) to a
 * holder by id, and clears them on unbind.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class EmergencyMaterialListAdapter$ViewHolder$$ViewBinder<T extends EmergencyMaterialListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view must exist in the row, because a missing id fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    // weight must be a TextView in the layout, since castView converts to the field's type.
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.type = null;
    target.name = null;
    target.count = null;
    target.weight = null;
  }
}
