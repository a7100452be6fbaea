/*
 * Base listener for one HTTP request: subclasses must implement onSuccess to receive the parsed
 * ResponseBean, and may override the empty start, finish and failure hooks.
 */
package com.velleto.quest.api;

public abstract class HttpCallBack {
    private boolean isTokenFailNotClose;  //token失效是否关闭页面
    /**
     * 请求开始
     */
    public void onStart() {
    }

    /**
     * 请求结束
     */
    public void onFinish() {
    }

    /**
     * 请求成功
     *
     * @param response
     */
    public abstract void onSuccess(ResponseBean response);

    public void onFailure(String msg, String errorNo) {
    }

    public HttpCallBack() {

    }

    public HttpCallBack(boolean isTokenFailNotClose) {
        this.isTokenFailNotClose = isTokenFailNotClose;
    }

    /**
     * ResponseHandler passes the negation of this flag when a reply carries code -1.
     */
    public boolean isTokenFailNotClose() {
        return isTokenFailNotClose;
    }

    public void setIsTokenFailNotClose(boolean isTokenFailNotClose) {
        this.isTokenFailNotClose = isTokenFailNotClose;
    }
}
