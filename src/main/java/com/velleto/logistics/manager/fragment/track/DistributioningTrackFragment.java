package com.velleto.logistics.manager.fragment.track;

public class DistributioningTrackFragment extends BaseTrackFragment {

    @Override
    protected int getStatus() {
        return 1;
    }
}
