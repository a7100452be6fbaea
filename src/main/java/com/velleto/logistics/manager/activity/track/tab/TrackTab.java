/*
 * Pairs each track tab's position with its title string and fragment class, and finds a tab by
 * position.
 */
package com.velleto.logistics.manager.activity.track.tab;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.fragment.track.DistributioningTrackFragment;
import com.velleto.logistics.manager.fragment.track.NoDistributionTrackFragment;

/**
 * 运单跟踪的Tab：its page index, its title and the fragment shown on it.
 */
public enum TrackTab {

    /**
     * The idx values follow declaration order, 0 and 1, so each matches its constant's ordinal.
     */
    NODISTRIBUTION(0, R.string.track_tab_nodistribution, NoDistributionTrackFragment.class),
    DISTRIBUTIONING(1, R.string.track_tab_distributioning, DistributioningTrackFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    TrackTab(int idx, int title, Class<?> clz) {
        this.idx = idx;
        this.title = title;
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Returns null when no tab has this index.
     */
    public static TrackTab getTabByIdx(int idx) {
        // Linear scan over both tabs; for example 1 gives DISTRIBUTIONING and 2 gives null.
        for (TrackTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
