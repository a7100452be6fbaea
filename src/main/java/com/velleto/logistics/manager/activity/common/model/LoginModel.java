/*
 * Keeps one shared LoginModel and passes each login straight to the shared HttpClient, which
 * reports the outcome to the caller's callback.
 */
package com.velleto.logistics.manager.activity.common.model;

import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.quest.api.HttpCallBack;

public class LoginModel {
    private static LoginModel instance;

    public LoginModel() {
        // Any construction replaces the shared instance, so getInstance returns the newest one.
        instance = this;
    }

    public static LoginModel getInstance() {
        if (instance == null) {
            instance = new LoginModel();
        }
        return instance;
    }

    public void login(String username, String password, HttpCallBack callBack) {
        HttpClient.instance().login(username, password, callBack);
    }
}
