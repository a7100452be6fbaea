/*
 * Singleton model that fetches a track's detail by id from the order detail endpoint and hands the
 * answer to the caller's callback.
 */
package com.velleto.logistics.manager.activity.track.model;

import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.quest.api.HttpCallBack;

/**
 * 轨迹详情 entry
 *
 */
public class TrackDetailModel {
    private static TrackDetailModel instance;

    /**
     * The public constructor also replaces the shared instance.
     */
    public TrackDetailModel() {
        instance = this;
    }

    public static TrackDetailModel getInstance() {
        if (instance == null) {
            instance = new TrackDetailModel();
        }
        return instance;
    }

    public void trackDetail(int id, HttpCallBack callBack) {
        HttpClient.instance().orderDetail(id, callBack);
    }
}
