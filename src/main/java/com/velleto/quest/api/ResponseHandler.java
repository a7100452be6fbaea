/*
 * Adapts an AsyncHttpResponseHandler to an HttpCallBack: each network event is reposted through a
 * new Handler and then forwarded to the callback. Success bodies are parsed into a ResponseBean,
 * and a code of -1 triggers the application's token-failure handling and reports a failure instead
 * of success. A null context suppresses the start, finish, failure and success callbacks.
 */
package com.velleto.quest.api;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velleto.quest.BaseApplication;
import com.velleto.quest.util.DeviceUtil;
import com.velleto.quest.util.LogUtil;

import org.apache.http.Header;

public class ResponseHandler extends AsyncHttpResponseHandler {
    private static final int DELAYTIME = 0;
    private Context context;
    private HttpCallBack mCallBack;

    public ResponseHandler(Context context, HttpCallBack httpCallBack) {
        this.context = context;
        mCallBack = httpCallBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without internet no onStart is delivered, but onFinish still is, so callers must not
        // assume the two always come in pairs.
        if (context != null && DeviceUtil.hasInternet()) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    mCallBack.onStart();
                }
            });
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (context == null) {
            return;
        }
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mCallBack.onFinish();
            }
        });
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        if (context == null) {
            return;
        }
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                onFailure();
            }
        });
    }

    /**
     * Network failures carry an empty message and error number, and onFinish is called here in
     * addition to the one posted from the overridden onFinish.
     */
    private void onFailure() {
        mCallBack.onFailure("", "");
        mCallBack.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, final byte[] responseBody) {
        // Unlike the other events, this post happens without a context check; the private
        // onSuccess makes that check after the post.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                onSuccess(responseBody);
            }
        });
    }

    /*
	 * 成功结果返回处理
	 */
    private void onSuccess(byte[] responseBody) {
        try {
            if (context == null) {
                return;
            }
            String responseString = new String(responseBody);
            ResponseBean responseBean = new ResponseBean(responseString);
            if (responseBean.isTimeOut()) {
                // The flag is negated, so a callback built with isTokenFailNotClose true passes
                // false here.
                BaseApplication.getInstance().executeValidateTokenFailure(!mCallBack.isTokenFailNotClose());
                mCallBack.onFailure("", "");
                return;
            }
            LogUtil.log(responseString);
            mCallBack.onSuccess(responseBean);
        } catch (Exception e) {
            e.printStackTrace();
            // A body that is no JSON answer, or a success handler that threw, reaches the caller
            // as a failure, so its wait dialog or loading state ends.
            mCallBack.onFailure("", "");
        }
    }
}
