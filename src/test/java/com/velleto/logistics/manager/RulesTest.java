/*
 * Unit checks for the rules beneath the screens: how ResponseBean reads code, message, data and
 * paging; how ResponseHandler turns a non-JSON body into a failure; CacheManager expiry and the
 * cached user; StatisticsDate types, quarters and labels; and LocationUtil route parsing. Most
 * tests call these classes directly, with AppContext taken from the Robolectric application.
 */
package com.velleto.logistics.manager;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velleto.logistics.manager.model.Material;
import com.velleto.logistics.manager.model.StatisticsDate;
import com.velleto.logistics.manager.model.User;
import com.velleto.logistics.manager.util.LocationUtil;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.api.ResponseHandler;
import com.velleto.quest.cache.CacheManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTest {

    /**
     * The four answers are success, failure with a message, code -1 and no code at all; they use
     * unquoted keys and single quotes.
     */
    private static final String[] STATES = {"{code:1}", "{code:0,message:'原密码错误'}", "{code:-1}", "{message:'x'}"};

    // ResponseBean codes: 1 success, 0 failure, -1 and a missing code token failure.
    @Test
    public void responseCodes() throws Exception {
        // Each row gives isSuccess, isFailure and isTimeOut for the matching STATES entry; e.g.
        // code -1 gives false, true, true, so a timeout also counts as a failure.
        boolean[][] expected = {{true, false, false}, {false, true, false}, {false, true, true}, {false, true, true}};
        for (int i = 0; i < STATES.length; i++) {
            ResponseBean bean = new ResponseBean(STATES[i]);
            assertEquals(STATES[i], expected[i][0], bean.isSuccess());
            assertEquals(STATES[i], expected[i][1], bean.isFailure());
            assertEquals(STATES[i], expected[i][2], bean.isTimeOut());
        }
        assertEquals("原密码错误", new ResponseBean(STATES[1]).getMsg());
    }

    // ResponseHandler: a body that is no JSON answer reaches the caller as a failure, not as nothing.
    @Test
    public void brokenAnswerIsAFailure() throws Exception {
        // A one-element array lets the anonymous callback record its result, and "nothing" stays
        // if neither callback runs.
        final String[] got = {"nothing"};
        new ResponseHandler(RuntimeEnvironment.getApplication(), new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean bean) {
                got[0] = "success";
            }

            @Override
            public void onFailure(String msg, String errorNo) {
                got[0] = "failure";
            }
        }).onSuccess(200, null, "<html>502 Bad Gateway</html>".getBytes());
        // Runs the work posted to the main looper before reading, because the callback may be
        // delivered there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failure", got[0]);
    }

    // ResponseBean data: list rows in order, empty or missing list, lastPage missing ends paging.
    @Test
    public void responseData() throws Exception {
        ResponseBean page = new ResponseBean("{code:1,data:{list:[{code:'WZ10001'},{code:'WZ10002'}],lastPage:false}}");
        List<Material> rows = page.getListData(Material.class);
        assertEquals(2, rows.size());
        assertEquals("WZ10002", rows.get(1).getCode());
        assertFalse(page.isLastPage());
        // An empty list and a list given as '' both read as empty, but a data object with no list
        // reads as null.
        assertTrue(new ResponseBean("{code:1,data:{list:[],lastPage:true}}").getListData(Material.class).isEmpty());
        assertTrue(new ResponseBean("{code:1,data:{list:''}}").getListData(Material.class).isEmpty());
        assertNull(new ResponseBean("{code:1,data:{lastPage:true}}").getListData(Material.class));
        ResponseBean noData = new ResponseBean("{code:1,message:'ok'}");
        // With no data, getData() gives "", typed reads give null and paging counts as finished.
        assertEquals("", noData.getData());
        assertNull(noData.getData(User.class));
        assertNull(noData.getListData(Material.class));
        assertTrue(noData.isLastPage());
        // A list without lastPage counts as the last page, so paging stops.
        assertTrue(new ResponseBean("{code:1,data:{list:[]}}").isLastPage());
        assertEquals(1, new ResponseBean("{code:1,data:{userId:1,token:'t'}}").getData(User.class).getUserId());
    }

    // CacheManager: an expired entry reads null; removing the user clears only the user type.
    @Test
    public void cacheExpiryAndTypes() throws Exception {
        // An expiry of -1 is already past when the entry is read, while 60 still reads back; both
        // entries use type 2.
        CacheManager.setCache("fresh", "a".getBytes(), 60, 2);
        CacheManager.setCache("stale", "b".getBytes(), -1, 2);
        assertEquals("a", CacheManager.getCacheData("fresh"));
        assertNull(CacheManager.getCacheData("stale"));
        AppContext app = AppContext.getInstance();
        app.setUser(new Gson().fromJson("{userId:1,name:'王建国',token:'t1'}", User.class));
        app.removeUser();
        assertNull(app.getCurrentUser());
        // removeUser cleared the user but left this type-2 entry in place.
        assertEquals("a", CacheManager.getCacheData("fresh"));
    }

    // CacheManager: the cached user survives a new Application over the same files.
    @Test
    public void cachedUserSurvivesRestart() throws Exception {
        Application first = RuntimeEnvironment.getApplication();
        ((AppContext) first).setUser(new Gson().fromJson("{userId:1,name:'王建国',token:'t1'}", User.class));
        // A second AppContext is attached to the first one's base context, so it reads the same
        // files, and its onCreate reloads the cached user.
        AppContext second = new AppContext();
        ReflectionHelpers.callInstanceMethod(Application.class, second, "attach",
                ClassParameter.from(Context.class, first.getBaseContext()));
        second.onCreate();
        assertEquals("t1", second.getCurrentUser().getToken());
        // getInstance() also reports user id 1 afterwards.
        assertEquals(1, AppContext.getInstance().getUserId());
    }

    // StatisticsDate: type values the server reads, quarter labels, and the unpadded labels StatisticsActivity parses.
    @Test
    public void statisticsDate() throws Exception {
        String[] types = {"range", "day", "month", "quarter", "year"};
        for (int i = 0; i < types.length; i++) {
            // Indexes 0 to 4 give the type strings in this order.
            assertEquals(types[i], StatisticsDate.getTypeVal(i));
        }
        String[] quarters = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.statistics_quarter);
        assertEquals(4, quarters.length);
        for (int i = 0; i < quarters.length; i++) {
            // Quarter labels map by position to 0 to 3, and an unknown label also gives 0.
            assertEquals(i, StatisticsDate.quarterStrToInt(quarters[i]));
        }
        assertEquals(0, StatisticsDate.quarterStrToInt("第五季度"));
        StatisticsDate q = new StatisticsDate();
        q.setQuarter(3);
        // The quarter is stored zero-based, and getQuarterVal() returns it one-based: 3 gives 4.
        assertEquals(4, q.getQuarterVal());
        StatisticsDate day = new StatisticsDate(StatisticsDate.dateFormater_day.get().parse("2026-7-8"));
        // The month is zero-based: "2026-7-8" gives month 6, with day 8.
        assertEquals("2026 6 8", day.getYear() + " " + day.getMonth() + " " + day.getDay());
        // "2026-12" gives month 11.
        assertEquals(11, new StatisticsDate(StatisticsDate.dateFormater_month.get().parse("2026-12")).getMonth());
        assertEquals(2025, new StatisticsDate(StatisticsDate.dateFormater_year.get().parse("2025")).getYear());
        // The bounds formatter parses the padded "2026-07-08" and formats it back unpadded as
        // "2026-7-8".
        assertEquals("2026-7-8", StatisticsDate.dateFormater_bounds.get().format(
                StatisticsDate.dateFormater_bounds.get().parse("2026-07-08")));
    }

    // LocationUtil: "lng,lat;lng,lat" in order, blank parts skipped, a point without latitude gives null.
    @Test
    public void routeLocations() throws Exception {
        // Each segment is "lng,lat". The empty segment between ";;" and the trailing blank one are
        // skipped, and spaces around the numbers are accepted.
        List<LatLng> points = LocationUtil.getLocations("120.1520,30.3250;; 120.1638 , 30.3178 ; ");
        assertEquals(2, points.size());
        assertEquals(30.3250, points.get(0).latitude, 1e-9);
        assertEquals(120.1520, points.get(0).longitude, 1e-9);
        assertEquals(30.3178, points.get(1).latitude, 1e-9);
        assertTrue(LocationUtil.getLocations("").isEmpty());
        // A segment with no latitude makes the whole result null rather than a partial list.
        assertNull(LocationUtil.getLocations("116.4;39.9"));
    }
}
