/*
 * Shows the user's orders under four tabs and reloads them from the server when a tab is tapped.
 * onClick highlights the tapped tab, stores its type in orderType and calls initData. initData
 * posts the token and that type to the order-list endpoint and, on a success code, puts a new
 * OrderWholeAdapter over the returned data on orderWholeRV. The other three lists get their
 * adapters once in initView, and their pull-to-refresh only shows a toast. Only the whole-order
 * refresh queries again, using the stored orderType, so the last tapped tab decides what every
 * reload fetches.
 */
package system.meicheng.com.mcsystem.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.OrderCompletedAdapter;
import system.meicheng.com.mcsystem.adapter.OrderToBePaidAdapter;
import system.meicheng.com.mcsystem.adapter.OrderWaitforServiceAdapter;
import system.meicheng.com.mcsystem.adapter.OrderWholeAdapter;
import system.meicheng.com.mcsystem.bean.OrderListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class OrderLeftFragment extends Fragment implements View.OnClickListener{

    /**
     * Inflated layout, cached so a recreated fragment view reuses the same widget tree and keeps
     * the tab highlight it last had.
     */
    private View view;

    private RelativeLayout rlWhole,rlTobepaid,rlWaitforService,rlCompleted;
    /**
     * Tab labels; onClick colours the selected one orange and the rest with the normal text
     * colour.
     */
    private TextView wholeTV,tobepaidTV,waitforServiceTV,completedTV;
    /**
     * Tab indicators, shown only under the selected tab and hidden for the other three.
     */
    private ImageView wholeIV,tobepaidIV,waitforServiceIV,completedIV;

    /**
     * Receives a fresh adapter on every successful load and is the only list that initData
     * updates.
     */
    private RecyclerView orderWholeRV;
    private List orderWholeList;

    /**
     * Type sent with every order-list request. It starts empty, the same value the whole tab
     * sends. It is held in a field so recreated views and the whole-list refresh reuse the last
     * selection.
     */
    private String orderType = "";
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null ) {
            view = inflater.inflate(R.layout.fragment_order_left,container,false);

        }
        // The request starts before initView, but its response is handled later on the UI thread,
        // after initView in this call has assigned orderWholeRV.
        initData(orderType);
        Log.i("初始化","OrderLeftFragment");
        initView();
        return view;

    }

    private void initView() {
        //点击事件
        view.findViewById(R.id.rl_whole_but).setOnClickListener(this);
        view.findViewById(R.id.rl_tobepaid_but).setOnClickListener(this);
        view.findViewById(R.id.rl_waitfor_service_but).setOnClickListener(this);
        view.findViewById(R.id.rl_completed_but).setOnClickListener(this);

        //控件
        wholeTV = view.findViewById(R.id.tv_whole);
        wholeIV = view.findViewById(R.id.iv_whole);

        tobepaidTV = view.findViewById(R.id.tv_tobepaid);
        tobepaidIV = view.findViewById(R.id.iv_tobepaid);

        waitforServiceTV = view.findViewById(R.id.tv_waitfor_service);
        waitforServiceIV = view.findViewById(R.id.iv_waitfor_service);

        completedTV = view.findViewById(R.id.tv_completed);
        completedIV = view.findViewById(R.id.iv_completed);

        rlWhole = view.findViewById(R.id.rl_whole);
        rlTobepaid = view.findViewById(R.id.rl_tobepaid);
        rlWaitforService = view.findViewById(R.id.rl_waitfor_service);
        rlCompleted = view.findViewById(R.id.rl_completed);

        //全部订单
        RefreshLayout refreshLayout = view.findViewById(R.id.order_whole_refreshLayout);
        refreshLayout.setEnableLoadmore(false);//上拉加载

        orderWholeRV = view.findViewById(R.id.rv_order_whole);
        // No adapter is set here; orderWholeRV shows nothing until the first successful response
        // sets one.
        orderWholeRV.setLayoutManager(new LinearLayoutManager(getActivity()));//屏幕纵向排列

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after a fixed 2000 ms delay, not when the request below
                // completes, so it can close before or after the list is replaced.
                refreshlayout.finishRefresh(2000);
                // Passing the stored orderType means pulling the list re-queries whatever tab was
                // last tapped, for example "1" after the to-be-paid tab.
                initData(orderType);
            }
        });
        //待支付订单
        RefreshLayout orderTobePaidRefreshLayout = view.findViewById(R.id.order_tobe_paid_refreshLayout);
        orderTobePaidRefreshLayout.setEnableLoadmore(false);//上拉加载
        RecyclerView rvOrderTobePaid = view.findViewById(R.id.rv_order_tobe_paid);
        rvOrderTobePaid.setLayoutManager(new LinearLayoutManager(getActivity()));//屏幕纵向排列
        // This adapter is set once here; initData never replaces it, so a server reload does not
        // reach this list.
        OrderToBePaidAdapter orderToBePaidAdapter = new OrderToBePaidAdapter(getActivity(),orderWholeList);
        rvOrderTobePaid.setAdapter(orderToBePaidAdapter);
        orderTobePaidRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                // This refresh only closes after the delay and shows a toast; it sends no request.
                Toast.makeText(getActivity(),"待支付订单刷新",Toast.LENGTH_SHORT).show();
            }
        });

        //待服务订单
        RefreshLayout orderWaitforServiceRefreshLayout = view.findViewById(R.id.order_waitfor_service_refreshLayout);
        orderWaitforServiceRefreshLayout.setEnableLoadmore(false);//上拉加载
        RecyclerView rvOrderWaitforService = view.findViewById(R.id.rv_order_waitfor_service);
        rvOrderWaitforService.setLayoutManager(new LinearLayoutManager(getActivity()));//屏幕纵向排列
        OrderWaitforServiceAdapter orderWaitforServiceAdapter = new OrderWaitforServiceAdapter(getActivity(),orderWholeList);
        rvOrderWaitforService.setAdapter(orderWaitforServiceAdapter);
        orderWaitforServiceRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                Toast.makeText(getActivity(),"待服务订单刷新",Toast.LENGTH_SHORT).show();
            }
        });

        //已完成订单
        RefreshLayout orderCompletedRefreshLayout = view.findViewById(R.id.order_completed_refreshLayout);
        orderCompletedRefreshLayout.setEnableLoadmore(false);//上拉加载
        RecyclerView rvOrderCompleted = view.findViewById(R.id.rv_order_completed);
        rvOrderCompleted.setLayoutManager(new LinearLayoutManager(getActivity()));//屏幕纵向排列
        OrderCompletedAdapter orderCompletedAdapter = new OrderCompletedAdapter(getActivity(),orderWholeList);
        rvOrderCompleted.setAdapter(orderCompletedAdapter);
        orderCompletedRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                Toast.makeText(getActivity(),"已完成订单刷新",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData(String typeid) {
        String token = App.getToken();
        // With no token nothing is sent and orderWholeRV keeps whatever adapter it already has.
        if (TextUtils.isEmpty(token)) return;

        // An empty type is still sent as a parameter, so the whole tab's request differs from the
        // others only by the type's value.
        OkHttpUtils.post().url(NetWorkInterface.ORDERLISTS)
                .addParams("token", App.getToken())
                .addParams("type", typeid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page may be gone, its screen left, before the answer comes.
                        if (getActivity() == null) return;
                        // The UI-thread hop goes through App.getMainActivity(), while the null
                        // check above and the toast inside still use this fragment's own activity.
                        App.getMainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(getActivity(), "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        if (getActivity() == null) return;
                        App.getMainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("个人订单", response);
                                    // Malformed JSON makes Gson throw, which the catch below turns
                                    // into the server-error toast.
                                    OrderListBean orderListBean = new Gson().fromJson(response, OrderListBean.class);
                                    // A reply without a code field makes getCode() null and equals
                                    // throw, which also ends in the server-error toast.
                                    if (orderListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        //给RecyclerView配置适配器
                                        OrderWholeAdapter orderWholeAdapter = new OrderWholeAdapter(getActivity(),orderListBean.getData());
                                        // Setting a new adapter each time replaces the earlier
                                        // list completely, so nothing else has to clear old
                                        // orders.
                                        orderWholeRV.setAdapter(orderWholeAdapter);
                                    } else {
                                        // On a non-success code only the server's message is shown
                                        // and the previous list stays on screen.
                                        ToastUtil.showShort(getActivity(), orderListBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(getActivity(), "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each case sets all four tabs explicitly, so exactly one is highlighted whatever was
        // selected before, and tapping the selected tab again still reloads.
        switch (v.getId()){
            case R.id.rl_whole_but:
                wholeTV.setTextColor(getResources().getColor(R.color.orange));
                wholeIV.setVisibility(View.VISIBLE);
                tobepaidTV.setTextColor(getResources().getColor(R.color.text_color));
                tobepaidIV.setVisibility(View.GONE);
                waitforServiceTV.setTextColor(getResources().getColor(R.color.text_color));
                waitforServiceIV.setVisibility(View.GONE);
                completedTV.setTextColor(getResources().getColor(R.color.text_color));
                completedIV.setVisibility(View.GONE);
                // The whole tab sends an empty type.
                orderType = "";
                initData(orderType);
                break;
            case R.id.rl_tobepaid_but:
                wholeTV.setTextColor(getResources().getColor(R.color.text_color));
                wholeIV.setVisibility(View.GONE);
                tobepaidTV.setTextColor(getResources().getColor(R.color.orange));
                tobepaidIV.setVisibility(View.VISIBLE);
                waitforServiceTV.setTextColor(getResources().getColor(R.color.text_color));
                waitforServiceIV.setVisibility(View.GONE);
                completedTV.setTextColor(getResources().getColor(R.color.text_color));
                completedIV.setVisibility(View.GONE);
                // The to-be-paid tab sends "1".
                orderType = "1";
                initData(orderType);
                break;
            case R.id.rl_waitfor_service_but:
                wholeTV.setTextColor(getResources().getColor(R.color.text_color));
                wholeIV.setVisibility(View.GONE);
                tobepaidTV.setTextColor(getResources().getColor(R.color.text_color));
                tobepaidIV.setVisibility(View.GONE);
                waitforServiceTV.setTextColor(getResources().getColor(R.color.orange));
                waitforServiceIV.setVisibility(View.VISIBLE);
                completedTV.setTextColor(getResources().getColor(R.color.text_color));
                completedIV.setVisibility(View.GONE);
                // The waiting-for-service tab sends "2".
                orderType = "2";
                initData(orderType);
                break;
            case R.id.rl_completed_but:
                wholeTV.setTextColor(getResources().getColor(R.color.text_color));
                wholeIV.setVisibility(View.GONE);
                tobepaidTV.setTextColor(getResources().getColor(R.color.text_color));
                tobepaidIV.setVisibility(View.GONE);
                waitforServiceTV.setTextColor(getResources().getColor(R.color.text_color));
                waitforServiceIV.setVisibility(View.GONE);
                completedTV.setTextColor(getResources().getColor(R.color.orange));
                completedIV.setVisibility(View.VISIBLE);
                // The completed tab sends "99".
                orderType = "99";
                initData(orderType);
                break;
        }
    }
}
