/*
 * Starts locating as soon as it is created and, with the first usable fix, geocodes a fixed city
 * and address and opens Baidu map navigation from the device to that point. The location listener
 * checks that the map app is installed, then hands the fix to getAddressLocation, whose geocode
 * result supplies the end point. When the app is missing or cannot navigate, a dialog offers to
 * get it. The client and geocoder are fields so that onDestroy can stop and release them.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.jaeger.library.StatusBarUtil;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.utils.IsBaiduMapInset;

public class StoreNavigationActivity extends Activity {

    private LocationClient mLocationClient;
    private GeoCoder mSearch;
    private final String TAG = StoreNavigationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_navigation);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Locating begins as soon as the screen is created, with no user action.
        getLocation();
    }

    public void getLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // A fix repeats every 5000 ms until the listener stops the client after the first fix with
        // a position.
        option.setScanSpan(5000);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//需要地址信息
        option.setNeedDeviceDirect(true);//需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        //注册定位监听
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                // A failed fix (no permission or no signal) has no position: it is passed over and
                // the client goes on locating.
                if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                    //获取纬度信息
                    double latitude = bdLocation.getLatitude();
                    //获取经度信息
                    double longitude = bdLocation.getLongitude();
                    //获取详细地址
                    String addrStr = bdLocation.getAddrStr();
                    //获取定位城市
                    String city = bdLocation.getCity();
                    //打印定位信息
                    Log.i(TAG, "address:" + addrStr + " latitude:" + latitude + " longitude:" + longitude + "---");
                    if (mLocationClient.isStarted()) {
                        //停止定位
                        mLocationClient.stop();
                    }

                    // The map app is checked when the fix arrives; if it is missing, the install
                    // dialog is shown instead of geocoding.
                    boolean flag = IsBaiduMapInset.isInstallByread("com.baidu.BaiduMap");

                    if (flag) {

                        // The fix's coordinates and address string become the start point and
                        // start name; city is passed but the geocode query uses fixed values.
                        getAddressLocation(latitude, longitude, addrStr, city);

                    } else {

                        showDialog();
                    }


                }
            }
        });
    }

    /**
     * 解析目的地地址的经纬度并启动百度地图导航
     *
     * @param startLatitude  起点纬度
     * @param startLongitude 起点经度
     */
    private void getAddressLocation(final double startLatitude, final double startLongitude, final String address, final String city) {

        // Each call replaces mSearch with a new GeoCoder; onDestroy releases only the last one.
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            //获取经纬度
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // On a successful geocode the result is the end point and the end name is a fixed
                // label; a failed or null result does nothing, so no navigation opens and no
                // message appears.
                if (null != geoCodeResult && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    float endLatitude = (float) geoCodeResult.getLocation().latitude;
                    float endLongitude = (float) geoCodeResult.getLocation().longitude;
                    LatLng startLatLng = new LatLng(startLatitude, startLongitude);
                    LatLng endLatLng = new LatLng(endLatitude, endLongitude);
                    NaviParaOption para = new NaviParaOption()
                            .startPoint(startLatLng)
                            .endPoint(endLatLng)
                            .startName(address)
                            .endName("武汉市示例路2号");
                    try {
                        // If the installed map app cannot handle navigation, the SDK throws and
                        // the install dialog is shown.
                        BaiduMapNavigation.openBaiduMapNavi(para, StoreNavigationActivity.this);
                    } catch (BaiduMapAppNotSupportNaviException e) {
                        e.printStackTrace();
                        showDialog();
                    }
                }
            }

            //获取详细地址
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Only forward geocoding is requested, so this branch has no effect.
                if (null != reverseGeoCodeResult && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // 详细地址：reverseGeoCodeResult.getAddress()
                }
            }

        };
        // The listener is attached before the query is sent; the query is a fixed city and street,
        // matching the fixed end name.
        mSearch.setOnGetGeoCodeResultListener(listener);
        //参数（城市），目的地地址
        mSearch.geocode(new GeoCodeOption().city("武汉市").address("示例路2号"));
    }

    //弹出对话框,提示没有安装百度地图或版本过低
    public void showDialog() {
        // Confirm dismisses the dialog and hands off to the SDK helper for getting the latest map
        // app; cancel only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(StoreNavigationActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    //页面销毁的时候关闭定位
    @Override
    protected void onDestroy() {
        // mLocationClient is cleared only if it was still running; the geocoder is destroyed but
        // its field is left set.
        super.onDestroy();
        if (null != mLocationClient) {
            if (mLocationClient.isStarted()) {
                //停止定位
                mLocationClient.stop();
                mLocationClient = null;
            }
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
