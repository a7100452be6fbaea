/*
 * Downloads an update file on a background thread, updates a progress notification, reports each
 * status to one bound callback on the main thread and hands the finished file to the package
 * installer. The version can arrive through onStartCommand or onBind, and the download starts only
 * once DownloadBinder.start has also been called; startIfAsked joins both conditions.
 * isDownloading and isCanceled are volatile because the download thread and the binder calls both
 * use them; isDownloading blocks a second run and is cleared when download returns, whatever the
 * outcome.
 */
package com.velleto.logistics.manager.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;

import com.velleto.logistics.manager.Config;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.callback.IDownloadCallBack;
import com.velleto.logistics.manager.model.AppUpload;
import com.velleto.logistics.manager.util.DownloadConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载更新服务：downloads the update file of the AppUpload in the "version" extra, shows the
 * progress in a notification, reports each DownloadConstant status to the callback on the main
 * thread and opens the file to install it when done.
 */
public class DownloadService extends Service {

    private static final int NOTIFY_ID = 1;
    private static final String CHANNEL_ID = "download";

    private DownloadBinder mBinder = new DownloadBinder();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private NotificationManager mNotificationManager;
    private AppUpload mAppUpload;
    private IDownloadCallBack mCallback;
    private volatile boolean isCanceled;
    private volatile boolean isDownloading;
    private boolean isStartAsked;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 and notifications need one there; low importance
        // keeps progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.download_new_version), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readVersion(intent);
        startIfAsked();
        // If the system kills the service it is not recreated with the last intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readVersion(intent);
        return mBinder;
    }

    private void readVersion(Intent intent) {
        // An intent without the extra keeps the version read earlier.
        if (intent != null && intent.getSerializableExtra("version") != null) {
            mAppUpload = (AppUpload) intent.getSerializableExtra("version");
        }
    }

    public class DownloadBinder extends Binder {

        /**
         * The latest callback replaces the earlier one, so only the screen bound last is told.
         */
        public void addCallback(IDownloadCallBack callback) {
            // mCallback is read on the main thread as each status is delivered, so replacing it
            // mid-download redirects the remaining updates.
            mCallback = callback;
        }

        /**
         * Starts the download once the version is known, unless it is already running.
         */
        public void start() {
            isStartAsked = true;
            startIfAsked();
        }

        public void cancel() {
            // Only sets the flag; the download loop sees it before its next read.
            isCanceled = true;
        }

        public void cancelNotification() {
            mNotificationManager.cancel(NOTIFY_ID);
        }

        public boolean isCanceled() {
            return isCanceled;
        }
    }

    /**
     * The version may arrive after the start is asked for, so both paths come here.
     */
    private void startIfAsked() {
        if (!isStartAsked || mAppUpload == null || isDownloading) {
            return;
        }
        // The flags change before the thread starts, so a repeated start during this run stops at
        // the isDownloading check, and an earlier cancel does not stop the new run.
        isStartAsked = false;
        isDownloading = true;
        isCanceled = false;
        final String url = mAppUpload.getUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
    }

    /**
     * Runs on the download thread. A cancel stops the copy and deletes the partial file.
     */
    private void download(String url) {
        File dir = new File(Config.UPDATE_APK_PAHT);
        dir.mkdirs();
        // The file takes the url's last path segment as its name, for example a url ending in
        // /apk/update.apk gives update.apk; a file of that name already there is overwritten.
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length, and progress then stays
            // 0.
            long total = conn.getContentLength();
            Map<String, String> info = new HashMap<>();
            info.put("filePath", file.getAbsolutePath());
            info.put("fileSize", Formatter.formatFileSize(this, total));
            post(DownloadConstant.STATUS_START, info);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(getString(R.string.download_new_version))
                    .setOngoing(true);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int len;
                while (!isCanceled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // The long product avoids int overflow; for example 5,000,000 bytes done of
                    // 20,000,000 gives 25.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the whole percent changes gives about one update per
                    // percent instead of one per 8 KB buffer.
                    if (progress != last) {
                        last = progress;
                        post(DownloadConstant.STATUS_DOWNLOADING, progress);
                        mNotificationManager.notify(NOTIFY_ID, builder.setProgress(100, progress, false)
                                .setContentText(progress + "%").build());
                    }
                }
            }
            mNotificationManager.cancel(NOTIFY_ID);
            if (isCanceled) {
                file.delete();
                return;
            }
            post(DownloadConstant.STATUS_SUCCESS, file.getAbsolutePath());
            install(file);
        } catch (IOException e) {
            e.printStackTrace();
            post(DownloadConstant.STATUS_FAIL, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Cleared here so a later start can run after success, cancel or failure.
            isDownloading = false;
        }
    }

    /**
     * 打开安装界面
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared for this package; from API 24 another
        // app cannot be given a plain file uri, hence the content uri.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service context, and the read grant lets
        // the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void post(final String status, final Object value) {
        // Moves the callback onto the main thread, since download calls this from its own thread;
        // a status posted while no callback is set is dropped.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onResult(status, value);
                }
            }
        });
    }
}
