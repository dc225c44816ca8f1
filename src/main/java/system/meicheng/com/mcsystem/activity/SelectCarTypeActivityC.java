/*
 * Shows the vehicle styles for the brand and series IDs held in SPUtil, and hands the chosen style
 * to EventBus subscribers. onCreate wires the back button first. initRefreshLayout then assigns
 * recyclerView, and initData posts the brand and series IDs to the style-list endpoint. The reply
 * is parsed into CarXiBean on the UI thread and shown through CarXiAdapter. Tapping an item stores
 * its title and ID, bundles them with the stored brand and series into a SelectCarBean, posts that
 * bean and closes the screen.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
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

import org.greenrobot.eventbus.EventBus;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.CarXiAdapter;
import system.meicheng.com.mcsystem.bean.CarXiBean;
import system.meicheng.com.mcsystem.bean.SelectCarBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 车型界面
 */
public class SelectCarTypeActivityC extends Activity {

    /**
     * Assigned in initRefreshLayout, and given an adapter only when the style list loads with the
     * success code.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_type_b);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        // Runs before initData because the success path of initData puts the adapter into
        // recyclerView, which this call assigns.
        initRefreshLayout();
        initData();
    }

    private void initData() {
        // The series ID is stored as text and the brand ID as an int, so the brand ID is turned
        // into text for the request; a brand ID of 12 is sent as "12".
        String car_cx_id = SPUtil.getString(this, "CAR_CX_ID");
        int car_pp_id = SPUtil.getInt(this, "CAR_PP_ID");

        OkHttpUtils
                .post()
                .url(NetWorkInterface.STYLELIST)
                .addParams("brandid", String.valueOf(car_pp_id))
                .addParams("seriesid", car_cx_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A network failure only shows a toast: the list stays empty and no retry
                        // is made.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(SelectCarTypeActivityC.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("车型数据", response);
                                    final CarXiBean carXiBean = new Gson().fromJson(response, CarXiBean.class);
                                    // A different code shows the server's message. A null code, or
                                    // JSON that Gson cannot map, throws into the catch below,
                                    // which shows the generic server-error toast.
                                    if (carXiBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        CarXiAdapter carXiAdapter = new CarXiAdapter(SelectCarTypeActivityC.this, carXiBean.getData());
                                        recyclerView.setAdapter(carXiAdapter);
                                        carXiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                // carXiBean is the same object whose list was given
                                                // to the adapter, so the tapped position indexes the
                                                // matching entry.
                                                CarXiBean.DataEntity dataEntity = carXiBean.getData().get(position);
                                                // The chosen style is written to SPUtil under CAR_X
                                                // and CAR_X_ID before the event is built, so later
                                                // reads of those keys see this choice.
                                                SPUtil.put(SelectCarTypeActivityC.this, "CAR_X", dataEntity.getTitle());
                                                SPUtil.put(SelectCarTypeActivityC.this, "CAR_X_ID", dataEntity.getId());

                                                // Brand and series names and IDs come from SPUtil,
                                                // not from this screen, so the event carries
                                                // whatever is stored under those keys. The brand ID
                                                // is converted with + "" so the bean holds every ID
                                                // as text.
                                                String car_pp = SPUtil.getString(SelectCarTypeActivityC.this, "CAR_PP");
                                                int car_pp_id = SPUtil.getInt(SelectCarTypeActivityC.this, "CAR_PP_ID");
                                                String car_cx = SPUtil.getString(SelectCarTypeActivityC.this, "CAR_CX");
                                                String car_cx_id = SPUtil.getString(SelectCarTypeActivityC.this, "CAR_CX_ID");


                                                SelectCarBean selectCarBean = new SelectCarBean();
                                                selectCarBean.setPp(car_pp);
                                                selectCarBean.setPpid(car_pp_id + "");
                                                selectCarBean.setCx(car_cx);
                                                selectCarBean.setCxid(car_cx_id);
                                                selectCarBean.setX(dataEntity.getTitle());
                                                selectCarBean.setXid(dataEntity.getId());

                                                // 发送一条消息
                                                EventBus.getDefault().post(selectCarBean);
                                                // Closing right after the post takes the user back
                                                // to the previous screen in the task.
                                                finish();
                                            }
                                        });
                                    } else
                                        ToastUtil.showShort(SelectCarTypeActivityC.this, carXiBean.getMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(SelectCarTypeActivityC.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {

        RefreshLayout refreshLayout = findViewById(R.id.address_mange_refreshLayout);
        // Only pull-to-refresh stays enabled.
        refreshLayout.setEnableLoadmore(false);  // 禁止上拉


        recyclerView = findViewById(R.id.rv_address_mange);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        //在内部 finishRefresh 或 finishLoadmore
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing does not reload the list; it only ends the animation after 2000 ms.
                refreshlayout.finishRefresh(2000);
            }
        });

    }
}
