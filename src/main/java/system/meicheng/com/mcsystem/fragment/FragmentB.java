/*
 * Shows the store list: onCreateView sets up a pull-to-refresh layout around a vertical
 * RecyclerView, then posts the customer's coordinates from App to the store list endpoint. A
 * success code builds a new StoreAdapter from the returned data and puts it on the list; a
 * non-success code, a parse failure or a network error ends in a toast. Each pull down repeats the
 * same request.
 */
package system.meicheng.com.mcsystem.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.StoreAdapter;
import system.meicheng.com.mcsystem.bean.MainStoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class FragmentB extends Fragment {

    private AlertDialog.Builder alertDialog;
    private View view;
    private List storeList;
    private RecyclerView recyclerView;
    private boolean hasGotToken = false;
    /**
     * Coordinates sent with the store list request, copied from App on each initData call.
     */
    private String customerLat;
    private String customerLng;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept and reused, but initRefreshLayout and initData run on every
        // onCreateView, so the refresh listener is set again and a new request goes out.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_b, container, false);
        }
        initRefreshLayout();
        initData();
        return view;
    }

    /**
     * 门店-门店列表
     */
    private void initData() {
        customerLat = App.getCustomerLat();
        customerLng = App.getCustomerLng();
        // Only the latitude is tested: when it is null or empty both values become "", so the pair
        // is sent as two empty strings together and the latitude is never null.
        if (TextUtils.isEmpty(customerLat)){
            customerLat="";
            customerLng="";
        }
        OkHttpUtils.post().url(NetWorkInterface.STORE_LIST)
                .addParams("customerLat", customerLat)
                .addParams("customerLng", customerLng)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The page may be gone, its screen left, before the answer comes.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(final String response, int i) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("门店列表", response);
                            MainStoreListBean mainStoreListBean = new Gson().fromJson(response, MainStoreListBean.class);
                            if (mainStoreListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // Each success builds a new adapter and replaces the old one, so a
                                // reload redraws the whole list rather than appending to it.
                                StoreAdapter storeAdapter = new StoreAdapter(getActivity(), mainStoreListBean.getData());
                                recyclerView.setAdapter(storeAdapter);
                            } else {
                                ToastUtil.showShort(getActivity(), mainStoreListBean.getMessage());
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

    private void initRefreshLayout() {
        final RefreshLayout refreshLayout = view.findViewById(R.id.insurance_refreshLayout);
        // Load more is off; the list is reloaded only by pulling down.
        refreshLayout.setEnableLoadmore(false);
        recyclerView = view.findViewById(R.id.rv_insurance);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after a fixed 2000 ms delay, not when the response arrives,
                // so it can close before or after the new list shows.
                refreshlayout.finishRefresh(2000);
                initData();
            }
        });
    }
}
