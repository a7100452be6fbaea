/*
 * Binds the four fields of a RecordMaterialListAdapter.ViewHolder through the
 * ButterKnife.ViewBinder contract, with type as an ImageView and name, count and weight as
 * TextViews. Each field is found by resource id, and the lookup fails when the id is missing.
 * unbind resets all four fields to null.
 */
package com.velleto.logistics.manager.adapter.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class RecordMaterialListAdapter$ViewHolder$$ViewBinder<T extends RecordMaterialListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.type = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.type, "field 'type'"), R.id.type, "field 'type'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
    target.weight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.weight, "field 'weight'"), R.id.weight, "field 'weight'");
  }

  /**
   * After this the holder keeps no views, and it must be bound again before its fields are read.
   */
  @Override public void unbind(T target) {
    target.type = null;
    target.name = null;
    target.count = null;
    target.weight = null;
  }
}
