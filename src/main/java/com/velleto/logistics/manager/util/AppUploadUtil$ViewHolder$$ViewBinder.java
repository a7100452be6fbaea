/*
 * Fills the three views of AppUploadUtil.ViewHolder for ButterKnife. bind looks up each required
 * id in the source view and casts it to the field's type, failing with the quoted field name if
 * the id is absent. unbind clears the same three fields so the holder no longer references those
 * views.
 */
package com.velleto.logistics.manager.util;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class AppUploadUtil$ViewHolder$$ViewBinder<T extends AppUploadUtil.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fileSize, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.fileSize, "field 'fileSize'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.downloadTip, "field 'downloadTip'");
    target.downloadTip = finder.castView(view, R.id.downloadTip, "field 'downloadTip'");
  }

  @Override public void unbind(T target) {
    target.fileSize = null;
    target.progressBar = null;
    target.downloadTip = null;
  }
}
