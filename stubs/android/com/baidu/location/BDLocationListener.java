// Stand-in for the location SDK, which no registry serves: receives location reports.
package com.baidu.location;

/**
 * Receives the reports of a LocationClient.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
