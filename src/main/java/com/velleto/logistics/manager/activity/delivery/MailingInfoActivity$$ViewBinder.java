/*
 * Binds the delivery-details screen's three name and date views into the activity's fields. It
 * sends clicks on those views and on the previous and next buttons to onOptionClick. bind looks
 * each view up with findRequiredView. previous and next are not stored, only given listeners.
 * unbind nulls the three stored fields.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class MailingInfoActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.delivery.MailingInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.receiveName, "field 'receiveName' and method 'onOptionClick'");
    target.receiveName = (TextView) finder.castView(view, R.id.receiveName, "field 'receiveName'");
    // The debouncing listener drops clicks right after one it has handled, so a double tap opens
    // the receiver picker once. The same applies to each view below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOptionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.deliveryName, "field 'deliveryName' and method 'onOptionClick'");
    target.deliveryName = (TextView) finder.castView(view, R.id.deliveryName, "field 'deliveryName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOptionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reqDate, "field 'reqDate' and method 'onOptionClick'");
    target.reqDate = (TextView) finder.castView(view, R.id.reqDate, "field 'reqDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOptionClick(p0);
        }
      });
    // previous and next have no fields, so they are looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.previous, "method 'onOptionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOptionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "method 'onOptionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOptionClick(p0);
        }
      });
  }

  /**
   * The listeners attached in bind are not removed here. Only field references are cleared.
   */
  @Override public void unbind(T target) {
    target.receiveName = null;
    target.deliveryName = null;
    target.reqDate = null;
  }
}
