package com.velleto.quest.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.velleto.numberpicker.DatePicker;

import java.lang.reflect.Field;

/**
 * View sizing for lists inside scroll views, and trimming of DatePicker columns.
 */
public class ViewUtil {

    /**
     * Makes the list as tall as all its rows.
     */
    public static void setListViewHeight(ListView listView) {
        fitHeight(listView);
    }

    /**
     * Makes the grid as tall as all its rows.
     */
    public static void setHorizontalGridViewHeight(GridView gridView) {
        fitHeight(gridView);
    }

    /**
     * Measures the view at its width with room for every row and fixes that height.
     */
    private static void fitHeight(AbsListView view) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = view.getMeasuredHeight();
        view.setLayoutParams(params);
    }

    public static void datePickerHideDay(DatePicker datePicker) {
        hideSpinner(datePicker, "mDaySpinner");
    }

    public static void datePickerHideMonth(DatePicker datePicker) {
        hideSpinner(datePicker, "mMonthSpinner");
    }

    /**
     * Hides the picker's spinner held in the named field.
     */
    private static void hideSpinner(DatePicker datePicker, String fieldName) {
        try {
            Field field = DatePicker.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            ((View) field.get(datePicker)).setVisibility(View.GONE);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
