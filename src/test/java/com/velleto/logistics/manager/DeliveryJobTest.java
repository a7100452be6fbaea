/*
 * Drives the delivery screen opened by 紧急调配 through the app's UI after loggedIn(). The tests cover
 * the material list, delete after a confirmation, the material picker, the per-row suggestion and
 * stock toast, and the field checks that gate the move to MailingInfoActivity. The list is read
 * from the adapter's data, and server-side changes are confirmed by leaving and reopening the
 * screen.
 */
package com.velleto.logistics.manager;

import android.view.View;
import android.widget.TextView;

import com.velleto.logistics.manager.model.Material;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DeliveryJobTest extends AppTest {

    /**
     * Material names in the adapter's current order, so indexOf gives the row to act on.
     */
    private static List<String> names(Phone phone) {
        List<String> names = new ArrayList<>();
        for (Material m : materials(phone)) {
            names.add(m.getName());
        }
        return names;
    }

    @Test // the user's emergency materials are listed; a long press asks, then deletes on the server
    public void listsMaterialsAndDeletesOnLongPress() throws Exception {
        Phone phone = loggedIn().press("紧急调配");
        assertTrue(names(phone).toString(), names(phone).containsAll(Arrays.asList("单相智能电能表", "低压电力电缆", "跌落式熔断器")));
        int row = names(phone).indexOf("跌落式熔断器");
        // The long press must only ask for confirmation; cancelling leaves the material in the
        // list.
        String shown = phone.row(row, true).show();
        assertTrue(shown, shown.contains("确定要删除吗？"));
        assertTrue(names(phone.press("取消")).contains("跌落式熔断器"));
        phone.row(row, true).press("确定");
        assertEquals("删除成功", toast());
        assertFalse(names(phone).contains("跌落式熔断器"));
        // Reopening the screen reloads the list, which shows the delete reached the server and not
        // just the adapter.
        assertFalse(names(phone.back().press("紧急调配")).contains("跌落式熔断器"));
    }

    @Test // add material searches, picks several, adds them on the server; they join the list once (also after a delete)
    public void addMaterialPicksSeveralWhichJoinOnce() throws Exception {
        Phone phone = loggedIn().press("紧急调配").press("addMaterial").press("btn_commit");
        assertEquals("请选择物资", toast());
        phone.type("keyword", "电能表").press("search");
        assertEquals(Collections.singletonList("三相智能电能表"), names(phone));
        // The second search is sent with the keyboard's search action on the keyword field, and
        // picks from both searches are committed together.
        phone.row(0, false).type("keyword", "避雷器").key("search", "keyword");
        assertEquals(Collections.singletonList("氧化锌避雷器"), names(phone));
        phone.row(0, false).press("btn_commit");
        assertEquals("DeliveryActivity", screen(phone));
        assertEquals(1, Collections.frequency(names(phone), "三相智能电能表"));
        assertEquals(1, Collections.frequency(names(phone), "氧化锌避雷器"));
        phone.back().press("紧急调配");
        assertTrue(names(phone).containsAll(Arrays.asList("三相智能电能表", "氧化锌避雷器")));
        // Deleting a material and adding it again must still leave exactly one row for it.
        phone.row(names(phone).indexOf("氧化锌避雷器"), true).press("确定").press("addMaterial")
                .type("keyword", "避雷器").press("search").row(0, false).press("btn_commit");
        assertEquals(1, Collections.frequency(names(phone), "氧化锌避雷器"));
    }

    @Test // delivery rule: a count shows the suggested weight and volume, or "stock too low" above the stock
    public void countShowsSuggestionOrStockTooLow() throws Exception {
        Phone phone = loggedIn().press("紧急调配");
        int row = names(phone).indexOf("单相智能电能表");
        rowType(phone, row, R.id.deliveryCount, "10");
        View item = list(phone).findViewHolderForAdapterPosition(row).itemView;
        assertEquals(View.VISIBLE, item.findViewById(R.id.suggestLayout).getVisibility());
        // Typing a count shows the suggestion panel with this material's expected unit weight and
        // volume.
        assertEquals("物资单位估重：8.0千克，物资单位体积：0.03立方米", ((TextView) item.findViewById(R.id.suggest)).getText().toString());
        // A count equal to the material's stock raises no toast; only a count above the stock
        // warns.
        rowType(phone, row, R.id.deliveryCount, materials(phone).get(row).getCount());
        assertEquals(null, toast());
        rowType(phone, row, R.id.deliveryCount, "99999");
        assertEquals("库存不足", toast());
        rowType(phone, row, R.id.deliveryCount, "");
        assertEquals(View.GONE, item.findViewById(R.id.suggestLayout).getVisibility());
        // Empty input hides the panel, while a lone point is taken as zero and shows zeros.
        rowType(phone, row, R.id.deliveryCount, ".");
        assertEquals("物资单位估重：0.0千克，物资单位体积：0.0立方米", ((TextView) item.findViewById(R.id.suggest)).getText().toString());
    }

    @Test // delivery rule: "next" refuses any row with an empty, zero or lone-point field, else opens MailingInfo
    public void nextRefusesEmptyOrZeroFields() throws Exception {
        Phone phone = loggedIn().press("紧急调配").press("next");
        assertEquals("请输入有效的配送数量", toast());
        for (int i = 0; i < materials(phone).size(); i++) {
            rowType(phone, i, R.id.deliveryCount, "2");
            rowType(phone, i, R.id.measureWeight, "1.5");
            rowType(phone, i, R.id.measureVolume, "0.1");
        }
        int last = materials(phone).size() - 1;
        // Four cases run on the last row: count 0, empty weight, volume 0 and a lone point in
        // weight. Each must block next with the same toast and is restored before the next case,
        // so only the final press reaches MailingInfo.
        int[] fields = {R.id.deliveryCount, R.id.measureWeight, R.id.measureVolume, R.id.measureWeight};
        String[][] badThenOk = {{"0", "2"}, {"", "1.5"}, {"0", "0.1"}, {".", "1.5"}};
        for (int f = 0; f < fields.length; f++) {
            rowType(phone, last, fields[f], badThenOk[f][0]).press("next");
            assertEquals("请输入有效的配送数量", toast());
            rowType(phone, last, fields[f], badThenOk[f][1]);
        }
        assertEquals("MailingInfoActivity", screen(phone.press("next")));
    }
}
