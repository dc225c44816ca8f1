/*
 * Shows the last level of the address picker. It needs SHENGID and SHIID from the two earlier
 * steps, sends both to GET_ADDRESS_LIST, and lists the result. Tapping a row stores QU and QUID.
 * It then reads all six saved keys back into an AddressSendBean, posts that bean on the default
 * EventBus, and finishes. Because SelectAddressA and SelectAddressB each finish themselves,
 * closing this screen returns to whatever was open before the picker started.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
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

import org.greenrobot.eventbus.EventBus;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.SelectAddressAdapter;
import system.meicheng.com.mcsystem.bean.AddressSendBean;
import system.meicheng.com.mcsystem.bean.GetAddressListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class SelectAddressC extends Activity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses SelectAddressB's layout, so the refresh and list ids looked up in
        // initRefreshLayout come from that file.
        setContentView(R.layout.activity_select_address_b);
        StatusBarUtil.setColor(SelectAddressC.this, getResources().getColor(R.color.white),  0);
        String shengid = SPUtil.getString(SelectAddressC.this, "SHENGID");
        String shiid = SPUtil.getString(SelectAddressC.this, "SHIID");
        initView();
        // Must come before initData, whose response handler sets an adapter on recyclerView.
        initRefreshLayout();
        // Both checks show the same toast. If either id is null or empty, no request is sent and
        // the list stays empty.
        if (TextUtils.isEmpty(shengid)){
            ToastUtil.showShort(SelectAddressC.this, "未知错误,请重新登录");
        }else {
            if (TextUtils.isEmpty(shiid)) {
                ToastUtil.showShort(SelectAddressC.this, "未知错误,请重新登录");
            }else {
                // Both ids are known to be non-empty from this point on.
                initData(shengid,shiid);
            }
        }

    }

    /**
     * Sends province and city together. For example, SHENGID "12" and SHIID "34" become
     * province=12&city=34.
     */
    private void initData(String sheng_id, String shi_id) {
        OkHttpUtils
                .post()
                .url(NetWorkInterface.GET_ADDRESS_LIST)
                .addParams("province",sheng_id)
                .addParams("city",shi_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SelectAddressC.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(SelectAddressC.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        SelectAddressC.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("省地址", response);
                                    // A parse failure or a null code lands in the catch below and
                                    // shows the generic server-error toast.
                                    final GetAddressListBean getAddressListBean = new Gson().fromJson(response, GetAddressListBean.class);
                                    // Only an exact SUCCESS_CODE match fills the list. Other codes
                                    // show the message the server returned.
                                    if (getAddressListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        SelectAddressAdapter selectAddressAdapter = new SelectAddressAdapter(SelectAddressC.this, getAddressListBean.getData());
                                        recyclerView.setAdapter(selectAddressAdapter);
                                        selectAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                                // QU and QUID are written first because the bean
                                                // below is filled by reading the keys back from
                                                // SPUtil, not from the tapped item.
                                                SPUtil.put(SelectAddressC.this,"QU",getAddressListBean.getData().get(position).getName());
                                                SPUtil.put(SelectAddressC.this,"QUID", getAddressListBean.getData().get(position).getId());

                                                // The province and city values are whatever
                                                // SelectAddressA and SelectAddressB last stored
                                                // under those keys.
                                                AddressSendBean addressSendBean=new AddressSendBean();
                                                addressSendBean.setSheng(SPUtil.getString(SelectAddressC.this, "SHENG"));
                                                addressSendBean.setShengID(SPUtil.getString(SelectAddressC.this, "SHENGID"));
                                                addressSendBean.setShi(SPUtil.getString(SelectAddressC.this, "SHI"));
                                                addressSendBean.setShiID(SPUtil.getString(SelectAddressC.this, "SHIID"));
                                                addressSendBean.setQu(SPUtil.getString(SelectAddressC.this, "QU"));
                                                addressSendBean.setQuID(SPUtil.getString(SelectAddressC.this, "QUID"));
                                                // A plain post, not a sticky one, so only
                                                // subscribers registered for AddressSendBean at this
                                                // moment receive the selection.
                                                EventBus.getDefault().post(addressSendBean);

                                                // No screen is started here. The result travels only
                                                // through the EventBus post and the stored keys.
                                                SelectAddressC.this.finish();
                                            }
                                        });
                                    } else {
                                        ToastUtil.showShort(SelectAddressC.this, getAddressListBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(SelectAddressC.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Assigns recyclerView, which must happen before initData's response handler calls setAdapter.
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
                // Ends the spinner after 2000 ms without sending the request again.
                refreshlayout.finishRefresh(2000);
            }
        });

    }

    /**
     * Back leaves the stored SHENG and SHI values in place and posts no event.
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
