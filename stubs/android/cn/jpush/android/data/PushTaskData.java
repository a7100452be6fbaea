// Stand-in for the push SDK, which no registry serves: a pushed task file to download.
package cn.jpush.android.data;

/**
 * A pushed task file: its MD5 and, once saved, its path.
 */
public class PushTaskData extends PushData {
    public String md5;
    public String filePath;
}
