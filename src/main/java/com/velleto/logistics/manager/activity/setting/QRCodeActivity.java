/*
 * Shows three QR code images, for the manager, driver and customer apps, loading each from a path
 * supplied by HttpClient into its bound ImageView through Universal Image Loader. Beyond the loads
 * started in onCreate, the class only supplies layout, title and navigation settings.
 */
package com.velleto.logistics.manager.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.quest.activity.BaseActivity;

public class QRCodeActivity extends BaseActivity {

    @Bind(R.id.managerQrcode)
    ImageView mManagerQrcode;
    @Bind(R.id.driverQrcode)
    ImageView mDriverQrcode;
    @Bind(R.id.customerQrcode)
    ImageView mCustomerQrcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_qrcode;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackEnable() {
        return true;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示二维码
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image views are used right after super.onCreate, so they must be bound by the time
        // it returns; displayImage loads asynchronously, so the screen can appear before the codes
        // do.
        imageLoader.displayImage(HttpClient.instance().getManagerAppQrcodePath(),mManagerQrcode);
        imageLoader.displayImage(HttpClient.instance().getDriverAppQrcodePath(),mDriverQrcode);
        imageLoader.displayImage(HttpClient.instance().getCustomerAppQrcodePath(),mCustomerQrcode);
    }

    public static Intent getIntent(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, QRCodeActivity.class);
        return intent;
    }


}
