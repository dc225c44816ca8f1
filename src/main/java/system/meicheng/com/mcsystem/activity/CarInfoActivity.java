/*
 * Shows the user's car list. onCreate wires the back and add buttons, posts the token to the
 * car-list endpoint, and sets up the pull-to-refresh list, whose refresh sends the same request
 * again. Each successful response replaces the RecyclerView adapter with a new CarInfoAdapter over
 * the returned data. A non-success code or any parse failure clears the stored token and restarts
 * the task at the login screen. A network error only shows a toast and leaves the current list as
 * it is.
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
import system.meicheng.com.mcsystem.adapter.CarInfoAdapter;
import system.meicheng.com.mcsystem.bean.CarListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 车辆列表 activity
 */

public class CarInfoActivity extends Activity{

    private ArrayList cs;
    /**
     * Assigned in initRefreshLayout and read by the response callback in initList, which replaces
     * its adapter on each successful load.
     */
    private RecyclerView carInfoRV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        initView();
        initList();
        // The response callback uses carInfoRV, which is only assigned in initRefreshLayout. This
        // order works because the request is asynchronous and its result is handled after onCreate
        // returns.
        initRefreshLayout();

    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.but_add_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CarInfoActivity.this, AddCarActivity.class));
            }
        });
    }



    private void initList() {
        // The token from App.getToken is sent as a form parameter. Both callback methods move
        // their work onto the UI thread with runOnUiThread before touching views or starting
        // activities.
        OkHttpUtils.post()
                .url(NetWorkInterface.CAR_LIST)
                .addParams("token", App.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(CarInfoActivity.this,"请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("车辆列表",response);
                                    // Malformed JSON, or a response whose code is null, throws
                                    // inside this try. It ends in the catch below, which is
                                    // handled the same way as a rejected token.
                                    CarListBean carListBean = new Gson().fromJson(response, CarListBean.class);
                                    // Only a code that is exactly equal to SUCCESS_CODE counts as
                                    // success. Any other value is treated as a failed login.
                                    if (carListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        CarInfoAdapter carInfoAdapter = new CarInfoAdapter(CarInfoActivity.this,carListBean.getData());
                                        carInfoRV.setAdapter(carInfoAdapter);
                                    } else {
                                        ToastUtil.showShort(CarInfoActivity.this, "身份验证失败，请重新登录");
                                        // The stored TOKEN is overwritten with an empty string
                                        // before the login screen opens.
                                        SPUtil.put(CarInfoActivity.this,"TOKEN","");
                                        // NEW_TASK together with CLEAR_TASK drops this activity
                                        // and the rest of the task, so Back from the login screen
                                        // cannot return to the list.
                                        Intent intent = new Intent(CarInfoActivity.this, LoginActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(CarInfoActivity.this, "身份验证失败，请重新登录");
                                    SPUtil.put(CarInfoActivity.this,"TOKEN","");
                                    Intent intent = new Intent(CarInfoActivity.this, LoginActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                });
    }

    private void initRefreshLayout() {
    //刷新
        RefreshLayout refreshLayout = findViewById(R.id.car_info_refreshLayout);
        // Only pull-down refresh is enabled for this list.
        refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        carInfoRV = findViewById(R.id.rv_car_info);
        carInfoRV.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the spinner after 2000 ms whether or not the request
                // has returned. The request started by initList completes on its own schedule.
                refreshlayout.finishRefresh(2000);
                initList();
            }
        });
    }


}
