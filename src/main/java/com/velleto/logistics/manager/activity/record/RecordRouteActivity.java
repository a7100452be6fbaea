/*
 * Shows a delivery record's route on a Baidu map. It reads the Record from the launching Intent,
 * starts a location client for the device position and fetches the route from the server. Each
 * answer clears the map and redraws the start and end markers, the polyline and a destination
 * marker, then centres the map on the route's last point, else the destination, else the current
 * position. While the record is in distribution, a polling service runs and a local broadcast
 * re-requests the route while keeping the user's zoom. onDestroy stops the location client and the
 * map view, and tears down polling and the receiver under the same condition.
 */
package com.velleto.logistics.manager.activity.record;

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
import com.velleto.logistics.manager.model.Record;
import com.velleto.logistics.manager.model.Route;
import com.velleto.logistics.manager.util.LocationUtil;
import com.velleto.logistics.manager.util.polling.PollingService;
import com.velleto.logistics.manager.util.polling.PollingUtils;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordRouteActivity extends BaseActivity implements BDLocationListener {
    /**
     * Cap on drawn points: a route of 10000 or more points is cut to its first 9999 in
     * addPolyline.
     */
    private static final int MAXPOINTNUM = 10000;
    // 地图视图
    MapView mMapView;
    BaiduMap mBaiduMap;
    // 百度地图客户端
    private LocationClient mLocationClient;
    private Record mRecord;
    private String mDestinationAddress;// 终点
    private LatLng mDestinationLocation;
    /**
     * Set only by onReceiveLocation, which runs asynchronously, so it can still be null when the
     * first route answer arrives.
     */
    private LatLng mCurrentLocation;
    /**
     * Holds the point count of the last parsed route, 0 when parsing returns null.
     */
    private int mPointNum = 0;
    /**
     * Replaced only when an answer carries a non-empty route string, so an answer without one
     * leaves the previous list here.
     */
    private List<LatLng> latLngPolygon = new ArrayList<>();
    /**
     * Both flags start true, and each answer to requestData sets them anew, so a refresh can bring
     * back a route or destination that an earlier answer lacked.
     */
    private boolean routeFlag = true;// true 存在，false 不存在
    private boolean destinationFlag = true;

    private final float INITZOOM = 15.0f;
    /**
     * Starts at INITZOOM and is overwritten with the map's current zoom before each broadcast
     * refresh, so a redraw keeps the zoom the user chose.
     */
    private float mZoom = INITZOOM;// 缩放级别

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record is read from the "record" extra that getIntent puts in; every later use of
        // mRecord calls it without a null check.
        mRecord = (Record) getIntent().getSerializableExtra("record");
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 定位初始化
        mLocationClient = new LocationClient(this);
        // The listener and the options are set before start so the first fix already reaches
        // onReceiveLocation with these settings.
        mLocationClient.registerLocationListener(this); // 注册监听函数
        initLocation();
        mLocationClient.start();

        injectData();
        // 配送中时定时刷新路线
        if (mRecord.isDistributioning()) {
            // Polling and the receiver are only set up for a record in distribution; onDestroy
            // checks the same condition to tear them down.
            PollingUtils.startPollingService(RecordRouteActivity.this, 10, PollingService.class,
                    "com.velleto.logistics.customer.PollingService");
            registerBroadcast();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.record_route;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 配置定位SDK参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);// 设置是否需要地址信息
        option.setOpenGps(true);// 设置是否使用gps
        option.setLocationNotify(true);// 设置是否当GPS有效时输出GPS结果
        option.setEnableSimulateGps(false);// 设置是否需要GPS仿真结果
        option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only the latest fix is kept; it is read when the map is centred or when the destination
        // marker falls back to the current position.
        mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**********
     * 向地图添加自定义View.
     ***********/
    public void addCustomElementsDemo(List<LatLng> polygon, LatLng destination, String address, boolean routeFlag, boolean destinationFlag) {
        // Called after requestData has cleared the map. With a route, it puts a start marker on
        // the first point and an end marker on the last, using the driver icon while in
        // distribution, then adds the polyline; addPolyline hides the wait dialog, as do the else
        // branch and the catch. Any exception, such as an index error on the list, shows an error
        // toast instead.
        try {
            setMapCenter(polygon, destination, mCurrentLocation, routeFlag, destinationFlag);
            setDestination(destination, address, destinationFlag);

            if (routeFlag) {
                BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.drawable.icon_navi_start);
                OverlayOptions oStart = getIconOverlayOptions(polygon.get(0), startBD);
                mBaiduMap.addOverlay(oStart);
                BitmapDescriptor endBD = BitmapDescriptorFactory.fromResource(mRecord.isDistributioning() ? R.drawable.icon_navi_driver : R.drawable.icon_navi_end);
                OverlayOptions oEnd = getIconOverlayOptions(polygon.get(polygon.size() - 1), endBD);
                mBaiduMap.addOverlay(oEnd);

                addPolyline(polygon, mRecord.isDistributiond() && destinationFlag);
            } else {
                hideWaitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            AppContext.getInstance().showToast("错误");
        }
    }

    private void addPolyline(List<LatLng> polygon, boolean isDistributiond) {
        // 添加路线，点数过多时截断
        OverlayOptions option = getOverlayOptions(mPointNum > MAXPOINTNUM - 1 ? polygon.subList(0, MAXPOINTNUM - 1) : polygon);
        mBaiduMap.addOverlay(option);
        hideWaitDialog();
    }

    private OverlayOptions getOverlayOptions(List<LatLng> polygon) {
        return new PolylineOptions().width(8).color(getResources().getColor(R.color.map_routeline)).points(polygon);
    }

    private void setMapCenter(List<LatLng> polygon, LatLng destination, LatLng currentLocation, boolean routeFlag, boolean destinationFlag) {
        // Centring preference: the last route point, else the destination, else the device
        // position.
        if (routeFlag) {
            setBaiduMapStatus(polygon.get(polygon.size() - 1));
        } else if (destinationFlag) {
            setBaiduMapStatus(destination);
        } else {
            setBaiduMapStatus(currentLocation);
        }
    }

    private void setDestination(LatLng destination, String address, boolean destinationFlag) {
        // Reads the destinationFlag field that requestData sets; when it is false, the marker goes
        // on the current device position with an empty label.
        if (this.destinationFlag) {// 终点存在
            setPoint(destination, address);
        } else {
            setPoint(mCurrentLocation, "");
        }
    }

    private void setPoint(LatLng point, String destinationName) {
        // 添加地图名称描述
        int color = getResources().getColor(R.color.main_blue);
        // The semi-transparent yellow text label is added only for a non-empty name, so the
        // fallback call with "" draws the icon alone.
        if (!TextUtils.isEmpty(destinationName)) {
            OverlayOptions option = new TextOptions().bgColor(0xAAFFFF00).fontSize(30).fontColor(color).text(destinationName).position(point);
            mBaiduMap.addOverlay(option);
        }
        // 在BaiduMap上添加新的覆盖物
        OverlayOptions iconOverlayOptions = getIconOverlayOptions(point, BitmapDescriptorFactory.fromResource(R.drawable.icon_navi_destination));
        // getIconOverlayOptions yields null for a null point, for example a device position not
        // yet known, and then no marker is added.
        if (iconOverlayOptions != null) {
            mBaiduMap.addOverlay(iconOverlayOptions);
        }
    }

    private OverlayOptions getIconOverlayOptions(LatLng point, BitmapDescriptor bitmap) {
        if (point == null) {
            return null;
        }
        return new MarkerOptions().position(point).icon(bitmap).zIndex(10);
    }

    /*********
     * 设置地图参数.
     *********/
    private void setBaiduMapStatus(LatLng latLng) {
        // 设置中心点和缩放级别
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(mZoom).build();
        // Centre and zoom are set in one status update using mZoom, so a refresh keeps the zoom
        // level the user had.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    /*****************
     * 获取数据.
     *****************/
    private void injectData() {
        // The wait dialog is shown only on first load; broadcast refreshes call requestData
        // directly.
        showWaitDialog(R.string.record_route_loading);
        requestData();
    }

    private void requestData() {
        HttpClient.instance().route(mRecord.getId(), new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                // A failure answer is routed through onFailure, which shows the toast and hides
                // the dialog.
                if (response.isFailure()) {
                    onFailure("", response.getMsg());
                } else {
                    Route route = response.getData(Route.class);
                    mDestinationLocation = new LatLng(route.getTailLatitude(), route.getTailLongitude());
                    mDestinationAddress = route.getAddress();

                    // A zero latitude or longitude marks the destination as absent; for example,
                    // (0, 116.4) gives false.
                    destinationFlag = route.getTailLatitude() != 0 && route.getTailLongitude() != 0;
                    if (StringUtil.isEmpty(route.getRoute())) {
                        routeFlag = false;
                    } else {
                        latLngPolygon = LocationUtil.getLocations(route.getRoute());
                        mPointNum = latLngPolygon != null ? latLngPolygon.size() : 0;
                        // A line needs at least two points, so one point gives false; a null parse
                        // gives 0 points and also false.
                        routeFlag = mPointNum > 1;
                    }
                    // Clearing first keeps each refresh from stacking a second set of overlays on
                    // top of the old ones.
                    mBaiduMap.clear();
                    addCustomElementsDemo(latLngPolygon, mDestinationLocation, mDestinationAddress, routeFlag, destinationFlag);
                }
            }

            @Override
            public void onFailure(String errorNo, String msg) {
                super.onFailure(errorNo, msg);
                AppContext.getInstance().showToast(msg);
                hideWaitDialog();
            }
        });
    }

    private final BroadcastReceiver mRouteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only this action refreshes; the current zoom is captured first so setBaiduMapStatus
            // redraws at the same level.
            if ("com.velleto.logistics.customer.OrderRouteActivity".equals(action)) {
                mZoom = mBaiduMap.getMapStatus().zoom;
                requestData();
            }
        }
    };

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velleto.logistics.customer.OrderRouteActivity");
        return intentFilter;
    }

    private void registerBroadcast() {
        // LocalBroadcastManager delivers only broadcasts sent within this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRouteReceiver, makeFilter());
    }

    private void unRegisterBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRouteReceiver);
    }

    public static Intent getIntent(Activity context, Record record) {
        // Builds the launch Intent with the record under the "record" key that onCreate reads.
        Intent intent = new Intent();
        intent.setClass(context, RecordRouteActivity.class);
        intent.putExtra("record", record);
        return intent;
    }

    /**
     * 不要忘记 管理地图的生命周期
     */
    @Override
    protected void onPause() {
        // 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    /**
     * 不要忘记 管理地图的生命周期
     */
    @Override
    protected void onResume() {
        // 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocationClient.stop();
        // 在activity执行onDestroy时执行mMapView.onDestroy ()，实现地图生命周期管理
        mMapView.onDestroy();
        // Mirrors the condition in onCreate so that only a polling service that was started and a
        // receiver that was registered are torn down.
        if (mRecord.isDistributioning()) {
            PollingUtils.stopPollingService(RecordRouteActivity.this, PollingService.class,
                    "com.velleto.logistics.customer.PollingService");
            unRegisterBroadcast();
        }
        super.onDestroy();
    }
}
