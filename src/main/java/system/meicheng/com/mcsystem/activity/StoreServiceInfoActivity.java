/*
 * Shows one store's regular goods for a chosen service type and lets the user move on to ordering
 * the selected ones. onCreate sets the title from the SERVICE_TYPE_NAME extra, empties the shared
 * App.storeIDList, binds the buttons and views, and prepares the list before posting storeId and
 * categoryId to the goods-list endpoint. A successful response fills the RecyclerView through
 * StoreServiceInfoAdapter and shows the store's name and cover. The next button reads
 * App.storeIDList, joins its IDs with commas and passes them to StoreServiceOrderInfoActivity.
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
import system.meicheng.com.mcsystem.adapter.StoreServiceInfoAdapter;
import system.meicheng.com.mcsystem.bean.CgStoreBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 相应门店服务信息页
 */
public class StoreServiceInfoActivity extends Activity {

    /**
     * Gets its layout manager in initRefreshLayout, but its adapter only when a goods-list
     * response succeeds.
     */
    private RecyclerView recyclerView;

    private ArrayList cs;
    private ImageView img ;

    /**
     * The intent's SERVICE_TYPE_NAME extra, used only as the page title.
     */
    private String service_type;

    /**
     * Rebuilt from scratch on each next click, then sent as the SP_ID extra.
     */
    private String commodityPID;

    private TextView name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_service_info);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
        service_type = getIntent().getStringExtra("SERVICE_TYPE_NAME");
        TextView title = findViewById(R.id.tv_fuwu_type);
        title.setText(service_type);
        // App.storeIDList is static and shared, so clearing it here means the next button sees
        // only IDs added after this page opened.
        App.storeIDList.clear();
        initView();//各种标题返回下一步
        // Must run before initList: the response callback sets the adapter on recyclerView, and
        // initView must already have bound img and name.
        initRefreshLayout();//列表控件定义
        initList();//获取接口数据展示
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.but_next).setOnClickListener(new View.OnClickListener() {//选中商品获取对应ID下一步
            @Override
            public void onClick(View v) {
                // With no token the click stops here, before any selection is read.
                if (TextUtils.isEmpty(App.getToken())){//判断没登陆下一步弹提示框
                    ToastUtil.showShort(StoreServiceInfoActivity.this,"请登录");
                    return;
                }
                // Resetting first stops a second click from appending to the string built by the
                // first.
                commodityPID = "";
                List<String> storeIDList = App.storeIDList;
                if (!storeIDList.isEmpty()){
                    // The last ID is appended without a comma and ends the loop, so
                    // ["12","7","30"] gives "12,7,30" and a single ["12"] gives "12".
                    for (int i = 0; i < storeIDList.size();i++){
                        if (storeIDList.size()-1 == i){
                            commodityPID = commodityPID+storeIDList.get(i);
                            break;
                        }
                        commodityPID = commodityPID+storeIDList.get(i)+",";
                    }
                    Log.i("商品id集合",commodityPID);
                    startActivity(new Intent(StoreServiceInfoActivity.this,StoreServiceOrderInfoActivity.class)
                            .putExtra("SP_ID",commodityPID));
                    App.activityList.add(StoreServiceInfoActivity.this);
                }else {
                    ToastUtil.showShort(StoreServiceInfoActivity.this,"至少选择一样商品");
                    return;
                }
            }
        });

        img = findViewById(R.id.iv_img);

        name = findViewById(R.id.tv_store_name);
    }

    private void initList() {//获取常规商品列表
        Intent intent = getIntent();
        // Both extras are sent as they are. sttype goes to the server as categoryId.
        String storeID = intent.getStringExtra("storeID");
        String sttype = intent.getStringExtra("sttype");
        OkHttpUtils
                .post()
                .url(NetWorkInterface.GENEGOODSLIST)//常规商品列表接口
                .addParams("storeId",storeID)
                .addParams("categoryId", sttype)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Posting the toast through runOnUiThread keeps it on the UI thread,
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(StoreServiceInfoActivity.this,"请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any exception, such as malformed JSON, a null code or a null
                                // data or info object, ends in the generic server-error toast
                                // instead of a crash.
                                try {
                                    Log.i("常规商品列表",response);
                                    Gson gson = new Gson();
                                    final CgStoreBean cgStoreBean = gson.fromJson(response,CgStoreBean.class);
                                    // Only the success code fills the page. Any other code shows
                                    // the server's own message and leaves the list, name and image
                                    // as they were.
                                    if (cgStoreBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)){
                                        // A new adapter is built for each successful response and
                                        // replaces the one the list had before.
                                        StoreServiceInfoAdapter storeServiceInfoAdapter = new StoreServiceInfoAdapter(
                                                StoreServiceInfoActivity.this, cgStoreBean.getData().getList());//控件适配器列表加载门店常规商品列表
                                        recyclerView.setAdapter(storeServiceInfoAdapter);
                                        name.setText(cgStoreBean.getData().getInfo().getName());
                                        // The cover is a path under NetWorkInterface.IMG; the launcher
                                        // icon stands in while loading and on failure.
                                        Glide.with(StoreServiceInfoActivity.this).load(NetWorkInterface.IMG + cgStoreBean.getData().getInfo().getCover())
                                                        .placeholder(R.mipmap.ic_launcher)
                                                        .error(R.mipmap.ic_launcher)
                                                        .into(img);
                                    }else {
                                        ToastUtil.showShort(StoreServiceInfoActivity.this, cgStoreBean.getMessage());
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    ToastUtil.showShort(StoreServiceInfoActivity.this,"服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Only pull-to-refresh is kept, because loading more is switched off on the next line.
     */
    private void initRefreshLayout() {
        RefreshLayout refreshLayout = findViewById(R.id.store_service_info_refreshLayout);
        refreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.rv_store_service_info);
        //创建布局管理
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing only closes the header after 2000 ms. initList is not called again,
                // so the list stays unchanged.
                refreshlayout.finishRefresh(2000);
            }
        });
    }
}
