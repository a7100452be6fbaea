/*
 * Exercises DownloadService through its binder against the test server. download() binds with an
 * AppUpload parsed from JSON, records each callback as a status and value pair, starts the
 * download and optionally cancels it. It then pumps the main looper until one of the given
 * statuses is the latest event. The test reads the expected file name and size from
 * logistics-data.json and checks, on one service instance, a full download, a cancelled one and a
 * missing file.
 */
package com.velleto.logistics.manager;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velleto.logistics.manager.model.AppUpload;
import com.velleto.logistics.manager.service.DownloadService;
import com.velleto.logistics.manager.util.DownloadConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadServiceTest extends AppTest {

    /**
     * Cleared at the start of each download() call, so the assertions after a call see only that
     * download's events.
     */
    private final List<Object[]> events = new ArrayList<>();

    private void download(DownloadService service, String file, boolean cancel, String... until) throws Exception {
        events.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("version",
                new Gson().fromJson("{versionNum:'1.1.0',build:2,url:'" + Phone.server.getBasePath() + "/download/" + file + "'}", AppUpload.class));
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(intent);
        binder.addCallback((key, value) -> events.add(new Object[]{key, value}));
        binder.start();
        if (cancel) {
            binder.cancel();
        }
        // Polls every 20 ms for up to 20 seconds, idling the main looper so callbacks posted to it
        // run. The loop stops once the latest recorded status is one of the until values.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!events.isEmpty() && Arrays.asList(until).contains(events.get(events.size() - 1)[0])) {
                break;
            }
        }
        // A short wait and one more idle let late callbacks arrive, so the event counts below also
        // catch anything sent after the stop status.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cancel, binder.isCanceled());
    }

    // DownloadService: start with path and size, rising percentages to 100, success with the whole file; cancel; bad URL fails.
    @Test
    public void reportsStatuses() throws Exception {
        Phone.startServer();
        JsonObject version = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/logistics-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("version");
        long size = version.get("size").getAsLong();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();

        download(service, version.get("file").getAsString(), false, DownloadConstant.STATUS_SUCCESS, DownloadConstant.STATUS_FAIL);
        assertEquals(DownloadConstant.STATUS_START, events.get(0)[0]);
        Map<?, ?> info = (Map<?, ?>) events.get(0)[1];
        File file = new File((String) info.get("filePath"));
        assertEquals(Formatter.formatFileSize(service, size), info.get("fileSize"));
        int last = -1;
        // Every event between the start and the last is a progress value, each strictly above the
        // one before, ending at 100.
        for (Object[] e : events.subList(1, events.size() - 1)) {
            assertEquals(DownloadConstant.STATUS_DOWNLOADING, e[0]);
            assertTrue((int) e[1] > last);
            last = (int) e[1];
        }
        assertEquals(100, last);
        assertEquals(DownloadConstant.STATUS_SUCCESS, events.get(events.size() - 1)[0]);
        assertEquals(size, file.length());

        download(service, version.get("file").getAsString(), true, DownloadConstant.STATUS_START);
        // A cancelled download reports only its start, and the file from the first download no
        // longer exists.
        assertEquals(1, events.size());
        assertFalse(file.exists());

        download(service, "missing.apk", false, DownloadConstant.STATUS_FAIL);
        assertEquals(1, events.size());
        assertEquals(DownloadConstant.STATUS_FAIL, events.get(0)[0]);
    }
}
