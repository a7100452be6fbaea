package com.velleto.quest.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of every fragment.
 */
public class BaseFragment extends Fragment {

    /**
     * 0 空闲，1 刷新中，2 加载更多中
     */
    protected int mState = 0;
}
