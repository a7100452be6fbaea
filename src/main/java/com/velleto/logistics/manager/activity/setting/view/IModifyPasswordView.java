/*
 * View contract adding one callback per failed password form check before any request.
 */
package com.velleto.logistics.manager.activity.setting.view;

import com.velleto.quest.mvp.BaseView;

public interface IModifyPasswordView extends BaseView {
    void oldPasswordEmpty();

    void newPasswordEmpty();

    void confirmPasswordEmpty();

    void errorNewPassword();
}
