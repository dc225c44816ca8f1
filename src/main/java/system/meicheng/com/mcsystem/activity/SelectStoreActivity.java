/*
 * Loads the store list for the category ID passed in the Intent and shows it in a RecyclerView.
 * initList sends the category and the customer coordinates from App to the store-list endpoint.
 * The reply is parsed into StoreListBean on the UI thread, and a new SelectStoreAdapter is built
 * from the stores, the service type name and the category ID. Pull-to-refresh calls initList
 * again, so each refresh sends a new request and replaces the adapter.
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

import java.util.ArrayList;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.SelectStoreAdapter;
import system.meicheng.com.mcsystem.bean.StoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class SelectStoreActivity extends Activity {

    private ArrayList cs;
    private RecyclerView recyclerView;

    /**
     * Read from the SERVICE_TYPE_NAME Intent extra in onCreate, before any request, and passed
     * unchanged to each adapter.
     */
    private String service_type_name;

    /**
     * Overwritten by the values from App on every initList call, so these empty defaults only hold
     * before the first call.
     */
    private String customerLat = "";
    private String customerLng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        service_type_name = getIntent().getStringExtra("SERVICE_TYPE_NAME");

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // initList starts the request before initRefreshLayout assigns recyclerView. The response
        // Runnable must run on the main thread, which is still inside onCreate at this point, so
        // recyclerView is set before an adapter is attached.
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
        // Read again on every call, so a refresh reuses the category ID from the launching Intent.
        final String typeID = getIntent().getStringExtra("typeID");

        customerLat = App.getCustomerLat();
        customerLng = App.getCustomerLng();
        // 未获取到定位时传空值
        if (TextUtils.isEmpty(customerLat)) {
            customerLat = "";
            customerLng = "";
        }
        OkHttpUtils
                .post()
                .url(NetWorkInterface.GENELIST)
                .addParams("categoryId", typeID)
                .addParams("customerLat", customerLat)
                .addParams("customerLng", customerLng)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast and leaves the current adapter in
                        // place.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(SelectStoreActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("门店列表", response);
                                    StoreListBean storeListBean = new Gson().fromJson(response, StoreListBean.class);
                                    // A null code or a body Gson cannot map throws inside the try
                                    // and ends in the generic server-error toast rather than a
                                    // crash.
                                    if (storeListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        // A new adapter is created for each successful reply, so a
                                        // refresh replaces the whole list instead of appending to
                                        // it.
                                        SelectStoreAdapter selectStoreAdapter = new SelectStoreAdapter(SelectStoreActivity.this, storeListBean.getData(), service_type_name, typeID);
                                        recyclerView.setAdapter(selectStoreAdapter);
                                    } else
                                        ToastUtil.showShort(SelectStoreActivity.this, storeListBean.getMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(SelectStoreActivity.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    private void initRefreshLayout() {

        RefreshLayout refreshLayout = findViewById(R.id.select_store_refreshLayout);
        refreshLayout.setEnableLoadmore(false);  // 禁止上拉


        recyclerView = findViewById(R.id.rv_select_store);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        //在内部 finishRefresh 或 finishLoadmore
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after 2000 ms on its own timer, whenever the reloaded list
                // arrives.
                refreshlayout.finishRefresh(2000);
                initList();
            }
        });
    }

}
