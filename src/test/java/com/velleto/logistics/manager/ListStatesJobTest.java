/*
 * Drives the list screen opened from stockLayout through the states of its error layout: no match,
 * a failed load and loading, then a loaded list. state() reads the error layout's message only
 * while that layout is visible, so an empty string means the list itself is showing. The test
 * stops the shared Phone.server partway through and must restart it on the same port before it
 * ends.
 */
package com.velleto.logistics.manager;

import android.view.View;
import android.widget.TextView;

import com.velleto.logistics.manager.activity.common.model.LoginModel;
import com.velleto.logistics.manager.model.User;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.util.MD5Util;

import org.junit.Test;

import stub.host.Phone;
import stub.server.LogisticsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ListStatesJobTest extends AppTest {

    /**
     * Gives the message text when error_layout is visible and "" otherwise, so a caller compares
     * with "" to see that data has loaded.
     */
    private static String state(Phone phone) {
        View layout = phone.find("error_layout");
        return layout.getVisibility() == View.VISIBLE ? ((TextView) phone.find("quest_empty_text")).getText().toString() : "";
    }

    // no match shows no data; a stopped server the error; restarted (and logged in anew) tap retry loads.
    @Test
    public void emptyErrorRetryAndLoadingStates() throws Exception {
        Phone phone = loggedIn().press("stockLayout").type("keyword", "无此物资").press("search");
        assertTrue(state(phone), state(phone).contains("暂无数据\n点击屏幕重新加载"));
        int port = Phone.server.getPort();
        Phone.server.stop();
        try {
            phone.type("keyword", "").press("search");
            // The failure reaches the screen only after the stopped connection fails, so this
            // polls for up to 60 settle rounds instead of one.
            for (int i = 0; i < 60 && !state(phone).contains("加载数据失败"); i++) {
                phone.settle();
            }
            assertTrue(state(phone), state(phone).contains("加载数据失败\n点击屏幕重新加载"));
        } finally {
            // Restarting on the saved port inside finally means a failed assertion above still
            // leaves a running server for the steps below and for later tests.
            Phone.server = LogisticsServer.start(port);
        }
        // The success callback stores the returned user on AppContext, and the settle() below lets
        // that answer arrive before the retry is tapped.
        LoginModel.getInstance().login("admin", MD5Util.getMD5Code("123456"), new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean bean) {
                AppContext.getInstance().setUser(bean.getData(User.class));
            }
        });
        phone.settle();
        phone.find("error_layout").performClick();
        // This reads the state before settling, while the retried request is still pending, so the
        // loading text is what shows.
        assertTrue(state(phone), state(phone).contains("加载中…"));
        phone.settle();
        assertEquals("", state(phone));
        assertTrue(phone.show().contains("单相智能电能表"));
    }
}
