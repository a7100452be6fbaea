/*
 * Connects a RecordDetailActivity to its layout: bind looks up each required view by resource id
 * in source, casts it to the type of the matching field and stores it on the target, and attaches
 * debounced click handlers that call the target's onOperateClick and onContactClick. unbind clears
 * the same field references afterwards, so bind must run before the activity touches these fields.
 * The description string passed with each lookup only labels the error raised when that lookup
 * fails.
 */
package com.velleto.logistics.manager.activity.record;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

/**
 * The type parameter lets the binder serve RecordDetailActivity or a subclass; it writes the
 * target's package-private fields directly, which works because it sits in the same package.
 */
public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so a listener has to be attached before the next
        // lookup overwrites it.
        View view;
        // findRequiredView fails with an error that includes the given description when the id is
        // absent, so a layout missing any of these views stops binding here instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
        // castView casts to the declared field type, here TextView; a view of another class makes
        // it fail with an error naming the field.
        target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
        view = finder.findRequiredView(source, R.id.identifyCode, "field 'mIdentifyCode'");
        target.mIdentifyCode = finder.castView(view, R.id.identifyCode, "field 'mIdentifyCode'");
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = finder.castView(view, R.id.name, "field 'mName'");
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
        // The description names both uses because this one view is stored as mSelectRoute and is
        // also the click source for onOperateClick.
        view = finder.findRequiredView(source, R.id.selectRoute, "field 'mSelectRoute' and method 'onOperateClick'");
        target.mSelectRoute = finder.castView(view, R.id.selectRoute, "field 'mSelectRoute'");
        // The listener goes on view, which still holds the selectRoute view found above;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a quick double tap gives one onOperateClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOperateClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.materialPrice, "field 'mMaterialPrice'");
        target.mMaterialPrice = finder.castView(view, R.id.materialPrice, "field 'mMaterialPrice'");
        view = finder.findRequiredView(source, R.id.materialTax, "field 'mMaterialTax'");
        target.mMaterialTax = finder.castView(view, R.id.materialTax, "field 'mMaterialTax'");
        view = finder.findRequiredView(source, R.id.materialAmount, "field 'mMaterialAmount'");
        target.mMaterialAmount = finder.castView(view, R.id.materialAmount, "field 'mMaterialAmount'");
        view = finder.findRequiredView(source, R.id.carCost, "field 'mCarCost'");
        target.mCarCost = finder.castView(view, R.id.carCost, "field 'mCarCost'");
        view = finder.findRequiredView(source, R.id.assitCarCost, "field 'mAssitCarCost'");
        target.mAssitCarCost = finder.castView(view, R.id.assitCarCost, "field 'mAssitCarCost'");
        view = finder.findRequiredView(source, R.id.carCostAmount, "field 'mCarCostAmount'");
        target.mCarCostAmount = finder.castView(view, R.id.carCostAmount, "field 'mCarCostAmount'");
        view = finder.findRequiredView(source, R.id.costLayout, "field 'mCostLayout'");
        target.mCostLayout = finder.castView(view, R.id.costLayout, "field 'mCostLayout'");
        // The contacts view is looked up only to receive a click listener and is never stored in a
        // field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.contacts, "method 'onContactClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContactClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the 23 bound fields drops the activity's references to its views; any later use
        // of them in the activity dereferences null.
        target.mCode = null;
        target.mIdentifyCode = null;
        target.mName = null;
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
        target.mMaterialPrice = null;
        target.mMaterialTax = null;
        target.mMaterialAmount = null;
        target.mCarCost = null;
        target.mAssitCarCost = null;
        target.mCarCostAmount = null;
        target.mCostLayout = null;
    }
}
