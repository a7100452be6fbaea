// Stand-in for the push SDK, which no registry serves: a pushed app to download.
package cn.jpush.android.data;

/**
 * A pushed app: where to fetch it, its MD5, the package and version it holds, and once saved,
 * its file and whether that version is already available on the device.
 */
public class PushDownloadData extends PushData {
    public String downloadUrl;
    public String md5;
    public String packageName;
    public String versionName;
    public String filePath;
    public boolean available;

    @Override
    public String getUrl() {
        return downloadUrl;
    }
}
