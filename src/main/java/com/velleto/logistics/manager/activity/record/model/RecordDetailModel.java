/*
 * Shared model that forwards record-detail requests to HttpClient's orderDetail with the caller's
 * callback.
 */
package com.velleto.logistics.manager.activity.record.model;

import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.quest.api.HttpCallBack;

public class RecordDetailModel {
    private static RecordDetailModel instance;

    public RecordDetailModel() {
        // Every construction replaces the shared instance, so getInstance returns the most
        // recently created one.
        instance = this;
    }

    public static RecordDetailModel getInstance() {
        if (null == instance){
            instance = new RecordDetailModel();
        }
        return instance;
    }
    public void recordDetail(int identifying, HttpCallBack callBack){
        HttpClient.instance().orderDetail(identifying, callBack);
    }
}
