/*
 * Checks login through the screens: loggedIn() from AppTest reaches the main screen, and start()
 * leaves the login screen open for the refused cases. Each refusal is read with toast() straight
 * after its press, so the checks follow the order of the presses.
 */
package com.velleto.logistics.manager;

import com.velleto.quest.cache.CacheManager;

import org.junit.Test;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginJobTest extends AppTest {

    @Test // the right password caches the user, sets alias and tag and shows the name
    public void rightPasswordOpensMainWithName() throws Exception {
        String screen = loggedIn().show();
        assertTrue(screen, screen.contains("screen MainActivity") && screen.contains("王建国"));
        assertTrue(CacheManager.getCacheData("user").contains("王建国"));
        assertTrue(AppContext.getInstance().isAliasd() && AppContext.getInstance().isTagd());
    }

    @Test // login presenter: username checked before password, then the server's message
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        Phone phone = start().press("login");
        assertEquals("请输入用户名", toast());
        // A password with no username still gives the username message, because the username is
        // checked first.
        phone.type("password", "123456").press("login");
        assertEquals("请输入用户名", toast());
        phone.type("username", "admin").type("password", "").press("login");
        assertEquals("请输入密码", toast());
        phone.type("password", "654321").press("login");
        assertEquals("用户名或密码错误", toast());
        // A valid account that is not an administrator gets its own refusal, separate from the
        // wrong-password message.
        phone.type("username", "siji01").type("password", "111111").press("login");
        assertEquals("该账号不是管理员账号，不能登录", toast());
        String screen = phone.show();
        // The screen stays on LoginActivity with no dialog open and no current user, so none of
        // the refused attempts left a user set.
        assertTrue(screen, screen.contains("screen LoginActivity") && !screen.contains("dialog:"));
        assertNull(AppContext.getInstance().getCurrentUser());
    }
}
