/*
 * Lists the cars of one used-car store. initList posts the id extra as storeId to the store-goods
 * endpoint and parses the reply into UsedCarStoreListBean with Gson. On a success code it hands
 * the data to a new UsedCarSubstitutionAdapter; other codes toast the server's message. onCreate
 * calls initRefreshLayout first, so the recyclerView field is set before the asynchronous reply
 * arrives. Pull-to-refresh simply calls initList again.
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

import okhttp3.Call;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.UsedCarSubstitutionAdapter;
import system.meicheng.com.mcsystem.bean.UsedCarStoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * The cars of the used-car store in the "id" extra.
 */
public class UsedCarSubstitutionActivity extends Activity {

    /**
     * Set by initRefreshLayout; the reply callback relies on it being non-null.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car_substitution);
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
        // The extra is read again on every call, so each refresh asks for the store the activity
        // was started with.
        OkHttpUtils.post().url(NetWorkInterface.SCGOODSLIST)
                .addParams("storeId", getIntent().getStringExtra("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(UsedCarSubstitutionActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("门店二手车", response);
                            UsedCarStoreListBean bean = new Gson().fromJson(response, UsedCarStoreListBean.class);
                            if (bean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // Each success sets a fresh adapter, discarding rows from earlier
                                // loads.
                                recyclerView.setAdapter(new UsedCarSubstitutionAdapter(UsedCarSubstitutionActivity.this, bean.getData()));
                            } else {
                                ToastUtil.showShort(UsedCarSubstitutionActivity.this, bean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(UsedCarSubstitutionActivity.this, "服务器异常");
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
                // The refresh header closes after a fixed 2000 ms, whether or not the list has
                // reloaded by then.
                refreshlayout.finishRefresh(2000);
                initList();
            }
        });
    }
}
