/*
 * Shows one delivery record: the record taken from the Intent is passed to a RecordDetailPresenter
 * built with this activity as its IRecordDetailView, and setRecord, selectRoute and the loading
 * and result callbacks are the view side of that contract. setRecord fills the labels, costs,
 * material list, rating and action button according to the record's state flags, and keeps the
 * record it receives so the contact and route actions use it. The loading, success and failure
 * callbacks switch the shared EmptyLayout between its states.
 */
package com.velleto.logistics.manager.activity.record;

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
import com.velleto.logistics.manager.activity.record.presenter.RecordDetailPresenter;
import com.velleto.logistics.manager.activity.record.view.IRecordDetailView;
import com.velleto.logistics.manager.adapter.record.RecordMaterialListAdapter;
import com.velleto.logistics.manager.model.Record;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.ui.ScrollListView;
import com.velleto.quest.ui.empty.EmptyLayout;
import com.velleto.quest.util.DoubleUtil;
import com.velleto.quest.util.ViewUtil;

public class RecordDetailActivity extends BaseActivity implements
        IRecordDetailView {
    @Bind(R.id.code)
    TextView mCode;
    @Bind(R.id.identifyCode)
    TextView mIdentifyCode;
    @Bind(R.id.name)
    TextView mName;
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
    @Bind(R.id.materialPrice)
    TextView mMaterialPrice;
    @Bind(R.id.materialTax)
    TextView mMaterialTax;
    @Bind(R.id.materialAmount)
    TextView mMaterialAmount;
    @Bind(R.id.carCost)
    TextView mCarCost;
    @Bind(R.id.assitCarCost)
    TextView mAssitCarCost;
    @Bind(R.id.carCostAmount)
    TextView mCarCostAmount;
    @Bind(R.id.costLayout)
    LinearLayout mCostLayout;
    private RecordDetailPresenter mPresenter;

    private Record mRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mRecord is already set if anything run during the base
        // class's creation reaches it; the key must match the one written in getIntent.
        mRecord = (Record) getIntent().getSerializableExtra("record");
        super.onCreate(savedInstanceState);
        mPresenter = new RecordDetailPresenter(this);
        mPresenter.load(mRecord);
    }

    @OnClick({R.id.contacts})
    public void onContactClick(View view) {
        // Uses whichever record mRecord holds at tap time, which is the latest one passed to
        // setRecord once that has run.
        startActivity(ContactListActivity.getIntent(this, mRecord.getRreceiverId()));
    }

    @Override
    public void setRecord(Record record) {
        // Storing the record here makes later clicks and the route screen use this record rather
        // than the one from the Intent.
        mRecord = record;
        mCode.setText("配送单：" + record.getCode());
        mIdentifyCode.setText("验证码：" + record.getIdentifyCode());
        mName.setText("配送方：" + record.getName());
        mDriver.setText("司机：" + record.getDriverName() + "（" + record.getDriverTel() + "）");
        mCustomer.setText("收货方：" + record.getReceivingPartyName());
        mAddress.setText("目的地：" + record.getReceivingPartyAddress());
        // With isDistributiond true the label shows the finish date as the arrival time and the
        // cost block appears; otherwise it shows the requested date as the expected arrival time
        // and costs are hidden.
        mTime.setText(record.isDistributiond() ? ("到达时间：" + record.getFinishDate()) : ("预计到达时间：" + record.getReqDate()));
        mCostLayout.setVisibility(record.isDistributiond() ? View.VISIBLE : View.GONE);
        if (record.isDistributiond()) {
            // Price and tax are each rounded with reservedDecimal first and the total is the
            // rounded sum of those rounded parts, so it is built from the figures actually shown;
            // appending "" uses Double.toString, so a rounded value of 10 shows as "10.0".
            double price = DoubleUtil.reservedDecimal(mRecord.getMaterialCost().getPrice());
            double tax = DoubleUtil.reservedDecimal(mRecord.getMaterialCost().getTax());
            mMaterialPrice.setText(price + "");
            mMaterialTax.setText(tax + "");
            mMaterialAmount.setText(DoubleUtil.reservedDecimal(price + tax) + "");

            double carCost = DoubleUtil.reservedDecimal(record.getCarCost());
            double assitCarCost = DoubleUtil.reservedDecimal(record.getAssitCarCost());
            mCarCost.setText(carCost + "");
            mAssitCarCost.setText(assitCarCost + "");
            mCarCostAmount.setText(DoubleUtil.reservedDecimal(carCost + assitCarCost) + "");
        }
        // The material section is hidden for a null or empty list, but the adapter below is still
        // set with that list either way.
        mMaterialLayout.setVisibility(null != mRecord.getMaterialList() && !mRecord.getMaterialList().isEmpty() ?
                View.VISIBLE : View.GONE);
        mListView.setAdapter(new RecordMaterialListAdapter(this, record.getMaterialList()));
        // When isDistributioning is true the rating block is hidden; otherwise the stars and
        // review text are shown.
        if (mRecord.isDistributioning()) {
            mEvaluationLayout.setVisibility(View.GONE);
        } else {
            mEvaluationLayout.setVisibility(View.VISIBLE);
            mRatingBar.setRating(record.getStars());
            mEvaluateContent.setText(record.getReview());
        }
        // The one action button changes meaning by state: hidden when isNoDistribution, labelled
        // as the delivery route when isDistributiond, and as in-transit material tracking
        // otherwise; every label leads to onOperateClick.
        if (mRecord.isNoDistribution()) {
            mOperateLayout.setVisibility(View.GONE);
        } else if (mRecord.isDistributiond()) {
            mOperateLayout.setVisibility(View.VISIBLE);
            mSelectRoute.setText("配送路线");
        } else {
            mOperateLayout.setVisibility(View.VISIBLE);
            mSelectRoute.setText("物资在途跟踪");
        }
        // Placed after setAdapter so the list height is set from the new adapter's rows; scrolling
        // to 0,0 then shows the top of the refreshed page.
        ViewUtil.setListViewHeight(mListView);
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void selectRoute() {
        // onOperateClick does not call this directly; it passes mRecord to the presenter's
        // selectRoute.
        startActivity(RecordRouteActivity.getIntent(this, mRecord));
    }

    @OnClick(R.id.selectRoute)
    public void onOperateClick(View view) {
        mPresenter.selectRoute(mRecord);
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
        return R.string.record_detail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String vo) {
        // The response text vo is not used; success only hides the overlay so the filled page
        // shows.
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void showFailure(String error) {
        // Switches the overlay to its network error state and also shows the error text as a
        // toast.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        AppContext.getInstance().showToast(error);
    }

    /**
     * Stores the record under the key "record", the same key onCreate reads back with
     * getSerializableExtra, so Record must travel as a Serializable extra.
     */
    public static Intent getIntent(Activity activity, Record record) {
        Intent intent = new Intent();
        intent.setClass(activity, RecordDetailActivity.class);
        intent.putExtra("record", record);
        return intent;
    }
}
