/*
 * Checks navigation from the main screen after loggedIn(): each of the five entries opens its own
 * activity and back returns to main, and the log-out entry asks first before it ends the session.
 * screen() gives the simple name of the top activity.
 */
package com.velleto.logistics.manager;

import android.app.Activity;

import org.junit.Test;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainJobTest extends AppTest {

    @Test // the five entries and the settings menu open their screens
    public void entriesAndMenuOpenTheirScreens() throws Exception {
        Phone phone = loggedIn();
        String[][] entries = {{"紧急调配", "DeliveryActivity"}, {"配送跟踪", "TrackActivity"}, {"配送记录", "RecordListActivity"},
                {"数据统计", "StatisticsActivity"}, {"盘库", "StockActivity"}};
        for (String[] entry : entries) {
            assertEquals(entry[1], screen(phone.press(entry[0])));
            // Going back after each entry makes sure the next entry is pressed on MainActivity.
            assertEquals("MainActivity", screen(phone.back()));
        }
        assertEquals("SettingActivity", screen(phone.menu("setting")));
    }

    @Test // log out asks first, then clears the user and leaves only the login screen
    public void logOutAsksThenLeavesOnlyLogin() throws Exception {
        Phone phone = loggedIn();
        Activity main = phone.top();
        String shown = phone.press("退出登录").show();
        assertTrue(shown, shown.contains("确定要退出登录吗？"));
        // Cancelling the question keeps the main screen and the current user.
        assertEquals("MainActivity", screen(phone.press("取消")));
        assertNotNull(AppContext.getInstance().getCurrentUser());
        assertEquals("LoginActivity", screen(phone.press("退出登录").press("确定")));
        // The main activity saved before logging out must be destroyed, so the login screen is the
        // only one left.
        assertTrue(main.isDestroyed());
        assertNull(AppContext.getInstance().getCurrentUser());
    }
}
