/*
 * Binds the single deliveryName TextView of a ThirdPartListAdapter.ViewHolder from a row view via
 * ButterKnife.ViewBinder, failing if that id is missing, and unbind clears the field again.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class ThirdPartListAdapter$ViewHolder$$ViewBinder<T extends ThirdPartListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.deliveryName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.deliveryName, "field 'deliveryName'"), R.id.deliveryName, "field 'deliveryName'");
  }

  @Override public void unbind(T target) {
    target.deliveryName = null;
  }
}
