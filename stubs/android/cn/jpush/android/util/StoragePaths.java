// Stand-in for the push SDK, which no registry serves: the folders that pushed files are saved in.
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

/**
 * Folders under the app's files folder for pushed downloads, tasks and resources.
 */
public class StoragePaths {

    public static String getDownloadPath(Context context) {
        return new File(context.getFilesDir(), "push/download").getPath();
    }

    public static String getTaskPath(Context context) {
        return new File(context.getFilesDir(), "push/task").getPath();
    }

    public static String getResourcePath(Context context, String name) {
        return new File(context.getFilesDir(), "push/resource/" + name).getPath();
    }
}
