// Stand-in for the push SDK, which no registry serves: checks a downloaded file against its MD5.
package cn.jpush.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * File helpers of the push client.
 */
public class JPushUtil {

    /**
     * True when no MD5 is given or the file's hex MD5 equals it.
     */
    public static boolean verifyMd5(String md5, File file) {
        if (md5 == null) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}
