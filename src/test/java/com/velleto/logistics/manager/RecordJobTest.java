/*
 * Opens the delivery-record list from the main screen and checks the seven finished orders, one
 * order's detail, its contacts and its route map against the data the server serves. assertShows
 * and map() come from AppTest, and map() renders the map overlays as lines of text.
 */
package com.velleto.logistics.manager;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordJobTest extends AppTest {

    @Test // the finished orders; one's detail with rounded, summed costs, evaluation, materials, contacts and route
    public void listDetailContactsAndRoute() throws Exception {
        Phone phone = loggedIn().press("配送记录");
        assertEquals(7, list(phone).getAdapter().getItemCount());
        assertEquals(View.GONE, phone.find("error_layout").getVisibility());
        assertShows(phone, "配送单：PS2026111807", "组包时间：2026-11-18 13:15", "杭州市西湖区文三路478号", "2026-11-18 16:45");

        // Row 4 opens the fifth order. Its totals are sums: 19990.0 + 2600.2 = 22590.2 for
        // materials, and 450.0 + 180.0 = 630.0 for freight.
        phone.row(4, false);
        assertShows(phone, "配送单：PS2026081203", "验证码：148845", "配送方：顺达物流有限公司", "司机：刘师傅（13957100101）",
                "收货方：西湖供电所", "目的地：杭州市西湖区文三路478号", "到达时间：2026-08-12 12:00", "收货方联系人", "费用",
                "物资金额（元）", "19990.0", "税额（元）", "2600.2", "物资合计（元）", "22590.2",
                "车辆费用（元）", "450.0", "辅助车辆费用（元）", "180.0", "运费合计（元）", "630.0",
                "评价", "电缆包装规范", "物资清单", "低压电力电缆", "300米", "480KG", "针式绝缘子", "80只", "144KG", "配送路线");
        assertEquals(5f, ((RatingBar) phone.find("ratingBar")).getRating(), 0f);

        phone.press("contacts");
        assertShows(phone, "孙强", "13505710055", "吴芳", "13805710066", "郑浩", "13905710077", "联系人");
        // Tapping a contact row opens no dialog.
        assertFalse(phone.row(0, false).show().contains("dialog:"));

        phone.back().press("selectRoute");
        // The route shows the destination text, a line of 7 points, a destination icon, a start
        // icon at 30.325,120.152 and an end icon at the destination.
        assertEquals("text 杭州市西湖区文三路478号\nline 7\nicon_navi_destination 30.2808,120.1283\n"
                + "icon_navi_start 30.325,120.152\nicon_navi_end 30.2808,120.1283\n", map(phone));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Showing the route leaves no alarm scheduled.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
