/*
 * Lets the user pick one of four rescue kinds and opens JiuYSelectActivity with the chosen kind,
 * its price and the addresses. onCreate binds the views, starts two Baidu location clients and
 * fetches prices. mLocClient keeps drawing the position and the sensor heading on the map.
 * mLocationClient fills both address fields and stores the coordinates in App. Tapping an option
 * panel sets jiuyuanType and highlights that panel. The first confirm button handles type "1" by
 * geocoding the end address first; the second handles "2" to "4" directly.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.JiuYuanPriceBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

//汽车救援
public class CarRescueActivity extends Activity implements SensorEventListener, View.OnClickListener{

    private RelativeLayout rlTuoche;
    /**
     * Prices stay null until the initPrice response succeeds. They are read when a type is tapped,
     * which shows no price until then, and when the order intent is built.
     */
    private String tuoches;
    private String kaisuos;
    private String huantais;
    private String dadians;
    private EditText startLocation;
    private EditText startLocationAddress;
    /**
     * Shown only for jiuyuanType "1"; tyreUnlock below is shown for the other three types.
     */
    private RelativeLayout rescueStye;
    private RelativeLayout tyreUnlock;
    private RelativeLayout rlDadian;
    private RelativeLayout rlHuantai;
    private RelativeLayout rlKaisuo;
    private TextView tuoche;
    private TextView dadian;
    private TextView huantai;
    private TextView kaisuo;
    private EditText endAddress;
    private TextView jiuyuanPrice;
    private LocationClient mLocationClient;
    //定位图层显示方式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    //传感器方向
    private float direction;
    //百度地图对象
    BaiduMap mBaiduMap;
    //mapview 地图控件
    MapView mMapView;
    // UI相关
    BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private SensorManager mSensorManager;//用于获取手机方向的传感器管理器
    /**
     * The heading at the last redraw; onSensorChanged compares each new reading against it.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;//当前方向
    /**
     * mCurrentLat, mCurrentLon and mCurrentAccuracy are written by MyLocationListener and reused
     * by onSensorChanged, so a heading change redraws the marker at the last known position.
     */
    private double mCurrentLat = 0.0;//纬度
    private double mCurrentLon = 0.0;
    private float mCurrentAccuracy;//精确度
    private MyLocationData locData;
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    private GeoCoder mSearch;
    private float longitude;
    private float latitude;
    /**
     * Cleared by the first valid fix in MyLocationListener, so the map is recentered only once.
     */
    boolean isFirstLoc = true;
    /**
     * Set to "1" to "4" by the four panel taps in onClick. Starting at "1" means the first confirm
     * button's path is active until another panel is tapped.
     */
    private String jiuyuanType = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_rescue);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        initView();
        startLocation();
        getLocation();
        initPrice();
    }

    /**
     * No token is sent with this request. On a success code the four price fields are filled. On
     * any other code nothing changes and no message is shown. A parse exception shows a
     * server-error toast.
     */
    private void initPrice() {
        OkHttpUtils.post()
                .url(NetWorkInterface.jiuyuan_Price)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(CarRescueActivity.this,"请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("救援价格",response);
                                    JiuYuanPriceBean jiuYuanPriceBean = new Gson().fromJson(response, JiuYuanPriceBean.class);
                                    // A null code or null data throws here and is caught below,
                                    // leaving the prices null.
                                    if (jiuYuanPriceBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        dadians = jiuYuanPriceBean.getData().getDadian();
                                        huantais = jiuYuanPriceBean.getData().getHuantai();
                                        kaisuos = jiuYuanPriceBean.getData().getKaisuo();
                                        tuoches = jiuYuanPriceBean.getData().getTuoche();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(CarRescueActivity.this,"服务器异常");
                                }
                            }
                        });
                    }

                });
    }

    public void getLocation()
    {
        // A second client, separate from mLocClient in startLocation. Its only job is to fill the
        // address fields and the App coordinates.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度,LocationMode.Hight_Accuracy：高精度；LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02,gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外国家地区定位，无论以何种坐标系设置，均返回WGS84坐标；
        // The 5000 ms interval rarely matters, because the listener stops this client after the
        // first fix with a position.
        option.setScanSpan(5000);//可选，设置发起定位请求的间隔，int类型，单位ms,如果设置为0，则代表单次定位，即仅定位一次，默认为0,如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location){
                // A failed fix (no permission or no signal) has no position: it is passed over and
                // the client goes on locating.
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                    double startLatitude = location.getLatitude();//纬度
                    double startLongitude = location.getLongitude();//经度
                    // Coordinates are stored as strings, for example 31.23 becomes "31.23". Both
                    // confirm buttons refuse to continue while getCustomerLat is empty, so no
                    // order can be made before this listener gets a valid fix.
                    App.setCustomerLat(String.valueOf(startLatitude));
                    App.setCustomerLng(String.valueOf(startLongitude));
                    String address = location.getAddrStr();//地点
                    Log.i("定位地址","address:"+address+" latitude:"+startLatitude+" longitude:"+startLongitude+"---");
                    startLocation.setText(address);
                    // Both fields get the same address: the tow order takes startLocation, the
                    // other kinds take startLocationAddress.
                    startLocationAddress.setText(address);
                    // 拿到位置后停止定位
                    if (mLocationClient.isStarted()){
                        mLocationClient.stop();
                    }
                }
            }
        });
    }
    /**
     * The back button, the four type panels and both confirm buttons all route to this activity's
     * onClick.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        rlTuoche = findViewById(R.id.rl_tuoche);
        rlTuoche.setOnClickListener(this);
        rlDadian = findViewById(R.id.rl_dadian);
        rlDadian.setOnClickListener(this);
        rlHuantai = findViewById(R.id.rl_huantai);
        rlHuantai.setOnClickListener(this);
        rlKaisuo = findViewById(R.id.rl_kaisuo);
        rlKaisuo.setOnClickListener(this);
        tuoche = findViewById(R.id.tv_tuoche);
        dadian = findViewById(R.id.tv_dadian);
        huantai = findViewById(R.id.tv_huantai);
        kaisuo = findViewById(R.id.tv_kaisuo);
        rescueStye = findViewById(R.id.rl_rescue_stye);
        tyreUnlock = findViewById(R.id.rl_tyre_unlock);
        startLocation = findViewById(R.id.et_start_location);
        startLocationAddress = findViewById(R.id.et_dadiuan);
        jiuyuanPrice = findViewById(R.id.tv_jiuyuan_price);
        findViewById(R.id.but_quedingOrder).setOnClickListener(this);
        findViewById(R.id.but_queren_san).setOnClickListener(this);
        endAddress = findViewById(R.id.et_end_address);

    }

    @Override
    public void onClick(View v) {
        // Each panel case gives its own panel the highlight background and orange text, clears the
        // other three, chooses which input area is visible, and records jiuyuanType.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_tuoche:
                rlTuoche.setBackground(getResources().getDrawable(R.mipmap.jiuyuan_tuoche_bg));
                tuoche.setTextColor(getResources().getColor(R.color.orange));
                rlDadian.setBackground(null);
                dadian.setTextColor(getResources().getColor(R.color.text_color));
                rlHuantai.setBackground(null);
                huantai.setTextColor(getResources().getColor(R.color.text_color));
                rlKaisuo.setBackground(null);
                kaisuo.setTextColor(getResources().getColor(R.color.text_color));
                rescueStye.setVisibility(View.VISIBLE);
                tyreUnlock.setVisibility(View.GONE);
                jiuyuanType = "1";
                break;
            case R.id.rl_dadian:
                rlDadian.setBackground(getResources().getDrawable(R.mipmap.jiuyuan_tuoche_bg));
                dadian.setTextColor(getResources().getColor(R.color.orange));
                rlTuoche.setBackground(null);
                tuoche.setTextColor(getResources().getColor(R.color.text_color));
                rlHuantai.setBackground(null);
                huantai.setTextColor(getResources().getColor(R.color.text_color));
                rlKaisuo.setBackground(null);
                kaisuo.setTextColor(getResources().getColor(R.color.text_color));
                rescueStye.setVisibility(View.GONE);
                tyreUnlock.setVisibility(View.VISIBLE);
                // Before initPrice has succeeded the price is null and the label is left empty.
                // For example, dadians "50" shows as "¥50/次".
                jiuyuanPrice.setText(dadians == null ? "" : "¥"+dadians+"/次");
                jiuyuanType = "2";
                break;
            case R.id.rl_huantai:
                rlHuantai.setBackground(getResources().getDrawable(R.mipmap.jiuyuan_tuoche_bg));
                huantai.setTextColor(getResources().getColor(R.color.orange));
                rlTuoche.setBackground(null);
                tuoche.setTextColor(getResources().getColor(R.color.text_color));
                rlDadian.setBackground(null);
                dadian.setTextColor(getResources().getColor(R.color.text_color));
                rlKaisuo.setBackground(null);
                kaisuo.setTextColor(getResources().getColor(R.color.text_color));
                rescueStye.setVisibility(View.GONE);
                tyreUnlock.setVisibility(View.VISIBLE);
                jiuyuanPrice.setText(huantais == null ? "" : "¥"+huantais+"/次");
                jiuyuanType = "3";
                break;
            case R.id.rl_kaisuo:
                rlKaisuo.setBackground(getResources().getDrawable(R.mipmap.jiuyuan_tuoche_bg));
                kaisuo.setTextColor(getResources().getColor(R.color.orange));
                rlTuoche.setBackground(null);
                tuoche.setTextColor(getResources().getColor(R.color.text_color));
                rlDadian.setBackground(null);
                dadian.setTextColor(getResources().getColor(R.color.text_color));
                rlHuantai.setBackground(null);
                huantai.setTextColor(getResources().getColor(R.color.text_color));
                rescueStye.setVisibility(View.GONE);
                tyreUnlock.setVisibility(View.VISIBLE);
                jiuyuanPrice.setText(kaisuos == null ? "" : "¥"+kaisuos+"/次");
                jiuyuanType = "4";
                break;
            case R.id.but_quedingOrder:
                // The checks run in order (token, then stored location, then end address); the
                // first that fails shows a toast and returns.
                if (TextUtils.isEmpty(App.getToken())) {
                    ToastUtil.showShort(CarRescueActivity.this, "请前往首页进行登录");
                    return;
                }

                if (TextUtils.isEmpty(App.getCustomerLat())) {
                    ToastUtil.showShort(CarRescueActivity.this, "请在手机设置中打开定位权限");
                    return;
                }
                if (TextUtils.isEmpty(endAddress.getText().toString().trim())) {
                    ToastUtil.showShort(CarRescueActivity.this, "请填写目标位置");
                    return;
                }
                // Only type "1" acts on this button. With another type selected, the button passes
                // the checks and then does nothing more.
                if (jiuyuanType.equals("1")) {//调用百度地图，把目标地址解析成坐标后下单
                    getAddressLocation();
                }
                break;
            case R.id.but_queren_san:
                if (TextUtils.isEmpty(App.getToken())) {
                    ToastUtil.showShort(CarRescueActivity.this, "请前往首页进行登录");
                    return;
                }

                if (TextUtils.isEmpty(App.getCustomerLat())) {
                    ToastUtil.showShort(CarRescueActivity.this, "请在手机设置中打开定位权限");
                    return;
                }
                // This path checks startLocationAddress. endAddress is still passed along, so it
                // may be empty here.
                if (TextUtils.isEmpty(startLocationAddress.getText().toString().trim())) {
                    ToastUtil.showShort(CarRescueActivity.this, "请填写位置");
                    return;
                }
                if (jiuyuanType.equals("2")) {
                    // The three types map to typeID "11", "12" and "13" with their own price
                    // fields. A price that has not loaded yet is passed as null.
                    startActivity(new Intent(CarRescueActivity.this, JiuYSelectActivity.class)
                            .putExtra("address", startLocationAddress.getText().toString().trim())
                            .putExtra("price",dadians)
                            .putExtra("typeID", "11")
                            .putExtra("type", "搭电")
                            .putExtra("endAddress", endAddress.getText().toString().trim()));
                }else if (jiuyuanType.equals("3")) {
                    startActivity(new Intent(CarRescueActivity.this, JiuYSelectActivity.class)
                            .putExtra("address", startLocationAddress.getText().toString().trim())
                            .putExtra("price",huantais)
                            .putExtra("typeID", "12")
                            .putExtra("type", "换胎")
                            .putExtra("endAddress", endAddress.getText().toString().trim()));
                }else if (jiuyuanType.equals("4")) {
                    startActivity(new Intent(CarRescueActivity.this, JiuYSelectActivity.class)
                            .putExtra("address", startLocationAddress.getText().toString().trim())
                            .putExtra("price",kaisuos)
                            .putExtra("typeID", "13")
                            .putExtra("type", "开锁")
                            .putExtra("endAddress", endAddress.getText().toString().trim()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call releases the previous GeoCoder and creates a new one. The result arrives
     * asynchronously, and only a successful lookup opens JiuYSelectActivity with typeID "10".
     */
    private void getAddressLocation() {
        // Releases the GeoCoder from an earlier tap before replacing it, so repeated taps do not
        // leave old instances alive.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            // 将地址解析成百度坐标 纬度latitude  经度longitude
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null result or any error code shows a toast and opens nothing, so a wrong end
                // address stops the order here.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 解码失败
                    Toast.makeText(CarRescueActivity.this, "地址错误,请重新填写", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 解析到的坐标
                    latitude = (float) result.getLocation().latitude;
                    longitude = (float) result.getLocation().longitude;
                    if (String.valueOf(latitude) != null) {
                        // The tuoche order carries the startLocation text, the tuoches price,
                        // typeID "10" and the geocoded destination. The other types carry no
                        // coordinates.
                        startActivity(new Intent(CarRescueActivity.this, JiuYSelectActivity.class)
                                .putExtra("address", startLocation.getText().toString().trim())
                                .putExtra("price",tuoches)
                                .putExtra("typeID", "10")
                                .putExtra("type", "拖车")
                                .putExtra("endAddress", endAddress.getText().toString().trim())
                                .putExtra("la", String.valueOf(latitude))
                                .putExtra("lo", String.valueOf(longitude)));
                    }

                }
            }

            // 将百度坐标解析成地址
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 解码失败
                    Toast.makeText(CarRescueActivity.this, "地址错误,无法导航", Toast.LENGTH_SHORT).show();
                }
            }

        };
        mSearch.setOnGetGeoCodeResultListener(listener);

        // Reads endAddress at the moment of the call. The answer arrives later in
        // onGetGeoCodeResult above.
        mSearch.geocode(new GeoCodeOption().city("").address(endAddress.getText().toString().trim()));

    }

    /**
     * Despite the name, this method sets up the map view, its location layer and mLocClient. That
     * client reports every 1000 ms and is stopped only in onDestroy.
     */
    private void startLocation() {
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        //定位图层的显示方式
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        //地图控件
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);//开启定位图层
        // 定位初始化
        mLocClient = new LocationClient(this);
        // myListener is created with the field initializer, so it exists before this registration.
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置; a failed fix has no position to show
            if (location == null || mMapView == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation && location.getLocType() != BDLocation.TypeOffLineLocation))
                return;
            mCurrentLat = location.getLatitude();//获取纬度
            mCurrentLon = location.getLongitude();//获取经度
            mCurrentAccuracy = location.getRadius();//获取误差范围
            // Direction comes from the latest sensor reading stored by onSensorChanged, not from
            // the location itself.
            locData =  new  MyLocationData.Builder() //构造定位数据
                    .accuracy(location.getRadius())
                    // 设置定位数据的精度信息，单位：米
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // Only the first valid fix moves the camera, to the position at zoom 18. Later fixes
            // move the marker but keep the user's own panning and zoom.
            if (isFirstLoc) {
                isFirstLoc = false;
                //经纬度信息传入的是一个bmap的LatLng对象
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                //设置地图的中心为当前的位置
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 方向改变时触发此方法
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        //x 是缓慢变化的,每次只 偏移几度
        double x = sensorEvent.values[SensorManager.DATA_X];
        // lastX is the last drawn heading, so a slow turn redraws once it adds up to more than a
        // degree.
        if (Math.abs(x - lastX) > 1.0) {
            // For example, with lastX 10.0, a reading of 10.8 is ignored, while 11.5 redraws the
            // marker and sets lastX to 11.5.
            lastX = x;
            // The cast truncates, so 11.9 becomes a direction of 11.
            mCurrentDirection = (int) x;
            // Reuses the position kept by MyLocationListener. Before that listener's first fix
            // these are still the initial zeros.
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccuracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
        // 为系统方向传感器注册监听器
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        // 取消注册传感器监听
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        mMapView.onDestroy();
        // Setting this to null is what the guard in MyLocationListener checks.
        mMapView = null;
        super.onDestroy();
        // mLocationClient usually stopped itself after its first fix. isStarted guards that case,
        // and the null check covers a client that was never created.
        if (mLocationClient != null && mLocationClient.isStarted()){
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (mSearch != null) {
            // Releases the GeoCoder left by the last confirm tap, if there was one.
            mSearch.destroy();
        }
    }
}
