/*
 * Shows a track's route on a Baidu map. onCreate reads the Track extra, starts the location client
 * and asks the server for the route. Each answer clears the map and redraws the destination
 * marker, the start and end icons and the polyline. While the track is in delivery, a polling
 * service is started, and a local broadcast receiver re-requests the route on each broadcast while
 * keeping the user's current zoom. The latest device fix, saved by onReceiveLocation, is the
 * fallback map center when the answer has no usable route or destination. onDestroy stops the
 * location client and, under the same delivery check, the polling and the receiver.
 */
package com.velleto.logistics.manager.activity.track;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Route;
import com.velleto.logistics.manager.model.Track;
import com.velleto.logistics.manager.util.LocationUtil;
import com.velleto.logistics.manager.util.polling.PollingService;
import com.velleto.logistics.manager.util.polling.PollingUtils;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹Activity
 *
 */
public class TrackRouteActivity extends BaseActivity implements BDLocationListener {

    /**
     * Cap on polyline points; addPolyline draws at most MAXPOINTNUM - 1 of them.
     */
    private static final int MAXPOINTNUM = 10000;
    MapView mMapView;
    BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Point count of the last parsed route; addPolyline compares it with MAXPOINTNUM.
     */
    private int mPointNum = 0;
    /**
     * Latest device fix; null until the first location callback arrives.
     */
    private LatLng mCurrentLocation;
    /**
     * Keeps the previous route when an answer carries an empty route string, but routeFlag is then
     * false, so that route is not drawn.
     */
    private List<LatLng> latLngPolygon = new ArrayList<>();
    private LatLng mDestinationLocation;
    private String mDestinationAddress;

    /**
     * Both flags start true and each answer to requestData sets them anew, so a route or destination
     * that a later poll brings is drawn.
     */
    private boolean routeFlag = true;
    private boolean destinationFlag = true;

