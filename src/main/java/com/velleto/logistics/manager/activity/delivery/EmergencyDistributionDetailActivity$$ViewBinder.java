/*
 * Binds EmergencyDistributionDetailActivity's views to its fields by id and attaches click
 * handlers. previous and btn_commit both go to onOperateClick, which tells them apart by view id,
 * and contacts goes to onContactClick. Every lookup uses findRequiredView, so a layout missing any
 * of these ids fails at bind time, with the quoted field or method name in the message. unbind
 * nulls each field that bind sets.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class EmergencyDistributionDetailActivity$$ViewBinder<T extends EmergencyDistributionDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a description string that appears only in the failure message, naming
        // the field or method that needed the view.
        view = (View) finder.findRequiredView(source, R.id.pname, "field 'mPname'");
        target.mPname = finder.castView(view, R.id.pname,
                "field 'mPname'");

        view = (View) finder.findRequiredView(source, R.id.pphone, "field 'mPphone'");
        target.mPphone = finder.castView(view, R.id.pphone,
                "field 'mPphone'");

        view = (View) finder.findRequiredView(source, R.id.rname, "field 'mRname'");
        target.mRname = finder.castView(view, R.id.rname,
                "field 'mRname'");

        view = (View) finder.findRequiredView(source, R.id.raddress, "field 'mRaddress'");
        target.mRaddress = finder.castView(view, R.id.raddress,
                "field 'mRaddress'");

        view = (View) finder.findRequiredView(source, R.id.reqDate, "field 'mReqDate'");
        target.mReqDate = finder.castView(view, R.id.reqDate,
                "field 'mReqDate'");

        view = (View) finder.findRequiredView(source, R.id.operateLayout, "field 'operateLayout'");
        target.operateLayout = finder.castView(view, R.id.operateLayout,
                "field 'operateLayout'");

        view = (View) finder.findRequiredView(source, R.id.materialLayout, "field 'mMaterialLayout'");
        target.mMaterialLayout = finder.castView(view, R.id.materialLayout,
                "field 'mMaterialLayout'");

        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView,
                "field 'mListView'");

        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView,
                "field 'mScrollView'");

        // previous is both stored as a field and given a click listener, so one lookup serves both
        // uses, and the message names both.
        view = (View) finder.findRequiredView(source, R.id.previous, "field 'previous' " +
                "and method 'onOperateClick'");
        target.previous = finder.castView(view, R.id.previous,
                "field 'previous'");
        // The debouncing listener drops a repeat tap arriving in the same frame, so one double tap
        // on commit does not call onOperateClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onOperateClick(p0);
            }
        });

        // btn_commit is set up like previous: one required lookup, stored on the target and wired
        // to the same onOperateClick handler.
        view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'" +
                " and method 'onOperateClick'");
        target.btn_commit = finder.castView(view, R.id.btn_commit,
                "field 'btn_commit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onOperateClick(p0);
            }
        });


        // contacts has a listener but no field, which is why unbind does not touch it.
        view = (View) finder.findRequiredView(source, R.id.contacts, "method 'onContactClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onContactClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the bound views.
        target.mPname = null;
        target.mPphone = null;
        target.mRname = null;
        target.mRaddress = null;
        target.mReqDate = null;
        target.operateLayout = null;
        target.mMaterialLayout = null;
        target.mListView = null;
        target.mScrollView = null;
        target.previous = null;
        target.btn_commit = null;

    }
}
