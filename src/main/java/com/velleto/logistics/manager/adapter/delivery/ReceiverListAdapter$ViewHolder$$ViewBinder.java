/*
 * Binds the single name view of a receiver row to its holder by id, and clears it on unbind.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class ReceiverListAdapter$ViewHolder$$ViewBinder<T extends ReceiverListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout without receiveName fails here, with the field named in the message.
    view = finder.findRequiredView(source, R.id.receiveName, "field 'receiveName'");
    target.receiveName = finder.castView(view, R.id.receiveName, "field 'receiveName'");
  }

  @Override
  public void unbind(T target) {
    // Drops the holder's reference to the view.
    target.receiveName = null;
  }
}
