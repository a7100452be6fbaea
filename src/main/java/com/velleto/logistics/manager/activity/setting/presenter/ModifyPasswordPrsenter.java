/*
 * Checks the three password fields from the view in a fixed order, then sends MD5 hashes of the
 * old and new passwords through the shared model and relays the HTTP callback to the view.
 */
package com.velleto.logistics.manager.activity.setting.presenter;

import android.text.TextUtils;

import com.velleto.logistics.manager.activity.setting.model.ModifyPasswordModel;
import com.velleto.logistics.manager.activity.setting.view.IModifyPasswordView;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.util.MD5Util;

public class ModifyPasswordPrsenter {
    private IModifyPasswordView mModifypassView;
    private ModifyPasswordModel mModifyPasswordModel;

    public ModifyPasswordPrsenter(IModifyPasswordView view) {
        this.mModifyPasswordModel = ModifyPasswordModel.getInstance();
        this.mModifypassView = view;
    }

    /**
     * Only the first failing check is reported: an empty old password wins over an empty new one,
     * which wins over an empty confirmation, and a mismatch is tested only when all three are
     * filled.
     */
    public void modifyPass(int id,String oldPassword, String newPassword,String confirmPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            mModifypassView.oldPasswordEmpty();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            mModifypassView.newPasswordEmpty();
            return;
        }
        if(TextUtils.isEmpty(confirmPassword)){
            mModifypassView.confirmPasswordEmpty();
            return;
        }
        // TextUtils.equals compares content and is case-sensitive, so "abc" and "ABC" count as a
        // mismatch.
        if(!(TextUtils.equals(newPassword,confirmPassword))){
            mModifypassView.errorNewPassword();
            return;
        }
        mModifyPasswordModel.modifyPass(id, MD5Util.getMD5Code(oldPassword), MD5Util.getMD5Code(newPassword), new HttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                mModifypassView.showLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                mModifypassView.hideLoading();
                mModifypassView.showFailure(msg);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // A server-side failure flag reuses onFailure with an empty code, ending in
                // hideLoading and showFailure.
                if (bean.isFailure()) {
                    onFailure("", bean.getMsg());
                    return;
                }
                mModifypassView.hideLoading();
                mModifypassView.showSuccess(bean.getMsg());
            }
        });
    }
}
