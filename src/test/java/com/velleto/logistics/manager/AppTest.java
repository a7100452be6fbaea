package com.velleto.logistics.manager;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Phone;

/**
 * Base of the tests: the app on the phone stand-in against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Starts the app and closes the update dialog that the server's newer build brings. */
    protected Phone start() throws Exception {
        Phone phone = new Phone().launch();
        if (phone.show().contains("dialog:")) {
            phone.press("取消");
        }
        return phone;
    }

    /** Starts the app and logs in as the server data's manager. */
    protected Phone loggedIn() throws Exception {
        return start().type("username", "admin").type("password", "123456").press("login");
    }
}
