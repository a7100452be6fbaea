/*
 * View contract adding a callback for rejected empty feedback text.
 */
package com.velleto.logistics.manager.activity.setting.view;

import com.velleto.quest.mvp.BaseView;

public interface IFeedBackView extends BaseView {
    void contentEmpty();
}
