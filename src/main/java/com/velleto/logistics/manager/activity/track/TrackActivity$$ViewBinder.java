/*
 * Looks up the tab strip and the view pager in the track screen's layout and assigns them to the
 * activity, failing if either id is missing or has the wrong view type; unbind clears both
 * references.
 */
package com.velleto.logistics.manager.activity.track;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class TrackActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.track.TrackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tabs, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
