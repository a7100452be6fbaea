/*
 * Base activity that registers itself with AppManager on create and unregisters on destroy, and
 * records itself as the application's current screen on each resume. It sets up the layout, view
 * binding and action bar from subclass hooks. dispatchTouchEvent catches a swipe from the left
 * edge that closes the screen, and the wait-dialog calls pass through to UIHelper.
 */
package com.velleto.quest.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.velleto.quest.AppManager;
import com.velleto.quest.BaseApplication;
import com.velleto.quest.UIHelper;

import butterknife.ButterKnife;

/**
 * Base of every screen: layout, ButterKnife, action bar, wait dialog and swipe back.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Left edge width in dp where a swipe back may start.
     */
    private static final int SWIPE_EDGE_DP = 24;

    /**
     * 0 空闲，1 刷新中，2 加载更多中
     */
    protected int mState = 0;

    private boolean mSwipeBackEnable;
    /**
     * -1 means no swipe is being tracked; any other value is the x where the touch went down
     * inside the edge.
     */
    private float mSwipeStartX = -1;
    private float mSwipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!hasActionBar()) {
                actionBar.hide();
            } else {
                // A title of 0 leaves the action bar's title as it is.
                if (getToolBarTitle() != 0) {
                    actionBar.setTitle(getToolBarTitle());
                }
                actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
            }
        }
        // Read once here; setSwipeBackEnable can change it later.
        mSwipeBackEnable = hasSwipeBackEnable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super, so AppManager no longer lists this screen.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The up arrow goes back unless a subclass handles it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A touch that starts at the left edge and is lifted a third of the width further right, more
     * sideways than down, closes the screen; the views below then see a cancel instead of the up.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Edge width in pixels: 24 dp at density 3 is 72 px.
                float edge = SWIPE_EDGE_DP * getResources().getDisplayMetrics().density;
                // A touch that goes down outside the edge stores -1, so the lift that follows is
                // ignored.
                mSwipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                mSwipeStartY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSwipeStartX >= 0) {
                float dx = ev.getX() - mSwipeStartX;
                // Resets the start so each swipe is judged only once.
                mSwipeStartX = -1;
                // On a 1080 px wide window the lift must be more than 360 px to the right, and
                // farther right than it moved up or down.
                if (dx > getWindow().getDecorView().getWidth() / 3f && dx > Math.abs(ev.getY() - mSwipeStartY)) {
                    // The views below get ACTION_CANCEL, so a press they began does not end in a
                    // click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected abstract int getLayoutId();

    /**
     * 标题栏文字资源，0 为不设置
     */
    protected int getToolBarTitle() {
        return 0;
    }

    protected boolean hasActionBar() {
        return true;
    }

    protected boolean hasBackButton() {
        return false;
    }

    protected boolean hasSwipeBackEnable() {
        return false;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * 该界面是否需要有效的token，token失效时由AppContext处理
     */
    public boolean hasValidateToken() {
        return true;
    }

    protected void showWaitDialog(int resId) {
        showWaitDialog(getString(resId));
    }

    protected void showWaitDialog(String message) {
        UIHelper.showWaitDialog(this, message);
    }

    protected void hideWaitDialog() {
        UIHelper.hideWaitDialog();
    }

    @Override
    public void onClick(View v) {
    }
}
