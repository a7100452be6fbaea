/*
 * Home screen for the manager: it shows the logged-in user's name, runs the app update check once
 * per process, and sends six option tiles to the delivery, tracking, record, statistics and stock
 * screens or to a logout dialog. Clicks reach onOptionClick through the generated ViewBinder, and
 * the options menu opens settings.
 */
package com.velleto.logistics.manager.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.activity.common.LoginActivity;
import com.velleto.logistics.manager.activity.delivery.DeliveryActivity;
import com.velleto.logistics.manager.activity.record.RecordListActivity;
import com.velleto.logistics.manager.activity.setting.SettingActivity;
import com.velleto.logistics.manager.activity.statistics.StatisticsActivity;
import com.velleto.logistics.manager.activity.stock.StockActivity;
import com.velleto.logistics.manager.activity.track.TrackActivity;
import com.velleto.logistics.manager.model.User;
import com.velleto.logistics.manager.util.AppUploadUtil;
import com.velleto.quest.AppManager;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.ui.dialog.CommonDialog;
import com.velleto.quest.ui.dialog.DialogHelper;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.name)
    TextView mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isCheckVersion lives only in memory on AppContext, so the update check runs for the
        // first MainActivity of each process and not again when the screen is recreated.
        if (!AppContext.getInstance().isCheckVersion()) {
            new AppUploadUtil(this, false).check();
            AppContext.getInstance().setIsCheckVersion(true);
        }
        User u = AppContext.getInstance().getCurrentUser();
        // An empty name is shown when no user is cached, since getCurrentUser can return null.
        mName.setText(u != null ? u.getName() : "");

    }

    private long mClickInterval;

    @OnClick({R.id.distributionLayout, R.id.trackLayout, R.id.recordLayout, R.id.statisticsLayout, R.id.stockLayout,
            R.id.loginOutLayout})
    public synchronized void onOptionClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mClickInterval > 1000) {
            // Each tile id maps to one target screen; an id that is not listed does nothing.
            switch (v.getId()) {
                case R.id.recordLayout:
                    // 记录列表
                    startActivity(RecordListActivity.getIntent(this));
                    break;
                case R.id.distributionLayout:
                    // 调配
                    startActivity(DeliveryActivity.getIntent(this));
                    break;
                case R.id.stockLayout:
                    // 盘库
                    startActivity(StockActivity.getIntent(this));
                    break;
                case R.id.statisticsLayout:
                    // 数据统计
                    startActivity(StatisticsActivity.getIntent(this));
                    break;
                case R.id.trackLayout:
                    // 跟踪
                    startActivity(TrackActivity.getIntent(this));
                    break;
                case R.id.loginOutLayout:
                    // 退出登录
                    CommonDialog dialog = DialogHelper.getPinterestDialog(this);
                    // Unlike onCreate, this assumes a cached user; a null one would throw
                    // NullPointerException while the title is built.
                    dialog.setTitle(AppContext.getInstance().getCurrentUser().getName());
                    dialog.setMessage("确定要退出登录吗？");
                    dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the cached user is cleared here; unlike AppContext.loginOut,
                            // the push alias, the tag and their flags are left as they are.
                            AppContext.getInstance().removeUser();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class).addFlags
                                    (Intent.FLAG_ACTIVITY_NEW_TASK);
                            // LoginActivity is started before finishOtherActivity runs, so the
                            // login screen is already launched when the other activities are
                            // finished.
                            startActivity(intent);
                            AppManager.getAppManager().finishOtherActivity(LoginActivity.class);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(R.string.cancel, null);
                    dialog.show();
                    break;
            }
            mClickInterval = 0;
        } else {
            mClickInterval = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, including unknown ids, so none are passed on to the base class.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the Back key.
                onBackPressed();
                break;
            case R.id.setting:
                startActivity(SettingActivity.getIntent(this));
                break;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Layout resource handed to BaseActivity through this override.
        return R.layout.activity_main;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.app_name;
    }

    /**
     * Explicit intent for callers to start this screen; no extras are attached.
     */
    public static Intent getIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        return intent;
    }

}
