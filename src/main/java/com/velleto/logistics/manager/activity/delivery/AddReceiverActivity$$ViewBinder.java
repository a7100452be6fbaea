/*
 * Wires the add-receiver screen. The address-name view is stored as mAddressName and also forwards
 * its clicks to onClick, and the phone view is stored as mPhone. The commit button forwards its
 * clicks to the same onClick, which tells the two apart by view id. Both listeners are debounced,
 * and unbind nulls only the two fields.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class AddReceiverActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.delivery.AddReceiverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error about a missing view covers
    // both uses.
    view = finder.findRequiredView(source, R.id.addressName, "field 'mAddressName' and method 'onClick'");
    target.mAddressName = finder.castView(view, R.id.addressName, "field 'mAddressName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAddressName = null;
    target.mPhone = null;
  }
}
