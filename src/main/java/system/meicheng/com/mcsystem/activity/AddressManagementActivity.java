/*
 * Lists the user's saved addresses, fetched from the server with the stored token when the screen
 * opens and again on each pull-to-refresh, with a button that opens AddAddressActivity. Each
 * successful response builds a new AddressMangeAdapter over the returned data and swaps it into
 * the RecyclerView. A response that cannot be parsed is treated as an expired login: the saved
 * token is cleared and the login screen replaces the whole task.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import system.meicheng.com.mcsystem.adapter.AddressMangeAdapter;
import system.meicheng.com.mcsystem.bean.AddressListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class AddressManagementActivity extends Activity {

    private RecyclerView recyclerView;
    private ArrayList cs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        // initRefreshLayout assigns recyclerView, which the list response handler uses, so it has
        // to run before any response is handled.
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
                startActivity(new Intent(AddressManagementActivity.this, AddAddressActivity.class));
            }
        });
    }

    private void initList() {
        // Posts only the token; the same call serves the first load and every refresh.
        OkHttpUtils.post()
                .url(NetWorkInterface.ADDRESS_LIST)
                .addParams("token", App.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AddressManagementActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AddressManagementActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        AddressManagementActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("地址列表", response);
                                    Gson gson = new Gson();
                                    AddressListBean addressListBean = gson.fromJson(response, AddressListBean.class);
                                    // Each successful load replaces the adapter with a new one, so
                                    // a refresh rebuilds the whole list rather than merging into
                                    // it.
                                    if (addressListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        AddressMangeAdapter addressMangeAdapter = new AddressMangeAdapter(AddressManagementActivity.this, addressListBean.getData());
                                        recyclerView.setAdapter(addressMangeAdapter);
                                    } else {
                                        ToastUtil.showShort(AddressManagementActivity.this, addressListBean.getMessage());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(AddressManagementActivity.this, "身份验证失败，请重新登录");
                                    // Clearing the saved token and starting LoginActivity with
                                    // NEW_TASK and CLEAR_TASK removes every screen of the current
                                    // task, so back cannot return here.
                                    SPUtil.put(AddressManagementActivity.this, "TOKEN", "");
                                    Intent intent = new Intent(AddressManagementActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                }

                            }
                        });
                    }
                });
    }

    private void initRefreshLayout() {
        RefreshLayout refreshLayout = findViewById(R.id.address_mange_refreshLayout);
        // Only pull-to-refresh is used; the list arrives in one request, so loading more is
        // switched off.
        refreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.rv_address_mange);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed after a fixed 2000 ms delay, whether or not the
                // new request has finished by then.
                refreshlayout.finishRefresh(2000);
                initList();
            }
        });
    }
}
