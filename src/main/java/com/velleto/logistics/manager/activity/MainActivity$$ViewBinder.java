/*
 * Wires MainActivity's views: bind stores the name TextView in mName and gives six option layouts
 * click listeners that all forward to onOptionClick, which tells them apart by view id. unbind
 * clears only mName; the listeners stay on the views.
 */
package com.velleto.logistics.manager.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.distributionLayout, "method 'onOptionClick'");
    // DebouncingOnClickListener ignores further clicks on any bound view until its reset is posted
    // back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOptionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.trackLayout, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOptionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recordLayout, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOptionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.statisticsLayout, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOptionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stockLayout, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOptionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loginOutLayout, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOptionClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mName = null;
  }
}
