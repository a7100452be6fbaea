/*
 * Fills the eight view fields of a StockListAdapter.ViewHolder from a row view through the
 * ButterKnife.ViewBinder contract, and unbind sets each of them back to null. Each lookup goes by
 * the field's resource id. The quoted field name is the label used in the failure message when
 * that id is missing or the view has the wrong type.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class StockListAdapter$ViewHolder$$ViewBinder<T extends StockListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Only type is an ImageView and the other seven fields are TextViews, so the layout must
    // supply matching widget types for these ids.
    target.type = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.type, "field 'type'"), R.id.type, "field 'type'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
    target.code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'");
    target.unit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unit, "field 'unit'"), R.id.unit, "field 'unit'");
    target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
    target.storeSpace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.storeSpace, "field 'storeSpace'"), R.id.storeSpace, "field 'storeSpace'");
    target.standard = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.standard, "field 'standard'"), R.id.standard, "field 'standard'");
  }

  /**
   * After this the holder keeps no view references, and its fields must be bound again before they
   * are read.
   */
  @Override public void unbind(T target) {
    target.type = null;
    target.name = null;
    target.count = null;
    target.code = null;
    target.unit = null;
    target.price = null;
    target.storeSpace = null;
    target.standard = null;
  }
}
