/*
 * Grid view that paints 1-pixel gray lines over its cells once they are drawn: a vertical line on
 * each cell's right edge except at row ends, and a horizontal line under every cell.
 */
package com.velleto.logistics.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.velleto.logistics.manager.R;

/**
 * 带分割线的GridView：draws a line right of every cell but the last in a row and below every cell.
 */
public class LineGridView extends GridView {

    private Paint mPaint = new Paint();

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.main_gray));
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Keeps the modulo below from dividing by a column count under 1; a zero would throw.
        int columns = Math.max(1, getNumColumns());
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // Uses the adapter position, not the child index, so row ends stay right after
            // scrolling; with 3 columns, position 2 gives 3 % 3 == 0 and gets no right line.
            if ((getFirstVisiblePosition() + i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mPaint);
            }
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mPaint);
        }
    }
}
