/*
 * Horizontally scrolling strip of equally weighted tab titles for a ViewPager, with a bar under
 * the current tab. setViewPager builds the titles from the pager's adapter, which must already be
 * set. The host forwards the pager's scroll and select callbacks, which store the position and
 * offset that onDraw reads to place the bar. Tapping a title changes the pager's page, and that
 * change comes back through the same callbacks.
 */
package com.velleto.logistics.manager.widget.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.logistics.manager.R;

/**
 * Row of tab titles over a ViewPager, with an indicator under the current tab that follows the
 * scrolling. The host passes the pager's page callbacks on to this strip.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;
    private int mCurrentPosition;
    private float mCurrentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width when the titles are narrower, so the weight-1
        // tabs can share that width.
        setFillViewport(true);
        // A scroll view skips its own drawing by default; without this, onDraw and the indicator
        // would never run.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(getResources().getColor(R.color.main_blue));
        // The indicator is 3 dp high, for example 6 px at density 2.
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one title per page of the pager's adapter; tapping a title shows its page.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Drops the titles of any earlier pager before building the new ones.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every title an equal share of the row.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the bar and colors on the pager's current page, since no callback has arrived
        // yet.
        mCurrentPosition = pager.getCurrentItem();
        updateTabColors(mCurrentPosition);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge; positionOffset is the fraction, 0 to 1, scrolled
        // towards the next page.
        mCurrentPosition = position;
        mCurrentPositionOffset = positionOffset;
        invalidate();
    }

    /**
     * Moves the indicator at once too, for a page change that does not scroll.
     */
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        mCurrentPositionOffset = 0;
        invalidate();
        updateTabColors(position);
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab in the strip: a 100 px tab at left 300 in a 400 px strip scrolls to
            // 300 - 150 = 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * The indicator follows onPageScrolled, so the scroll state needs nothing here.
     */
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(getResources().getColor(
                    i == selected ? R.color.main_blue : R.color.item_text));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        // With no tab at the current position, as before setViewPager, no bar is drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // Slides the indicator towards the next tab as the page scrolls.
        if (next != null && mCurrentPositionOffset > 0) {
            // Linear interpolation between the two tabs: tab 0..100, next 100..200 and offset 0.5
            // give a bar from 50 to 150.
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // The bar sits along the strip's bottom edge, mIndicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
