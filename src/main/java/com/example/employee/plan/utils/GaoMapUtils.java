/*
 * An activity that shows the device's position on an AMap map and loads the user's visit nodes
 * from the server. onCreate inflates the layout, prepares the map view and sensor helper, then
 * sends a request carrying the stored token. The map uses this activity as its location source:
 * activate starts a location client, and each successful fix is passed back to the map and cached
 * in the current-position fields. The server reply comes back through onSuccess under request code
 * FOOT and fills footData with one entry per node that has a longitude. The map view must get each
 * lifecycle call (create, resume, pause, save, destroy) from the matching activity callback.
 */
package com.example.employee.plan.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.FootBean;
import com.example.employee.http.MyHttp;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GaoMapUtils extends Activity implements LocationSource,
		AMap.InfoWindowAdapter,AMapLocationListener, AMap.OnMarkerClickListener, MyHttp.HttpResult {
	private MapView mMapView;
	private AMap aMap;
	/**
	 * Created lazily in activate and released in deactivate or onDestroy; null while location
	 * updates are off.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Given by the map in activate and cleared in deactivate; onLocationChanged ignores fixes
	 * while it is null.
	 */
	private OnLocationChangedListener mListener;
	private boolean mFirstFix = false;
	private MyLocationStyle myLocationStyle;
	private SensorEventHelper mSensorHelper;
	private BitmapDescriptor loc_mark;
	/**
	 * One view reused for every info window; inflated in findView and again in getInfoWindow if it
	 * is null.
	 */
	private View location_top_layout;

	//定位经纬度
	private double mCurrentLat;
	private double mCurrentLng;
	/**
	 * Address, altitude and coordinates of the latest successful fix, written only in
	 * onLocationChanged.
	 */
	private String mCurrentAddr;
	private double mAltitude;
	private Marker mLocMarker;
	/**
	 * Null until the first successful fix, then the latest position at float precision.
	 */
	private LatLng latLng = null;
	private LatLng latLng_s;
	/**
	 * Null until the first successful response; each response replaces it with a new list.
	 */
	private List<FootBean> footData;
	/**
	 * Request code passed to MyHttp.sendHttp and matched in onSuccess to route the reply.
	 */
	private static final int FOOT = 0;
	private static final String TAG = "网络数据";
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foot_new);
		// findView must run first because initGaoMap uses mMapView.
		findView();
		initGaoMap(savedInstanceState);
		sendHttp();
	}

	private void findView() {
		mMapView = (MapView) findViewById(R.id.mapview);
		loc_mark = BitmapDescriptorFactory.fromResource(R.drawable.visit_location);
		location_top_layout = LayoutInflater.from(this).inflate(R.layout.activity_plan_schedulesign_marker, null);
	}

	private void initGaoMap(Bundle savedInstanceState) {
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		// The null check means initListener runs only once, when the map is first obtained.
		if (aMap == null) {
			aMap = mMapView.getMap();
			initListener();
		}
		// Registered here and unregistered in onDestroy.
		mSensorHelper = new SensorEventHelper(this);
		if (mSensorHelper != null) {
			mSensorHelper.registerSensorListener();
		}
	}

	private void initListener() {
		myLocationStyle = new MyLocationStyle();
		// The style asks for location updates every 2000 ms.
		myLocationStyle.interval(2000);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationEnabled(true);
		myLocationStyle.myLocationType(4);
		myLocationStyle.showMyLocation(true);
		// Registering this activity as the location source lets the map call activate and
		// deactivate as my-location display is turned on or off.
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
	}

	private void sendHttp() {
		// Token and server address come from the application's shared store; the reply arrives in
		// onSuccess or onFailure with code FOOT.
		MyApplication app = (MyApplication)getApplication();
		String token = (String) app.get("token");
		String visitServerUrl = (String)app.get("visitServerUrl");
		RequestParams params = new RequestParams();
		params.put("token", token);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, FOOT, G.head + visitServerUrl +
				G.footprint, params, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		mSensorHelper.unregisterSensorListener();
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
			// 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
			// 在定位结束后，在合适的生命周期调用onDestroy()方法
			// 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			// Stopping before onDestroy ends the periodic requests; the field is then nulled so
			// the next activate builds a new client.
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (mListener != null && aMapLocation != null) {
			// Error code 0 marks a successful fix; any other code is only logged.
			if (aMapLocation != null
					&& aMapLocation.getErrorCode() == 0) {
				// The float copies keep about seven significant digits, so a latitude such as
				// 39.90876543 survives only to about five decimals in the anchor and latLng, while
				// the double fields keep full precision.
				float lat = (float)aMapLocation.getLatitude();
				float lon = (float)aMapLocation.getLongitude();
				mCurrentAddr = aMapLocation.getAddress(); // 定位地址
				mAltitude = aMapLocation.getAltitude(); // 获取定位海拔高度
				mCurrentLat = aMapLocation.getLatitude(); // 获取纬度
				mCurrentLng = aMapLocation.getLongitude();
				// Passing the fix to the map's listener moves the my-location marker.
				mListener.onLocationChanged(aMapLocation);
				myLocationStyle.anchor(lat, lon).myLocationIcon(loc_mark);
				latLng = new LatLng(lat, lon);
			} else {
				String errText = "定位失败,: " + aMapLocation.getErrorCode();
				Log.e("AmapErr", errText);
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.hideInfoWindow();
		// Returning false lets the map still run its default click handling after the window is
		// hidden.
		return false;
	}

	private void addInfoMapMarker(String latitude, String longitude, String nodeNam, String address) {
		// Called once per parsed node; it installs this activity as the map's info window adapter.
		aMap.setInfoWindowAdapter(this);
	}

	@Override
	public View getInfoWindow(Marker marker) {
		marker.setInfoWindowEnable(true);
		LatLng latLng = marker.getPosition();
		if (location_top_layout == null) {
			location_top_layout = LayoutInflater.from(this).inflate(R.layout.activity_plan_schedulesign_marker, null);
		}
		if (latLng == latLng_s) {
			TextView name = (TextView) location_top_layout.findViewById(R.id.name);
			TextView address = (TextView) location_top_layout.findViewById(R.id.address);
			name.setText(footData.get(0).getNodeNam());
			address.setText(footData.get(0).getAddress());
			marker.showInfoWindow();
		}
		return location_top_layout;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returning null leaves the whole window to getInfoWindow.
		return null;
	}



	@Override
	public void onSuccess(int resultCode, String pageValue) {
			switch (resultCode) {
				case FOOT:
					// Only a flag of "200" is parsed; any other flag shows the server's msg if it
					// is present.
					if ("200".equals(JsonUtil.getJsontoString(pageValue, "flag"))) {
						// Nodes are read from rsObj.cientNodeList; entries without longitude are
						// skipped, so a three-entry array whose second entry lacks it gives
						// footData two items.
						JSONArray jsontoJsontoArray = JsonUtil.getJsontoJsontoArray(pageValue, "rsObj", "cientNodeList");
						footData = new ArrayList<>();
						for (int i = 0; i < jsontoJsontoArray.length(); i++) {
							try {
								if (jsontoJsontoArray.getJSONObject(i).has("longitude")) {
									FootBean footBean = new FootBean();
									String longitude = JsonUtil.getJsonArraytoString(jsontoJsontoArray, i, "longitude");
									String latitude = JsonUtil.getJsonArraytoString(jsontoJsontoArray, i, "latitude");
									String nodeNam = JsonUtil.getJsonArraytoString(jsontoJsontoArray, i, "nodeNam");
									String address = JsonUtil.getJsonArraytoString(jsontoJsontoArray, i, "address");
									String nodeId = JsonUtil.getJsonArraytoString(jsontoJsontoArray, i, "nodeId");
									String scheduleId = JsonUtil.getJsonArraytoString(jsontoJsontoArray, i, "scheduleId");
									footBean.setAddress(address);
									footBean.setLatitude(latitude);
									footBean.setLongitude(longitude);
									footBean.setNodeNam(nodeNam);
									footBean.setNodeId(nodeId);
									footBean.setScheduleId(scheduleId);
									footData.add(footBean);
									addInfoMapMarker(latitude,longitude, nodeNam, address);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						String msg = JsonUtil.getJsontoString(pageValue, "msg");
						if (!TextUtils.isEmpty(msg))
							MyTools.toMSG(this, JsonUtil.getJsontoString(pageValue, "msg"));
					}
					break;
			}
	}

	@Override
	public void onFailure(int resultCode, String message) {
	}
}
