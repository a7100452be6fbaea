/*
 * Looks up the six views of a delivery row by id, casts each one to its holder field's type, and
 * clears them all on unbind.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class DeliveryListAdapter$ViewHolder$$ViewBinder<T extends DeliveryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout that lacks any of these ids fails at bind time with
    // the field name in the message.
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    // deliveryCount, measureWeight and measureVolume are the inputs that the adapter also watches
    // for text changes, bound here through their TextView fields.
    view = finder.findRequiredView(source, R.id.deliveryCount, "field 'deliveryCount'");
    target.deliveryCount = finder.castView(view, R.id.deliveryCount, "field 'deliveryCount'");
    view = finder.findRequiredView(source, R.id.measureWeight, "field 'measureWeight'");
    target.measureWeight = finder.castView(view, R.id.measureWeight, "field 'measureWeight'");
    view = finder.findRequiredView(source, R.id.measureVolume, "field 'measureVolume'");
    target.measureVolume = finder.castView(view, R.id.measureVolume, "field 'measureVolume'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field leaves the holder with no view references after unbind.
    target.type = null;
    target.name = null;
    target.count = null;
    target.deliveryCount = null;
    target.measureWeight = null;
    target.measureVolume = null;
  }
}
