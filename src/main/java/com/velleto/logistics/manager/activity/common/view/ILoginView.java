/*
 * Login-specific view callbacks added on top of BaseView: navigation and the two empty-field
 * warnings.
 */
package com.velleto.logistics.manager.activity.common.view;

import com.velleto.quest.mvp.BaseView;

public interface ILoginView extends BaseView {
    void moveToMain();
    void usernameEmpty();
    void passwordEmpty();
}
