/*
 * Fills the three view fields of a contact row holder by view id and clears them again on unbind.
 */
package com.velleto.logistics.manager.adapter.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class ContactListAdapter$ViewHolder$$ViewBinder<T extends ContactListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from source, so
    // every contact row layout must contain type, name and phone.
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    // castView converts the found view to the field's declared type, so the view with this id must
    // be an ImageView.
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views once the row is unbound.
    target.type = null;
    target.name = null;
    target.phone = null;
  }
}
