/*
 * Shows the signed-in user's service addresses in a pull-to-refresh list and lets the user pick
 * one of them. onCreate wires the back and add buttons, sends the list request with the App token,
 * then sets up the refresh layout and the RecyclerView field. The response is handled on the UI
 * thread, where a new adapter is built from the returned data. Tapping a row posts a
 * SelectAddressBean on the default EventBus and closes this screen. A pull to refresh sends the
 * same request again.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.FwAddressMangeAdapter;
import system.meicheng.com.mcsystem.bean.AddressListBean;
import system.meicheng.com.mcsystem.bean.SelectAddressBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 服务地址管理
 */
public class FwAddressManagementActivity extends Activity {

    private ArrayList items;
    /**
     * Assigned in initRefreshLayout, and given a fresh adapter by each successful list response in
     * initList.
     */
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initList();
        initRefreshLayout();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.but_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-address screen. This screen has no onResume reload, so the list
                // changes only on pull to refresh or a new launch of this activity.
                startActivity(new Intent(FwAddressManagementActivity.this, AddAddressActivity.class));
            }
        });
    }

    /**
     * Posts the token to the address-list endpoint. A transport failure shows the network toast. A
     * code equal to SUCCESS_CODE replaces the adapter, and any other code shows the server's
     * message. Any exception while parsing or binding, for example a null code, ends in the
     * server-error toast instead of a crash.
     */
    private void initList() {
        OkHttpUtils
                .post()
                .url(NetWorkInterface.ADDRESS_LIST)
                .addParams("token", App.getToken())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(FwAddressManagementActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("地址列表", response);
                                    // Kept final so the item listener below reads the same data
                                    // list the adapter was built from, which lets a row position
                                    // index straight into it.
                                    final AddressListBean addressListBean = new Gson().fromJson(response, AddressListBean.class);
                                    if (addressListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        FwAddressMangeAdapter addressMangeAdapter = new FwAddressMangeAdapter(FwAddressManagementActivity.this, addressListBean.getData());
                                        recyclerView.setAdapter(addressMangeAdapter);
                                        addressMangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                                AddressListBean.DataEntity dataEntity = addressListBean.getData().get(position);
                                                SelectAddressBean selectAddressBean = new SelectAddressBean(dataEntity.getId(),dataEntity.getAddress());
                                                // The selection goes back as an event rather than a
                                                // result Intent, so any subscriber to
                                                // SelectAddressBean gets the id and address text.
                                                // finish then returns to the previous screen.
                                                EventBus.getDefault().post(selectAddressBean);
                                                finish();
                                            }
                                        });

                                    } else {
                                        ToastUtil.showShort(FwAddressManagementActivity.this, addressListBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(FwAddressManagementActivity.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    private void initRefreshLayout() {
        RefreshLayout refreshLayout = findViewById(R.id.address_mange_refreshLayout);
        refreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.rv_address_mange);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after a 2000 ms delay, whenever the request finishes.
                // initList then sends a new request, and its success builds a new adapter and a
                // new click listener.
                refreshlayout.finishRefresh(2000);
                initList();
            }
        });
    }

}
