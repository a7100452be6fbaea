/*
 * View contract that receives a Track to display and a request to select a route.
 */
package com.velleto.logistics.manager.activity.track.view;

import com.velleto.logistics.manager.model.Track;
import com.velleto.quest.mvp.BaseView;

public interface ITrackDetailView extends BaseView {
    void setTrack(Track track);
    void selectRoute();
}
