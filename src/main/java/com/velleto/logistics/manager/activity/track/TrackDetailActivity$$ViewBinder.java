/*
 * Binds the track detail layout to its activity: bind finds each required view by id, casts it to
 * the field's type and stores it, and attaches debounced click listeners that call the activity's
 * onOperateClick and onContactClick. unbind nulls every field that bind set and leaves the click
 * listeners on the views.
 */
package com.velleto.logistics.manager.activity.track;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class TrackDetailActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.track.TrackDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView with castView; the quoted description appears in the
    // error raised when an id is absent or the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.identifyCode, "field 'mIdentifyCode'");
    target.mIdentifyCode = finder.castView(view, R.id.identifyCode, "field 'mIdentifyCode'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.driverLayout, "field 'mDriverLayout'");
    target.mDriverLayout = finder.castView(view, R.id.driverLayout, "field 'mDriverLayout'");
    view = finder.findRequiredView(source, R.id.driver, "field 'mDriver'");
    target.mDriver = finder.castView(view, R.id.driver, "field 'mDriver'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.customer, "field 'mCustomer'");
    target.mCustomer = finder.castView(view, R.id.customer, "field 'mCustomer'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.evaluateLayout, "field 'mEvaluationLayout'");
    target.mEvaluationLayout = finder.castView(view, R.id.evaluateLayout, "field 'mEvaluationLayout'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.ratingBar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.evaluateContent, "field 'mEvaluateContent'");
    target.mEvaluateContent = finder.castView(view, R.id.evaluateContent, "field 'mEvaluateContent'");
    view = finder.findRequiredView(source, R.id.materialLayout, "field 'mMaterialLayout'");
    target.mMaterialLayout = finder.castView(view, R.id.materialLayout, "field 'mMaterialLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.operateLayout, "field 'mOperateLayout'");
    target.mOperateLayout = finder.castView(view, R.id.operateLayout, "field 'mOperateLayout'");
    // This id serves both as the mSelectRoute field and as a click source, so the description
    // names both and the same view object receives the listener.
    view = finder.findRequiredView(source, R.id.selectRoute, "field 'mSelectRoute' and method 'onOperateClick'");
    target.mSelectRoute = finder.castView(view, R.id.selectRoute, "field 'mSelectRoute'");
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // re-enabled it, so a rapid double tap reaches onOperateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onOperateClick(clickedView);
      }
    });
    // The error_layout id fills mEmptyLayout, the overlay the activity switches between loading,
    // error and hidden states.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    // contacts gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.contacts, "method 'onContactClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onContactClick(clickedView);
      }
    });
  }

  /**
   * Nulls the 17 view fields in the order they were bound; the listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mCode = null;
    target.mIdentifyCode = null;
    target.mName = null;
    target.mDriverLayout = null;
    target.mDriver = null;
    target.mAddress = null;
    target.mCustomer = null;
    target.mTime = null;
    target.mEvaluationLayout = null;
    target.mRatingBar = null;
    target.mEvaluateContent = null;
    target.mMaterialLayout = null;
    target.mListView = null;
    target.mScrollView = null;
    target.mOperateLayout = null;
    target.mSelectRoute = null;
    target.mEmptyLayout = null;
  }
}
