/*
 * Lists the goods of one gas station, chosen by the "id" Intent extra, along with the station's
 * name and cover image, and lets the user go on to an order screen. onCreate clears App's youp
 * value, wires the buttons, fetches the goods and sets up the RecyclerView. Each returned good is
 * copied into a JiayouCheckDnBean, and the list is shown by JiayouServiceInfoAdapter. The next
 * button reads App.getYoup() as the chosen good id, so the selection is shared through App rather
 * than held here. It needs a non-empty selection and a non-empty token before it opens
 * StoreServiceOrderInfoActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.JiayouServiceInfoAdapter;
import system.meicheng.com.mcsystem.bean.JiayouCheckDnBean;
import system.meicheng.com.mcsystem.bean.JiayouzhanStoreBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class GasStationServiceInfoActivity extends Activity {
    private ArrayList items;
    /**
     * Created lazily in initList and appended to by each successful response, then handed to the
     * adapter.
     */
    private List<JiayouCheckDnBean> jiaYouList;
    private RecyclerView recyclerView;
    private ImageView storeIMG;
    private TextView storeName;
    private  String service_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gastion_service_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        // Cleared so that the next button's empty check fails until a good is chosen again.
        // Without this, a value left over from an earlier visit would pass straight through.
        App.setYoup("");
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
        findViewById(R.id.but_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no selected good first, then no token. The order screen
                // opens with the selection as SP_ID only when both are non-empty.
                if (TextUtils.isEmpty(App.getYoup())){
                    ToastUtil.showShort(GasStationServiceInfoActivity.this,"请选择商品");
                }else {
                    if (TextUtils.isEmpty(App.getToken())){
                        ToastUtil.showShort(GasStationServiceInfoActivity.this,"请到首页进行登录");
                    }else {
                        GasStationServiceInfoActivity.this.startActivity(new Intent(GasStationServiceInfoActivity.this, StoreServiceOrderInfoActivity.class).putExtra("SP_ID",App.getYoup()));
                        // Added to App's activity list after the order screen starts. This
                        // activity does not finish itself here, so it stays behind the order
                        // screen.
                        App.getActivityList().add(GasStationServiceInfoActivity.this);
                    }
                }
            }
        });
        storeIMG = findViewById(R.id.iv_store_img);
        storeName = findViewById(R.id.tv_store_name);
    }

    private void initList() {
        if (jiaYouList == null){
            jiaYouList = new ArrayList<>();
        }
        // getStringExtra returns null when the extra is absent, but the request is still sent with
        // that value as storeId.
        String id = getIntent().getStringExtra("id");
        OkHttpUtils
                .post()
                .url(NetWorkInterface.OILGOODSLIST)
                .addParams("storeId",id)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(GasStationServiceInfoActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                Log.i("加油站商品", response);
                                final JiayouzhanStoreBean jiayouzhanStoreBean = new Gson().fromJson(response, JiayouzhanStoreBean.class);
                                // The loop, the adapter, the store name and the cover all update
                                // only on success. A null data or info object throws into the
                                // catch below.
                                if (jiayouzhanStoreBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)){
                                // Each entry's numeric id is turned into a string, and every
                                // JiayouCheckDnBean starts with "0" as its last argument.
                                for (JiayouzhanStoreBean.DataEntity.ListEntity listEntity : jiayouzhanStoreBean.getData().getList()){
                                    jiaYouList.add(new JiayouCheckDnBean(String.valueOf(listEntity.getId()),listEntity.getName(),listEntity.getPrice(),listEntity.getDesc(),"0"));
                                }
                                JiayouServiceInfoAdapter jiayouServiceInfoAdapter = new JiayouServiceInfoAdapter(GasStationServiceInfoActivity.this,jiaYouList);
                                recyclerView.setAdapter(jiayouServiceInfoAdapter);
                                storeName.setText(jiayouzhanStoreBean.getData().getInfo().getName());
                                // The image URL is NetWorkInterface.IMG followed by the cover path
                                // from the response. The launcher icon is shown while loading and
                                // on error.
                                Glide.with(GasStationServiceInfoActivity.this).load(NetWorkInterface.IMG + jiayouzhanStoreBean.getData().getInfo().getCover())
                                        .placeholder(R.mipmap.ic_launcher)
                                        .error(R.mipmap.ic_launcher)
                                        .into(storeIMG);
                            }else {
                                ToastUtil.showShort(GasStationServiceInfoActivity.this, jiayouzhanStoreBean.getMessage());
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShort(GasStationServiceInfoActivity.this, "服务器异常");
                            }
                            }
                        });
                    }
                });
    }

    private void initRefreshLayout() {
        RefreshLayout refreshLayout = findViewById(R.id.store_service_info_refreshLayout);
        refreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.rv_store_service_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling only closes the indicator after 2000 ms. No request is sent, so the
                // goods and store header are not fetched again.
                refreshlayout.finishRefresh(2000);
            }
        });
    }

}
