package com.velleto.logistics.manager.widget.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velleto.quest.fragment.BaseTabFragment;

/**
 * Pager adapter of tab fragments for a PagerSlidingTabStrip. Subclasses fill fragments by page
 * index; the host forwards the pager's page callbacks to onPageScrolled and onPageSelected.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements BaseTabFragment.TabChangedListener {

    protected BaseTabFragment[] fragments;
    protected Context context;
    private ViewPager pager;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new BaseTabFragment[count];
        this.context = context;
        this.pager = pager;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    /**
     * True when the fragment is the one on the pager's current page.
     */
    @Override
    public boolean isCurrent(BaseTabFragment currentTabFragment) {
        int current = pager.getCurrentItem();
        return current >= 0 && current < fragments.length && fragments[current] == currentTabFragment;
    }

    /**
     * Called while the pages scroll; nothing to do by default.
     */
    public void onPageScrolled(int position) {
    }

    /**
     * Called when a page becomes the current one; nothing to do by default.
     */
    public void onPageSelected(int position) {
    }

    /**
     * 页面两侧保留的页数
     */
    public abstract int getCacheCount();
}
