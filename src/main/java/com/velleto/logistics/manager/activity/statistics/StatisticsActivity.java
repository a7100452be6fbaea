/*
 * Lets the user query statistics. The user picks a query type, a period type (date range, day,
 * month, quarter or year) and one or two dates; the statistics button then fetches figures for a
 * grid and, once those arrive, a distribution list. The select methods write every date label,
 * replace mStatisticsDate and show the end-date field only for a date range; selectType, the date
 * dialog and the picker prefill all go through them. requestStatistics chains two HTTP calls, the
 * second started from the first's success, and isLoading blocks a new chain until it ends.
 */
package com.velleto.logistics.manager.activity.statistics;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.statistics.StatisticsDistributionListAdapter;
import com.velleto.logistics.manager.adapter.statistics.StatisticsGridAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Statistics;
import com.velleto.logistics.manager.model.StatisticsDate;
import com.velleto.logistics.manager.model.StatisticsDistribution;
import com.velleto.logistics.manager.widget.LineGridView;
import com.velleto.numberpicker.DatePicker;
import com.velleto.numberpicker.NumberPicker;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.ui.dialog.CommonDialog;
import com.velleto.quest.ui.dialog.DialogAdapter;
import com.velleto.quest.ui.dialog.DialogHelper;
import com.velleto.quest.ui.empty.EmptyLayout;
import com.velleto.quest.util.ViewUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

/**
 * 查询统计
 */
public class StatisticsActivity extends BaseActivity {

    /**
     * Index into mQueryTypes and the value sent as the query type to both requests; onCreate
     * starts on QUERYTYPE_NORMAL.
     */
    public static final int QUERYTYPE_NORMAL = 0;
    public static final int QUERYTYPE_CONTRACT = 1;

    @Bind(R.id.gridView)
    LineGridView mGridView;

    @Bind(R.id.listView)
    ListView mListView;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    @Bind(R.id.queryType)
    TextView mQueryType;
    @Bind(R.id.type)
    TextView mType;
    @Bind(R.id.date)
    TextView mDate;
    @Bind(R.id.endDate)
    TextView mEndDate;


    /**
     * Set only through selectQueryType, which keeps this index and the mQueryType label in step.
     */
    private int mCurrentQueryType;//0:正常 1:绑定合同
    private String[] mQueryTypes;
    private String[] mTypes;
    private String[] mQuarters;
    /**
     * Index into mTypes: 0 date range, 1 day, 2 month, 3 quarter, 4 year. It picks which select
     * method formats a date and which picker fields the date dialog hides; at 3 it also switches
     * to the quarter form of the query date.
     */
    private int mCurrentTypePosition;
    /**
     * True from the onStart of the first request until the distribution request succeeds or either
     * request fails; requestStatistics does nothing while it is set.
     */
    private boolean isLoading;

    /**
     * Null until the first select call, and requestStatistics does nothing while it is null. Every
     * select method replaces it, so it describes whichever label was written last.
     */
    private StatisticsDate mStatisticsDate;
    /**
     * Created only when a quarter-mode date dialog adds its spinner, and kept afterwards, so later
     * quarter selections read the last spinner's value, or 0 while none exists.
     */
    private NumberPicker mQuarterPicker;