    private final float INITZOOM = 15;
    /**
     * Zoom used for every recenter. It starts at INITZOOM and is replaced by the map's zoom before
     * each polled refresh, so a refresh does not undo the user's zoom.
     */
    private float mZoom = INITZOOM;
    private Track mTrack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.track_route;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 接收刷新路线的广播
     */
    private final BroadcastReceiver mRouteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Same action string that makeFilter registers.
            if ("com.velleto.logistics.customer.OrderRouteActivity".equals(action)) {
                mZoom = mBaiduMap.getMapStatus().zoom;
                requestData();
            }
        }
    };

    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.velleto.logistics.customer.OrderRouteActivity");
        return filter;
    }

    private void registerBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mRouteReceiver, makeFilter());
    }

    private void unRegisterBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRouteReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry this extra, since mTrack is dereferenced below and in requestData
        // without a null check.
        mTrack = (Track) getIntent().getSerializableExtra("track");
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 实例化LocationClient类
        mLocationClient = new LocationClient(this);
        // 注册LocationListener监听器
        mLocationClient.registerLocationListener(this);
        initLocation();
        // Fixes arrive asynchronously in onReceiveLocation, so the first route answer may be drawn
        // before mCurrentLocation is set.
        mLocationClient.start();
        injectData();
        // Polling and the broadcast receiver run only for a track in delivery; onDestroy repeats
        // this check to undo them.
        if (mTrack.isDistributioning()) {//配送中
            // 启动轮询
            PollingUtils.startPollingService(this, 10, PollingService.class,
                    "com.velleto.logistics.customer.PollingService");
            registerBroadcast();
        }
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        mCurrentLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
    }

    /**
     * Draws one route answer onto a map already cleared by requestData. It recenters and places
     * the destination marker. When routeFlag holds, it then adds the start icon on the first
     * point, the end or driver icon on the last point, and the polyline. The wait dialog is hidden
     * on every path, including when any step throws.
     */
    public void addCustomElementsDemo(List<LatLng> list, LatLng markPoint, String destinationAddress, boolean routeFlag, boolean destinationFlag) {
        try {
            setMapCenter(list, markPoint, mCurrentLocation, routeFlag, destinationFlag);
            setDestination(markPoint, destinationAddress, destinationFlag);
            if (routeFlag) {
                // 起点Icon
                BitmapDescriptor start = BitmapDescriptorFactory.fromResource(R.drawable.icon_navi_start);
                OverlayOptions startOption = getIconOverlayOptions(list.get(0), start);
                mBaiduMap.addOverlay(startOption);
                // 终点Icon
                BitmapDescriptor finish = BitmapDescriptorFactory
                        .fromResource(mTrack.isDistributioning() ? R.drawable.icon_navi_driver : R.drawable.icon_navi_end);
                // The last point shows the driver icon while in delivery and the end icon
                // otherwise.
                OverlayOptions finishOption = getIconOverlayOptions(list.get(list.size() - 1), finish);
                mBaiduMap.addOverlay(finishOption);
                // 路线线
                addPolyline(list, mTrack.isDistributiond() && destinationFlag);
            } else {
                hideWaitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            AppContext.getInstance().showToast("错误");
        }
    }

    /**
     * 添加线路
     *
     * @param list
     * @param destinationFlag
     */
    private void addPolyline(List<LatLng> list, boolean destinationFlag) {
        // Example: with 12000 parsed points mPointNum is 12000, which is above 9999, so only the
        // first 9999 points are drawn. subList returns a view, so the route list is not copied.
        if (mPointNum > MAXPOINTNUM - 1) {
            list = list.subList(0, MAXPOINTNUM - 1);
        }
        OverlayOptions lineOptions = getOverlayOptions(list);
        mBaiduMap.addOverlay(lineOptions);
        hideWaitDialog();
    }

    /**
     * 线路线配置
     *
     * @param list
     * @return
     */
    private OverlayOptions getOverlayOptions(List<LatLng> list) {
        return new PolylineOptions().width(8).color(getResources().getColor(R.color.map_routeline)).points(list);
    }

    /**
     * 设置地图中心点
     *
     * @param routeList
     * @param locationMark
     * @param currentLocation
     * @param routeFlag
     * @param destinationFlag
     */
    private void setMapCenter(List<LatLng> routeList, LatLng locationMark, LatLng currentLocation, boolean routeFlag, boolean destinationFlag) {
        // 有路线显示路线最后一个点，无路线显示目的地
        if (routeFlag) {
            // routeFlag is only true with at least two points, so the list is non-empty here.
            setBaiduMapStatus(routeList.get(routeList.size() - 1));
        } else if (destinationFlag) {
            setBaiduMapStatus(locationMark);
        } else {
            // Fallback when neither a route nor a destination is usable; it uses the last device
            // fix, which may still be null.
            setBaiduMapStatus(currentLocation);
        }
    }

    /**
     * 设置目的地
     *
     * @param locationMark
     * @param destinationAddress
     * @param destinationFlag
     */
    private void setDestination(LatLng locationMark, String destinationAddress, boolean destinationFlag) {
        if (this.destinationFlag) {
            setPoint(locationMark, destinationAddress);
        } else {
            setPoint(mCurrentLocation, "");
        }
    }

    /**
     * 设置地图上某个点显示点图标和文字
     *
     * @param locationMark       地图上要显示的点
     * @param destinationAddress 点所显示的文字
     */
    private void setPoint(LatLng locationMark, String destinationAddress) {
        int main_blue = getResources().getColor(R.color.main_blue);
        // 设置文字
        if (!TextUtils.isEmpty(destinationAddress)) {
            // The text label is added only for a non-empty address; the marker below is added
            // either way.
            TextOptions textOption = new TextOptions().bgColor(0xAAFFFF00).fontSize(30).fontColor(main_blue)
                    .text(destinationAddress).position(locationMark);
            mBaiduMap.addOverlay(textOption);
        }
        // 设置图标
        BitmapDescriptor markPoint = BitmapDescriptorFactory.fromResource(R.drawable.icon_navi_destination);
        OverlayOptions markOption = getIconOverlayOptions(locationMark, markPoint);
        // getIconOverlayOptions gives null for a null point, such as before the first device fix,
        // and then no marker is added.
        if (markOption != null) {
            mBaiduMap.addOverlay(markOption);
        }
    }

    private OverlayOptions getIconOverlayOptions(LatLng location, BitmapDescriptor bitmap) {
        if (location == null) {
            return null;
        }
        return new MarkerOptions().position(location).icon(bitmap).zIndex(10);
    }

    /**
     * 设置地图走向到某一点
     *
     * @param location
     */
    private void setBaiduMapStatus(LatLng location) {
        MapStatus ms = new MapStatus.Builder().target(location).zoom(mZoom).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.setMapStatus(u);
    }

    /**
     * 获取数据
     */
    private void injectData() {
        // The dialog is shown only for the first load. Polled refreshes call requestData directly,
        // and the drawing code hides the dialog on every outcome.
        showWaitDialog(R.string.track_route_loading);
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        HttpClient.instance().route(mTrack.getId(), new HttpCallBack() {
            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                AppContext.getInstance().showToast(strMsg);
                hideWaitDialog();
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isFailure()) {
                    // Sends a server-reported failure through onFailure, so the toast and the
                    // dialog hiding live in one place.
                    onFailure("", response.getMsg());
                    return;
                }
                Route route = response.getData(Route.class);
                mDestinationLocation = new LatLng(route.getTailLatitude(), route.getTailLongitude());
                mDestinationAddress = route.getAddress();
                // A zero in either coordinate counts as no destination; for example, a tail of (0,
                // 10) gives false.
                destinationFlag = route.getTailLatitude() != 0 && route.getTailLongitude() != 0;
                if (StringUtil.isEmpty(route.getRoute())) {
                    routeFlag = false;
                } else {
                    latLngPolygon = LocationUtil.getLocations(route.getRoute());
                    // A route that cannot be parsed has no points.
                    mPointNum = latLngPolygon != null ? latLngPolygon.size() : 0;
                    // A polyline needs two points, so a route that parses to one point or none is
                    // treated as no route.
                    routeFlag = mPointNum > 1;
                }
                // Removes every overlay from the previous answer, so repeated polls do not stack
                // markers and lines.
                mBaiduMap.clear();
                addCustomElementsDemo(latLngPolygon, mDestinationLocation, mDestinationAddress, routeFlag, destinationFlag);
            }
        });
    }

    /**
     * Builds the launch intent; the Track travels under the key that onCreate reads.
     */
    public static Intent getIntent(Activity activity, Track track) {
        Intent intent = new Intent();
        intent.setClass(activity, TrackRouteActivity.class);
        intent.putExtra("track", track);
        return intent;
    }

    @Override
    protected void onPause() {
        // The Baidu MapView must be told of the activity's pause, resume and destroy.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mLocationClient.stop();
        mMapView.onDestroy();
        // Same check as in onCreate, so only what was started there is stopped.
        if (mTrack.isDistributioning()) {
            // 停止轮询
            PollingUtils.stopPollingService(this, PollingService.class, "com.velleto.logistics.customer.PollingService");
            unRegisterBroadcast();
        }
        super.onDestroy();
    }
}
