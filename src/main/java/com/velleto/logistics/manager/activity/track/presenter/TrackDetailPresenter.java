/*
 * Presenter linking the track detail view to TrackDetailModel. load requests the detail for a
 * track's id and shows loading when the request starts. On success it parses a Track, gives it to
 * the view and shows the server message. Failures hide loading and show the failure message.
 */
package com.velleto.logistics.manager.activity.track.presenter;

import com.velleto.logistics.manager.activity.track.model.TrackDetailModel;
import com.velleto.logistics.manager.activity.track.view.ITrackDetailView;
import com.velleto.logistics.manager.model.Track;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;

/**
 * 轨迹详情 presenter
 *
 */
public class TrackDetailPresenter {
    private TrackDetailModel mModel;
    private ITrackDetailView mTrackDetailView;

    public TrackDetailPresenter(ITrackDetailView trackDetailView) {
        mModel = TrackDetailModel.getInstance();
        mTrackDetailView = trackDetailView;
    }

    public void load(Track track) {
        // A null track sends no request and leaves the view unchanged.
        if (track == null) {
            return;
        }
        mModel.trackDetail(track.getId(), new HttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                mTrackDetailView.showLoading();
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mTrackDetailView.hideLoading();
                mTrackDetailView.showFailure(strMsg);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isFailure()) {
                    // A failed response takes the failure path, so loading is hidden and the
                    // message is shown once.
                    onFailure("", response.getMsg());
                    return;
                }
                mTrackDetailView.hideLoading();
                try {
                    Track track = response.getData(Track.class);
                    mTrackDetailView.setTrack(track);
                    mTrackDetailView.showSuccess(response.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be parsed as a Track is reported as a failure with the
                    // server's message; onFailure calls hideLoading a second time.
                    onFailure("", response.getMsg());
                }
            }
        });
    }

    public void selectRoute(Track track) {
        mTrackDetailView.selectRoute();
    }
}
