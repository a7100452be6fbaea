/*
 * Connects QRCodeActivity to its layout: bind looks up the manager, driver and customer image
 * views in the source and stores them on the target, and unbind clears all three references. No
 * click handlers are registered here.
 */
package com.velleto.logistics.manager.activity.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;

public class QRCodeActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.setting.QRCodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id makes the required lookup fail, so the layout must contain all three
        // ImageViews.
        target.mManagerQrcode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.managerQrcode, "field 'mManagerQrcode'"), R.id.managerQrcode, "field 'mManagerQrcode'");
        target.mDriverQrcode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.driverQrcode, "field 'mDriverQrcode'"), R.id.driverQrcode, "field 'mDriverQrcode'");
        target.mCustomerQrcode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.customerQrcode, "field 'mCustomerQrcode'"), R.id.customerQrcode, "field 'mCustomerQrcode'");
    }

    @Override
    public void unbind(T target) {
        target.mManagerQrcode = null;
        target.mDriverQrcode = null;
        target.mCustomerQrcode = null;
    }
}
