/*
 * Shows the stores that offer one service category and passes the chosen store on to
 * JiuYuanOrderInfoActivity. onCreate copies the launch extras into fields and then calls initList,
 * initView and initRefreshLayout. initList posts the category id and the customer coordinates to
 * the store-list endpoint. On success, the response builds a JiuYStoreAdapter and sets it on the
 * RecyclerView. A row click sends the store id, together with the extras received at launch, to
 * the order screen. Pulling down to refresh runs initList again.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.JiuYStoreAdapter;
import system.meicheng.com.mcsystem.bean.StoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class JiuYSelectActivity extends Activity {


    private RecyclerView recyclerView;
    private String service_type_name;
    /**
     * Copied from the launch intent in onCreate and passed on unchanged when a row is clicked. la
     * and lo are forwarded as-is and end up as the destination coordinates in
     * JiuYuanOrderInfoActivity's tow request.
     */
    private String address,type,typeID,endAddress,la,lo;


    private ArrayList cs;

    /**
     * Customer coordinates sent with the store-list request; initList refills them from App on
     * every call.
     */
    private String customerLat="";
    private String customerLng="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        address  =  getIntent().getStringExtra("address");
        type =  getIntent().getStringExtra("type");
        typeID =  getIntent().getStringExtra("typeID");
        endAddress =  getIntent().getStringExtra("endAddress");
        la =  getIntent().getStringExtra("la");
        lo =  getIntent().getStringExtra("lo");


        // The store list is requested before the RecyclerView is looked up. This works because the
        // response is handled after onCreate returns, and by then initRefreshLayout has assigned
        // recyclerView.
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

        // This final local rereads the same extra as the typeID field so the anonymous callbacks
        // can capture it. Inside this method it hides the field.
        final String      typeID = getIntent().getStringExtra("typeID");
        customerLat = App.getCustomerLat();
        customerLng = App.getCustomerLng();
        // When no latitude is stored, both coordinates are sent as empty strings, even if a
        // longitude exists. That gives the server a blank pair instead of half a location.
        if (TextUtils.isEmpty(customerLat)) {
            customerLat="";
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
                        // The toast is posted through runOnUiThread, so it runs on the main thread
                        // whichever thread the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(JiuYSelectActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("门店列表", response);
                                    // A body that fails to parse, or one with no code (getCode()
                                    // returns null and equals throws), ends in the catch below and
                                    // shows the server-error toast.
                                    final StoreListBean storeListBean = new Gson().fromJson(response, StoreListBean.class);
                                    if (storeListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        // Each successful response, including one from a refresh,
                                        // builds a new adapter and replaces the old one along with
                                        // its click listener.
                                        final JiuYStoreAdapter jiuYStoreAdapter = new JiuYStoreAdapter(JiuYSelectActivity.this, storeListBean.getData(), service_type_name,typeID);
                                        recyclerView.setAdapter(jiuYStoreAdapter);

                                        jiuYStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                // position indexes the list from the same response
                                                // that built this adapter, so the clicked row and
                                                // the store id always match.
                                                StoreListBean.DataEntity dataEntity =storeListBean.getData().get(position);
                                                startActivity(new Intent(JiuYSelectActivity.this,JiuYuanOrderInfoActivity.class)
                                                        .putExtra("storeID",String.valueOf(dataEntity.getId()))
                                                        .putExtra("address",address)
                                                        .putExtra("type",type)
                                                        .putExtra("typeID",typeID)
                                                        .putExtra("endAddress",endAddress)
                                                        .putExtra("la",la)
                                                        .putExtra("lo",lo)
                                                       );

                                            }
                                        });

                                    } else {
                                        ToastUtil.showShort(JiuYSelectActivity.this, storeListBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(JiuYSelectActivity.this, "服务器异常");
                                }
                            }
                        });

                    }
                });

    }


    private void initRefreshLayout() {
        final RefreshLayout refreshLayout = findViewById(R.id.select_store_refreshLayout);
        // Only pull-down refresh is enabled; the list is loaded in one request with no paging.
        refreshLayout.setEnableLoadmore(false);

        recyclerView = findViewById(R.id.rv_select_store);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the refresh indicator after 2000 ms whether or not the
                // new request has returned. The list is replaced only when its response arrives.
                refreshlayout.finishRefresh(2000);
                initList();
            }
        });
    }
}
