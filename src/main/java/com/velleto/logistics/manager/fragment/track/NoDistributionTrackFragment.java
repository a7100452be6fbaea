package com.velleto.logistics.manager.fragment.track;

public class NoDistributionTrackFragment extends BaseTrackFragment {


    @Override
    protected int getStatus() {
        return 0;
    }
}
