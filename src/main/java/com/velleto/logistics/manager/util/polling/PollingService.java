package com.velleto.logistics.manager.util.polling;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 轮询服务：each start tells the open route screen to reload its route.
 */
public class PollingService extends Service {

    /**
     * The action the route screens register their refresh receiver for.
     */
    public static final String ACTION_REFRESH_ROUTE = "com.velleto.logistics.customer.OrderRouteActivity";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_REFRESH_ROUTE));
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
