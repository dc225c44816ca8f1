/*
 * Shows the second level of the address picker. It reads SHENGID, which SelectAddressA stored, and
 * posts it as the province parameter to GET_ADDRESS_LIST, then lists the result. If SHENGID is
 * null or empty, it shows a re-login toast and sends no request, leaving the list empty. Tapping a
 * row stores its name and id under SHI and SHIID, opens SelectAddressC, and finishes this screen.
 * SelectAddressC needs both SHENGID and SHIID.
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

import okhttp3.Call;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.SelectAddressAdapter;
import system.meicheng.com.mcsystem.bean.GetAddressListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class SelectAddressB extends Activity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_b);
        StatusBarUtil.setColor(SelectAddressB.this, getResources().getColor(R.color.white),  0);
        // The id is read before the views are set up. TextUtils.isEmpty below treats both null and
        // "" as missing.
        String shengid = SPUtil.getString(SelectAddressB.this, "SHENGID");
        initView();
        // Must run before initData, because the response handler uses recyclerView.
        initRefreshLayout();
        // When the id is missing, no request is sent and recyclerView never gets an adapter. The
        // user can only leave by the back button.
        if (TextUtils.isEmpty(shengid)){
            ToastUtil.showShort(SelectAddressB.this, "未知错误,请重新登录");
        }else {
            initData(shengid);
        }

    }

    /**
     * sheng_id is sent as the form field "province", for example province=12 when SHENGID holds
     * "12".
     */
    private void initData(String sheng_id) {
        OkHttpUtils
                .post()
                .url(NetWorkInterface.GET_ADDRESS_LIST)
                .addParams("province",sheng_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SelectAddressB.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(SelectAddressB.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        SelectAddressB.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("省地址", response);
                                    // A bad JSON body or a null code throws, and the catch turns
                                    // it into the generic server-error toast.
                                    final GetAddressListBean getAddressListBean = new Gson().fromJson(response, GetAddressListBean.class);
                                    // Only an exact match with SUCCESS_CODE builds the list. Other
                                    // codes show the message text the server returned.
                                    if (getAddressListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        SelectAddressAdapter selectAddressAdapter = new SelectAddressAdapter(SelectAddressB.this, getAddressListBean.getData());
                                        recyclerView.setAdapter(selectAddressAdapter);
                                        selectAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                                // The launch only takes effect after this handler
                                                // returns, so SHI and SHIID are written before
                                                // SelectAddressC reads them in its onCreate.
                                                Intent intent=new Intent(SelectAddressB.this,SelectAddressC.class);
                                                startActivity(intent);
                                                SPUtil.put(SelectAddressB.this,"SHI",getAddressListBean.getData().get(position).getName());
                                                SPUtil.put(SelectAddressB.this,"SHIID",getAddressListBean.getData().get(position).getId());
                                                // Like SelectAddressA, this step removes itself, so
                                                // the picker screens do not stack up behind each
                                                // other.
                                                SelectAddressB.this.finish();
                                            }
                                        });
                                    } else {
                                        ToastUtil.showShort(SelectAddressB.this, getAddressListBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(SelectAddressB.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Looks up the refresh container and list by the same ids SelectAddressA uses, so
     * activity_select_address_b must declare them.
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
                // Closes the refresh spinner after 2000 ms without sending the request again.
                refreshlayout.finishRefresh(2000);
            }
        });

    }

    /**
     * Back finishes without storing a city, so any SHI or SHIID from an earlier pick is left as it
     * was.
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
