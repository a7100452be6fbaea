/*
 * Lists the delivery parties in one unpaged request and returns the tapped one to the caller, then
 * closes.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.content.Intent;
import android.view.View;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.delivery.ThirdPartListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.ThirdPart;
import com.velleto.quest.activity.BaseRecycleViewActivity;
import com.velleto.quest.adapter.BaseRecycleAdapter;

/**
 * 选择配送方：a tap returns the delivery party to MailingInfoActivity under RESULT_THIRDPART.
 */
public class ThirdPartActivity extends BaseRecycleViewActivity {

    private ThirdPartListAdapter mAdapter;

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        Intent intent = new Intent();
        // The cast stores the party as a Serializable extra; RESULT_OK is set before finish so the
        // caller receives it.
        intent.putExtra(MailingInfoActivity.RESULT_THIRDPART, (ThirdPart) getListAdapter().getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void sendRequestData() {
        // No page number or size is sent, matching isHasPage returning false.
        HttpClient.instance().thirdPartList(getResponseHandler());
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // Built on first use and reused for each later call.
        if (mAdapter == null) {
            mAdapter = new ThirdPartListAdapter(this);
        }
        return mAdapter;
    }

    @Override
    public Class<?> getListClass() {
        return ThirdPart.class;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.thirdpart_title;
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
    protected boolean isHasPage() {
        return false;
    }
}
