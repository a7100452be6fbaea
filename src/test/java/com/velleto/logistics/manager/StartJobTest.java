package com.velleto.logistics.manager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.Phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartJobTest extends AppTest {

    @Test // the launcher opens login; the silent check's update dialog comes once per process
    public void launcherOpensLoginWithUpdateDialogOnce() throws Exception {
        Phone phone = new Phone().launch();
        String screen = phone.show();
        assertTrue(screen, screen.contains("screen LoginActivity") && screen.contains("dialog:")
                && screen.contains("发现新版本 1.1.0") && screen.contains("按季度统计"));
        screen = phone.press("取消").show();
        assertTrue(screen, screen.contains("screen LoginActivity") && !screen.contains("dialog:"));
        screen = new Phone().launch().show();
        assertTrue(screen, screen.contains("screen LoginActivity") && !screen.contains("dialog:"));
    }

    @Test // with a user cached, the launcher goes straight to the main screen
    public void cachedUserOpensMain() throws Exception {
        loggedIn();
        String screen = new Phone().launch().show();
        assertTrue(screen, screen.contains("screen MainActivity") && screen.contains("王建国") && !screen.contains("dialog:"));
    }

    @Test // no update dialog when the app already has the server's build
    public void latestBuildShowsNoDialog() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
        String screen = new Phone().launch().show();
        assertTrue(screen, screen.contains("screen LoginActivity") && !screen.contains("dialog:"));
    }
}
