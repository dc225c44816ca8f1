/*
 * Shows the car insurance product list. onCreate sends a POST with no parameters to the insurance
 * list endpoint, then sets up the views. The RecyclerView, assigned in initRefreshLayout, gets an
 * InsuranceAdapter when the response is handled on the UI thread. A network failure, a non-success
 * code or a parse error each shows a toast, and the list stays empty on first load.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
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

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.InsuranceAdapter;
import system.meicheng.com.mcsystem.bean.InsuranceBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 汽车保险
 */
public class InsuranceActivity extends Activity {

    private ArrayList items;
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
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
        // The request carries no token or other parameter, so the same call is made whether or not
        // the user is signed in.
        OkHttpUtils
                .post()
                .url(NetWorkInterface.INSURANCELIST)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(InsuranceActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("汽车保险列表", response);
                                    final InsuranceBean insuranceBean = new Gson().fromJson(response, InsuranceBean.class);
                                    // Only a code equal to NetWorkInterface.SUCCESS_CODE binds
                                    // data. Any other code shows the server's message and leaves
                                    // whatever adapter is already set.
                                    if (insuranceBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        InsuranceAdapter insuranceAdapter = new InsuranceAdapter(InsuranceActivity.this, insuranceBean.getData());
                                        recyclerView.setAdapter(insuranceAdapter);

                                    } else {
                                        ToastUtil.showShort(InsuranceActivity.this, insuranceBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    // Parse failures and null fields, such as a missing code, land
                                    // here as the server-error toast.
                                    e.printStackTrace();
                                    ToastUtil.showShort(InsuranceActivity.this, "服务器异常");
                                }
                            }
                        });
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
                // Pulling only closes the indicator after 2000 ms. The list is not requested
                // again.
                refreshlayout.finishRefresh(2000);
            }
        });
    }
}
