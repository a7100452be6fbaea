/*
 * Feedback screen: the commit button sends the typed text to FeedBackPresenter, and the presenter
 * reports back through the IFeedBackView callbacks here, which toggle a wait dialog and show
 * toasts. A reported success closes the screen, while a failure or an empty-content report leaves
 * it open so the user can edit and resend.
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
import com.velleto.logistics.manager.activity.setting.presenter.FeedBackPresenter;
import com.velleto.logistics.manager.activity.setting.view.IFeedBackView;
import com.velleto.quest.activity.BaseActivity;

/**
 * 反馈界面
 */
public class FeedBackActivity extends BaseActivity implements IFeedBackView {

    @Bind(R.id.content)
    EditText mContent;

    private FeedBackPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is held for the screen's lifetime and receives this activity as its view.
        mPresenter = new FeedBackPresenter(this);
    }

    @OnClick(R.id.commit)
    public void onCommitClick(View view){
        // The text is passed untrimmed, so leading or trailing spaces reach the presenter
        // unchanged.
        mPresenter.feedback(mContent.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_feedback;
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
        return R.string.feedback;
    }

    @Override
    public void contentEmpty() {
        AppContext.getInstance().showToast("请输入反馈内容");
    }

    @Override
    public void showLoading() {
        showWaitDialog(R.string.commit_loading);
    }

    @Override
    public void hideLoading() {
        hideWaitDialog();
    }

    @Override
    public void showSuccess(String successMsg) {
        AppContext.getInstance().showToast(successMsg);
        // Closing only on success keeps the typed text available for a retry after a failure.
        finish();
    }

    @Override
    public void showFailure(String errorMsg) {
        AppContext.getInstance().showToast(errorMsg);
    }

    public static Intent getIntent(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, FeedBackActivity.class);
        return intent;
    }
}
