/*
 * Adds an emergency receiver address. Tapping the address name opens GetReceiverActivity for a
 * result, which returns a SearchReceiver holding the address name and coordinates. Commit checks
 * that the name and phone views are not empty, then posts the picked address name, the typed phone
 * and the coordinates through HttpClient.addEmergencyAddress. On success the created Receiver goes
 * back to the caller under the "receiver" extra with RESULT_OK and the screen finishes. On failure
 * the wait dialog is hidden and the message is toasted.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Receiver;
import com.velleto.logistics.manager.model.SearchReceiver;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.util.StringUtil;

public class AddReceiverActivity  extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognize the picker's reply.
     */
    private static final int REQUEST_GETLOCATION_OK = 0;
    @Bind(R.id.addressName) TextView mAddressName;
    @Bind(R.id.phone) TextView mPhone;
    /**
     * Last place returned by the picker. It supplies the name and coordinates sent on commit,
     * while mAddressName only displays its name.
     */
    private SearchReceiver mSearchReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static Intent getIntent(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AddReceiverActivity.class);
        return intent;
    }

    @Override
    @OnClick({R.id.addressName, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressName:
                Intent intent = GetReceiverActivity.getIntent(this);
                // The current pick goes to the picker under EXTRAS_RECEIVER; before the first pick
                // this is null.
                intent.putExtra(EXTRAS_RECEIVER, mSearchReceiver);
                startActivityForResult(intent, REQUEST_GETLOCATION_OK);
                break;
            case R.id.btn_commit:
                if(StringUtil.isEmpty(mAddressName.getText().toString())) {
                    AppContext.getInstance().showToast("请输入收货方名称");
                    return;
                }
                if(StringUtil.isEmpty(mPhone.getText().toString())) {
                    AppContext.getInstance().showToast("请输入收货方电话");
                    return;
                }
                // The address name sent comes from mSearchReceiver, not from the text in
                // mAddressName; that text only served the emptiness check above.
                HttpClient.instance().addEmergencyAddress(mSearchReceiver.getAddressName(), mPhone.getText().toString(),
                        mSearchReceiver.getLatitude(), mSearchReceiver.getLongitude(), new HttpCallBack() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showWaitDialog("正在添加..");
                    }

                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        // A response flagged as failure goes through onFailure with an empty code,
                        // so both error paths hide the wait dialog and toast the message.
                        if(responseBean.isFailure()) {
                            this.onFailure("", responseBean.getMsg());
                            return;
                        }
                        hideWaitDialog();
                        Receiver receiver = responseBean.getData(Receiver.class);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("receiver", receiver);
                        intent.putExtras(bundle);
                        // 设置返回数据
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String errorMessage) {
                        super.onFailure(code, errorMessage);
                        hideWaitDialog();
                        AppContext.getInstance().showToast(errorMessage);
                    }
                });
                break;
        }
    }

    /**
     * Both keys are the same string. The first names the extra sent to the picker, the second the
     * extra read back from its result.
     */
    public static final String EXTRAS_RECEIVER = "searchReceiver";
    public static final String RESULT_SEARCHRECEIVER = "searchReceiver";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK reply to the picker request replaces mSearchReceiver. A cancelled pick
        // keeps the earlier choice and its displayed name.
        if(requestCode == REQUEST_GETLOCATION_OK && resultCode == RESULT_OK) {
            mSearchReceiver = (intent!=null)?(SearchReceiver)intent.getSerializableExtra(RESULT_SEARCHRECEIVER):null;
            mAddressName.setText(mSearchReceiver.getAddressName());
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.add_receiver;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addreceiver;
    }

}
