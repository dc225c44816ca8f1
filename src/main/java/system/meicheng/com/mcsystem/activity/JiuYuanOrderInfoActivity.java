/*
 * Fetches a price quote for a special service from the chosen store, shows it, and submits it as
 * an order. onCreate reads the extras and binds the views, then picks a request by typeID. "10"
 * goes to initTuoChe, which also sends the destination address and coordinates; any other id goes
 * to initData, which chooses an endpoint by id. Both response handlers fill the same views and
 * store the quote as JSON in data and its total in price. uploadOrder posts data and opens
 * PayOrderActivity with the order id the server returns.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.JiuYTuocheBean;
import system.meicheng.com.mcsystem.bean.SubmitOrderResultBean;
import system.meicheng.com.mcsystem.bean.TsStoreOrderInfoBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class JiuYuanOrderInfoActivity extends Activity {

    private TextView time, name, phoneNumber, jine, heji, storeName, jifen, baoyangName;

    private String address,typeID,endAddress;
    private boolean[] type = {true, true, true, false, false, false};
    private String totalPrice, category;
    /**
     * The quote's data object re-encoded as JSON by Gson, so only fields the bean class declares
     * survive. It stays null until a quote succeeds, and uploadOrder sends it back unchanged.
     */
    private String data;
    private String sp_id;
    private float latitude;
    private float longitude;
    private GeoCoder mSearch;
    private String storeID;
    private RelativeLayout serviceFView, shangmenFuwu, jifenShiyong;
    private TextView serviceMoney;
    /**
     * price holds the quoted total price and is later sent to the payment screen as "price".
     */
    private String jifenFlag="0",price;
    /**
     * Holds the last parsed response of the initData path; the tow path keeps its bean in a local
     * instead.
     */
    private TsStoreOrderInfoBean tsStoreOrderInfoBean;
    private String orderHttpUrl;
    private String types;
    /**
     * Read from App in onCreate and sent as the start coordinates. Unlike JiuYSelectActivity, no
     * empty-string fallback is applied here.
     */
    private String customerLng="";
    private String customerLat="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        setContentView(R.layout.activity_store_jiuuuuuuu);
        endAddress  =   getIntent().getStringExtra("endAddress");
        storeID =   getIntent().getStringExtra("storeID");
        address  =   getIntent().getStringExtra("address");
        types =  getIntent().getStringExtra("type");

        typeID =getIntent().getStringExtra("typeID");


        customerLng = App.getCustomerLng();
        customerLat = App.getCustomerLat();
        // initView runs before either request, so the views the callbacks write to are bound when
        // responses arrive.
        initView();
        // The typeID extra must be present, because equals is called on it. "10" is the only id
        // that takes the tow route with an end address and end coordinates.
        if(typeID.equals("10")){
            initTuoChe(endAddress);
        }else {
            initData();

        }

    }

    /**
     * 特殊商品
     */

    private void initTuoChe(String endAddress) {
        // la and lo are read straight from the intent and are the destination latitude and
        // longitude. They go out as endAddrLat and endAddrLnp, while the start uses the customer
        // coordinates.
        String la =  getIntent().getStringExtra("la");
        String lo =  getIntent().getStringExtra("lo");
        OkHttpUtils
                .post()
                .url(NetWorkInterface.TUOCHE_ORDER)
                .addParams("token", App.getToken())
                .addParams("beginAddr", address)
                .addParams("endAddr", endAddress)
                .addParams("beginAddrLnp", customerLng)
                .addParams("beginAddrLat", customerLat)
                .addParams("endAddrLnp", lo)
                .addParams("endAddrLat", la)
                .addParams("storeId", storeID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(JiuYuanOrderInfoActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("特殊商品订单信息界面", response);
                                    final JiuYTuocheBean storeOrderInfoBean = new Gson().fromJson(response, JiuYTuocheBean.class);
                                    if (storeOrderInfoBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {

                                        // The view held in storeName shows the quote's begin
                                        // address. jine, heji (with a "¥" prefix) and serviceMoney
                                        // all show the same total price.
                                        storeName.setText(storeOrderInfoBean.getData().getBeginAddr());
                                        jine.setText(storeOrderInfoBean.getData().getTotalPrice());
                                        baoyangName.setText(types);

                                        phoneNumber.setText(storeOrderInfoBean.getData().getCustomerMobile());
                                        heji.setText("¥"+storeOrderInfoBean.getData().getTotalPrice());
                                        serviceMoney.setText(storeOrderInfoBean.getData().getTotalPrice());
                                       // Storing data is what lets the submit button work. price
                                       // keeps the total that later reaches the payment screen as
                                       // "price".
                                       data = new Gson().toJson(storeOrderInfoBean.getData());
                                        price=storeOrderInfoBean.getData().getTotalPrice();
                                    } else {
                                        ToastUtil.showShort(JiuYuanOrderInfoActivity.this, storeOrderInfoBean.getMessage());

                                    }
                                } catch (Exception e) {
                                    // Here any exception while parsing or showing the quote is
                                    // treated as a failed login. The saved TOKEN is cleared and
                                    // LoginActivity opens with NEW_TASK | CLEAR_TASK, which
                                    // removes this screen and everything below it from the task.
                                    // The initData path only shows a toast.
                                    e.printStackTrace();
                                    ToastUtil.showShort(JiuYuanOrderInfoActivity.this, "身份验证失败，请重新登录");
                                    SPUtil.put(JiuYuanOrderInfoActivity.this, "TOKEN", "");
                                    Intent intent = new Intent(JiuYuanOrderInfoActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });

    }

    /**
     * 特殊商品
     */

    private void initData() {
        // Maps the type id to its quote endpoint. Any other id leaves orderHttpUrl null.
        if (typeID.equals("11")) {
            orderHttpUrl = NetWorkInterface.DADIAN_ORDER;
        }
        if (typeID.equals("12")) {
            orderHttpUrl = NetWorkInterface.HUANTAI_ORDER;
        }if (typeID.equals("13")) {
            orderHttpUrl = NetWorkInterface.KAISUO_ORDER;
        }
        // For example, typeID "12" posts to HUANTAI_ORDER. Unlike the tow request, this one sends
        // no end address or end coordinates.
        OkHttpUtils
                .post()
                .url(orderHttpUrl)
                .addParams("token", App.getToken())
                .addParams("beginAddr", address)
                .addParams("beginAddrLnp", customerLng)
                .addParams("beginAddrLat", customerLat)
                .addParams("storeId", storeID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(JiuYuanOrderInfoActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("特殊商品订单信息界面", response);
                                  // Assigned to the field before the code is checked, so it holds
                                  // the latest response even when that response reports an error.
                                  tsStoreOrderInfoBean = new Gson().fromJson(response, TsStoreOrderInfoBean.class);
                                    if (tsStoreOrderInfoBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {

                                        // Fills the views exactly as the tow path does, and price
                                        // and data get the same roles.
                                        storeName.setText(tsStoreOrderInfoBean.getData().getBeginAddr());
                                        jine.setText(tsStoreOrderInfoBean.getData().getTotalPrice());
                                        baoyangName.setText(types);

                                        phoneNumber.setText(tsStoreOrderInfoBean.getData().getCustomerMobile());
                                        heji.setText("¥"+tsStoreOrderInfoBean.getData().getTotalPrice());
                                        serviceMoney.setText(tsStoreOrderInfoBean.getData().getTotalPrice());
                                        price = tsStoreOrderInfoBean.getData().getTotalPrice();
                                        data = new Gson().toJson(tsStoreOrderInfoBean.getData());
                                    } else {
                                        ToastUtil.showShort(JiuYuanOrderInfoActivity.this, tsStoreOrderInfoBean.getMessage());

                                    }
                                } catch (Exception e) {
                                    // On failure, data and price keep whatever they held before,
                                    // which here is null unless a quote has already come in.
                                    e.printStackTrace();
                                    ToastUtil.showShort(JiuYuanOrderInfoActivity.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Binds every view that the quote callbacks fill. It also wires the back button, which
     * finishes the screen, and the submit button, which calls uploadOrder.
     */
    private void initView() {
        time = findViewById(R.id.tv_time);
        serviceFView = findViewById(R.id.rl_xiangmu);
        name = findViewById(R.id.tv_user_name);
        phoneNumber = findViewById(R.id.tv_user_phone_number);
        jine = findViewById(R.id.tv_service_money_cuont);
        heji = findViewById(R.id.tv_jjjjeee);

        storeName = findViewById(R.id.tv_store_name);
        jifen = findViewById(R.id.tv_jifen);
        shangmenFuwu = findViewById(R.id.rl_shangmen_fuw);
        jifenShiyong = findViewById(R.id.rl_jifen_shiyong);

        baoyangName = findViewById(R.id.tv_name);

        //支付
        serviceMoney = findViewById(R.id.tv_service_money);


        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap calls uploadOrder. Once a quote is held, every tap sends its own submission
        // request.
        findViewById(R.id.but_submit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadOrder();
            }
        });
    }

    /**
     * Submits the quote held in data, and nothing while no quote has come. On success it opens
     * PayOrderActivity with the new order id and TYPE "11" for every special order. totalPrice and
     * category are not assigned in this class, so those extras are null and the amount travels in
     * "price".
     */
    private void uploadOrder() {
        if (data == null) {
            return;
        }
        OkHttpUtils
                .post()
                .url(NetWorkInterface.TSSTORE_ORDER)
                .addParams("token", App.getToken())
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(JiuYuanOrderInfoActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("TE商品订单提交", response);
                                    SubmitOrderResultBean orderResultBean = new Gson().fromJson(response, SubmitOrderResultBean.class);
                                    if (orderResultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        // The order id comes from the submit response. It is the
                                        // only value here produced by this step; the rest come
                                        // from fields set earlier.
                                        String order_id = orderResultBean.getData().getOrderId();
                                        // typeName carries the "type" extra text, the same text
                                        // shown in baoyangName.
                                        startActivity(new Intent(JiuYuanOrderInfoActivity.this, PayOrderActivity.class)
                                                .putExtra("order_id", order_id)
                                                .putExtra("totalPrice", totalPrice)
                                                .putExtra("category", category)
                                                .putExtra("TYPE", "11")
                                                .putExtra("typeName", types)
                                                .putExtra("price", price)
                                        );
                                    } else {
                                        // The server's message is shown and the screen stays open,
                                        // so the user can tap submit again with the same data.
                                        ToastUtil.showShort(JiuYuanOrderInfoActivity.this, orderResultBean.getMessage());

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(JiuYuanOrderInfoActivity.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }
}
