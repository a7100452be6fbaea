// Stand-in for the push SDK, which no registry serves: reports a download's progress every two seconds.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Passes the download's bytes so far to its listener every two seconds until it ends.
 */
final class DownloadHandler extends Handler {
    private final DownloadStatus status;
    private final DownloadListener listener;

    DownloadHandler(DownloadStatus status, Looper looper, DownloadListener listener) {
        super(looper);
        this.status = status;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        if (status.cancelled) {
            return;
        }
        if (listener != null && status.totalBytes > 0) {
            listener.onProgress(status.bytesDone, status.totalBytes);
        }
        sendEmptyMessageDelayed(0, 2000L);
    }
}