    /**
     * Builds an explicit intent for this screen with no extras; the caller starts it.
     */
    public static Intent getIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, StatisticsActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.statistics;
    }

    @Override
    protected boolean hasSwipeBackEnable() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arrays must be loaded before the select calls below, which index them for the
        // labels.
        mQueryTypes = getResources().getStringArray(R.array.statistics_querytype);
        mTypes = getResources().getStringArray(R.array.statistics_type);
        mQuarters = getResources().getStringArray(R.array.statistics_quarter);
        selectQueryType(QUERYTYPE_NORMAL);
        // Type 0 sets mCurrentTypePosition to 0, so the check below always holds here: both mDate
        // and mEndDate get today's date as a range, and mEndDate is made visible. mEndDate is
        // written last, so mStatisticsDate ends up describing it.
        selectType(0, mDate);
        if (mCurrentTypePosition == 0) {
            selectType(mCurrentTypePosition, mEndDate);
        }
        // Runs the first query at once with these defaults, so results load without pressing the
        // button.
        requestStatistics(mCurrentTypePosition);
    }


    /**
     * Quarter mode (position 3) sends as the query date the year joined by "-" to StatisticsDate's
     * quarter value. Every other mode sends the mDate label text as it stands, such as year, dash
     * and month number in month mode. Both labels are also sent raw, so in range mode the end date
     * reaches the server through the last text argument.
     */
    private void requestStatistics(final int position) {
        // Skipped while a chain is running or before any date has been selected; no message is
        // shown in either case.
        if (mStatisticsDate != null && !isLoading) {
            final String queryDate;
            if (position == 3) {
                queryDate = mStatisticsDate.getYear() + "-" + mStatisticsDate.getQuarterVal();
            } else {
                queryDate = mDate.getText().toString();
            }
            HttpClient.instance().statistics(mCurrentQueryType,
                    StatisticsDate.getTypeVal(position), queryDate, mDate.getText().toString(),
                    mEndDate.getText().toString(), new HttpCallBack() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                            isLoading = true;
                        }

                        @Override
                        public void onFailure(String message, String exception) {
                            super.onFailure(message, exception);
                            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                            isLoading = false;
                        }

                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            // A failure flag in the body is handled like a transport failure,
                            // showing the error layout and clearing isLoading.
                            if (responseBean.isFailure()) {
                                onFailure("", "");
                                return;
                            }
                            List<Statistics> statistics = responseBean.getListData(Statistics.class);
                            // The first entry and any entry whose id is "distributHours" are
                            // dropped before the grid sees the list.
                            statistics.remove(0);
                            for (int i = 0; i < statistics.size(); i++) {
                                if ("distributHours".equals(
                                        statistics.get(i).getId())) {
                                    statistics.remove(i);
                                }
                            }
                            mGridView.setAdapter(new StatisticsGridAdapter(StatisticsActivity.this, statistics));
                            // The distribution request reuses the same query type, type value and
                            // dates as the first call, so both views describe one query. isLoading
                            // is not cleared here; only the second callback's success or failure
                            // clears it.
                            HttpClient.instance().statisticsDistribution(mCurrentQueryType,
                                    StatisticsDate.getTypeVal(position), queryDate,
                                    mDate.getText().toString(), mEndDate.getText().toString(), new StatisticsDistributionCallBack());
                        }
                    });
        }
    }

    /**
     * Callback for the second request of a chain. It ends the chain, showing the grid and list on
     * success or the error layout on failure, and clears isLoading either way.
     */
    private class StatisticsDistributionCallBack extends HttpCallBack {
        @Override
        public void onStart() {
            super.onStart();
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            isLoading = true;
        }

        @Override
        public void onFailure(String message, String exception) {
            super.onFailure(message, exception);
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            isLoading = false;
        }

        @Override
        public void onSuccess(ResponseBean responseBean) {
            if (responseBean.isFailure()) {
                onFailure("", "");
                return;
            }
            List<StatisticsDistribution> statistics = responseBean.getListData(StatisticsDistribution.class);
            mGridView.setVisibility(View.VISIBLE);
            // Both views are made visible before ViewUtil resizes them; the grid already holds the
            // adapter set by the first callback, and the list adapter also gets the query type.
            ViewUtil.setHorizontalGridViewHeight(mGridView);
            mListView.setAdapter(new StatisticsDistributionListAdapter(StatisticsActivity.this, statistics, mCurrentQueryType));
            mListView.setVisibility(View.VISIBLE);
            ViewUtil.setListViewHeight(mListView);
            // The empty layout is hidden only after both views are filled.
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            isLoading = false;
        }
    }

    @OnClick({R.id.statistics})
    public void onStatisticsClick(View v) {
        // Shows the empty layout and hides old results before requesting; the first callback's
        // onStart then switches the layout to its loading state.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        requestStatistics(mCurrentTypePosition);
    }

    @OnClick({R.id.queryType, R.id.type, R.id.date, R.id.endDate})
    public void onSelectClick(View v) {
        // Both date labels open the same dialog; the TextView passed tells it which label to read
        // and rewrite.
        switch (v.getId()) {
            case R.id.queryType:
                showQueryTypeDialog(mCurrentQueryType);
                break;
            case R.id.type:
                showTypeDialog(mCurrentTypePosition);
                break;
            case R.id.date:
                showDateDialog(mDate);
                break;
            case R.id.endDate:
                showDateDialog(mEndDate);
                break;
            default:
                break;
        }
    }

    private void showQueryTypeDialog(int checkedPositon) {
        final CommonDialog dialog = DialogHelper.getPinterestDialog(this);
        dialog.setTitle("统计类型");
        // A tap marks the choice. The close button then applies it, so closing keeps the last
        // tapped item, and leaving by the back key keeps the type as it was.
        final int[] tapped = {checkedPositon};
        dialog.setItems(mQueryTypes, checkedPositon, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof DialogAdapter) {
                    ((DialogAdapter) parent.getAdapter()).setSelect(position);
                }
                tapped[0] = position;
            }
        });
        dialog.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectQueryType(tapped[0]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showTypeDialog(int checkedPositon) {
        final CommonDialog dialog = DialogHelper.getPinterestDialog(this);
        dialog.setTitle("统计类型");
        // A tap only marks the type; mCurrentTypePosition changes on close, together with the
        // label and the date, so leaving by the back key keeps all three as they were.
        final int[] tapped = {checkedPositon};
        dialog.setItems(mTypes, checkedPositon, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof DialogAdapter) {
                    ((DialogAdapter) parent.getAdapter()).setSelect(position);
                }
                tapped[0] = position;
            }
        });
        dialog.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a type resets mDate to today in that type's format. For a range,
                // mEndDate is reset too and written last, so mStatisticsDate then describes the
                // end date. Picking quarter before any spinner exists gives quarter 0.
                selectType(tapped[0], mDate);
                if (mCurrentTypePosition == 0) {
                    selectType(mCurrentTypePosition, mEndDate);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showDateDialog(final TextView textView) {
        CommonDialog dialog = DialogHelper.getPinterestDialog(this);
        dialog.setTitle("选择时间（" + mType.getText() + "）");
        // A fresh picker is inflated for every dialog, so hidden fields and the quarter spinner
        // never carry over from the previous one.
        final DatePicker datePicker = (DatePicker) LayoutInflater.from(this).inflate(R.layout.view_datepicker, null);
        // Month mode hides the day; year mode hides day and month; quarter mode hides both and
        // adds a quarter spinner. Date range and day modes keep all three fields.
        switch (mCurrentTypePosition) {
            case 2:
                ViewUtil.datePickerHideDay(datePicker);
                break;
            case 3:
                ViewUtil.datePickerHideDay(datePicker);
                ViewUtil.datePickerHideMonth(datePicker);
                datePickerAddQuarter(datePicker);
                break;
            case 4:
                ViewUtil.datePickerHideDay(datePicker);
                ViewUtil.datePickerHideMonth(datePicker);
            default:
                break;
        }
        // Dates after the current moment cannot be picked.
        setMaxDate(datePicker, System.currentTimeMillis());
        // The prefill parses the label back and, through the select methods, writes it again in
        // this mode's format before the dialog is shown.
        setDatePickerDefaultValue(datePicker, textView);
        dialog.setContent(datePicker);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker's month is shifted by one for the label, so picker month 2 is written
                // as 3. Quarter mode reads the spinner instead of the month, falling back to
                // quarter 0 if reflection found no spinner row.
                switch (mCurrentTypePosition) {
                    case 0:
                        selectBounds(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), textView);
                        break;
                    case 1:
                        selectDay(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), textView);
                        break;
                    case 2:
                        selectMonth(datePicker.getYear(), datePicker.getMonth() + 1, textView);
                        break;
                    case 3:
                        selectQuarter(datePicker.getYear(), mQuarterPicker == null ? 0 : mQuarterPicker.getValue(), textView);
                        break;
                    case 4:
                        selectYear(datePicker.getYear(), textView);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        // Cancel has no listener, so only the prefill step has touched the label and
        // mStatisticsDate.
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Does nothing before any select call. Otherwise it parses the given label and re-applies it
     * through the matching select method, which replaces mStatisticsDate with that label's date.
     * It then moves the picker there, passing -1 for the month and day fields the mode hides.
     */
    private void setDatePickerDefaultValue(DatePicker datePicker, TextView textView) {
        if (mStatisticsDate == null) {
            return;
        }
        switch (mStatisticsDate.getType()) {
            case 0://日期区间
                StatisticsDate statisticsDate = getTextViewDate(textView);
                selectBounds(statisticsDate.getYear(), statisticsDate.getMonth() + 1, statisticsDate.getDay(), textView);
                datePicker.updateDate(statisticsDate.getYear(), statisticsDate.getMonth(), statisticsDate.getDay());
                break;
            case 1://日
                statisticsDate = getTextViewDate(textView);
                selectDay(statisticsDate.getYear(), statisticsDate.getMonth() + 1, statisticsDate.getDay(), textView);
                datePicker.updateDate(statisticsDate.getYear(), statisticsDate.getMonth(), statisticsDate.getDay());
                break;
            case 2://月
                statisticsDate = getTextViewDate(textView);
                selectMonth(statisticsDate.getYear(), statisticsDate.getMonth() + 1, textView);
                datePicker.updateDate(statisticsDate.getYear(), statisticsDate.getMonth(), -1);
                break;
            case 3://季
                statisticsDate = getTextViewDate(textView);
                selectQuarter(statisticsDate.getYear(), statisticsDate.getQuarter(), textView);
                if (mQuarterPicker != null) {
                    mQuarterPicker.setValue(statisticsDate.getQuarter());
                }
                datePicker.updateDate(statisticsDate.getYear(), -1, -1);
                break;
            case 4://年
                statisticsDate = getTextViewDate(textView);
                selectYear(statisticsDate.getYear(), textView);
                datePicker.updateDate(statisticsDate.getYear(), -1, -1);
                break;
            default:
                break;
        }
    }

    /**
     * Parses a label back into a StatisticsDate with the formatter for the current mode. A quarter
     * label is split at "-" into the year and a quarter text that StatisticsDate.quarterStrToInt
     * turns into an index. Any exception from parsing or splitting falls back to today's year,
     * month plus one and day. The null default is reached only for modes outside 0 to 4, which
     * setDatePickerDefaultValue never asks for.
     */
    private StatisticsDate getTextViewDate(TextView textView) {
        try {
            switch (mStatisticsDate.getType()) {
                case 0://日期区间
                    return new StatisticsDate(StatisticsDate.dateFormater_bounds.get().parse(textView.getText().toString()));
                case 1://日
                    return new StatisticsDate(StatisticsDate.dateFormater_day.get().parse(textView.getText().toString()));
                case 2://月
                    return new StatisticsDate(StatisticsDate.dateFormater_month.get().parse(textView.getText().toString()));
                case 3://季
                    StatisticsDate temp = new StatisticsDate();
                    String[] quaterArray = textView.getText().toString().split("-");
                    for (int i = 0; i < quaterArray.length; i++) {
                        temp.setYear(Integer.valueOf(quaterArray[0]));
                        temp.setQuarter(StatisticsDate.quarterStrToInt(quaterArray[1]));
                    }
                    return temp;
                case 4://年
                    return new StatisticsDate(StatisticsDate.dateFormater_year.get().parse(textView.getText().toString()));
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Calendar calendar = Calendar.getInstance();
            StatisticsDate temp = new StatisticsDate();
            temp.setYear(calendar.get(Calendar.YEAR));
            temp.setMonth(calendar.get(Calendar.MONTH) + 1);
            temp.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            return temp;
        }
    }


    private void setMaxDate(DatePicker datePicker, long maxDate) {
        datePicker.setMaxDate(maxDate);
    }

    private void selectQueryType(int queryType) {
        mCurrentQueryType = queryType;
        mQueryType.setText(mQueryTypes[queryType]);
    }

    /**
     * Stores the mode and its label, then writes today's date into textView in that mode's format.
     * Quarter mode uses the spinner's current value, or quarter 0 if none has been created.
     */
    private void selectType(int type, TextView textView) {
        mCurrentTypePosition = type;
        mType.setText(mTypes[type]);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int months = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        switch (mCurrentTypePosition) {
            case 0://日期区间
                selectBounds(year, months + 1, day, textView);
                break;
            case 1://日
                selectDay(year, months + 1, day, textView);
                break;
            case 2://月
                selectMonth(year, months + 1, textView);
                break;
            case 3://季
                selectQuarter(year, mQuarterPicker == null ? 0 : mQuarterPicker.getValue(), textView);
                break;
            case 4://年
                selectYear(year, textView);
                break;
            default:
                break;
        }
    }

    /**
     * Each select method replaces mStatisticsDate with a new value of its own type and writes the
     * label. Only selectBounds shows mEndDate and the others hide it, so the end date appears for
     * a date range alone.
     */
    private void selectYear(int year, TextView textView) {
        mStatisticsDate = new StatisticsDate(4, year);
        textView.setText(year + "");
        mEndDate.setVisibility(View.GONE);
    }

    private void selectQuarter(int year, int quarter, TextView textView) {
        mStatisticsDate = new StatisticsDate();
        mStatisticsDate.setType(3);
        mStatisticsDate.setYear(year);
        mStatisticsDate.setQuarter(quarter);
        // The label uses the quarter's display text, which getTextViewDate turns back into an
        // index after splitting at "-".
        textView.setText(year + "-" + mQuarters[quarter]);
        mEndDate.setVisibility(View.GONE);
    }

    private void selectMonth(int year, int month, TextView textView) {
        mStatisticsDate = new StatisticsDate(2, year, month);
        // Month and day are written without zero padding, so month 3 appears as the year, a dash
        // and 3.
        textView.setText(year + "-" + month);
        mEndDate.setVisibility(View.GONE);
    }

    private void selectDay(int year, int month, int day, TextView textView) {
        mStatisticsDate = new StatisticsDate(1, year, month, day);
        textView.setText(year + "-" + month + "-" + day);
        mEndDate.setVisibility(View.GONE);
    }

    private void selectBounds(int year, int month, int dayOfMonth, TextView textView) {
        mStatisticsDate = new StatisticsDate(0, year, month, dayOfMonth);
        textView.setText(year + "-" + month + "-" + dayOfMonth);
        mEndDate.setVisibility(View.VISIBLE);
    }

    // Adds a quarter spinner to the picker's internal spinner row, looked up by reflection
    private void datePickerAddQuarter(DatePicker datePicker) {
        // getDeclaredFields lists only the fields declared by the picker's own runtime class. If
        // no field named mSpinners holds a LinearLayout, nothing is added and mQuarterPicker keeps
        // its earlier value.
        Field[] fields = datePicker.getClass().getDeclaredFields();
        for (Field field : fields) {
            if ("mSpinners".equals(field.getName())) {
                field.setAccessible(true);
                Object o = new Object();
                try {
                    o = field.get(datePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (o instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) o;
                    // The spinner runs from 0 to mQuarters.length - 1 and shows mQuarters, so its
                    // value is the same index selectQuarter uses for the label.
                    mQuarterPicker = new NumberPicker(datePicker.getContext());
                    mQuarterPicker.setDisplayedValues(mQuarters);
                    mQuarterPicker.setMinValue(0);
                    mQuarterPicker.setMaxValue(mQuarters.length - 1);
                    ll.addView(mQuarterPicker);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag that gates requestStatistics as the activity goes away.
        isLoading = false;
        super.onDestroy();
    }
}
