/*
 * Wires the login screen's views into a LoginActivity. bind looks up the username and password
 * fields by id and fails with the quoted description if either is missing. It also attaches a
 * debounced click listener to the login button that forwards to onLoginClick. unbind clears only
 * the two field references and leaves the button listener on its view.
 */
package com.velleto.logistics.manager.activity.common;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class LoginActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.common.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.login, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mUsername = null;
    target.mPassword = null;
  }
}
