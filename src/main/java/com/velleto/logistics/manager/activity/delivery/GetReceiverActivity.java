/*
 * Lets the user choose a delivery point on a Baidu map and returns it, together with an address
 * text, to the caller. onCreate reads an optional incoming SearchReceiver, starts location updates
 * and prepares suggestion search. Location fixes centre and mark the map on that receiver or on
 * the first device position. Submitting a query from the action-bar search view fills mList
 * through the suggestion listener and swaps the map for a result list. Tapping an item switches
 * back to the map and makes that item the selection. commit needs a selection and non-blank text,
 * and back first closes the list.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.delivery.SearchReceiverListAdapter;
import com.velleto.logistics.manager.model.SearchReceiver;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing BDLocationListener lets the LocationClient deliver fixes straight to
 * onReceiveLocation.
 */
public class GetReceiverActivity extends BaseActivity implements
		BDLocationListener {

	@Bind(R.id.mapLayout)
	RelativeLayout mMapLayout;
	@Bind(R.id.listViewLayout)
	LinearLayout mListViewLayout;
	@Bind(R.id.listView)
	ListView mListView;
	@Bind(R.id.addressName)
	EditText addressName;

	@Bind(R.id.bmapView)
	MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	
	/**
	 * This is the selected point. It stays null until one arrives with the launching intent or a
	 * list item is tapped, and commit refuses to finish while it is null.
	 */
	private SearchReceiver mSearchReceiver;
	private final float INITZOOM = 15;
	/**
	 * This holds the last zoom the user left the map at that differed from INITZOOM. getmZoom
	 * keeps it current.
	 */
	private float mZoom = INITZOOM;
	/**
	 * The city name from the latest fix, or empty before any fix. It limits suggestion searches to
	 * that city.
	 */
	private String mCity = "";
	/**
	 * Once this is set from a device fix, later fixes no longer move the map.
	 */
	private LatLng mCurrentLocation;

	/**
	 * 初始化地图参数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key matches the one commit writes its result under.
		mSearchReceiver = (SearchReceiver)getIntent().getSerializableExtra("searchReceiver");
		if(mSearchReceiver != null){
			addressName.setText(mSearchReceiver.getAddressName());
		}
		mBaiduMap = mMapView.getMap();
		mLocationClient = new LocationClient(this);
		// The listener is registered and the options are applied before start, so the first fix
		// already carries the address and city.
		mLocationClient.registerLocationListener(this);
		initLocation();
		mLocationClient.start(); // 开启定位，每次定位都会回调接口
		// 初始化搜索模块，注册事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
	}

	@Override
	protected void onDestroy() {
		// The map, location client and search are all released before the base class is torn down.
		mMapView.onDestroy();
		mLocationClient.stop();
		mSuggestionSearch.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	// / 定位监听

	/**
	 * 初始化地址经纬度，同时获得城市名称
	 */
	public void onReceiveLocation(BDLocation location) {
		// The city is refreshed on every fix. A null fix leaves it empty.
		mCity = location == null ? "" : location.getCity();
		// While a receiver is selected, every fix re-centres on that receiver and adds another
		// marker at it, whatever position the device reports. This also holds after a list tap.
		if(mSearchReceiver != null){
			mCurrentLocation = new LatLng(mSearchReceiver.getLatitude(), mSearchReceiver.getLongitude());
			setBaiduMapStatus(getmCurrentLocation());
			setPoint(getmCurrentLocation(), 0, getmCity());
		}else if(location != null && mCurrentLocation == null){
			mCurrentLocation = new LatLng(location.getLatitude(),
					location.getLongitude());
			// 将COMMON类型坐标转换成百度坐标
			CoordinateConverter converter = new CoordinateConverter();
			// The fix is read as COMMON coordinates and converted into the coordinate system the
			// Baidu map draws in, before it is centred and marked.
			converter.from(CoordinateConverter.CoordType.COMMON);
			mCurrentLocation = converter.coord(mCurrentLocation).convert();
			setBaiduMapStatus(getmCurrentLocation());
			setPoint(getmCurrentLocation(), 0, getmCity());
		}
	}

	

	public String getmCity() {
		return mCity;
	}

	public LatLng getmCurrentLocation() {
		return mCurrentLocation;
	}
	
	/**
	 * getmZoom reads the map's current zoom and remembers it unless it is exactly 15. For example,
	 * after the user zooms to 17 it returns 17. If the map later reports 15, it still returns the
	 * remembered 17. Before any zoom change it returns 15.
	 */
	public float getmZoom() {
		float v = mBaiduMap.getMapStatus().zoom;
		if(v != INITZOOM){
			mZoom = v;
		}
		return mZoom;
	}


	// / 配置定位参数
	private void initLocation() {
		// Address data is switched on, which getCity needs. GPS is not opened, and simulated GPS
		// results are not filtered.
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);// 必须设置，否则得不到详细地址，城市名字
		option.setOpenGps(false);// 是否打开GPS
		option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
		mLocationClient.setLocOption(option);
	}

	/**
	 * 更新百度地图状态
	 */
	private void setBaiduMapStatus(LatLng latlng) {
		// The map is re-centred at latlng with the zoom from getmZoom, so a move keeps the user's
		// chosen zoom level.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(latlng)
						.zoom(getmZoom()).build());
		mBaiduMap.setMapStatus(mapStatusUpdate);
	}

	/**
	 * 设置百度地图标记
	 */
	private void setPoint(LatLng point, int index, String text) {
		int color = getResources().getColor(R.color.main_blue);
		
		// Every marker uses the icon_address drawable.
		OverlayOptions options = getIconOverlayOptions(point, BitmapDescriptorFactory.fromResource(R.drawable.icon_address));
		if (options != null) {
			mBaiduMap.addOverlay(options);
		}
	}

	/**
	 * 获取MarkerOptions
	 */
	private OverlayOptions getIconOverlayOptions(LatLng point,
			BitmapDescriptor bitmap) {
		// With a null point no options are built, and setPoint then adds no marker.
		if (point == null) {
			return null;
		}
		return new MarkerOptions().position(point).icon(bitmap)
				.zIndex(10);
	}
	
	
	/**
	 * The parameter list differs from Activity's no-argument getIntent, so the call in onCreate
	 * still returns the launching intent.
	 */
	public static Intent getIntent(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, GetReceiverActivity.class);
		return intent;
	}
	
	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// The adapter's items are SearchReceiver objects built by the suggestion listener.
		mSearchReceiver = (SearchReceiver)parent.getAdapter().getItem(position);
		mMapLayout.setVisibility(View.VISIBLE);
		mListViewLayout.setVisibility(View.GONE);
		// The text field is overwritten with the suggestion's name, so any earlier edit is lost.
		addressName.setText(mSearchReceiver.getAddressName());
		// Earlier markers are removed, leaving only the newly selected point on the map.
		mBaiduMap.clear();
		LatLng latlng = new LatLng(mSearchReceiver.getLatitude(), mSearchReceiver.getLongitude());
		setBaiduMapStatus(latlng);
		setPoint(latlng, 0, mSearchReceiver.getAddressName());
	}
	
	@OnClick(R.id.btn_commit)
	public void commit(View v){
		// The address text must not be blank. It is returned with the selected point, so an edited
		// address is kept.
		if(mSearchReceiver == null){
			AppContext.getInstance().showToast("请选择位置");
		}else if(StringUtil.isEmpty(addressName.getText().toString().trim())){
			AppContext.getInstance().showToast("请输入收货地址");
		}else{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The result goes under the same "searchReceiver" key that onCreate reads. The point
			// comes from the selection and the text from the field.
			bundle.putSerializable("searchReceiver", new SearchReceiver(addressName.getText().toString().trim(),
					mSearchReceiver.getLatitude(), mSearchReceiver.getLongitude()));
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_getreceiver;
	}

	@Override
	protected int getToolBarTitle() {
		return R.string.add_receiver;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	private SearchView mSearchView;
	SuggestionSearch mSuggestionSearch;
	private SearchReceiverListAdapter mAdapter;
	
	/**
	 * This list backs the result adapter and receives each suggestion that has a point.
	 */
	private List<SearchReceiver> mList = new ArrayList<SearchReceiver>();
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		
		MenuItem mSearchBtn = menu.findItem(R.id.search);
		// The search menu item's action view is the SearchView whose submissions trigger
		// suggestion requests.
		mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchBtn);
		
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Before the first fix the city filter is empty. Any exception is printed and
				// swallowed.
				try {
					mSuggestionSearch
							.requestSuggestion((new SuggestionSearchOption())
									.keyword(query)
									.city(getmCity()));
				} catch (Exception e) {
					System.out.println("onQueryTextSubmit catch");
					e.printStackTrace();
				}
				
				// Returning false leaves the SearchView's default submit handling in place.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing alone requests nothing. Only a submitted query searches.
				return true;
			}

		});
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.search) {
			return true;
		}

		return true;
	}
	
	/**
	 * Runs when a suggestion request answers, and turns its results into list entries.
	 */
	OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
		public void onGetSuggestionResult(SuggestionResult res) {
			try {
				// A null result or null suggestion list only shows a toast, and the current view
				// stays as it is.
				if (res == null || res.getAllSuggestions() == null) {
					AppContext.getInstance().showToast("未找到相关结果");
					return;
				}
				// The adapter is cleared before new results are added. On the first search there
				// is no adapter yet.
				if(mAdapter != null){
					mAdapter.clear();
				}
				List<SuggestionResult.SuggestionInfo> list = res.getAllSuggestions();
				for(int i = 0; i < list.size(); i++){
					SuggestionResult.SuggestionInfo model = list.get(i);
					LatLng point = model.pt;
					// Suggestions without a point are skipped. For the others the address text
					// joins city, district and key with no separator, so "A", "B" and "C" give
					// "ABC".
					if(point != null){
						SearchReceiver receiver = new SearchReceiver(model.city + model.district + model.key, point.latitude, point.longitude);
						mList.add(receiver);
					}
				}
				
				// The first result set creates the adapter over mList, and later ones only notify
				// it.
				if(mAdapter == null){
					mAdapter = new SearchReceiverListAdapter(GetReceiverActivity.this, mList);
					mListView.setAdapter(mAdapter);
				}else{
					mAdapter.notifyDataSetChanged();
				}
				// The list replaces the map even when no suggestion had a point.
				mListViewLayout.setVisibility(View.VISIBLE);
				mMapLayout.setVisibility(View.GONE);
			} catch (Exception e) {
				System.out.println("OnGetSuggestionResultListener catch");
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// While results are shown, back returns to the map instead of leaving the screen.
		if(mListViewLayout.getVisibility() == View.VISIBLE){
			mMapLayout.setVisibility(View.VISIBLE);
			mListViewLayout.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
	}
	
}
