/*
 * Shows the first level of the address picker: it fetches a list from GET_ADDRESS_LIST with no
 * parameters and shows it in a RecyclerView. onCreate sets up the back button, then the list, then
 * sends the request. The response is parsed with Gson, and an adapter is built only when the
 * returned code matches SUCCESS_CODE. Tapping a row stores its name and id under SHENG and SHENGID
 * in SPUtil, opens SelectAddressB, which reads SHENGID back, and closes this screen.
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

import okhttp3.Call;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.SelectAddressAdapter;
import system.meicheng.com.mcsystem.bean.GetAddressListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class SelectAddressA extends Activity {

    private RecyclerView recyclerView;
    private String sheng;
    private String shi;
    private String qu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        StatusBarUtil.setColor(SelectAddressA.this, getResources().getColor(R.color.white),  0);
        initView();
        // Must run before initData: the response handler sets an adapter on recyclerView, which
        // is only assigned here.
        initRefreshLayout();
        initData();
    }

    private void initData() {

        // A POST with no form parameters, so the server decides which level of the list it
        // returns.
        OkHttpUtils
                .post()
                .url(NetWorkInterface.GET_ADDRESS_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The toast is posted through runOnUiThread, the same way the success path
                        // is, so it runs on the UI thread.
                        SelectAddressA.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(SelectAddressA.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        SelectAddressA.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("省地址", response);
                                    // Gson parse errors are caught below and shown as the generic
                                    // server-error toast. So is a null code, because
                                    // getCode().equals throws on null.
                                    final GetAddressListBean getAddressListBean = new Gson().fromJson(response, GetAddressListBean.class);
                                    // The check is a string equals, so it must match SUCCESS_CODE
                                    // exactly. Any other code falls to the else branch and shows
                                    // the server's own message.
                                    if (getAddressListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        SelectAddressAdapter selectAddressAdapter = new SelectAddressAdapter(SelectAddressA.this, getAddressListBean.getData());
                                        recyclerView.setAdapter(selectAddressAdapter);
                                        // The listener captures the final bean, so a position from
                                        // the adapter indexes the same data list the rows were
                                        // built from.
                                        selectAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                                // startActivity only queues the launch.
                                                // SelectAddressB's onCreate runs after this handler
                                                // returns, so the two puts below are issued before B
                                                // reads SHENGID.
                                                Intent intent=new Intent(SelectAddressA.this,SelectAddressB.class);
                                                startActivity(intent);

                                                SPUtil.put(SelectAddressA.this,"SHENG",getAddressListBean.getData().get(position).getName());
                                                SPUtil.put(SelectAddressA.this,"SHENGID",getAddressListBean.getData().get(position).getId());
                                                // Finishing here removes this screen from the back
                                                // stack, so leaving SelectAddressB does not return
                                                // to the province list.
                                                SelectAddressA.this.finish();
                                            }
                                        });
                                    } else {
                                        ToastUtil.showShort(SelectAddressA.this, getAddressListBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(SelectAddressA.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Sets up the pull-to-refresh container, with load-more turned off, and assigns the
     * recyclerView field that the response handler relies on.
     */
    private void initRefreshLayout() {

        //创建刷新
        final RefreshLayout refreshLayout = findViewById(R.id.address_mange_refreshLayout);
        //关闭上拉加载
        refreshLayout.setEnableLoadmore(false);
        //找到控件
        //需要显示的列表（布局管理，适配器）
        recyclerView = findViewById(R.id.rv_address_mange);
        //展示布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //监听刷新操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only ends the refresh animation after a 2000 ms delay. No new request is sent,
                // so the list stays as first loaded.
                refreshlayout.finishRefresh(2000);
            }
        });

    }

    /**
     * The back button finishes the screen without writing anything to SPUtil.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
}
