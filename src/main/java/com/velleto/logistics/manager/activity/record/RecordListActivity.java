/*
 * Shows the paged list of records through the shared recycler-list base class, and opens a
 * record's detail screen when one of its items is tapped.
 */
package com.velleto.logistics.manager.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velleto.logistics.manager.Config;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.record.RecordListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Record;
import com.velleto.quest.activity.BaseRecycleViewActivity;
import com.velleto.quest.adapter.BaseRecycleAdapter;

public class RecordListActivity extends BaseRecycleViewActivity {
    private RecordListAdapter mAdapter;

    @Override
    protected void sendRequestData() {
        // Requests the page after mCurrentPage with the configured page size; the base class's
        // response handler receives the result.
        HttpClient.instance().recordList(mCurrentPage + 1, Config.PAGESIZE, getResponseHandler());
    }

    @Override
    protected void onItemClick(View view, int positon) {
        super.onItemClick(view, positon);
        // The instanceof check skips any item that is not a Record, including null, before the
        // cast.
        if (getListAdapter().getItem(positon) instanceof Record) {
            Record record = (Record) (getListAdapter().getItem(positon));
            startActivity(RecordDetailActivity.getIntent(this, record));
        }
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // Created on the first call only, so the base class and onItemClick always work with the
        // same adapter instance.
        if (null == mAdapter) {
            mAdapter = new RecordListAdapter(this);
        }
        return mAdapter;
    }

    @Override
    public Class<?> getListClass() {
        // Tells the base class which item type this list holds.
        return Record.class;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackEnable() {
        return true;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.record;
    }

    public static Intent getIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RecordListActivity.class);
        return intent;
    }
}
