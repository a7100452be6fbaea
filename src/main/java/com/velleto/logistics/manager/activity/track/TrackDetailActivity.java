/*
 * Shows one track's details as the view half of a TrackDetailPresenter. onCreate takes the Track
 * from the launch intent and hands it to the presenter's load. setTrack, the loading, success and
 * failure methods, and selectRoute are the ITrackDetailView callbacks the presenter can use to
 * drive the screen. setTrack fills in the texts and shows or hides sections by delivery state.
 */
package com.velleto.logistics.manager.activity.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.activity.contact.ContactListActivity;
import com.velleto.logistics.manager.activity.track.presenter.TrackDetailPresenter;
import com.velleto.logistics.manager.activity.track.view.ITrackDetailView;
import com.velleto.logistics.manager.adapter.track.TrackMaterialListAdapter;
import com.velleto.logistics.manager.model.Track;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.ui.ScrollListView;
import com.velleto.quest.ui.empty.EmptyLayout;
import com.velleto.quest.util.ViewUtil;

/**
 * Description 运单详情
 */
public class TrackDetailActivity extends BaseActivity implements ITrackDetailView {
    @Bind(R.id.code)
    TextView mCode;
    @Bind(R.id.identifyCode)
    TextView mIdentifyCode;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.driverLayout)
    LinearLayout mDriverLayout;
    @Bind(R.id.driver)
    TextView mDriver;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.customer)
    TextView mCustomer;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.evaluateLayout)
    LinearLayout mEvaluationLayout;
    @Bind(R.id.ratingBar)
    RatingBar mRatingBar;
    @Bind(R.id.evaluateContent)
    TextView mEvaluateContent;
    @Bind(R.id.materialLayout)
    LinearLayout mMaterialLayout;
    @Bind(R.id.listView)
    ScrollListView mListView;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.operateLayout)
    LinearLayout mOperateLayout;
    @Bind(R.id.selectRoute)
    TextView mSelectRoute;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Set from the intent in onCreate and replaced by each setTrack call; both click handlers read
     * whichever track was set last.
     */
    private Track mTrack;

    private TrackDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read under the same "track" key that getIntent writes, before super.onCreate runs.
        mTrack = (Track) getIntent().getSerializableExtra("track");
        super.onCreate(savedInstanceState);
        mPresenter = new TrackDetailPresenter(this);
        mPresenter.load(mTrack);
    }


    @OnClick(R.id.contacts)
    public void onContactClick(View v) {
        // The contact list type follows the track: TYPE_TRACK_NODISTRIBUTION when isNoDistribution
        // is true, otherwise TYPE_TRACK_DISTRIBUTIONING; the receiver id and the track are passed
        // along as well.
        startActivity(ContactListActivity.getIntent(this,mTrack.getRreceiverId(),mTrack.isNoDistribution() ?
                ContactListActivity.TYPE_TRACK_NODISTRIBUTION : ContactListActivity.TYPE_TRACK_DISTRIBUTIONING,mTrack));
    }


    @Override
    public void setTrack(Track track) {
        mTrack = track;
        mCode.setText("配送单：" + mTrack.getCode());
        mIdentifyCode.setText("验证码：" + mTrack.getIdentifyCode());
        mName.setText("配送方：" + mTrack.getName());
        // The driver row is hidden for tracks with no distribution, though its text is still
        // filled in on the next line.
        mDriverLayout.setVisibility(mTrack.isNoDistribution() ? View.GONE : View.VISIBLE);
        mDriver.setText("司机：" + mTrack.getDriverName() + "（" + mTrack.getDriverTel() + "）");
        mCustomer.setText("收货方：" + mTrack.getReceivingPartyName());
        mAddress.setText("目的地：" + mTrack.getReceivingPartyAddress());
        // Delivered tracks show the finish date as the arrival time; all others show the required
        // date as the expected arrival.
        mTime.setText(mTrack.isDistributiond() ? "到达时间：" + mTrack.getFinishDate() : "预计到达时间：" + mTrack.getReqDate());
        // The materials section is hidden when the list is null or empty, but the adapter on the
        // next line is still set with that list.
        mMaterialLayout.setVisibility(mTrack.getMaterialList() == null || mTrack.getMaterialList().isEmpty() ? View.GONE : View.VISIBLE);
        mListView.setAdapter(new TrackMaterialListAdapter(this, mTrack.getMaterialList()));
        //没配送不能评价
        if (mTrack.isDistributiond()) {
            mEvaluationLayout.setVisibility(View.VISIBLE);
            mRatingBar.setRating(mTrack.getStars());
            mEvaluateContent.setText(mTrack.getReview());
        } else {
            mEvaluationLayout.setVisibility(View.GONE);
        }

        // Three cases for the action row: no distribution hides it, a delivered track shows it
        // labelled as the delivery route, and any other track shows it labelled as in-transit
        // tracking; both labels sit on the same mSelectRoute button.
        if (mTrack.isNoDistribution()) {
            mOperateLayout.setVisibility(View.GONE);
        } else {
            if (mTrack.isDistributiond()) {
                mOperateLayout.setVisibility(View.VISIBLE);
                mSelectRoute.setText("配送路线");
            } else {
                mOperateLayout.setVisibility(View.VISIBLE);
                mSelectRoute.setText("物资在途跟踪");
            }
        }

        // Called after the adapter is replaced, so it works with the new rows; the scroll view is
        // then moved back to the top so a reload starts at the header.
        ViewUtil.setListViewHeight(mListView);
        mScrollView.smoothScrollTo(0, 0);
    }


    @Override
    public void selectRoute() {
        startActivity(TrackRouteActivity.getIntent(this, mTrack));
    }

    @OnClick(R.id.selectRoute)
    public void onOperateClick(View v) {
        // The click passes the current track to the presenter rather than opening the route screen
        // here; selectRoute is the callback that opens it.
        mPresenter.selectRoute(mTrack);
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String message) {
        // Success hides the overlay and ignores the message; failure switches to the network error
        // state and also shows the message as a toast.
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void showFailure(String message) {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        AppContext.getInstance().showToast(message);
    }

    /**
     * 获得跳转的Intent
     */
    public static Intent getIntent(Activity activity, Track track) {
        // Pairs with onCreate: the track is stored under "track", so the two keys must change
        // together.
        Intent intent = new Intent();
        intent.setClass(activity, TrackDetailActivity.class);
        intent.putExtra("track", track);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_detail;
    }


    @Override
    protected int getToolBarTitle() {
        return R.string.track_detail;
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
