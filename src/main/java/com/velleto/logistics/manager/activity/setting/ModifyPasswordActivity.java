/*
 * Password change screen: a tap collects the current user id and the trimmed old, new and confirm
 * entries and hands them to ModifyPasswordPrsenter. The presenter answers through the
 * IModifyPasswordView callbacks, which show toasts, move focus to an empty field, toggle a wait
 * dialog, and close the screen on success.
 */
package com.velleto.logistics.manager.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.activity.setting.presenter.ModifyPasswordPrsenter;
import com.velleto.logistics.manager.activity.setting.view.IModifyPasswordView;
import com.velleto.quest.activity.BaseActivity;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements IModifyPasswordView {

    @Bind(R.id.oldPassword)
    EditText mOldPassword;
    @Bind(R.id.newPassword)
    EditText mNewPassword;
    @Bind(R.id.confirmPassword)
    EditText mConfirmPassword;
    private ModifyPasswordPrsenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One presenter per activity instance, taking this activity as its view.
        mPresenter = new ModifyPasswordPrsenter(this);
    }

    @OnClick(R.id.btn_modifyPass)
    public void modifyPassClick(View view){
        // All three entries are trimmed first, so " abc " is sent as "abc" and a spaces-only entry
        // arrives as an empty string.
        mPresenter.modifyPass(AppContext.getInstance().getUserId(),
                mOldPassword.getText().toString().trim(),mNewPassword.getText().toString().trim(),
                mConfirmPassword.getText().toString().trim());
    }

    public static Intent getIntent(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, ModifyPasswordActivity.class);
        return intent;
    }

    @Override
    public void oldPasswordEmpty() {
        AppContext.getInstance().showToast(R.string.input_old_password);
        // Focus moves to the offending field so the user can type straight into it; the new and
        // confirm callbacks follow the same pattern.
        mOldPassword.requestFocus();
    }

    @Override
    public void newPasswordEmpty() {
        AppContext.getInstance().showToast(R.string.input_new_password);
        mNewPassword.requestFocus();
    }

    @Override
    public void confirmPasswordEmpty() {
        AppContext.getInstance().showToast(R.string.input_confirm_password);
        mConfirmPassword.requestFocus();
    }

    @Override
    public void errorNewPassword() {
        // Unlike the empty-field callbacks, this one leaves focus where it is.
        AppContext.getInstance().showToast(R.string.error_new_password);
    }

    @Override
    public void showLoading() {
        showWaitDialog(R.string.modify_password_loading);
    }

    @Override
    public void hideLoading() {
        hideWaitDialog();
    }

    @Override
    public void showSuccess(String status_desc) {
        AppContext.getInstance().showToast(status_desc);
        // The toast shows the message passed in, then the screen closes; failures only toast,
        // keeping the entered values.
        finish();
    }

    @Override
    public void showFailure(String errorMsg) {
        AppContext.getInstance().showToast(errorMsg);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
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
        return R.string.modifypassword;
    }

}
