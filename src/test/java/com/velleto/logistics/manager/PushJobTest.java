/*
 * Sends push broadcasts to the app and checks which activity ends up on top. push() can make a
 * launcher task the running top task, then broadcasts the action with a notification id and an
 * alert text, settles, and returns the top activity. Only the opened-notification action sent
 * while the app is behind starts a new LoginActivity, and every broadcast is also logged under the
 * JPushReceiver tag.
 */
package com.velleto.logistics.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velleto.logistics.manager.activity.common.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushJobTest extends AppTest {

    private static Activity push(Phone phone, String action, boolean front) {
        Context app = RuntimeEnvironment.getApplication();
        if (!front) {
            // When front is false, the running task list is replaced by a single task whose top
            // activity is the launcher.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }
        // The notification id 7 is what the final log check looks for.
        app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra("cn.jpush.android.ALERT", "新配送单"));
        return phone.settle().top();
    }

    // only a tapped notification while the app is behind opens the login screen; the rest is logged.
    @Test
    public void openedNotificationOpensLoginOnlyWhenBehind() throws Exception {
        Phone phone = start();
        Activity login = phone.top();
        String[] others = {"cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.intent.MESSAGE_RECEIVED",
                "cn.jpush.android.intent.NOTIFICATION_RECEIVED"};
        for (String action : others) {
            // None of the three non-opened actions changes the top activity, even while the app is
            // behind.
            assertSame(action, login, push(phone, action, false));
        }
        assertSame(login, push(phone, JPushInterface.ACTION_NOTIFICATION_OPENED, true));
        Activity opened = push(phone, JPushInterface.ACTION_NOTIFICATION_OPENED, false);
        assertNotSame(login, opened);
        assertTrue(opened instanceof LoginActivity);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking with both flags ignores any other flags while requiring NEW_TASK and CLEAR_TOP
        // on the new activity's intent.
        assertEquals(flags, opened.getIntent().getFlags() & flags);
        // Five log entries match the five broadcasts sent, and the first one includes the
        // notification id extra.
        assertEquals(5, ShadowLog.getLogsForTag("JPushReceiver").size());
        assertTrue(ShadowLog.getLogsForTag("JPushReceiver").get(0).msg.contains("NOTIFICATION_ID, value:7"));
    }
}
