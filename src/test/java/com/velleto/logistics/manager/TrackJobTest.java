/*
 * Exercises the delivery-tracking screen against the stub server. It covers the two tabs' lists,
 * the detail of a delivering and of a waiting order, the contact dialog's SMS and dial intents,
 * and the route map. For the map, the test edits the server's in-memory JSON by reflection. It
 * gives the order only its first route point, opens the map, then puts the full route back so
 * later polls see it grow. Leaving the map must leave no alarm scheduled.
 */
package com.velleto.logistics.manager;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velleto.logistics.manager.model.Track;
import com.velleto.quest.adapter.BaseRecycleAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackJobTest extends AppTest {

    /** The order codes listed on a tab (0 waiting, 1 delivering). */
    private static List<String> codes(Phone phone, int tab) {
        ViewPager pager = (ViewPager) phone.find("viewPager");
        // Rows are read from the adapter's data rather than from views, so rows off screen are
        // counted too.
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycleView);
        List<String> codes = new ArrayList<>();
        for (Object track : ((BaseRecycleAdapter) list.getAdapter()).getData()) {
            codes.add(((Track) track).getCode());
        }
        return codes;
    }

    @Test // both tabs, a delivering order's detail, its contacts' SMS and calls, and its route refreshed by polling as it grows
    public void tabsDetailContactsAndRoute() throws Exception {
        Phone phone = loggedIn().press("配送跟踪");
        // The waiting tab is checked with containsAll, the delivering tab in exact order: 609
        // before 508.
        assertTrue(codes(phone, 0).containsAll(Arrays.asList("PS2026121712", "PS2026121711", "PS2026121610")));
        assertEquals(Arrays.asList("PS2026121609", "PS2026121508"), codes(phone, 1));

        phone.press("正在配送").waitSeconds(1).row(1, false);
        assertShows(phone, "配送单：PS2026121508", "验证码：814328", "配送方：顺达物流有限公司", "司机：马师傅（13957100303）",
                "收货方：临平抢修站", "目的地：杭州市临平区临平大道502号", "预计到达时间：2026-12-15", "收货方联系人",
                "物资清单", "柱上断路器", "1台", "160KG", "短路接地线", "6组", "30KG", "物资在途跟踪");
        // A delivering order shows no evaluation.
        assertFalse(phone.show().contains("评价"));

        phone.press("contacts").row(0, false);
        assertShows(phone, "钱磊", "13705710088", "联系人");
        assertShows(phone, "收货方短信", "收货方电话", "司机电话", "关闭");
        phone.press("收货方短信");
        Intent sms = started(Intent.ACTION_SENDTO);
        assertEquals("smsto:13705710088", sms.getDataString());
        // The body joins the order code and the verification code from the detail shown above.
        assertTrue(sms.getStringExtra("sms_body").contains("配送单【PS2026121508】对应的确认收货验证码为【814328】"));
        assertFalse(phone.show().contains("dialog:"));
        // Each action closes the contact dialog, so the row is pressed again before the next one.
        phone.row(0, false).press("收货方电话");
        assertEquals("tel:13705710088", started(Intent.ACTION_DIAL).getDataString());
        phone.row(0, false).press("司机电话");
        assertEquals("tel:13957100303", started(Intent.ACTION_DIAL).getDataString());

        // the driver has reported his first point only; the polls bring the rest
        JsonObject order = null;
        // Keeps the last order whose code matches; order stays null when none does.
        for (JsonElement o : ((JsonObject) field(Phone.server, "db")).getAsJsonArray("orders")) {
            order = "PS2026121508".equals(o.getAsJsonObject().get("code").getAsString()) ? o.getAsJsonObject() : order;
        }
        JsonElement route = order.get("route");
        // Route points are stored longitude first; the map lists them latitude first, so this
        // point is drawn as start 30.325,120.152.
        order.addProperty("route", "120.1520,30.3250");
        phone.back().press("selectRoute");
        String start = map(phone);
        // Restored only after the first map read, so that read holds the single point and the next
        // poll brings the full route.
        order.add("route", route);
        // With only one point reported, just the destination text and icon are drawn: no line,
        // start or driver icon.
        assertEquals("text 杭州市临平区临平大道502号\nicon_navi_destination 30.4195,120.3001\n", start);
        assertFalse(phone.show().contains("dialog:"));
        phone.waitSeconds(11);
        String map = map(phone);
        // After the poll, a line of 7 points, the start icon and the driver icon are added.
        assertEquals("text 杭州市临平区临平大道502号\nline 7\nicon_navi_destination 30.4195,120.3001\n"
                + "icon_navi_start 30.325,120.152\nicon_navi_driver 30.3797,120.2379\n", map);
        // The camera is moved to the driver icon's position.
        assertEquals("30.3797,120.2379", ((MapView) phone.find("bmapView")).getMap().getMapStatus().target.toString());
        OverlayOptions first = overlays(phone).get(0);
        phone.waitSeconds(11);
        // A later poll rebuilds the overlays as new objects, but with the route unchanged they
        // draw the same map.
        assertNotSame(first, overlays(phone).get(0));
        assertEquals(map, map(phone));
        phone.back();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test // track detail of a waiting order: no driver, evaluation or route; its contacts offer no driver call
    public void waitingOrderDetail() throws Exception {
        Phone phone = loggedIn().press("配送跟踪");
        // The row is found by its code, so the test does not rest on the tab's order.
        phone.row(codes(phone, 0).indexOf("PS2026121711"), false);
        assertShows(phone, "配送单：PS2026121711", "验证码：258252", "配送方：顺达物流有限公司", "收货方：西湖供电所",
                "目的地：杭州市西湖区文三路478号", "预计到达时间：2026-12-17", "收货方联系人", "物资清单",
                "绝缘手套", "20双", "12KG", "安全帽", "30顶", "12KG", "运单详情");
        String shown = phone.show();
        // A waiting order has no driver, evaluation, in-transit tracking or route.
        assertFalse(shown, shown.contains("司机：") || shown.contains("评价") || shown.contains("物资在途跟踪") || shown.contains("配送路线"));
        phone.press("contacts").row(0, false);
        assertShows(phone, "收货方短信", "收货方电话", "关闭");
        // With no driver, the dialog offers only the receiver's SMS and call.
        assertFalse(phone.show().contains("司机电话"));
        phone.press("收货方电话");
        assertEquals("tel:13505710055", started(Intent.ACTION_DIAL).getDataString());
    }
}
