/*
 * Validates login input and drives the login request. An empty username or password is reported to
 * the view and stops there; otherwise the password is MD5-hashed and sent through the LoginModel
 * singleton. The HttpCallBack turns request start, server answers and failures into view calls. On
 * success it stores the returned User in AppContext before asking the view to open the main
 * screen.
 */
package com.velleto.logistics.manager.activity.common.presenter;

import android.text.TextUtils;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.activity.common.model.LoginModel;
import com.velleto.logistics.manager.activity.common.view.ILoginView;
import com.velleto.logistics.manager.model.User;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.util.MD5Util;

public class LoginPresenter {
    private ILoginView mLoginView;
    private LoginModel mModel;

    public LoginPresenter(ILoginView view) {
        mModel = LoginModel.getInstance();
        this.mLoginView = view;
    }

    public void login(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            mLoginView.usernameEmpty();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mLoginView.passwordEmpty();
            return;
        }
        // The typed password is replaced by its MD5 digest here, so the model only ever receives
        // the hash.
        password = MD5Util.getMD5Code(password);
        mModel.login(username, password, new HttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                mLoginView.showLoading();
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // A response flagged as failure is routed into onFailure with an empty code, so
                // both error paths hide the loading dialog and toast the server message.
                if(responseBean.isFailure()) {
                    this.onFailure("", responseBean.getMsg());
                    return;
                }
                mLoginView.hideLoading();
                mLoginView.showSuccess(responseBean.getMsg());
                User user = responseBean.getData(User.class);
                AppContext.getInstance().setUser(user);
                mLoginView.moveToMain();
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                super.onFailure(code, errorMessage);
                mLoginView.hideLoading();
                mLoginView.showFailure(errorMessage);
            }
        });
    }
}
