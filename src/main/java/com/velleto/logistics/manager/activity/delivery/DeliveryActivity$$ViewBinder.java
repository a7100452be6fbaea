/*
 * Wires the addMaterial and next views of a DeliveryActivity to its onOpionClick handler. Each
 * view gets a debouncing click listener, so a repeat tap arriving in the same frame as the first
 * is dropped. findRequiredView fails when the layout lacks either id, so both ids must exist in
 * the bound layout.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class DeliveryActivity$$ViewBinder<T extends DeliveryActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.addMaterial, "method 'onOpionClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onOpionClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.next, "method 'onOpionClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onOpionClick(p0);
                    }
                });
    }

    /**
     * Left empty because bind stores no view references on the target, so there is nothing to
     * clear.
     */
    @Override
    public void unbind(T target) {
    }
}
