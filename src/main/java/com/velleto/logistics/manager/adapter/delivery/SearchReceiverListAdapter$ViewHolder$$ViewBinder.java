/*
 * Connects a SearchReceiverListAdapter.ViewHolder to its row through the ButterKnife.ViewBinder
 * contract: bind fills addressName from the source view, and unbind clears it again.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class SearchReceiverListAdapter$ViewHolder$$ViewBinder<T extends SearchReceiverListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the source has no view with this id, and castView converts the
    // found view to the field's type.
    target.addressName = finder.castView((View) finder.findRequiredView(source, R.id.addressName, "field 'addressName'"), R.id.addressName, "field 'addressName'");
  }

  @Override public void unbind(T target) {
    target.addressName = null;
  }
}
