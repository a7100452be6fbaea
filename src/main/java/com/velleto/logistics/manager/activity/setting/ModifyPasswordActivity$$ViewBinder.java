/*
 * Connects ModifyPasswordActivity to its layout: bind looks up the three password fields and the
 * modify button in the source, stores the fields on the target and routes button taps through a
 * debouncing listener to modifyPassClick. unbind clears the three field references.
 */
package com.velleto.logistics.manager.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required; a layout missing any of these ids makes bind fail instead of
        // leaving a field null.
        target.mOldPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.oldPassword, "field 'mOldPassword'"), R.id.oldPassword, "field 'mOldPassword'");
        target.mNewPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.newPassword, "field 'mNewPassword'"), R.id.newPassword, "field 'mNewPassword'");
        target.mConfirmPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.confirmPassword, "field 'mConfirmPassword'"), R.id.confirmPassword, "field 'mConfirmPassword'");
        ((View) finder.findRequiredView(source, R.id.btn_modifyPass, "method 'modifyPassClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.modifyPassClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the button's listener stays attached.
        target.mOldPassword = null;
        target.mNewPassword = null;
        target.mConfirmPassword = null;
    }
}
