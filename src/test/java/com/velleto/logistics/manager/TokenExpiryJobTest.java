/*
 * Checks what follows when a request goes out with a token the stub server refuses. Each case ends
 * with the cached user cleared and the login screen on top. The stock list that made the call is
 * destroyed, while the feedback screen stays under login and comes back on the back key.
 * expireToken swaps the logged-in user for one holding a bad token, so the next request is the one
 * refused.
 */
package com.velleto.logistics.manager;

import android.app.Activity;

import com.google.gson.Gson;
import com.velleto.logistics.manager.activity.common.LoginActivity;
import com.velleto.logistics.manager.model.User;

import org.junit.Test;

import stub.host.Phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TokenExpiryJobTest extends AppTest {

    private static void expireToken() {
        // Gson parses leniently here, so the unquoted keys and single quotes are accepted.
        AppContext.getInstance().setUser(new Gson().fromJson("{userId:1,name:'王建国',token:'expired'}", User.class));
    }

    // a list call answered with -1 logs out, opens the login screen and closes the list screen.
    @Test
    public void expiredTokenClosesScreenAndOpensLogin() throws Exception {
        Phone phone = loggedIn().press("stockLayout");
        Activity stock = phone.top();
        expireToken();
        phone.press("search");
        assertTrue(phone.top() instanceof LoginActivity);
        assertTrue(stock.isDestroyed());
        assertNull(AppContext.getInstance().getCurrentUser());
    }

    // feedback keeps its screen (isTokenFailNotClose) under the login screen.
    @Test
    public void expiredTokenKeepsFeedbackScreen() throws Exception {
        Phone phone = loggedIn().menu("setting").press("feedback").type("content", "地图偶尔加载慢");
        Activity feedback = phone.top();
        expireToken();
        phone.press("commit");
        assertTrue(phone.top() instanceof LoginActivity);
        // The check is isFinishing, not isDestroyed: the screen must not even have begun to close.
        assertFalse(feedback.isFinishing());
        assertNull(AppContext.getInstance().getCurrentUser());
        // Back from login returns to the same feedback instance, not to a new one.
        assertTrue(phone.back().top() == feedback);
    }
}
