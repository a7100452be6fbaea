package com.velleto.logistics.manager;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.velleto.logistics.manager.model.Material;
import com.velleto.quest.adapter.BaseRecycleAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.host.Phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** The top screen's class name. */
    protected static String screen(Phone phone) {
        return phone.top().getClass().getSimpleName();
    }

    /** The latest toast's text (null when none came since the last call). */
    protected static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** The top screen's list (R.id.recycleView). */
    protected static RecyclerView list(Phone phone) {
        return (RecyclerView) phone.top().findViewById(R.id.recycleView);
    }

    /** The materials the top screen's list holds. */
    @SuppressWarnings("unchecked")
    protected static List<Material> materials(Phone phone) {
        return ((BaseRecycleAdapter) list(phone).getAdapter()).getData();
    }

    /** Types into the field with the given id of row N of the top screen's list (its watchers answer at once). */
    protected static Phone rowType(Phone phone, int row, int id, String text) {
        RecyclerView list = list(phone);
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((EditText) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).setText(text);
        return phone;
    }

    /** Logs in, opens Delivery, gives every listed material count, weight and volume 1 and goes on to MailingInfo. */
    protected Phone atMailingInfo() throws Exception {
        Phone phone = loggedIn().press("紧急调配");
        for (int i = 0; i < materials(phone).size(); i++) {
            rowType(phone, i, R.id.deliveryCount, "1");
            rowType(phone, i, R.id.measureWeight, "1");
            rowType(phone, i, R.id.measureVolume, "1");
        }
        return phone.press("next");
    }

    /** Asserts that the screen shows these texts one under another, as show() lists them. */
    protected static void assertShows(Phone phone, String... texts) {
        StringBuilder lines = new StringBuilder();
        for (String text : texts) {
            lines.append("  ").append(text).append('\n');
        }
        String shown = phone.show();
        assertTrue(shown, shown.contains(lines));
    }

    /** The next screen of another app (dial, SMS, installer) asked for with this action, or null. */
    protected static Intent started(String action) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The overlays on the top screen's map (R.id.bmapView), bottom first. */
    protected static List<OverlayOptions> overlays(Phone phone) throws Exception {
        List<OverlayOptions> options = new ArrayList<>();
        for (Object overlay : (List<?>) field(((MapView) phone.find("bmapView")).getMap(), "overlays")) {
            options.add((OverlayOptions) field(overlay, "options"));
        }
        return options;
    }

    /** The top screen's map, one overlay a line: "text ADDRESS", "line N", or a marker's "ICON LAT,LNG". */
    protected static String map(Phone phone) throws Exception {
        StringBuilder b = new StringBuilder();
        for (OverlayOptions o : overlays(phone)) {
            if (o instanceof TextOptions) {
                b.append("text ").append(field(o, "text"));
            } else if (o instanceof PolylineOptions) {
                b.append("line ").append(((List<?>) field(o, "points")).size());
            } else {
                b.append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(
                        (int) field(field(o, "icon"), "resId"))).append(' ').append(field(o, "position"));
            }
            b.append('\n');
        }
        return b.toString();
    }

    /** A field that a class keeps to itself or its package. */
    protected static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
