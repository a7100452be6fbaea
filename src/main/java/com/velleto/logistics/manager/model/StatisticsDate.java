package com.velleto.logistics.manager.model;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * A date chosen for a statistics query or a delivery. The type is the position in the
 * statistics_type array: 0 date range, 1 day, 2 month, 3 quarter, 4 year. The quarter is the
 * position in the statistics_quarter array (0 to 3).
 */
public class StatisticsDate {

    /**
     * The type values the server expects, by type position.
     */
    private static final String[] TYPE_VALUES = {"range", "day", "month", "quarter", "year"};

    /**
     * Formatters of the labels the statistics screen writes; months and days are not zero-padded.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormater_bounds = formater("yyyy-M-d");
    public static final ThreadLocal<SimpleDateFormat> dateFormater_day = formater("yyyy-M-d");
    public static final ThreadLocal<SimpleDateFormat> dateFormater_month = formater("yyyy-M");
    public static final ThreadLocal<SimpleDateFormat> dateFormater_year = formater("yyyy");

    private int type;
    private int year;
    private int month;
    private int day;
    private int quarter;

    public StatisticsDate() {
    }

    public StatisticsDate(int type, int year) {
        this.type = type;
        this.year = year;
    }

    public StatisticsDate(int type, int year, int month) {
        this(type, year);
        this.month = month;
    }

    public StatisticsDate(int type, int year, int month, int day) {
        this(type, year, month);
        this.day = day;
    }

    /**
     * Takes the month as Calendar does, 0-based, so it can go straight to the date picker.
     */
    public StatisticsDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static ThreadLocal<SimpleDateFormat> formater(final String pattern) {
        return new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(pattern);
            }
        };
    }

    /**
     * Type value sent to the server for a type position, for example 3 gives "quarter".
     */
    public static String getTypeVal(int position) {
        return TYPE_VALUES[position];
    }

    /**
     * Position of a quarter label in statistics_quarter; an unknown label gives 0.
     */
    public static int quarterStrToInt(String quarterStr) {
        String[] quarters = AppContext.getInstance().getResources().getStringArray(R.array.statistics_quarter);
        return Math.max(0, Arrays.asList(quarters).indexOf(quarterStr));
    }

    /**
     * Quarter number sent to the server, 1 to 4.
     */
    public int getQuarterVal() {
        return quarter + 1;
    }

    //region ****get、set方法
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getQuarter() {
        return quarter;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }
    //endregion
}
