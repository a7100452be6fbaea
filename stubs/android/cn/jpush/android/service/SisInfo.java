// Stand-in for the push SDK, which no registry serves: the push server's address info.
package cn.jpush.android.service;

/**
 * Where the push server is. The stand-in knows no server, so there is nothing to configure.
 */
public class SisInfo {

    public void configure() {
    }
}
