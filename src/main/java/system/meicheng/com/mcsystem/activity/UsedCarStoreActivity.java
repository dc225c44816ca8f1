/*
 * Lists used-car stores, passing the customer's position when App has one. onCreate must call
 * initRefreshLayout before initList, because initRefreshLayout assigns the recyclerView field that
 * the reply handler uses. initList posts latitude and longitude to the store-list endpoint and
 * parses the reply into UsedCarStoreBean with Gson. On a success code it sets a fresh
 * UsedCarAdapter; other codes toast the server message. Pull-to-refresh sends the same request
 * again, and loading more is turned off.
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
import system.meicheng.com.mcsystem.adapter.UsedCarAdapter;
import system.meicheng.com.mcsystem.bean.UsedCarStoreBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * Used-car stores, with their distance from the customer when the position is known.
 */
public class UsedCarStoreActivity extends Activity {

    /**
     * Assigned in initRefreshLayout and read only in the request callback, so it stays null until
     * that method has run.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car_store);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRefreshLayout();
        initList();
    }

    private void initList() {
        String customerLat = App.getCustomerLat();
        String customerLng = App.getCustomerLng();
        // 未获取到定位时传空值
        if (TextUtils.isEmpty(customerLat)) {
            customerLat = "";
            customerLng = "";
        }
        OkHttpUtils.post().url(NetWorkInterface.SCLIST)
                .addParams("customerLat", customerLat)
                .addParams("customerLng", customerLng)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(UsedCarStoreActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("二手车门店", response);
                            UsedCarStoreBean bean = new Gson().fromJson(response, UsedCarStoreBean.class);
                            if (bean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // Each success builds a new adapter, so a refresh replaces the
                                // previous rows instead of appending to them.
                                recyclerView.setAdapter(new UsedCarAdapter(UsedCarStoreActivity.this, bean.getData()));
                            } else {
                                ToastUtil.showShort(UsedCarStoreActivity.this, bean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(UsedCarStoreActivity.this, "服务器异常");
                        }
                    }
                });
    }

    private void initRefreshLayout() {
        RefreshLayout refreshLayout = findViewById(R.id.insurance_refreshLayout);
        refreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.rv_insurance);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes on its own 2000 ms timer, not when the reply arrives. It can
                // therefore close before or after the list updates.
                refreshlayout.finishRefresh(2000);
                initList();
            }
        });
    }
}
