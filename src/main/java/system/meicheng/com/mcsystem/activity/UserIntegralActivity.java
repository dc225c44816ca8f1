/*
 * Shows the user's credit history. onCreate calls initRefreshLayout before initList, so the
 * recyclerView field is set before the reply arrives. initList posts the App token to the
 * credit-list endpoint and parses the reply into UserIntegralBean with Gson. It hands data.list to
 * a new UserIntegraAdapter; a non-success code toasts the server's message. Pull-to-refresh
 * repeats the whole request, and since no paging parameter is sent, load-more is disabled.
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

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.UserIntegraAdapter;
import system.meicheng.com.mcsystem.bean.UserIntegralBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 我的积分: the credits history.
 */
public class UserIntegralActivity extends Activity {

    /**
     * Assigned in initRefreshLayout; the reply callback would throw if that had not run first.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_integral);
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
        OkHttpUtils.post().url(NetWorkInterface.CREDITLIST)
                .addParams("token", App.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(UserIntegralActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("积分列表", response);
                            UserIntegralBean bean = new Gson().fromJson(response, UserIntegralBean.class);
                            if (bean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // Here the rows sit one level deeper, under data.list. A missing
                                // data object throws a NullPointerException, which the catch turns
                                // into the server-error toast.
                                recyclerView.setAdapter(new UserIntegraAdapter(UserIntegralActivity.this, bean.getData().getList()));
                            } else {
                                ToastUtil.showShort(UserIntegralActivity.this, bean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(UserIntegralActivity.this, "服务器异常");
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
                // The refresh header closes after 2000 ms on its own timer, independent of the
                // reply.
                refreshlayout.finishRefresh(2000);
                initList();
            }
        });
    }
}
