package com.velleto.quest.mvp;

/**
 * The view side of a presenter: loading and the outcome of a request.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showSuccess(String message);

    void showFailure(String message);
}
