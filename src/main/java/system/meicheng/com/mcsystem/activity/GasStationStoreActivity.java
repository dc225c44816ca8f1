/*
 * Lists gas stations, sending the customer latitude and longitude held in App with the request,
 * and shows the results in a pull-to-refresh RecyclerView. onCreate starts the request first, then
 * wires the back button, then assigns the RecyclerView in initRefreshLayout. The response is
 * handled on the UI thread, where a GasStationStoreAdapter is built from the returned data.
 * Failures and non-success codes show a toast instead.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.GasStationStoreAdapter;
import system.meicheng.com.mcsystem.bean.StoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class GasStationStoreActivity extends Activity {

    private RecyclerView recyclerView;
    /**
     * Both coordinates start as empty strings, and initList overwrites them from App on every
     * call.
     */
    private String customerLat = "";
    private String customerLng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_station_store);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        initList();
        initView();
        initRefreshLayout();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initList() {
        customerLat = App.getCustomerLat();
        customerLng = App.getCustomerLng();
        // Only the latitude is tested. When it is null or empty, both values become empty strings,
        // so the two parameters go out either both from App or both empty. For example, latitude
        // null and longitude "120.1" sends "" and "".
        if (TextUtils.isEmpty(customerLat)){
            customerLat = "";
            customerLng = "";
        }
        OkHttpUtils
                .post()
                .url(NetWorkInterface.OILLIST)
                .addParams("customerLat", customerLat)
                .addParams("customerLng", customerLng)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(GasStationStoreActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("加油站列表", response);
                                    final StoreListBean storeListBean = new Gson().fromJson(response, StoreListBean.class);
                                    // A null code throws inside the try, so it ends in the
                                    // server-error toast rather than a crash.
                                    if (storeListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        GasStationStoreAdapter gasStationStoreAdapter = new GasStationStoreAdapter(GasStationStoreActivity.this, storeListBean.getData());
                                        recyclerView.setAdapter(gasStationStoreAdapter);

                                    } else {
                                        ToastUtil.showShort(GasStationStoreActivity.this, storeListBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(GasStationStoreActivity.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    private void initRefreshLayout() {
        // The ids are looked up in activity_gas_station_store, even though they carry insurance
        // names that InsuranceActivity also uses.
        RefreshLayout refreshLayout = findViewById(R.id.insurance_refreshLayout);
        refreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.rv_insurance);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling only closes the indicator after 2000 ms. No new station request is sent.
                refreshlayout.finishRefresh(2000);
            }
        });
    }
}
