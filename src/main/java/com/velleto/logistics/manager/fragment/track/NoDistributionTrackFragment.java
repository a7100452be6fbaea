/*
 * Track list requesting Track.NODISTRIBUTION, the same status the base fragment uses by default.
 */
package com.velleto.logistics.manager.fragment.track;

import com.velleto.logistics.manager.model.Track;

public class NoDistributionTrackFragment extends BaseTrackFragment {


    @Override
    protected int getStatus() {
        return Track.NODISTRIBUTION;
    }
}
