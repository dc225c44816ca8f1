/*
 * Lists the car series for the brand whose int id is stored under CAR_PP_ID. It sends that id to
 * SERIESLIST, and when the returned code matches SUCCESS_CODE it fills the list with a
 * CarXiAdapter. Tapping a row stores the series title and id under CAR_CX and CAR_CX_ID, then
 * opens SelectCarTypeActivityC and finishes this screen. Pull-to-refresh only animates and does
 * not fetch again.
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
import system.meicheng.com.mcsystem.adapter.CarXiAdapter;
import system.meicheng.com.mcsystem.bean.CarXiBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class SelectCarTypeActivityB extends Activity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must declare the address_mange refresh and list ids looked up in
        // initRefreshLayout.
        setContentView(R.layout.activity_select_car_type_b);
        StatusBarUtil.setColor(SelectCarTypeActivityB.this, getResources().getColor(R.color.white),  0);
        initView();
        // Must precede initData; the response handler sets the adapter on recyclerView, assigned
        // here.
        initRefreshLayout();
        initData();
    }

    private void initData() {
        // Whatever int is stored is sent without any check, as its decimal string. For example, 7
        // becomes brandid=7.
        int car_pp_id = SPUtil.getInt(SelectCarTypeActivityB.this, "CAR_PP_ID");
        OkHttpUtils
                .post()
                .url(NetWorkInterface.SERIESLIST)
                .addParams("brandid",String.valueOf(car_pp_id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The network-error toast is posted through runOnUiThread, like the
                        // success path.
                        SelectCarTypeActivityB.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(SelectCarTypeActivityB.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        SelectCarTypeActivityB.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("车系数据", response);
                                    // Malformed JSON or a null code throws inside the try, and the
                                    // catch shows the generic server-error toast.
                                    final CarXiBean carXiBean = new Gson().fromJson(response, CarXiBean.class);
                                    // Only an exact match with SUCCESS_CODE builds the list. Any
                                    // other code shows the server's message.
                                    if (carXiBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        CarXiAdapter carXiAdapter = new CarXiAdapter(SelectCarTypeActivityB.this, carXiBean.getData());
                                        recyclerView.setAdapter(carXiAdapter);
                                        carXiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                                // The row is read from the captured bean, the same
                                                // list the adapter was built from, so position and
                                                // entity match.
                                                CarXiBean.DataEntity dataEntity = carXiBean.getData().get(position);

                                                // Unlike the address screens, the values are written
                                                // before the next screen is launched. The title is
                                                // stored as the series name.
                                                SPUtil.put(SelectCarTypeActivityB.this,"CAR_CX",dataEntity.getTitle());
                                                SPUtil.put(SelectCarTypeActivityB.this,"CAR_CX_ID",dataEntity.getId());
                                                Intent intent=new Intent(SelectCarTypeActivityB.this,SelectCarTypeActivityC.class);
                                                startActivity(intent);
                                                // Finishing keeps the series list out of the back
                                                // stack once a series is chosen.
                                                SelectCarTypeActivityB.this.finish();
                                            }
                                        });
                                    } else{
                                        // The server's message is shown, and the list stays
                                        // without an adapter.
                                        ToastUtil.showShort(SelectCarTypeActivityB.this, carXiBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(SelectCarTypeActivityB.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Back finishes without touching CAR_CX or CAR_CX_ID.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Uses the address_mange ids, so this layout must declare them. It assigns recyclerView before
     * initData runs.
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
                // Ends the refresh animation after 2000 ms. SERIESLIST is not requested again.
                refreshlayout.finishRefresh(2000);
            }
        });

    }
}
