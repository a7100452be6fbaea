/*
 * Walks the mailing-info screen reached through atMailingInfo(): picking a date, a delivery party
 * and a receiver; adding a receiver with a location chosen on a map; and submitting the out-store
 * order. text() and mapCentre() read views by their id names, and screen, list, materials and
 * toast come from AppTest. The expected names, addresses and counts come from the data the server
 * serves, such as row 1 of the party list and row 2 of the receiver list.
 */
package com.velleto.logistics.manager;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.velleto.logistics.manager.model.EmergencyDistribution;
import com.velleto.logistics.manager.model.Material;
import com.velleto.logistics.manager.model.Receiver;
import com.velleto.quest.adapter.BaseRecycleAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MailingJobTest extends AppTest {

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static LatLng mapCentre(Phone phone) {
        // Reads the point the map is currently centred on from its map status, not the position of
        // any marker.
        return ((MapView) phone.find("bmapView")).getMap().getMapStatus().target;
    }

    @Test // mailing-info rule: each missing choice is refused; with date, party and receiver "next" opens the detail
    public void missingChoicesRefusedThenDetailShowsThem() throws Exception {
        Phone phone = atMailingInfo().press("next");
        assertEquals("请选择时间", toast());
        assertTrue(phone.press("reqDate").show().contains("dialog:"));
        LocalDate today = LocalDate.now();
        // The date is built without zero padding to match the reqDate text, e.g. 2026-7-8 rather
        // than 2026-07-08; confirming the dialog without changes gives today.
        String date = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
        assertEquals(date, text(phone.press("确定"), "reqDate"));
        phone.press("next");
        assertEquals("请选择配送方", toast());
        // Pressing deliveryName opens ThirdPartActivity, and row(1, false) picks the second row
        // and returns with its name filled in.
        assertEquals("ThirdPartActivity", screen(phone.press("deliveryName")));
        assertEquals("安捷运输有限公司", text(phone.row(1, false), "deliveryName"));
        phone.press("next");
        assertEquals("请选择收货方", toast());
        assertEquals("ReceiverActivity", screen(phone.press("receiveName")));
        assertEquals("西湖供电所", text(phone.row(2, false), "receiveName"));
        // The detail screen shows all three choices together with the first material of the
        // distribution.
        String shown = phone.press("next").show();
        for (String s : new String[]{"screen EmergencyDistributionDetailActivity", "配送方：安捷运输有限公司", "配送方电话：0571-88235678",
                "收货方：西湖供电所", "目的地：杭州市西湖区文三路478号", "预计到达时间：" + date, "单相智能电能表"}) {
            assertTrue(shown, shown.contains(s));
        }
    }

    @Test // add-receiver rules: name, location pick (map on the device's location, search list, edited address) and phone required; created on the server and handed back
    public void addReceiverPicksLocationAndIsCreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and a last known network location are set before the map screen opens, so
        // the map can centre near this point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Phone phone = atMailingInfo().press("receiveName").menu("addReceiver").press("btn_commit");
        assertEquals("请输入收货方名称", toast());
        // The asserted centre is 30.256, 120.1665 and not the raw 30.25, 120.16, so the map sits
        // 0.006 north and 0.0065 east of the set location; the test pins these exact values to
        // within 1e-6.
        LatLng centre = mapCentre(phone.press("addressName"));
        assertEquals(30.256, centre.latitude, 1e-6);
        assertEquals(120.1665, centre.longitude, 1e-6);
        phone.press("btn_commit");
        assertEquals("请选择位置", toast());
        // Typing in the search box and sending the search key lists places; picking row 1 fills
        // addressName and moves the map to latitude 30.2655.
        phone.type("search_src_text", "配送中心").key("search", "search_src_text").row(1, false);
        assertEquals("杭州市西湖区西湖配送中心", text(phone, "addressName"));
        assertEquals(30.2655, mapCentre(phone).latitude, 1e-6);
        // An address of one space is refused as empty, so a blank address counts as missing.
        phone.type("addressName", " ").press("btn_commit");
        assertEquals("请输入收货地址", toast());
        phone.type("addressName", "杭州市西湖区西湖配送中心2号库").press("btn_commit");
        assertEquals("杭州市西湖区西湖配送中心2号库", text(phone, "addressName"));
        phone.press("btn_commit");
        assertEquals("请输入收货方电话", toast());
        phone.type("phone", "0571-86001234").press("btn_commit");
        // After commit the created receiver is handed back, and MailingInfoActivity shows its name
        // in receiveName.
        assertEquals("MailingInfoActivity", screen(phone));
        assertEquals("杭州市西湖区西湖配送中心2号库", text(phone, "receiveName"));
        phone.press("receiveName");
        Receiver created = null;
        // Scans the receiver list's adapter data for the new name; if several rows match, the last
        // one is kept.
        for (Object r : ((BaseRecycleAdapter) list(phone).getAdapter()).getData()) {
            if (((Receiver) r).getName().equals("杭州市西湖区西湖配送中心2号库")) {
                created = (Receiver) r;
            }
        }
        assertEquals("0571-86001234", created.getPhone());
    }

    @Test // contacts opens the receiver's contacts; submit sends the out-store order, closes Delivery and MailingInfo, hides the buttons
    public void submitSendsOrderAndClosesEarlierScreens() throws Exception {
        Phone phone = atMailingInfo().press("reqDate").press("确定").press("deliveryName").row(0, false)
                .press("receiveName").row(0, false).press("next");
        // Keeps the first material from the "emergencyDistribution" extra given to the detail
        // screen, so its stock can be compared after the order is sent.
        Material first = ((EmergencyDistribution) phone.top().getIntent().getSerializableExtra("emergencyDistribution"))
                .getMaterialList().get(0);
        String shown = phone.press("contacts").show();
        assertTrue(shown, shown.contains("screen ContactListActivity") && shown.contains("李明") && shown.contains("周婷")
                && !shown.contains("孙强"));
        // back() leaves the contacts list before the order is committed.
        phone.back().press("btn_commit");
        assertEquals("出库单已生成", toast());
        assertEquals(View.GONE, phone.find("operateLayout").getVisibility());
        // Submitting closed the Delivery and MailingInfo screens, so a single back lands on
        // MainActivity.
        assertEquals("MainActivity", screen(phone.back()));
        Material after = materials(phone.press("紧急调配")).get(0);
        assertEquals(first.getCode(), after.getCode());
        // Counts are strings parsed as doubles; sending one order lowers the first material's
        // count by exactly one, e.g. 10 becomes 9.
        assertEquals(Double.parseDouble(first.getCount()) - 1, Double.parseDouble(after.getCount()), 1e-9);
    }
}
