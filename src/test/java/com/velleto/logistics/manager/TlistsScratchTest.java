package com.velleto.logistics.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.Phone;

import static org.robolectric.Shadows.shadowOf;

public class TlistsScratchTest extends AppTest {

    @Test
    public void explore() throws Exception {
        Phone p = loggedIn().press("配送跟踪").press("正在配送");
        System.out.println(p.show());
        p.press("配送单：PS2026121508");
        System.out.println(p.show());
        p.press("contacts");
        System.out.println(p.show());
        p.row(0, false);
        System.out.println(p.show());
        try {
            p.press("收货方短信");
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) System.out.println("started " + i);
        System.out.println(p.show());
    }
}
