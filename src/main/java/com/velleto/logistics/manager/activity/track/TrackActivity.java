/*
 * Hosts the track screen's tabbed pager: onCreate builds a tab adapter, attaches it and the tab
 * strip to the pager, and registers the activity as the page listener. Each page event is then
 * forwarded to the strip, and scroll and selection events also to the adapter, so both follow the
 * pager.
 */
package com.velleto.logistics.manager.activity.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.track.TrackTabPagerAdapter;
import com.velleto.logistics.manager.widget.pager.PagerSlidingTabStrip;
import com.velleto.quest.activity.BaseActivity;

/**
 * Description 运单Activity
 */
public class TrackActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    private TrackTabPagerAdapter mTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mViewPager.getAdapter() == null && mTabAdapter == null) {
            // Built only when neither the pager nor this field holds an adapter yet; the next line
            // keeps getCacheCount pages alive offscreen on either side.
            mTabAdapter = new TrackTabPagerAdapter(getSupportFragmentManager(), this, mViewPager);
        }
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        mTabAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting position 2 turns swipe-back off; returning to position 0 turns it on again.
        mTabStrip.onPageSelected(position);
        mTabAdapter.onPageSelected(position);

        //划到第0页时可滑动退出
        setSwipeBackEnable(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabStrip.onPageScrollStateChanged(state);
    }

    /**
     * 获得跳转的Intent
     */
    public static Intent getIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TrackActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.track;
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
