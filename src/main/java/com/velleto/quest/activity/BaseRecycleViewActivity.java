/*
 * Shows a paged list in a RecyclerView with pull-to-refresh, a full-screen empty/error overlay and
 * automatic loading of the next page while scrolling down. Subclasses supply the adapter, the item
 * class and sendRequestData. refresh and loadMore set mCurrentPage and mState, and requestData
 * then calls sendRequestData. Each ResponseHandler path that reaches a live activity ends with
 * executeOnLoadDataSuccess or executeOnLoadDataError followed by executeOnLoadFinish, which puts
 * mState back to 0 so the next load can start. In this class mState 1 marks a refresh that
 * replaces the list, and 2 marks a page append.
 */
package com.velleto.quest.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velleto.quest.BaseApplication;
import com.velleto.quest.R;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.ui.decorator.DividerItemDecoration;
import com.velleto.quest.ui.empty.EmptyLayout;
import com.velleto.quest.util.DeviceUtil;
import com.velleto.quest.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseRecycleViewActivity extends BaseActivity implements BaseRecycleAdapter.OnItemClickListener, BaseRecycleAdapter.OnItemLongClickListener {

    private static final String TAG = "BaseRecycleViewActivity";
    protected BaseRecycleAdapter mAdapter;

    protected RecyclerView mRecycleView;
    protected EmptyLayout mErrorLayout;
    protected SwipeRefreshLayout mSwipeRefresh;
    // -1 means nothing is saved. onDestroy fills this and mStoreEmptyMessage, and initViews
    // reapplies them after its own overlay choice, so the saved values win.
    protected int mStoreEmptyState = -1;
    protected String mStoreEmptyMessage;
    // Zero-based page index that subclasses can send with the request. executeOnLoadDataError uses
    // 0 to choose between the overlay and the list footer.
    protected int mCurrentPage = 0;
    // Written only by ResponseHandler, and only when isHasPage is true. It is read by the scroll
    // listener and by executeOnLoadDataSuccess to pick the footer state.
    protected boolean isHasNext = false;
    protected LinearLayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.quest_activity_swipe_refresh_recyclerview;
    }

    protected void initViews() {
        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the overlay repeats a first-page refresh and shows the loading indicator
                // while it runs.
                mCurrentPage = 0;
                mState = 1;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData(true);
            }
        });
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.main_blue, R.color.main_gray, R.color.main_black, R.color.main_purple);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mSwipeRefresh.setEnabled(hasSwipeRefreshEnable());

        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        // The listener field is initialised with the instance, before onCreate, so it is already
        // set here.
        mRecycleView.setOnScrollListener(mScrollListener);
        if (isNeedListDivider()) {
            mRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        // An adapter that already exists is reattached without sending a new request, and the
        // overlay is hidden.
        if (mAdapter != null) {
            mRecycleView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = getListAdapter();
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemLongClickListener(this);
            mRecycleView.setAdapter(mAdapter);
            // The default is true, so a new screen starts on page 0 with the loading overlay and
            // an immediate request.
            if (requestDataIfViewCreated()) {
                mCurrentPage = 0;
                mState = 1;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
        if (!TextUtils.isEmpty(mStoreEmptyMessage)) {
            mErrorLayout.setErrorMessage(mStoreEmptyMessage);
        }
    }

    public void refresh() {
        mCurrentPage = 0;
        mState = 1;
        requestData(true);
    }

    public void loadMore() {
        // Runs only when paging is on, no request is in flight (mState 0) and the footer is in
        // load-more state. This keeps fast scrolling from sending duplicate page requests.
        if (!isHasPage() || mState != 0 || mAdapter.getState() != BaseRecycleAdapter.STATE_LOAD_MORE) {
            return;
        }
        LogUtil.log(TAG, "begin to load more data.");
        mCurrentPage++;
        mState = 2;
        requestData(false);
    }

    // The clean flag is unused here, and both refresh and load-more reach sendRequestData the same
    // way.
    protected void requestData(boolean clean) {
        sendRequestData();
    }

    protected void executeOnLoadDataSuccess(List<?> data) {
        // On a refresh the old rows are dropped first, so the first page replaces the list instead
        // of being appended.
        if (mState == 1) {
            mAdapter.clear();
        }
        mAdapter.addData(data);
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Refresh with 0 items gives NODATA. Refresh with 8 items and isHasNext false gives
        // STATE_LESS_ONE_PAGE. A later page with isHasNext false gives STATE_NO_MORE. Otherwise
        // the footer stays ready to load more.
        if (data.size() == 0 && mState == 1) {
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        } else if (!isHasNext){
            if (mState == 1) {
                mAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
            } else {
                mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
            }
        } else {
            mAdapter.setState(BaseRecycleAdapter.STATE_LOAD_MORE);

        }
    }

    protected void executeOnLoadDataError(String errorMsgStr) {
        // A first-page failure with an empty list shows the full error overlay. If rows are
        // already shown they stay visible and only a toast appears, with a fallback text chosen by
        // whether the device has internet.
        if (mCurrentPage == 0) {
            if (mAdapter.getDataSize() == 0) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                if (TextUtils.isEmpty(errorMsgStr)) {
                    errorMsgStr = DeviceUtil.hasInternet() ? getString(R.string.tip_load_data_error) : getString(R.string.tip_network_error);
                }
                BaseApplication.getInstance().showToastShort(errorMsgStr);
            }
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mAdapter.setState(5);
        }
        mAdapter.notifyDataSetChanged();
    }

    // Clearing mState here is what lets loadMore and the scroll listener start the next request.
    protected void executeOnLoadFinish() {
        mSwipeRefresh.setRefreshing(false);
        mState = 0;
    }

    @Override
    public void onDestroy() {
        // Saves the overlay's state and message before teardown so initViews can restore them.
        mStoreEmptyState = mErrorLayout.getErrorState();
        mStoreEmptyMessage = mErrorLayout.getMessage();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view) {
        // Resolves the view's position in the RecyclerView and passes it to the overridable
        // two-argument hook.
        onItemClick(view, mRecycleView.getChildPosition(view));
    }

    protected void onItemClick(View view, int position) {
        LogUtil.log("----------------");
    }

    @Override
    public boolean onItemLongClick(View view) {
        return onItemLongClick(view, mRecycleView.getChildAdapterPosition(view));
    }

    protected HttpCallBack getResponseHandler() {
        return new ResponseHandler(this);
    }

    protected void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    abstract protected BaseRecycleAdapter getListAdapter();

    abstract public Class<?> getListClass();

    protected boolean hasSwipeRefreshEnable() {
        return true;
    }

    protected boolean isHasPage() {
        return true;
    }

    /**
     * @description 是否显示列表分割线
     */
    protected boolean isNeedListDivider() {
        return true;
    }

    protected boolean onItemLongClick(View view, int position) {
        return false;
    }

    protected void onRefreshNetworkSuccess() {
    }

    protected boolean requestDataIfViewCreated() {
        return true;
    }

    abstract protected void sendRequestData();

    // Static and holding the activity only weakly, so a pending request does not keep a destroyed
    // activity alive. If the activity has been collected, the response is ignored.
    private static class ResponseHandler extends HttpCallBack {

        private WeakReference<BaseRecycleViewActivity> mInstance;

        ResponseHandler(BaseRecycleViewActivity ra) {
            mInstance = new WeakReference<>(ra);
        }

        @Override
        public void onFailure(String errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);

            if (mInstance != null) {
                BaseRecycleViewActivity activity = mInstance.get();
                if (activity == null) {
                    return;
                }
                activity.executeOnLoadDataError(null);
                activity.executeOnLoadFinish();
            }
        }

        @Override
        public void onSuccess(ResponseBean bean) {
            if (mInstance != null) {
                BaseRecycleViewActivity activity = mInstance.get();
                if (activity == null) {
                    return;
                }
                try {
                    // A response marked as failed takes the same path as a network failure.
                    if (bean.isFailure()) {
                        activity.executeOnLoadDataError(null);
                        activity.executeOnLoadFinish();
                    } else {
                        List listData = bean.getListData(activity.getListClass());
                        // 加入判断条件，是否有下一页
                        if (activity.isHasPage()) {
                            activity.isHasNext = (!bean.isLastPage());
                        }

                        activity.executeOnLoadDataSuccess(listData);
                        // Checked before executeOnLoadFinish resets mState, so the hook runs only
                        // after a refresh.
                        if (activity.mState == 1) {
                            activity.onRefreshNetworkSuccess();
                        }
                        activity.executeOnLoadFinish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.executeOnLoadDataError(null);
                    activity.executeOnLoadFinish();
                }
            }
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            // Fires near the end of the list while scrolling down. For example, with 20 items a
            // last visible position of 16 meets 16 >= 20 - 4 and triggers a load.
            if (isHasPage() && lastVisibleItem >= mLayoutManager.getItemCount() - 4 && dy > 0) {
                // Requires an idle state, at least one loaded row and a known next page before
                // handing off to loadMore, which checks its own guards as well.
                if (mState == 0 && mAdapter != null && mAdapter.getDataSize() > 0 && isHasNext) {
                    loadMore();
                }
            }
        }

    };

}
