/*
 * Forwards feedback text and its callback to the shared HTTP client, keeping one static instance
 * that getInstance creates lazily on first use.
 */
package com.velleto.logistics.manager.activity.setting.model;

import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.quest.api.HttpCallBack;

public class FeedBackModel {
    private static FeedBackModel instance;

    /**
     * Each construction replaces the shared instance returned by getInstance.
     */
    public FeedBackModel() {
        instance = this;
    }

    public static FeedBackModel getInstance() {
        if (instance == null) {
            instance = new FeedBackModel();
        }
        return instance;
    }

    public void feedback(String content, HttpCallBack callBack) {
        HttpClient.instance().feedback(content, callBack);
    }
}
