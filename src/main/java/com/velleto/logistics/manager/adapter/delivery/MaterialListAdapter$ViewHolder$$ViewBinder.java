package com.velleto.logistics.manager.adapter.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

/**
 * Fills the nine view fields of a material row holder by id: the row container, two icons and six
 * text views. It casts each view to its field type and nulls all nine fields on unbind.
 */
public class MaterialListAdapter$ViewHolder$$ViewBinder<T extends MaterialListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // convertView here is the view with that id inside the row, bound as a LinearLayout so its
    // background can be changed. It is not the recycled row view an adapter receives.
    view = finder.findRequiredView(source, R.id.convertView, "field 'convertView'");
    target.convertView = finder.castView(view, R.id.convertView, "field 'convertView'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.standard, "field 'standard'");
    target.standard = finder.castView(view, R.id.standard, "field 'standard'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.storeSpace, "field 'storeSpace'");
    target.storeSpace = finder.castView(view, R.id.storeSpace, "field 'storeSpace'");
    // statusImg is the radio-style icon that the adapter swaps according to the checked state.
    view = finder.findRequiredView(source, R.id.statusImg, "field 'statusImg'");
    target.statusImg = finder.castView(view, R.id.statusImg, "field 'statusImg'");
    view = finder.findRequiredView(source, R.id.stock_unit, "field 'stock_unit'");
    target.stock_unit = finder.castView(view, R.id.stock_unit, "field 'stock_unit'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding clears every field so the holder keeps no views.
    target.convertView = null;
    target.type = null;
    target.name = null;
    target.count = null;
    target.standard = null;
    target.price = null;
    target.storeSpace = null;
    target.statusImg = null;
    target.stock_unit = null;
  }
}
