/*
 * Shows a paged list of Track items. Each load asks HttpClient.track for the next page, filtered
 * by getStatus() and using the user id and role from AppContext. Tapping a Track opens its detail
 * screen. Subclasses change only getStatus() to pick the filter, which defaults to NODISTRIBUTION.
 */
package com.velleto.logistics.manager.fragment.track;

import android.view.View;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.Config;
import com.velleto.logistics.manager.activity.track.TrackDetailActivity;
import com.velleto.logistics.manager.adapter.track.TrackListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Track;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.fragment.BaseRecycleViewFragment;

public class BaseTrackFragment extends BaseRecycleViewFragment {

    private TrackListAdapter mAdapter;

    @Override
    protected void sendRequestData() {

        int roleId = AppContext.getInstance().getCurrentRole();
        // Requests the page after mCurrentPage, with Config.PAGESIZE items per page; for example,
        // mCurrentPage 2 fetches page 3.
        HttpClient.instance().track(getStatus(), AppContext.getInstance().getUserId(), roleId, mCurrentPage + 1, Config.PAGESIZE, getResponseHandler());
    }

    protected int getStatus() {
        return Track.NODISTRIBUTION;
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // instanceof is also false for null or non-Track items, so only actual Track entries open
        // TrackDetailActivity.
        if (getListAdapter().getItem(position) instanceof Track) {

            Track track = (Track) getListAdapter().getItem(position);
            startActivity(TrackDetailActivity.getIntent(getActivity(), track));
        }
    }

    @Override
    public Class<?> getListClass() {

        return Track.class;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {

        // Built once on first use with the current activity, then reused by every later call.
        if (mAdapter == null) {
            mAdapter = new TrackListAdapter(getActivity());
        }
        return mAdapter;
    }
}
