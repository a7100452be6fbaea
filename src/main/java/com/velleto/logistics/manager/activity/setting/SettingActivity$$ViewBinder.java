/*
 * Connects SettingActivity to its layout: bind stores the username and version text views on the
 * target and attaches debouncing click listeners to five buttons. The logout button goes to
 * onLoginOutClick, while modify password, feedback, QR code and check version all go to
 * onOptionClick, which tells them apart by view id. unbind clears only the two text view
 * references.
 */
package com.velleto.logistics.manager.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class SettingActivity$$ViewBinder<T extends com.velleto.logistics.manager.activity.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Required lookups: a layout lacking either id makes bind fail rather than leave the field
        // null.
        target.mUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
        target.mVersionCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.versionCode, "field 'mVersionCode'"), R.id.versionCode, "field 'mVersionCode'");
        ((View) finder.findRequiredView(source, R.id.loginOut, "method 'onLoginOutClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginOutClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.modifyPassword, "method 'onOptionClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The same handler serves four buttons; the view passed in carries the id that
                // onOptionClick switches on.
                target.onOptionClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.feedback, "method 'onOptionClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOptionClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.qrcode, "method 'onOptionClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOptionClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.checkVersion, "method 'onOptionClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOptionClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The five click listeners stay on their views after unbind.
        target.mUsername = null;
        target.mVersionCode = null;
    }
}
