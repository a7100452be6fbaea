package com.velleto.logistics.manager;

import android.view.View;
import android.view.ViewGroup;

import com.velleto.numberpicker.DatePicker;
import com.velleto.numberpicker.NumberPicker;

import org.junit.Test;

import java.util.Calendar;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StatisticsJobTest extends AppTest {

    /** The first view of the class under v; of the number pickers only the one with labels (the quarter spinner). */
    private static <T extends View> T view(View v, Class<T> cls) {
        if (cls.isInstance(v) && (!(v instanceof NumberPicker) || ((NumberPicker) v).getDisplayedValues() != null)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = view(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the date dialog of the field, turns the picker to the date (month from 1) and confirms. */
    private static Phone pick(Phone phone, String field, int year, int month, int day) {
        view(phone.press(field).window(), DatePicker.class).updateDate(year, month - 1, day);
        return phone.press("确定");
    }

    /** Picks an item of the dialog that the field opens and closes it. */
    private static Phone choose(Phone phone, String field, String item) {
        return phone.press(field).press(item).press("关闭");
    }

    @Test // a date range (kept when the type dialog is left) and a contract year give the server's figures in the grid and the list
    public void rangeAndContractYear() throws Exception {
        Phone phone = loggedIn().press("数据统计");
        Calendar today = Calendar.getInstance();
        String label = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertShows(phone, "正常", "日期区间", label, label, "查询");

        pick(phone, "date", 2026, 7, 1);
        pick(phone, "endDate", 2026, 9, 30).press("statistics");
        assertShows(phone, "2026-7-1", "2026-9-30");
        assertShows(phone, "4", "配送单数量", "61086.40", "配送物资价值总额(元)", "5", "共调度车次(次)",
                "2320.00", "配送费用统计(元)", "4.5星", "评价统计",
                "城东供电所", "定期补货配送次数：", "1", "紧急调配次数：", "1",
                "滨江供电所", "定期补货配送次数：", "0", "紧急调配次数：", "1",
                "临平抢修站", "定期补货配送次数：", "1", "紧急调配次数：", "0");
        // a period type tapped but left with the back key changes nothing: the query stays the range
        phone.press("type").press("年").back().press("statistics");
        assertShows(phone, "日期区间", "2026-7-1", "2026-9-30", "查询", "4", "配送单数量", "61086.40", "配送物资价值总额(元)");

        choose(phone, "queryType", "绑定合同");
        choose(phone, "type", "年");
        assertEquals(View.GONE, phone.find("endDate").getVisibility());
        pick(phone, "date", 2026, 1, 1).press("statistics");
        assertShows(phone, "绑定合同", "年", "2026", "查询", "3", "配送单数量", "139319.20", "配送物资价值总额(元)",
                "3", "共调度车次(次)", "930.00", "配送费用统计(元)", "4.0星", "评价统计",
                "滨江供电所", "配送次数：", "2", "西湖供电所", "配送次数：", "1");
        assertFalse(phone.show().contains("紧急调配次数："));
    }

    @Test // statistics periods: quarter (from its spinner), day and month each ask the server for their own days
    public void quarterDayAndMonth() throws Exception {
        Phone phone = choose(loggedIn().press("数据统计"), "type", "季");
        assertShows(phone, "季", "2026-第一季度");
        view(phone.press("date").window(), NumberPicker.class).setValue(2);
        phone.press("确定").press("statistics");
        assertShows(phone, "2026-第三季度", "查询", "4", "配送单数量", "61086.40", "配送物资价值总额(元)", "5", "共调度车次(次)",
                "2320.00", "配送费用统计(元)", "4.5星", "评价统计");

        pick(choose(phone, "type", "日"), "date", 2026, 7, 21).press("statistics");
        assertShows(phone, "2026-7-21", "查询", "1", "配送单数量", "8633.20", "配送物资价值总额(元)", "1", "共调度车次(次)",
                "280.00", "配送费用统计(元)", "4.0星", "评价统计", "滨江供电所", "定期补货配送次数：", "0", "紧急调配次数：", "1");

        pick(choose(phone, "type", "月"), "date", 2026, 9, 1).press("statistics");
        assertShows(phone, "2026-9", "查询", "2", "配送单数量", "22734.20", "配送物资价值总额(元)", "3", "共调度车次(次)",
                "1720.00", "配送费用统计(元)", "4.5星", "评价统计",
                "城东供电所", "定期补货配送次数：", "0", "紧急调配次数：", "1",
                "临平抢修站", "定期补货配送次数：", "1", "紧急调配次数：", "0");
    }
}
