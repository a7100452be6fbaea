/*
 * Base for tab-page fragments: during onCreate it turns on the options menu according to
 * isHasOptionsMenu, which returns true by default, and it keeps a TabChangedListener that is set
 * from outside.
 */
package com.velleto.quest.fragment;

import android.os.Bundle;

/**
 * Description：
 * 该类作为每个tab界面Fragment的基类，如果该模块又有tab，则继承该类，
 * 否则继承BaseFragment类
 */
public class BaseTabFragment extends BaseFragment {

    private TabChangedListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass turns off options-menu callbacks by overriding isHasOptionsMenu to return
        // false.
        setHasOptionsMenu(isHasOptionsMenu());
    }

    /**
     * 设置Tab页面的监听
     */
    public final void setOnTabChangedListener(TabChangedListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 该Tab模块是否有选项菜单
     * @return  是否存在
     *          如果返回true，则该模块中可以使用setHasOptionsMenu()等相关
     *                          函数进行处理
     *          如果返回false，则对选项菜单不作处理
     */
    protected boolean isHasOptionsMenu() {
        return true;
    }

    public interface TabChangedListener {
        boolean isCurrent(BaseTabFragment currentTabFragment);
    }
	
}
