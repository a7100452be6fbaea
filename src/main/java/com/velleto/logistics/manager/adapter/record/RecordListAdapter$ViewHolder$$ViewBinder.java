/*
 * Attaches the six fields of a RecordListAdapter.ViewHolder to a row view under the
 * ButterKnife.ViewBinder contract, and clears all six in unbind. Each lookup goes by resource id.
 * The quoted field name is used in the error raised when that id is absent.
 */
package com.velleto.logistics.manager.adapter.record;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class RecordListAdapter$ViewHolder$$ViewBinder<T extends RecordListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // mainView is taken as a plain View with no cast, so any widget type is accepted for that id;
    // the other five are cast to TextView.
    target.mainView = (View) finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'");
    target.createDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.createDate, "field 'createDate'"), R.id.createDate, "field 'createDate'");
    target.status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.status, "field 'status'"), R.id.status, "field 'status'");
    target.address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
    target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.mainView = null;
    target.code = null;
    target.createDate = null;
    target.status = null;
    target.address = null;
    target.time = null;
  }
}
