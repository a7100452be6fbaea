/*
 * Supplies the tabbed pages of the tracking screen, one fragment per TrackTab value. The
 * constructor fills the base class's fragments array. For each tab it reuses a fragment of that
 * tab's class already held by the FragmentManager, and otherwise creates one through its
 * no-argument constructor. Each fragment reports tab changes to this adapter, and page titles come
 * from the tab's string resource.
 */
package com.velleto.logistics.manager.adapter.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.velleto.logistics.manager.activity.track.tab.TrackTab;
import com.velleto.logistics.manager.widget.pager.SlidingTabPagerAdapter;
import com.velleto.quest.fragment.BaseTabFragment;

import java.util.List;

public final class TrackTabPagerAdapter extends SlidingTabPagerAdapter {

    public TrackTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm, TrackTab.values().length, context.getApplicationContext(), pager);
        TrackTab[] tabs = TrackTab.values();
        for (int i = 0; i < tabs.length; i++) {
            //当前tab对应的fragment
            BaseTabFragment fragment = null;
            List<Fragment> fs = fm.getFragments();
            if (fs != null) {
                for (Fragment f : fs) {
                    // The match is on the exact class, so an instance of a subclass is not reused.
                    if (f.getClass() == tabs[i].getClz()) {
                        fragment = (BaseTabFragment) f;
                        break;
                    }
                }
            }
            if (fragment == null) {
                try {
                    fragment = (BaseTabFragment) tabs[i].getClz().newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            fragment.setOnTabChangedListener(this);
            // The slot comes from the tab's own index, not from the loop counter.
            fragments[tabs[i].getIdx()] = fragment;
        }
    }

    @Override
    public final int getCount() {
        return TrackTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        TrackTab tab = TrackTab.getTabByIdx(position);
        // A position with no tab, or a tab whose title is 0, gives an empty title.
        int idRes = tab != null ? tab.getTitle() : 0;
        return idRes != 0? context.getText(idRes) : "";
    }

    @Override
    public final int getCacheCount() {
        return 2;
    }
}
