/*
 * Builds and submits a service order for the goods ids passed in. onCreate registers with
 * EventBus, wires four clickable views and asks the server for a quote. The quote fills the store,
 * a row per goods item, the total, and the customer's name and phone. The address arrives as a
 * SelectAddressBean event and the day from a date picker; submit needs both and posts them with
 * the goods ids. It then opens PayOrderActivity with the new order id and the quoted total and
 * category, and finishes every activity in App's list.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.OrderInfoBean;
import system.meicheng.com.mcsystem.bean.SelectAddressBean;
import system.meicheng.com.mcsystem.bean.SubmitOrderResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * Order confirmation for the goods in "SP_ID" (one id, or several joined by commas): the quote,
 * the service address (picked in FwAddressManagementActivity) and the appointment day, then the
 * order is submitted and paid in PayOrderActivity. The store screens gathered in App.activityList
 * close once the order is placed.
 */
public class StoreServiceOrderInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Column flags for the picker's setType: year, month and day are shown, hour, minute and
     * second hidden, so only a day can be picked.
     */
    private boolean[] type = {true, true, true, false, false, false};
    /**
     * goodsIds is sent unchanged in both requests. addressId and appointmentTime stay null until
     * the address event and the picker fill them, and submit is refused while either is empty.
     */
    private String goodsIds, addressId, appointmentTime;
    /**
     * Kept from a successful quote so submitOrder can pass its total and category on to the
     * payment screen.
     */
    private OrderInfoBean quote;
    private TextView yuyueStore, totalPrice, userName, userPhoneNumber, userAddress, yuyueShijian;
    private LinearLayout fujiedian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_service_order_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Registered here and unregistered in onDestroy, so an address chosen on the address
        // screen reaches setAddress while this screen sits below it.
        EventBus.getDefault().register(this);
        goodsIds = getIntent().getStringExtra("SP_ID");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_select_address).setOnClickListener(this);
        findViewById(R.id.rl_time_click).setOnClickListener(this);
        findViewById(R.id.but_submit_order).setOnClickListener(this);
        yuyueStore = findViewById(R.id.tv_yuyue_store);
        fujiedian = findViewById(R.id.ll_xiangmu_fu);
        totalPrice = findViewById(R.id.tv_acuupn_price);
        userName = findViewById(R.id.tv_user_name);
        userPhoneNumber = findViewById(R.id.tv_user_phone_number);
        userAddress = findViewById(R.id.tv_user_address);
        yuyueShijian = findViewById(R.id.tv_yueyu_shijian);
    }

    //下单前报价
    private void initData() {
        // The same goods ids are sent again on submit, so the quote and the order cover the same
        // goods.
        OkHttpUtils.post().url(NetWorkInterface.GENEINFO)
                .addParams("token", App.getToken())
                .addParams("goodsIds", goodsIds)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(StoreServiceOrderInfoActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("订单报价", response);
                            OrderInfoBean bean = new Gson().fromJson(response, OrderInfoBean.class);
                            if (bean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                quote = bean;
                                yuyueStore.setText(bean.getData().getServiceStoreName());
                                // One row per goods item, as on the evaluation screen. The
                                // container is not cleared, and this runs once per screen.
                                for (OrderInfoBean.DataEntity.GoodsListEntity goodsListEntity : bean.getData().getGoodsList()) {
                                    View view = View.inflate(StoreServiceOrderInfoActivity.this, R.layout.item_service_tisssss, null);
                                    ((TextView) view.findViewById(R.id.tv_name)).setText(goodsListEntity.getName());
                                    ((TextView) view.findViewById(R.id.tv_price)).setText("¥ " + goodsListEntity.getPrice());
                                    fujiedian.addView(view);
                                }
                                totalPrice.setText("¥ " + bean.getData().getTotalPrice());
                                // Name and phone come from the quote; the address line is left for
                                // setAddress.
                                userName.setText(bean.getData().getCustomerName());
                                userPhoneNumber.setText(bean.getData().getCustomerMobile());
                            } else {
                                ToastUtil.showShort(StoreServiceOrderInfoActivity.this, bean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(StoreServiceOrderInfoActivity.this, "服务器异常");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_select_address:
                // The address screen sends its choice back as an event, handled in setAddress, not
                // as an activity result.
                startActivity(new Intent(this, FwAddressManagementActivity.class));
                break;
            case R.id.rl_time_click:
                // Any day from today to 30 days on.
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The range ends 30 days after today, and today is preselected.
                end.add(Calendar.DATE, 30);
                new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the day is kept, as four-digit year, month and day joined by
                        // hyphens. The same string is shown and later sent as appointmentTime.
                        appointmentTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        yuyueShijian.setText(appointmentTime);
                    }
                }).setType(type).setRangDate(start, end).setDate(start).build().show();
                break;
            case R.id.but_submit_order:
                // The address is checked before the time, so with neither chosen only the address
                // toast shows.
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtil.showShort(this, "请选择服务地址");
                } else if (TextUtils.isEmpty(appointmentTime)) {
                    ToastUtil.showShort(this, "请选择预约时间");
                } else {
                    submitOrder();
                }
                break;
        }
    }

    //下单
    private void submitOrder() {
        OkHttpUtils.post().url(NetWorkInterface.SUBMITORDER)
                .addParams("token", App.getToken())
                .addParams("goodsIds", goodsIds)
                .addParams("addressId", addressId)
                .addParams("appointmentTime", appointmentTime)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(StoreServiceOrderInfoActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("下单", response);
                            SubmitOrderResultBean orderResultBean = new Gson().fromJson(response, SubmitOrderResultBean.class);
                            if (orderResultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // PayOrderActivity falls back to totalPrice and category because
                                // no price or typeName extra is passed here.
                                startActivity(new Intent(StoreServiceOrderInfoActivity.this, PayOrderActivity.class)
                                        .putExtra("order_id", orderResultBean.getData().getOrderId())
                                        .putExtra("totalPrice", quote.getData().getTotalPrice())
                                        .putExtra("category", quote.getData().getCategoryName()));
                                // Each activity in App's list is finished and the list cleared,
                                // then this one finishes. Back from the payment screen therefore
                                // does not lead into the store screens.
                                for (Activity activity : App.getActivityList()) {
                                    activity.finish();
                                }
                                App.getActivityList().clear();
                                finish();
                            } else {
                                ToastUtil.showShort(StoreServiceOrderInfoActivity.this, orderResultBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(StoreServiceOrderInfoActivity.this, "服务器异常");
                        }
                    }
                });
    }

    /**
     * Runs on the main thread for each SelectAddressBean posted while this screen is registered. A
     * later event replaces the earlier address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAddress(SelectAddressBean selectAddressBean) {
        addressId = selectAddressBean.getId();
        userAddress.setText(selectAddressBean.getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a destroyed screen no longer receives address
        // events.
        EventBus.getDefault().unregister(this);
    }
}
