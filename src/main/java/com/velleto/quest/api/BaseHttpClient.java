package com.velleto.quest.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.velleto.quest.BaseApplication;

/**
 * Sends requests through one shared AsyncHttpClient; answers reach the HttpCallBack through
 * ResponseHandler.
 */
public class BaseHttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * POSTs the params as a form to the url.
     */
    public void send(String url, RequestParams params, HttpCallBack back) {
        client.post(url, params, new ResponseHandler(BaseApplication.getInstance(), back));
    }
}
