/*
 * Date picker built from three spinners for year, month and day, with one Calendar holding the
 * chosen date. Every change, whether from a spinner or a setter, goes through setDate. setDate
 * clamps the day to the month's length and the date to the optional max date, then resets each
 * spinner's range and value from the result. The month spinner shows 1 to 12, while the Calendar
 * and getMonth use 0 to 11.
 */
package com.velleto.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Picks a date with year, month and day spinners in one row (mSpinners). Dates after the max
 * date cannot be picked. Root of layout view_datepicker.
 */
public class DatePicker extends LinearLayout implements android.widget.NumberPicker.OnValueChangeListener {

    /**
     * Bounds of the year spinner; when a max date is set, its year replaces MAX_YEAR as the top.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final LinearLayout mSpinners;
    private final NumberPicker mYearSpinner;
    private final NumberPicker mMonthSpinner;
    private final NumberPicker mDaySpinner;
    private final Calendar mDate = Calendar.getInstance();
    /**
     * Null until setMaxDate is called; null means no limit beyond MAX_YEAR.
     */
    private Calendar mMaxDate;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mSpinners = new LinearLayout(context);
        mSpinners.setGravity(Gravity.CENTER);
        addView(mSpinners);
        mYearSpinner = addSpinner(context);
        mMonthSpinner = addSpinner(context);
        mDaySpinner = addSpinner(context);
        // Runs only after all three spinners exist, because setDate writes their ranges; the
        // picker starts on today.
        setDate(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addSpinner(Context context) {
        NumberPicker spinner = new NumberPicker(context);
        spinner.setOnValueChangedListener(this);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        mSpinners.addView(spinner, params);
        return spinner;
    }

    @Override
    public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
        // Reads all three spinners, so a change in any one rebuilds the whole date; the month
        // spinner's 1-based value is turned back to 0-based.
        setDate(mYearSpinner.getValue(), mMonthSpinner.getValue() - 1, mDaySpinner.getValue());
    }

    public int getYear() {
        return mDate.get(Calendar.YEAR);
    }

    /**
     * 月份，从0开始
     */
    public int getMonth() {
        return mDate.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return mDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets the date; a month or day of -1 keeps the current one.
     *
     * @param month 0-based
     */
    public void updateDate(int year, int month, int dayOfMonth) {
        // Any negative month or day, not only -1, keeps the current value.
        setDate(year, month < 0 ? getMonth() : month, dayOfMonth < 0 ? getDayOfMonth() : dayOfMonth);
    }

    /**
     * @param maxDate milliseconds, e.g. System.currentTimeMillis()
     */
    public void setMaxDate(long maxDate) {
        mMaxDate = Calendar.getInstance();
        mMaxDate.setTimeInMillis(maxDate);
        // Re-applies the current date so it is clamped and the spinner ranges are narrowed at
        // once.
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    /**
     * Sets the date, with the day kept within the month and the whole not after the max date, and
     * fits the spinners' ranges to it.
     */
    private void setDate(int year, int month, int day) {
        // clear() zeroes the time of day, so the date sits at midnight, and a date on the max day
        // itself is not after the max instant.
        mDate.clear();
        mDate.set(year, month, 1);
        // The day is clamped only after year and month are set: day 31 with February 2023 gives
        // 28.
        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        boolean maxYear = false;
        boolean maxMonth = false;
        if (mMaxDate != null) {
            if (mDate.after(mMaxDate)) {
                // Moves to the max date's day and keeps midnight; with a max of 15 Mar 2024, a
                // pick of May 2024 becomes 15 Mar 2024.
                mDate.set(mMaxDate.get(Calendar.YEAR), mMaxDate.get(Calendar.MONTH), mMaxDate.get(Calendar.DAY_OF_MONTH));
            }
            // Months are cut only in the max year, and days only in its max month; in the example
            // that gives months 1 to 3 and days 1 to 15.
            maxYear = getYear() == mMaxDate.get(Calendar.YEAR);
            maxMonth = maxYear && getMonth() == mMaxDate.get(Calendar.MONTH);
        }
        setRange(mYearSpinner, MIN_YEAR, mMaxDate != null ? mMaxDate.get(Calendar.YEAR) : MAX_YEAR, getYear());
        // Adding 1 maps the Calendar month 0..11 onto the spinner's 1..12.
        setRange(mMonthSpinner, 1, maxYear ? mMaxDate.get(Calendar.MONTH) + 1 : 12, getMonth() + 1);
        setRange(mDaySpinner, 1, maxMonth ? mMaxDate.get(Calendar.DAY_OF_MONTH)
                : mDate.getActualMaximum(Calendar.DAY_OF_MONTH), getDayOfMonth());
    }

    private static void setRange(NumberPicker spinner, int min, int max, int value) {
        spinner.setMinValue(min);
        spinner.setMaxValue(max);
        // The value is set after both bounds, so it falls within the range just set.
        spinner.setValue(value);
    }
}
