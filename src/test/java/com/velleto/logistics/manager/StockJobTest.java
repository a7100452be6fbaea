/*
 * Drives the stock-check list through a simulated phone against the stub server. The covered
 * behaviour is paging as the list scrolls, pull to refresh, keyword search by button and by
 * keyboard, and what the list keeps when the server is stopped. The helpers all act on the same
 * RecyclerView from list(phone): scroll and pull start a load and return the settled phone, and
 * footer reads the extra row after the data rows. Footer then puts the list back at its top, so
 * later row and text checks see it from the start.
 */
package com.velleto.logistics.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velleto.logistics.manager.model.Material;
import com.velleto.quest.adapter.BaseRecycleAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.host.Phone;
import stub.server.LogisticsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StockJobTest extends AppTest {

    /** Scrolls the list down, as a finger does. */
    private static Phone scroll(Phone phone) {
        // 10000 pixels is far past the rows shown, so the last row comes into view; the phone is
        // settled before it is returned, so callers can count rows at once.
        list(phone).scrollBy(0, 10000);
        return phone.settle();
    }

    /** Pulls the list down to refresh it: the spinner shows and the listener is told. */
    private static Phone pull(Phone phone) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) phone.find("srl_refresh");
        // setRefreshing(true) shows the spinner but does not call the listener, so the private
        // mListener is read by reflection and called, as a real pull would.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        return phone.settle();
    }

    /** The text of the footer under the last row, or "" when there is none; the list goes back to its top. */
    private static String footer(Phone phone) {
        RecyclerView list = list(phone);
        // getDataSize counts data rows only; an adapter count equal to it means there is no footer
        // row.
        int rows = ((BaseRecycleAdapter) list.getAdapter()).getDataSize();
        if (list.getAdapter().getItemCount() == rows) {
            return "";
        }
        // A view holder exists only for a laid-out position, so the footer is scrolled in and laid
        // out before it is looked up.
        show(list, rows);
        String text = ((TextView) list.findViewHolderForAdapterPosition(rows).itemView.findViewById(R.id.quest_footer_text)).getText().toString();
        show(list, 0);
        return text;
    }

    /**
     * scrollToPosition only asks for a scroll; measuring at the list's own size and laying it out
     * in place runs that pass now, without waiting for a frame.
     */
    private static void show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static List<String> codes(Phone phone) {
        List<String> codes = new ArrayList<>();
        for (Material m : materials(phone)) {
            codes.add(m.getCode());
        }
        return codes;
    }

    @Test // pages of 10 while scrolling, pull to refresh, search by button and by the keyboard
    public void pagesRefreshesAndSearches() throws Exception {
        // Pages hold 10 rows: 10, then 20, then the last page of 5 gives 25, after which the
        // footer says there is no more.
        Phone phone = loggedIn().press("盘库");
        assertEquals(10, materials(phone).size());
        assertTrue(phone.show().contains("单相智能电能表"));
        assertEquals("正在加载…", footer(phone));
        assertEquals(20, materials(scroll(phone)).size());
        assertEquals(25, materials(scroll(phone)).size());
        assertEquals("WZ10025", codes(phone).get(24));
        assertEquals("没有更多了", footer(phone));
        assertEquals(10, materials(pull(phone)).size());
        assertFalse(((SwipeRefreshLayout) phone.find("srl_refresh")).isRefreshing());
        assertEquals("WZ10001", codes(phone).get(0));

        // The keyword is padded with spaces and still finds three rows; three is under a page of
        // 10, so no footer row follows them.
        phone.type("keyword", " 电缆 ").press("search");
        assertEquals(Arrays.asList("WZ10005", "WZ10006", "WZ10016"), codes(phone));
        assertEquals("", footer(phone));
        phone.type("keyword", "WZ1002").key("search", "keyword");
        assertEquals(Arrays.asList("WZ10020", "WZ10021", "WZ10022", "WZ10023", "WZ10024", "WZ10025"), codes(phone));
        assertTrue(phone.show().contains("规格：12kV"));
    }

    @Test // paging rules: a failed later page keeps the rows under an error footer; a failed refresh keeps them with a toast
    public void failedPagesKeepTheRows() throws Exception {
        Phone phone = loggedIn().press("盘库");
        // Phone.server is shared by all tests, so its port is kept and a new server is started on
        // it in the finally block.
        int port = Phone.server.getPort();
        Phone.server.stop();
        try {
            scroll(phone);
            // A failed connection may take several settle rounds to reach the footer; 60 rounds
            // bound the wait.
            for (int i = 0; i < 60 && footer(phone).equals("正在加载…"); i++) {
                phone.settle();
            }
            assertEquals("加载失败", footer(phone));
            assertEquals(10, materials(phone).size());
            assertEquals(View.GONE, phone.find("error_layout").getVisibility());
            // Called here so that the toast read after the refresh comes from the refresh and not
            // from the failed page.
            toast();
            pull(phone);
            for (int i = 0; i < 60 && ((SwipeRefreshLayout) phone.find("srl_refresh")).isRefreshing(); i++) {
                phone.settle();
            }
            assertEquals("加载数据失败", toast());
            assertEquals(10, materials(phone).size());
            assertEquals(View.GONE, phone.find("error_layout").getVisibility());
        } finally {
            Phone.server = LogisticsServer.start(port);
        }
    }
}
