/*
 * Validates feedback text from the view, sends it through the shared feedback model and maps the
 * HTTP callback onto the view's loading, success and failure methods.
 */
package com.velleto.logistics.manager.activity.setting.presenter;

import android.text.TextUtils;

import com.velleto.logistics.manager.activity.setting.model.FeedBackModel;
import com.velleto.logistics.manager.activity.setting.view.IFeedBackView;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;

public class FeedBackPresenter {
    private IFeedBackView mFeedBackView;
    private FeedBackModel mModel;

    public FeedBackPresenter(IFeedBackView view) {
        this.mModel = FeedBackModel.getInstance();
        this.mFeedBackView = view;
    }

    /**
     * Empty or null content stops here, with no request and no loading indicator.
     */
    public void feedback(String content) {
        if (TextUtils.isEmpty(content)) {
            mFeedBackView.contentEmpty();
            return;
        }
        mModel.feedback(content, new HttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                mFeedBackView.showLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                mFeedBackView.hideLoading();
                mFeedBackView.showFailure(msg);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // A response that arrives but is marked as failed is routed through onFailure with
                // an empty code, so the view still hides loading and shows the server message.
                if (bean.isFailure()) {
                    onFailure("", bean.getMsg());
                    return;
                }
                mFeedBackView.hideLoading();
                mFeedBackView.showSuccess(bean.getMsg());
            }
        });
    }
}
