/*
 * Shows a Baidu map centred on a hospital taken from a shared search-result list, marks it, and
 * tracks the user's own position. onCreate reads the intent, then sets up the views and the map.
 * onResume starts a location proxy and a GeoCoder, and onPause and onDestroy tear them down. Each
 * location fix updates the location layer and, through myHandler, requests a reverse geocode and
 * recentres the map. The first successful address is shown in the text view, and that result stops
 * both location and geocoding.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valbeno.zt.R;
import com.valbeno.zt.searcharound.GeoInfo;
import com.valbeno.zt.searcharound.SearchAroundConstant;

public class BDMapInfoActivity extends Activity implements View.OnClickListener,
		OnGetGeoCoderResultListener, BDLocationListenerProxy.MyListener {
	private String TAG = "BDMapInfoActivity";
	/**
	 * Message codes dispatched by myHandler.
	 */
	private static final int CLOSE_LOCATIN = 1;
	private static final int GET_FIRST_OPEN_LOCATION = 2;
	/**
	 * Passed to the BDLocationListenerProxy constructor.
	 */
	private static final int mLocationUpdateMinTime = 1000;
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private ImageButton imgbtn_mylocation;
	private ImageButton imgbtn_targetlocation;
	private ImageButton imgbtn_gongjiao;
	private TextView mTextView;

	/**
	 * Index into SearchAroundConstant.lastInfoList, read from the intent and defaulting to 0.
	 */
	private int medicalPosition;
	/**
	 * Null until the first fix arrives, so until then the my-location button only shows the
	 * no-network toast.
	 */
	private LatLng myLatLng;
	private LatLng hospitalLatLng;
	private String address;
	private String hospitalName;
	/**
	 * Non-null only between enableMyLocation and disableMyLocation, so it also marks whether
	 * listening is active.
	 */
	private BDLocationListenerProxy mLocationListener = null;
	private GeoCoder mSearch = null;
	private GeoInfo geoInfo;
	/**
	 * True when the intent supplies a hospital; it decides button visibility and whether the
	 * user's position is published to SearchAroundConstant.
	 */
	private boolean getDataFlg;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		// The null checks in disableMyLocation make this a no-op when onPause has already stopped
		// location.
		disableMyLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		disableMyLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();

		// Returning true marks the click as handled; the listener is set again on every resume.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				Toast.makeText(BDMapInfoActivity.this, hospitalName,
						Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		// Has no effect while a listener already exists, so repeated resumes do not stack
		// listeners.
		enableMyLocation();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.reserve_bdmapshow);
		medicalPosition = getIntent().getIntExtra("medical_position", 0);
		getDataFlg = getIntent().getBooleanExtra("get_data", false);

		// If the lookup throws, for example on a bad index, the error is swallowed and
		// hospitalLatLng stays null, so no marker is drawn.
		try {
			if (getDataFlg) {
				geoInfo = SearchAroundConstant.lastInfoList
						.get(medicalPosition);
				hospitalLatLng = new LatLng(geoInfo.mhoslat, geoInfo.mhoslng);
				hospitalName = geoInfo.mhosName;
			}
		} catch (Exception e) {

		}

		// initUIView must run first because initMap reads mapView, and hospitalLatLng must already
		// be set.
		initUIView();
		initMap();
	}

	private void initUIView() {
		mapView = (MapView) findViewById(R.id.bdmapView);
		mTextView = (TextView) findViewById(R.id.bdtext_mylocation);

		imgbtn_mylocation = (ImageButton) findViewById(R.id.bdimgbtn_mylocation);
		imgbtn_targetlocation = (ImageButton) findViewById(R.id.bdimgbtn_targetlocation);
		imgbtn_gongjiao = (ImageButton) findViewById(R.id.bdimgbtn_gongjiao);
		imgbtn_mylocation.setOnClickListener(this);
		imgbtn_targetlocation.setOnClickListener(this);
		imgbtn_gongjiao.setOnClickListener(this);
		// Without hospital data, the target and transit buttons are hidden.
		if (!getDataFlg) {
			imgbtn_targetlocation.setVisibility(View.GONE);
			imgbtn_gongjiao.setVisibility(View.GONE);
		}
	}

	private void initMap() {
		// 获取BaiduMap对象
		mBaiduMap = mapView.getMap();

		// Zoom 15 is applied first; the later newLatLng updates only move the centre and keep this
		// zoom.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 构造marker
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.search_detail_mark);
		// The marker is added only when hospital coordinates were loaded.
		if (hospitalLatLng != null) {
			OverlayOptions overlay = new MarkerOptions()
					.position(hospitalLatLng).icon(bd).zIndex(7);

			mBaiduMap.addOverlay(overlay);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newLatLng(hospitalLatLng));
		}
	}

	/**
	 * Animates the map centre to ll; null means there is no fix or no hospital yet.
	 */
	private void setMapStatus(LatLng ll) {
		if (ll != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		} else {
			Toast.makeText(this, "无网络使用", Toast.LENGTH_SHORT).show();
		}

	}

	// 定位到我的位置图标
	@Override
	public void onClick(View v) {
		// imgbtn_gongjiao also reaches this switch but falls to default and does nothing.
		switch (v.getId()) {
		case R.id.bdimgbtn_mylocation:
			setMapStatus(myLatLng);
			break;
		case R.id.bdimgbtn_targetlocation:
			setMapStatus(hospitalLatLng);
			break;
		default:
			break;
		}
	}

	/********************* 定位 **********************/
	/**
	 * 开启定位
	 */
	public void enableMyLocation() {
		// The guard stops a second proxy and GeoCoder from being created.
		if (mLocationListener == null) {
			mLocationListener = new BDLocationListenerProxy(
					mLocationUpdateMinTime);
			mLocationListener.registerReloadListener(this);
			mLocationListener.startListening(this);

			// 初始化查询类
			mSearch = GeoCoder.newInstance();
			// 设置反地址编码查询的监听者
			mSearch.setOnGetGeoCodeResultListener(this);
		}
	}

	/**
	 * 关闭定位
	 */
	public void disableMyLocation() {
		if (mLocationListener != null) {
			mLocationListener.stopListening();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		// Cleared so that the next enableMyLocation builds fresh instances.
		mLocationListener = null;
		mSearch = null;
	}

	@Override
	public void onLocationChanged(BDLocation mLocation) {
		if (mLocation != null) {
			// The fix radius becomes the accuracy, and direction is fixed at 100 instead of coming
			// from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(mLocation.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(mLocation.getLatitude())
					.longitude(mLocation.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// 用于显示当前位置
			myLatLng = new LatLng(mLocation.getLatitude(),
					mLocation.getLongitude());

			// handleMessage is called directly, so this runs synchronously inside the callback
			// rather than being queued; every fix triggers a geocode until an address arrives.
			Message msg = new Message();
			msg.what = GET_FIRST_OPEN_LOCATION;
			myHandler.handleMessage(msg);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

		// A failed or empty result is ignored, and location keeps running so the next fix retries.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getAddressDetail() == null) {
		} else {
			// The address parts are joined without separators.
			address = "" + result.getAddressDetail().province
					+ result.getAddressDetail().city
					+ result.getAddressDetail().district
					+ result.getAddressDetail().street;
			mTextView.setText("你的位置：" + address);

			// Stops location after the first address; onResume starts it again.
			Message msg = new Message();
			msg.what = CLOSE_LOCATIN;
			myHandler.handleMessage(msg);

		}
	}

	/**
	 * Used only as a switch through direct handleMessage calls.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLOSE_LOCATIN:
				disableMyLocation();
				break;
			// Relies on the mSearch created in enableMyLocation.
			case GET_FIRST_OPEN_LOCATION:
				// 开启坐标转换查询地址
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(myLatLng));
				// 设置地图移动到位置的状态；
				setMapStatus(myLatLng);
				// Shares the user's position with the search-around code only in hospital mode.
				if (getDataFlg){
					SearchAroundConstant.myLocationLL = myLatLng;
				}
				break;
			default:
				break;
			}
		}
	};

}
