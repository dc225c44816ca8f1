/*
 * Shows the car brand list as the first step of choosing a car. The brand request runs once in
 * onCreate and again on each pull-to-refresh, each time building a new adapter over the returned
 * list. Tapping a brand writes it to preferences, opens SelectCarTypeActivityB and closes this
 * screen. Back from the next step therefore does not return to the brand list.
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
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.CarItemBean;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * First car step: lists the brands, stores the chosen one (CAR_PP, and CAR_PP_ID as an int) and
 * opens SelectCarTypeActivityB.
 */
public class SelectCarTypeActivityA extends Activity {

    /**
     * Assigned in initRefreshLayout, which runs before the first initData, so the response
     * callback has a list to fill.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_type_a);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRefreshLayout();
        initData();
    }

    private void initData() {
        // The brand request carries no parameters, not even the token.
        OkHttpUtils.post().url(NetWorkInterface.BRANDLIST).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(SelectCarTypeActivityA.this, "请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.i("品牌数据", response);
                    // The reply is parsed twice: as ResultBean for code and message, then the data
                    // array alone as a list of CarItemBean.
                    ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                    if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                        final List<CarItemBean> brands = new Gson().fromJson(new JSONObject(response).getJSONArray("data").toString(),
                                new TypeToken<List<CarItemBean>>() {
                                }.getType());
                        // A new adapter replaces the old one on every load, so a refresh resets
                        // both the list and its click listener.
                        SelectCarAdapter selectCarAdapter = new SelectCarAdapter(SelectCarTypeActivityA.this, brands);
                        recyclerView.setAdapter(selectCarAdapter);
                        selectCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The brand's letter goes under CAR_PP and its id under CAR_PP_ID.
                                // position indexes the list this adapter was built from, so it
                                // matches the tapped row.
                                SPUtil.put(SelectCarTypeActivityA.this, "CAR_PP", brands.get(position).getLetter());
                                SPUtil.put(SelectCarTypeActivityA.this, "CAR_PP_ID", brands.get(position).getId());
                                startActivity(new Intent(SelectCarTypeActivityA.this, SelectCarTypeActivityB.class));
                                finish();
                            }
                        });
                    } else {
                        ToastUtil.showShort(SelectCarTypeActivityA.this, resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(SelectCarTypeActivityA.this, "服务器异常");
                }
            }
        });
    }

    private void initRefreshLayout() {
        RefreshLayout refreshLayout = findViewById(R.id.address_mange_refreshLayout);
        // Only pull-to-refresh is used; loading more is off.
        refreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.rv_address_mange);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator is closed after 2000 ms whatever the request does, so it does not
                // follow the reply.
                refreshlayout.finishRefresh(2000);
                initData();
            }
        });
    }
}
