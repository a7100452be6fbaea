/*
 * Settings hub: on creation it fills in the current user's name and the app version, and its
 * buttons open the password, feedback and QR code screens, start a version check, or log out after
 * a confirmation dialog. Logout calls loginOut on AppContext, asks AppManager to finish other
 * activities keyed by LoginActivity, and starts LoginActivity in a new task.
 */
package com.velleto.logistics.manager.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.activity.common.LoginActivity;
import com.velleto.logistics.manager.model.User;
import com.velleto.logistics.manager.util.AppUploadUtil;
import com.velleto.quest.AppManager;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.ui.dialog.CommonDialog;
import com.velleto.quest.ui.dialog.DialogHelper;
import com.velleto.quest.util.DeviceUtil;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Cached in onCreate and reused as the logout dialog title; may be null when no user is
     * current.
     */
    private User mUser;
    @Bind(R.id.username)
    TextView mUsername;
    @Bind(R.id.versionCode)
    TextView mVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUser = AppContext.getInstance().getCurrentUser();
        // With no current user the name view keeps its layout text.
        if (mUser!=null){
            mUsername.setText(mUser.getName());
        }
        // The label is a fixed prefix followed by the version name, e.g. a version name of 1.2.0
        // gives the prefix plus "1.2.0".
        mVersionCode.setText("版本号："+ DeviceUtil.getVersionName());

    }

    @OnClick(R.id.loginOut)
    public void onLoginOutClick(View view){
        CommonDialog dialog = DialogHelper.getPinterestDialog(this);
        // A null user gives a dialog with a message but no title.
        if (mUser!=null){
            dialog.setTitle(mUser.getName());
        }
        dialog.setMessage("确定要退出登录吗？");
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // loginOut runs before LoginActivity is started, and the dialog is dismissed last.
                AppContext.getInstance().loginOut();
                AppManager.getAppManager().finishOtherActivity(LoginActivity.class);
                startActivity(new Intent(SettingActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                dialog.dismiss();
            }
        });
        // Cancel gets no listener, so nothing in this class runs on it.
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    @OnClick({R.id.modifyPassword,R.id.feedback,R.id.qrcode,R.id.checkVersion})
    public void onOptionClick(View view){
        // Ids outside the four listed fall through the switch and do nothing.
        switch (view.getId()){
            //修改密码
            case R.id.modifyPassword:
                startActivity(ModifyPasswordActivity.getIntent(this));
                break;
            case R.id.feedback:
                startActivity(FeedBackActivity.getIntent(this));
                break;
            case R.id.qrcode:
                startActivity(QRCodeActivity.getIntent(this));
                break;
            case R.id.checkVersion:{
                //检查版本更新
                new AppUploadUtil(this, true).check();
            }
                break;
        }
    }

    public static Intent getIntent(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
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
        return R.string.setting;
    }



}
