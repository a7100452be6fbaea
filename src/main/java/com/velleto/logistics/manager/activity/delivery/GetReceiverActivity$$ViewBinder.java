/*
 * Binds the address-picking screen's map, list and address views into the activity's fields, and
 * sends list-item taps and commit-button clicks to its handlers. bind looks up each view by id
 * with findRequiredView, casts it, and stores it in the target. unbind nulls the same five fields.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.velleto.logistics.manager.R;

public class GetReceiverActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.delivery.GetReceiverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapLayout, "field 'mMapLayout'");
    target.mMapLayout = (RelativeLayout) finder.castView(view, R.id.mapLayout, "field 'mMapLayout'");
    view = finder.findRequiredView(source, R.id.listViewLayout, "field 'mListViewLayout'");
    target.mListViewLayout = (LinearLayout) finder.castView(view, R.id.listViewLayout, "field 'mListViewLayout'");
    // The description names both the field and the handler, so a missing listView view is reported
    // against both in the lookup error.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.addressName, "field 'addressName'");
    target.addressName = (EditText) finder.castView(view, R.id.addressName, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.bmapView, "field 'mMapView'");
    // btn_commit has no field in the activity. It is looked up only so the click listener can be
    // attached.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // quick double tap runs commit only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.commit(p0);
        }
      });
  }

  /**
   * Only fields are cleared here. The commit button was never stored, so it has nothing to reset.
   */
  @Override public void unbind(T target) {
    target.mMapLayout = null;
    target.mListViewLayout = null;
    target.mListView = null;
    target.addressName = null;
    target.mMapView = null;
  }
}
