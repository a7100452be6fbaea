/*
 * Shows a paged, searchable list of materials on top of a base list activity, which drives the
 * paging and calls back here for the request, the adapter and the element type. A search action on
 * the keyboard and a tap on the search button both call refresh, and each request reads the
 * keyword text at that moment.
 */
package com.velleto.logistics.manager.activity.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.Config;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.delivery.StockListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Material;
import com.velleto.quest.activity.BaseRecycleViewActivity;
import com.velleto.quest.adapter.BaseRecycleAdapter;

public class StockActivity extends BaseRecycleViewActivity {
    @Bind(R.id.keyword)
    EditText keyword;

    private StockListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keyword is dereferenced right after super.onCreate, so the views must already be bound
        // by then.
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, hence the null check before reading the key
                // code; returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    refresh();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void sendRequestData() {
        String keywordString = keyword.getText().toString().trim();
        // The page sent is one past mCurrentPage, so with mCurrentPage at 0 page 1 is requested; a
        // blank keyword goes out as an empty string after trim.
        HttpClient.instance().materialList(mCurrentPage + 1, Config.PAGESIZE, keywordString, getResponseHandler());
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // Created lazily on the first call, so every later call returns the same adapter instance.
        if (mAdapter == null) {
            mAdapter = new StockListAdapter(this);
        }
        return mAdapter;
    }

    @Override
    public Class<?> getListClass() {
        return Material.class;
    }


    /**
     * 获得跳转的Intent
     */
    public static Intent getIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, StockActivity.class);
        return intent;
    }

    @OnClick(R.id.search)
    public void onOpionClick(View v) {
        refresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.stock;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackEnable() {
        return true;
    }
}
