// Stand-in for the push SDK, which no registry serves: hears how a push download goes.
package cn.jpush.android.service;

/**
 * Hears a download's progress, its file and its end (a DownloadStatus code).
 */
public interface DownloadListener {

    void onFinish(int code);

    void onProgress(long downloaded, long total);

    /**
     * The file is saved (or was already there); it is the download's result.
     */
    void onDownloaded(String path, boolean alreadyDownloaded);
}
