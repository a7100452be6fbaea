/*
 * Passes a password change request, with the account id and both passwords exactly as given, to
 * the shared HTTP client; one lazily created static instance is shared.
 */
package com.velleto.logistics.manager.activity.setting.model;

import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.quest.api.HttpCallBack;

public class ModifyPasswordModel {
    private static ModifyPasswordModel instance;

    /**
     * Any direct construction overwrites the shared instance.
     */
    public ModifyPasswordModel() {
        instance = this;
    }

    public static ModifyPasswordModel getInstance() {
        if (instance == null) {
            instance = new ModifyPasswordModel();
        }
        return instance;
    }

    public void modifyPass(int id, String oldPassword, String newPassword, HttpCallBack callBack) {
        HttpClient.instance().modifyPassWord(id, oldPassword, newPassword, callBack);
    }
}
