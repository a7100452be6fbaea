/*
 * Login screen that acts as the view side of a LoginPresenter. onCreate goes straight to the main
 * screen when AppContext already holds a user; otherwise it runs a one-time version check and
 * creates the presenter. A tap on the login button passes the typed credentials to the presenter.
 * The presenter then calls back into the ILoginView methods here to show progress, toasts and
 * navigation.
 */
package com.velleto.logistics.manager.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.activity.MainActivity;
import com.velleto.logistics.manager.activity.common.presenter.LoginPresenter;
import com.velleto.logistics.manager.activity.common.view.ILoginView;
import com.velleto.logistics.manager.util.AppUploadUtil;
import com.velleto.quest.activity.BaseActivity;

public class LoginActivity extends BaseActivity implements ILoginView {

    @Bind(R.id.username) EditText mUsername;
    @Bind(R.id.password) EditText mPassword;
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored user means a session already exists, so the screen forwards to the main screen
        // and returns before the version check and the presenter are set up.
        if(AppContext.getInstance().getCurrentUser()!=null) {
            moveToMain();
            return;
        }

        // The AppContext flag makes the update check run once per app context rather than on every
        // visit to this screen. The flag is set right after check() is started, without waiting
        // for its result.
        if(!AppContext.getInstance().isCheckVersion()) {
            AppUploadUtil appUploadUtil = new AppUploadUtil(this, false);
            appUploadUtil.check();
            AppContext.getInstance().setIsCheckVersion(true);
        }

        mPresenter = new LoginPresenter(this);
    }

    @OnClick(R.id.login)
    public void onLoginClick(View view) {
        mPresenter.login(mUsername.getText().toString(), mPassword.getText().toString());
    }

    @Override
    public boolean hasValidateToken() {
        return false;
    }

    @Override
    public void showLoading() {
        showWaitDialog(R.string.login_loading);
    }

    @Override
    public void hideLoading() {
        hideWaitDialog();
    }

    @Override
    public void showFailure(String message) {
        AppContext.getInstance().showToast(message);
    }

    @Override
    public void showSuccess(String message) {
    }

    @Override
    public void moveToMain() {
        startActivity(MainActivity.getIntent(this));
        finish();
    }

    @Override
    public void usernameEmpty() {
        AppContext.getInstance().showToast(R.string.login_username_empty);
    }

    @Override
    public void passwordEmpty() {
        AppContext.getInstance().showToast(R.string.login_password_empty);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
