/*
 * Shows a vertically scrolling list inside a pull-to-refresh layout, with an overlay for the
 * loading, empty and error states, and loads its data from the network page by page.
 * Pull-to-refresh, a tap on the error overlay and the first view creation all reset to page 0 with
 * mState 1 and call requestData, which forwards to the subclass's sendRequestData. Scrolling near
 * the bottom calls loadMore, which moves to the next page with mState 2. The handler from
 * getResponseHandler parses the reply with getListClass and records whether more pages exist. It
 * then calls executeOnLoadDataSuccess or executeOnLoadDataError, and after either one
 * executeOnLoadFinish, which returns mState to 0.
 */
package com.velleto.quest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * Description：该类作为基于RecycleView的所有Fragment的基类
 */
public abstract class BaseRecycleViewFragment extends BaseTabFragment implements BaseRecycleAdapter.OnItemClickListener,
        BaseRecycleAdapter.OnItemLongClickListener {

    private static final String TAG = "BaseRecycleViewFragment";

    protected RecyclerView mRecycleView;
    protected EmptyLayout mErrorLayout;
    protected SwipeRefreshLayout mSwipeRefresh;
    protected BaseRecycleAdapter mAdapter;

    protected LinearLayoutManager mLayoutManager;

    /**
     * 保存加载失败的信息状态
     */
    protected int mStoreEmptyState = -1;
    /**
     * Overlay message saved in onDestroy; initViews reapplies it when it is not empty.
     */
    protected String mStoreEmptyMessage;

    /**
     * 当前页码，加载下一页使用
     */
    protected int mCurrentPage = 0;

    /**
     * Set only by ResponseHandler, and only when isHasPage is true; it gates scroll-triggered
     * loadMore and picks the adapter's footer state after a success.
     */
    private boolean isHasNext = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    protected int getLayoutId() {
        return R.layout.quest_fragment_swipe_refresh_recyclerview;
    }

    /**
     * 初始化view
     */
    protected void initViews(View view) {
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // A tap on the overlay retries as a refresh from page 0, showing the loading state first.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 0;
                mState = 1;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData(true);
            }
        });
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        mSwipeRefresh.setColorSchemeResources(
                R.color.main_blue,
                R.color.main_gray,
                R.color.main_black,
                R.color.main_purple);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        if (isHasPage()) {
            // Without this listener nothing triggers loadMore, so a list without paging only ever
            // shows page 0.
            mRecycleView.setOnScrollListener(mScrollListener);
        }

        if (isNeedListDivider()) {
            mRecycleView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);

        // An existing adapter means this instance already has data from an earlier view, so it is
        // reattached instead of being fetched again.
        if (mAdapter != null) {
            mRecycleView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = getListAdapter();
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemLongClickListener(this);
            mRecycleView.setAdapter(mAdapter);

            // On first creation page 0 is requested at once unless the subclass opts out, in which
            // case the overlay stays hidden until a refresh.
            if (requestDataIfViewCreated()) {
                mCurrentPage = 0;
                mState = 1;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }

        // 数据加载异常
        if (mStoreEmptyState != -1) {
            // A state saved by onDestroy (-1 means none) overrides the one just chosen, so an
            // earlier error or empty screen comes back.
            mErrorLayout.setErrorType(mStoreEmptyState);
        }

        if (!TextUtils.isEmpty(mStoreEmptyMessage)) {
            mErrorLayout.setErrorMessage(mStoreEmptyMessage);
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // mState 1 tells executeOnLoadDataSuccess to clear the old items before adding page 0.
        mCurrentPage = 0;
        mState = 1;
        requestData(true);
    }

    /**
     * 上拉加载下一页
     */
    public void loadMore() {
        // More pages load only when paging is on, no request is running (mState 0), and the
        // adapter is in STATE_LOAD_MORE, which the success path sets only when the server
        // reported more pages.
        if (isHasPage() && mState == 0 && mAdapter.getState() == BaseRecycleAdapter.STATE_LOAD_MORE) {
            LogUtil.log(TAG, "begin to load more data.");
            // The page number is raised before the request so that sendRequestData can read it;
            // mState 2 blocks further loadMore calls until executeOnLoadFinish resets it to 0.
            mCurrentPage++;
            mState = 2;
            requestData(false);
        }
    }

    protected void requestData(boolean isRefresh) {
        // isRefresh is not used here; the page to send is taken from mCurrentPage.
        sendRequestData();
    }

    /**
     * 数据获取成功
     */
    protected void executeOnLoadDataSuccess(List<?> list) {
        // A refresh replaces the list, while a load-more result (mState 2) is appended to it.
        if (mState == 1) {
            mAdapter.clear();
        }

        mAdapter.addData(list);

        // 显示内容
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        // An empty first page after a refresh replaces the content with NODATA and leaves
        // the adapter state unchanged.
        if (list.size() == 0 && mState == 1) {
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        // Footer choice: a refresh that is also the last page gives STATE_LESS_ONE_PAGE, a later
        // page that is the last gives STATE_NO_MORE, and otherwise STATE_LOAD_MORE, which loadMore
        // requires.
        if (!isHasNext) {
            if (mState == 1) {
                mAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
            } else {
                mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
            }
        } else {
            mAdapter.setState(BaseRecycleAdapter.STATE_LOAD_MORE);
        }
    }

    /**
     * 数据获取异常处理
     */
    protected void executeOnLoadDataError(String message) {
        // On page 0 an empty adapter gets the full NETWORK_ERROR overlay, whose tap retries. If
        // items are already shown they stay, and a toast appears instead. A null message becomes a
        // text chosen by DeviceUtil.hasInternet.
        if (mCurrentPage == 0) {
            if (mAdapter.getDataSize() == 0) {// 没有数据，显示空数据按钮
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            } else {// 有数据时不改变UI，弹Toast提示
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                if (TextUtils.isEmpty(message)) {
                    if (DeviceUtil.hasInternet()) {
                        message = getString(R.string.tip_load_data_error);
                    } else {
                        message = getString(R.string.tip_network_error);
                    }
                }
                BaseApplication.getInstance().showToastShort(message);
            }
        } else {
            // A failed later page keeps the loaded items visible and only changes the adapter's
            // state.
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mAdapter.setState(5);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after every success and error path in ResponseHandler; returning mState to 0 is what
     * lets loadMore and the scroll listener start the next request.
     */
    protected void executeOnLoadFinish() {
        mSwipeRefresh.setRefreshing(false);
        mState = 0;
    }

    @Override
    public void onDestroy() {
        // Saves the overlay's state and message so that a later initViews on this instance can
        // restore them.
        mStoreEmptyState = mErrorLayout.getErrorState();
        mStoreEmptyMessage = mErrorLayout.getMessage();
        super.onDestroy();
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // For example, with 20 items, a last visible position of 16 meets 16 >= 20 - 4 and
            // triggers loading while the user scrolls down.
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = mLayoutManager.getItemCount();

            // 判断是否滚动到底部，并且是向下滚动
            if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                // Checking mState and isHasNext here keeps a fast scroll from starting a second
                // request while one is running.
                if (mState == 0) {
                    if (mAdapter != null && mAdapter.getDataSize() > 0 && isHasNext) {
                        loadMore();
                    }
                }
            }
        }
    };

    /**
     * The adapter passes only the view, so these methods resolve its position and forward to the
     * two-argument hooks, which do nothing by default.
     */
    public void onItemClick(View view) {
        int position = mRecycleView.getChildPosition(view);
        onItemClick(view, position);
    }

    public boolean onItemLongClick(View view) {
        int position = mRecycleView.getChildAdapterPosition(view);
        return onItemLongClick(view, position);
    }

    protected void onItemClick(View view, int position) {

    }

    protected boolean onItemLongClick(View view, int position) {
        return false;
    }

    protected boolean isNeedListDivider() {
        return true;
    }

    /**
     * 是否需要分页
     */
    protected boolean isHasPage() {
        return true;
    }

    /**
     * 界面打开时，是否进行网络请求
     */
    protected boolean requestDataIfViewCreated() {
        return true;
    }

    /**
     * Holds the fragment only weakly, so a pending request does not keep it alive; replies that
     * arrive after it is collected are dropped.
     */
    private static class ResponseHandler extends HttpCallBack {

        private WeakReference<BaseRecycleViewFragment> mInstance;

        ResponseHandler(BaseRecycleViewFragment f) {
            mInstance = new WeakReference<BaseRecycleViewFragment>(f);
        }

        @Override
        public void onFailure(String errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            if (mInstance != null) {
                BaseRecycleViewFragment f = mInstance.get();
                if (f == null) {
                    return;
                }
                // A null message makes executeOnLoadDataError choose a default text.
                f.executeOnLoadDataError(null);
                f.executeOnLoadFinish();
            }
        }

        @Override
        public void onSuccess(ResponseBean responseBean) {
            if (mInstance == null) {
                return;
            }

            BaseRecycleViewFragment f = mInstance.get();
            if (f == null) {
                return;
            }

            // Any exception thrown while parsing or applying the data is handled like a failed
            // request, so executeOnLoadFinish still resets mState.
            try {
                if (responseBean.isFailure()) { // 错误码为异常
                    f.executeOnLoadDataError(null);
                    f.executeOnLoadFinish();
                } else { // 正常返回数据
                    List<?> data = responseBean.getListData(f.getListClass());

                    // When paging is off, isHasNext stays false, so the adapter ends in
                    // STATE_LESS_ONE_PAGE or STATE_NO_MORE.
                    if (f.isHasPage()) {
                        f.isHasNext = !responseBean.isLastPage();
                    }

                    f.executeOnLoadDataSuccess(data);
                    // This must run before executeOnLoadFinish, because that call sets mState to 0
                    // and would hide the fact that this was a refresh.
                    if (f.mState == 1) {
                        f.onRefreshNetworkSuccess();
                    }
                    f.executeOnLoadFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                f.executeOnLoadDataError(null);
                f.executeOnLoadFinish();
            }
        }
    }

    protected HttpCallBack getResponseHandler() {
        // Each call builds a new handler that is weakly bound to this fragment.
        return new ResponseHandler(this);
    }

    protected void notifyDataSetChanged() {
        // The null check is needed because this can be called before initViews has created the
        // adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hook that does nothing by default; it runs after a successful refresh while mState is still
     * 1.
     */
    protected void onRefreshNetworkSuccess() {

    }

    /**
     * 设置列表的Adapter
     *
     * @return BaseRecycleAdapter
     */
    protected abstract BaseRecycleAdapter getListAdapter();

    /**
     * 发送请求数据
     */
    protected abstract void sendRequestData();

    /**
     * 获取列表的实体类
     *
     * @return Class
     */
    public abstract Class<?> getListClass();
}
