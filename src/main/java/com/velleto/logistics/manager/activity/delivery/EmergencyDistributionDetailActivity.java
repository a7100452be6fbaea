/*
 * Shows one emergency distribution passed in the starting intent: sender and receiver details,
 * expected arrival date and its material list, which sits inside a scroll view. The commit button
 * sends each material's code, with its delivery count, measured weight and measured volume parsed
 * from strings to floats, to addEmergencyOutStore. The same request carries the third-party id,
 * receiver id and date. On success the earlier DeliveryActivity and MailingInfoActivity screens
 * are finished and the operate buttons are hidden. Previous goes back, and contacts opens the
 * contact list for the receiver.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.activity.contact.ContactListActivity;
import com.velleto.logistics.manager.adapter.delivery.EmergencyMaterialListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.EmergencyDistribution;
import com.velleto.logistics.manager.model.Material;
import com.velleto.logistics.manager.model.User;
import com.velleto.quest.AppManager;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.ui.ScrollListView;
import com.velleto.quest.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急调配详情
 */
public class EmergencyDistributionDetailActivity extends BaseActivity {
    /**
     * Read once from the intent extra in onCreate and used by the click handlers; when it is null,
     * setEmergencyDistribution leaves the views unfilled.
     */
    private EmergencyDistribution mEmergencyDistribution;

    @Bind(R.id.pname)
    TextView mPname;
    @Bind(R.id.pphone)
    TextView mPphone;
    @Bind(R.id.rname)
    TextView mRname;
    @Bind(R.id.raddress)
    TextView mRaddress;
    @Bind(R.id.reqDate)
    TextView mReqDate;
    @Bind(R.id.operateLayout)
    LinearLayout operateLayout;
    @Bind(R.id.materialLayout)
    LinearLayout mMaterialLayout;
    @Bind(R.id.listView)
    ScrollListView mListView;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.previous)
    TextView previous;
    @Bind(R.id.btn_commit)
    TextView btn_commit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key must match the one written by getIntent.
        mEmergencyDistribution = (EmergencyDistribution) getIntent().getSerializableExtra("emergencyDistribution");
        setEmergencyDistribution(mEmergencyDistribution);
    }


    @OnClick({R.id.contacts})
    public void onContactClick(View view) {
        // Passes the receiver id of the shown distribution to the contact list screen.
        startActivity(ContactListActivity.getIntent(this,mEmergencyDistribution.getReceiverId()));
    }


    private void setEmergencyDistribution(EmergencyDistribution distribution) {
        if (distribution == null)
            return;
        mPname.setText("配送方：" + distribution.getPname());
        mPphone.setText("配送方电话：" + distribution.getPphone());
        mRname.setText("收货方：" + distribution.getRname());
        mRaddress.setText("目的地：" + distribution.getRaddress());
        mReqDate.setText("预计到达时间：" + distribution.getReqDate());

        // The material section is hidden when the list is null or empty; the adapter is still set
        // with that list.
        mMaterialLayout.setVisibility((distribution.getMaterialList() == null || distribution.getMaterialList().isEmpty()) ? View.GONE : View.VISIBLE);
        mListView.setAdapter(new EmergencyMaterialListAdapter(this, distribution.getMaterialList()));
        // Runs after setAdapter, so it works with the new adapter's rows.
        ViewUtil.setListViewHeight(mListView);

        //滚动回顶部
        mScrollView.smoothScrollTo(0, 0);
    }


    @OnClick({R.id.previous, R.id.btn_commit})
    public void onOperateClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit://提交第三方物流
                submitToThirdParty();
                break;
            case R.id.previous:
                onBackPressed();
                break;
        }
    }

    //提交第三方物流
    private void submitToThirdParty() {
        // Four parallel lists are built in material order, so index i in each one refers to the
        // same material.
        List<String> codes = new ArrayList<>();
        List<Float> deliveryCount = new ArrayList<>();
        List<Float> measureWeight = new ArrayList<>();
        List<Float> measureVolume = new ArrayList<>();
        for (int i = 0; i < mEmergencyDistribution.getMaterialList().size(); i++) {
            Material item = mEmergencyDistribution.getMaterialList().get(i);
            codes.add(item.getCode());
            // Each string field is parsed with Float.valueOf; for example, "2.5" becomes 2.5f.
            deliveryCount.add(Float.valueOf(item.getDeliveryCount()));
            measureWeight.add(Float.valueOf(item.getMeasureWeight()));
            measureVolume.add(Float.valueOf(item.getMeasureVolume()));
        }

        User user = AppContext.getInstance().getCurrentUser();
        // With no current user, the request is not sent and nothing is shown.
        if (user != null) {
            HttpClient.instance().addEmergencyOutStore(codes, deliveryCount, measureWeight, measureVolume, mEmergencyDistribution.getThirdPartId(),
                    mEmergencyDistribution.getReceiverId(), mEmergencyDistribution.getReqDate(),
                    user.getUserId(), new HttpCallBack() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showWaitDialog("正在提交..");
                        }

                        @Override
                        public void onFailure(String errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            hideWaitDialog();
                            AppContext.getInstance().showToast(strMsg);
                        }

                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            // Server-reported failures reuse onFailure for the dialog and toast,
                            // and the buttons stay visible.
                            if (responseBean.isFailure()) {
                                onFailure("", responseBean.getMsg());
                                return;
                            }
                            hideWaitDialog();
                            // Finishing the two earlier screens removes the delivery flow from the
                            // back stack. This screen stays open with its operate buttons hidden,
                            // so commit can no longer be tapped.
                            AppManager.getAppManager().finishActivity(DeliveryActivity.class);//结束 配送页面
                            AppManager.getAppManager().finishActivity(MailingInfoActivity.class);//结束 填写配送信息页面
                            operateLayout.setVisibility(View.GONE);
                            AppContext.getInstance().showToast(responseBean.getMsg());
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emergency_detail;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.emergency_distribution_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Starts this screen with the distribution as a serializable extra, under the key that
     * onCreate reads.
     */
    public static Intent getIntent(Activity activity, EmergencyDistribution ed) {
        Intent intent = new Intent();
        intent.setClass(activity, EmergencyDistributionDetailActivity.class);
        intent.putExtra("emergencyDistribution", ed);
        return intent;

    }


}
