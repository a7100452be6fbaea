// Stand-in for the push SDK, which no registry serves: a pushed item to fetch, with its download state.
package cn.jpush.android.data;

/**
 * A pushed item fetched from a URL: a download (PushDownloadData), a task (PushTaskData) or,
 * being neither, a plain resource.
 */
public class PushData {
    public String messageId;
    public String name;
    public String url;
    public String resourcePath;
    /** Download attempts left; -1 until the file's size is known. */
    public int retries = -1;
    public boolean failed;
    public boolean finished;
    public boolean succeeded;

    public String getUrl() {
        return url;
    }

    public boolean isPushDownloadData() {
        return this instanceof PushDownloadData;
    }

    public boolean isDownload() {
        return isPushDownloadData();
    }

    public boolean isPushTaskData() {
        return this instanceof PushTaskData;
    }

    public boolean isTask() {
        return isPushTaskData();
    }

    public boolean isResource() {
        return !isDownload() && !isTask();
    }

    public boolean isUrlBased() {
        return isResource();
    }
}
