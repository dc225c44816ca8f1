/*
 * Shows one store's detail page and starts navigation to it. The store id from the launching
 * Intent is posted to the detail endpoint. The JSON reply fills the cover, name, hours, address,
 * one row per evaluation, and the service tiles whose codes appear in the open list. A tile tap
 * opens StoreServiceInfoActivity with the store id and that tile's code. A tap on the position row
 * starts a location client, and its first usable fix goes to a geocoder that turns the displayed
 * address into the navigation end point. Both the client and the geocoder live in fields, are
 * replaced on each use and are released in onDestroy.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.StoreInfoBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.IsBaiduMapInset;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class StoreInfoActivity extends Activity implements View.OnClickListener {

    private LocationClient mLocationClient;
    private GeoCoder mSearch;
    /**
     * Log tag; it takes StoreNavigationActivity's simple name, so this screen's location logs
     * appear under that name.
     */
    private final String TAG = StoreNavigationActivity.class.getSimpleName();

    /**
     * Service tiles, one per type code that the detail reply can list in its open field; initData
     * only ever makes them visible and never hides one, so their starting state comes from the
     * layout.
     */
    private LinearLayout xiche;
    private LinearLayout baoyang;
    private LinearLayout boli;
    private LinearLayout pengqi;
    private LinearLayout dianpin;
    private LinearLayout luntai;
    private LinearLayout meirong;
    private LinearLayout guzhang;
    private TextView endAddress;
    /**
     * Store id from the launching Intent's "id" extra; it is both the storeId sent to the detail
     * endpoint and the storeID extra passed to every service screen.
     */
    private String id;
    private ImageView img;
    private TextView address;
    private TextView time;
    private TextView storeName;
    private TextView pjName;
    private TextView pjTime;
    private TextView pjCon;
    /**
     * Container that receives one inflated evaluation row per entry of the reply's evaluation
     * list.
     */
    private LinearLayout jiedian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_store_info);
        // initView must run before initData, because the reply handler writes into the views that
        // initView looks up.
        initView();
        initData();
    }


    /**
     * Makes one POST per creation of the screen and caches nothing; evaluation rows from the reply
     * are appended, not replaced, so calling it again would add the evaluations a second time.
     */
    private void initData() {


        id = getIntent().getStringExtra("id");

        OkHttpUtils
                .post()
                .url(NetWorkInterface.DETAIL)
                .addParams("storeId", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {


                        // A network failure only shows a toast; the views keep their layout
                        // defaults.
                        StoreInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(StoreInfoActivity.this, "请检查网络");
                            }
                        });


                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        // All view updates run on the UI thread; the try block turns any parse
                        // failure, a null reply object (Gson returns null for an empty body) or a
                        // null field into the "服务器异常" toast.
                        StoreInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    Log.i("门店信息", response);

                                    Gson gson = new Gson();
                                    StoreInfoBean storeInfoBean = gson.fromJson(response, StoreInfoBean.class);
                                    // Only a code equal to SUCCESS_CODE fills the page; any other
                                    // code shows the server's message instead, and a null code
                                    // throws and lands in the catch.
                                    if (storeInfoBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {


                                        // The cover path from the reply is appended to the IMG
                                        // base; while loading, and when loading fails, the
                                        // launcher icon is shown.
                                        Glide.with(StoreInfoActivity.this)
                                                .load(NetWorkInterface.IMG + storeInfoBean.getData().getCover())
                                                .placeholder(R.mipmap.ic_launcher)
                                                .error(R.mipmap.ic_launcher)
                                                .into(img);


                                        storeName.setText(storeInfoBean.getData().getName());
                                        time.setText(storeInfoBean.getData().getOfficeTime());
                                        endAddress.setText(storeInfoBean.getData().getAddress());

                                        // Each evaluation gets its own inflated row whose text
                                        // views are found inside that row, not in the activity
                                        // layout, so the local names shadow the same-named fields.
                                        for (StoreInfoBean.DataEntity.EvaListEntity evaListEntity : storeInfoBean.getData().getEvaList()) {

                                            View view = View.inflate(StoreInfoActivity.this, R.layout.item_service_tipg, null);

                                            TextView pjName = view.findViewById(R.id.tv_pg_name);
                                            pjName.setText(evaListEntity.getCustomerName());

                                            TextView pjTime = view.findViewById(R.id.tv_pj_time);
                                            pjTime.setText(evaListEntity.getTime());

                                            TextView pjCon = view.findViewById(R.id.tv_pg_con);
                                            pjCon.setText(evaListEntity.getContent());

                                            jiedian.addView(view);

                                        }

                                        // 门店开放的服务类型，逗号分隔
                                        List<String> list = Arrays.asList(storeInfoBean.getData().getOpen().split(","));

                                        // Matching is exact per token: for an open value of
                                        // "3,4,18" the list is [3, 4, 18] and the 保养, 洗车 and 钣金喷漆
                                        // tiles become visible, while a token with spaces such as
                                        // " 4" matches nothing. The codes are the same sttype
                                        // values that onClick sends for each tile. If anything
                                        // before this point threw, the tiles stay as the layout
                                        // set them, but the name, hours, address and evaluations
                                        // already set remain.
                                        if (list.contains("4")) {

                                            xiche.setVisibility(View.VISIBLE);
                                        }
                                        if (list.contains("3")) {

                                            baoyang.setVisibility(View.VISIBLE);
                                        }
                                        if (list.contains("7")) {

                                            boli.setVisibility(View.VISIBLE);
                                        }
                                        if (list.contains("18")) {
                                            pengqi.setVisibility(View.VISIBLE);
                                        }
                                        if (list.contains("6")) {

                                            dianpin.setVisibility(View.VISIBLE);
                                        }
                                        if (list.contains("5")) {

                                            luntai.setVisibility(View.VISIBLE);
                                        }
                                        if (list.contains("8")) {

                                            meirong.setVisibility(View.VISIBLE);
                                        }
                                        if (list.contains("9")) {
                                            guzhang.setVisibility(View.VISIBLE);
                                        }


                                    } else {


                                        // A non-success code shows the server's message and leaves
                                        // the page unfilled.
                                        ToastUtil.showShort(StoreInfoActivity.this, storeInfoBean.getMessage());

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(StoreInfoActivity.this, "服务器异常");

                                }

                            }
                        });


                    }
                });


    }


    /**
     * Looks up the views and wires clicks: the back row finishes the screen, and the eight tiles
     * and the position row go to onClick.
     */
    private void initView() {

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        findViewById(R.id.ll_xiche).setOnClickListener(this);
        findViewById(R.id.ll_baoyang).setOnClickListener(this);
        findViewById(R.id.ll_boli).setOnClickListener(this);
        findViewById(R.id.ll_pengqi).setOnClickListener(this);
        findViewById(R.id.ll_dianpin).setOnClickListener(this);
        findViewById(R.id.ll_luntai).setOnClickListener(this);
        findViewById(R.id.ll_meirong).setOnClickListener(this);
        findViewById(R.id.ll_guzhang).setOnClickListener(this);
        // The same tiles are looked up again to keep references, which initData uses to show them.
        xiche = findViewById(R.id.ll_xiche);
        baoyang = findViewById(R.id.ll_baoyang);
        boli = findViewById(R.id.ll_boli);
        pengqi = findViewById(R.id.ll_pengqi);
        dianpin = findViewById(R.id.ll_dianpin);
        luntai = findViewById(R.id.ll_luntai);
        meirong = findViewById(R.id.ll_meirong);
        guzhang = findViewById(R.id.ll_guzhang);
        findViewById(R.id.rl_store_position).setOnClickListener(this);
        endAddress = this.findViewById(R.id.tv_endAddress);
        img = findViewById(R.id.iv_store_img);
        storeName = findViewById(R.id.tv_store_name);
        time = findViewById(R.id.tv_time);
        // The pj fields are looked up in the activity layout; the reply handler writes each
        // evaluation into views found in its own inflated row instead.
        pjName = findViewById(R.id.tv_pg_name);
        pjTime = findViewById(R.id.tv_pj_time);
        pjCon = findViewById(R.id.tv_pg_con);
        jiedian = findViewById(R.id.ll_jiedian);


    }

    @Override
    public void onClick(View v) {
        // Each tile opens StoreServiceInfoActivity with three extras: a display name, the store
        // id, and the sttype code that matches the code checked in the open list.
        switch (v.getId()) {
            case R.id.rl_store_position:

                // The map app is checked here and again when the fix arrives; without it, a dialog
                // offers to install it instead of locating.
                boolean flag = IsBaiduMapInset.isInstallByread("com.baidu.BaiduMap");

                if (flag) {

                    getLocation();

                } else {

                    showDialog();
                }

                break;

            case R.id.ll_xiche:

                startActivity(new Intent(this, StoreServiceInfoActivity.class).putExtra("SERVICE_TYPE_NAME", "洗车")
                        .putExtra("storeID", id)
                        .putExtra("sttype", "4"));

                break;

            case R.id.ll_baoyang:

                startActivity(new Intent(this, StoreServiceInfoActivity.class).putExtra("SERVICE_TYPE_NAME", "保养").putExtra("storeID", id).putExtra("sttype", "3"));

                break;

            case R.id.ll_boli:

                startActivity(new Intent(this, StoreServiceInfoActivity.class).putExtra("SERVICE_TYPE_NAME", "更换前挡玻璃").putExtra("storeID", id).putExtra("sttype", "7"));

                break;

            case R.id.ll_pengqi:

                startActivity(new Intent(this, StoreServiceInfoActivity.class).putExtra("SERVICE_TYPE_NAME", "钣金喷漆").putExtra("storeID", id).putExtra("sttype", "18"));

                break;

            case R.id.ll_dianpin:

                startActivity(new Intent(this, StoreServiceInfoActivity.class).putExtra("SERVICE_TYPE_NAME", "电瓶更换").putExtra("storeID", id).putExtra("sttype", "6"));

                break;

            case R.id.ll_luntai:

                startActivity(new Intent(this, StoreServiceInfoActivity.class).putExtra("SERVICE_TYPE_NAME", "轮胎更换").putExtra("storeID", id).putExtra("sttype", "5"));

                break;
            case R.id.ll_meirong:

                startActivity(new Intent(this, StoreServiceInfoActivity.class).putExtra("SERVICE_TYPE_NAME", "汽车美容").putExtra("storeID", id).putExtra("sttype", "8"));

                break;
            case R.id.ll_guzhang:


                startActivity(new Intent(this, StoreServiceInfoActivity.class).putExtra("SERVICE_TYPE_NAME", "故障报修").putExtra("storeID", id).putExtra("sttype", "9"));

                break;
        }
    }


    /**
     * Each call stops any previous client and creates a new one. setScanSpan(5000) repeats a fix
     * every 5 seconds until stop() is called.
     */
    public void getLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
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
                    // Stopping after the first fix with a position keeps the 5-second repeat
                    // from starting navigation again.
                    if (mLocationClient.isStarted()) {
                        //停止定位
                        mLocationClient.stop();
                    }

                    // The install check is repeated here because the fix arrives later; the start
                    // point is this fix and its address string becomes the start name.
                    boolean flag = IsBaiduMapInset.isInstallByread("com.baidu.BaiduMap");

                    if (flag) {

                        // city is passed along, but getAddressLocation geocodes with an empty
                        // city, using only the displayed address.
                        getAddressLocation(latitude, longitude, addrStr, city);

                    } else {

                        showDialog();
                    }

                }
            }
        });
    }

    /**
     * 解析门店地址的经纬度并启动百度地图导航
     *
     * @param startLatitude  起点纬度
     * @param startLongitude 起点经度
     */
    private void getAddressLocation(final double startLatitude, final double startLongitude, final String address, final String city) {

        // A new GeoCoder is created on every call and replaces mSearch, which is released.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            //获取经纬度
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // On success the store's coordinates become the end point; the start point and
                // start name come from the location fix, and the end name is the displayed
                // address, trimmed. A null or failed result shows the "地址错误,无法导航" toast.
                if (null != geoCodeResult && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    float endLatitude = (float) geoCodeResult.getLocation().latitude;
                    float endLongitude = (float) geoCodeResult.getLocation().longitude;
                    LatLng startLatLng = new LatLng(startLatitude, startLongitude);
                    LatLng endLatLng = new LatLng(endLatitude, endLongitude);
                    NaviParaOption para = new NaviParaOption()
                            .startPoint(startLatLng)
                            .endPoint(endLatLng)
                            .startName(address)
                            .endName(endAddress.getText().toString().trim());
                    try {
                        // If the installed map app cannot take navigation requests, the SDK throws
                        // and the install dialog is shown.
                        BaiduMapNavigation.openBaiduMapNavi(para, StoreInfoActivity.this);
                    } catch (BaiduMapAppNotSupportNaviException e) {
                        e.printStackTrace();
                        showDialog();
                    }
                } else {
                    Toast.makeText(StoreInfoActivity.this, "地址错误,无法导航", Toast.LENGTH_SHORT).show();
                }

            }

            //获取详细地址
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Only geocoding is requested here, so this reverse branch does nothing on success
                // and shows the error toast otherwise.
                if (null != reverseGeoCodeResult && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // 详细地址：reverseGeoCodeResult.getAddress()
                } else {
                    Toast.makeText(StoreInfoActivity.this, "地址错误,无法导航", Toast.LENGTH_SHORT).show();
                }
            }

        };
        // The listener is set before geocode is called so the result has somewhere to go; the
        // query uses an empty city and the trimmed text of tv_endAddress.
        mSearch.setOnGetGeoCodeResultListener(listener);
        //参数（城市），门店地址
        mSearch.geocode(new GeoCodeOption().city("").address(endAddress.getText().toString().trim()));
    }

    //弹出对话框,提示没有安装百度地图或版本过低
    public void showDialog() {
        // Offers the Baidu map app: confirm hands off to the SDK helper for getting the latest map
        // app, and cancel just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(StoreInfoActivity.this);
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
        // The location client is set to null only when it was still running; mSearch is destroyed
        // but the field keeps its reference.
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
