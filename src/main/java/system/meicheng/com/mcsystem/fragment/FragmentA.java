/*
 * Builds the home page: it inflates the layout once, wires the service tiles and header rows to
 * one click handler, sets up an image banner and sends three independent POST requests. The public
 * info request stores the customer service number in App for the dial action, the ad list request
 * fills the banner with image URLs, and, only when App holds a token, the car list request puts
 * the default car's title in the header. Each response is parsed with Gson on the activity's UI
 * thread, and a non-success code or any exception ends in a toast. The header text doubles as
 * state: onClick reads it to choose between the login screen and the car info screen.
 */
package system.meicheng.com.mcsystem.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.CarInfoActivity;
import system.meicheng.com.mcsystem.activity.CarRescueActivity;
import system.meicheng.com.mcsystem.activity.GasStationStoreActivity;
import system.meicheng.com.mcsystem.activity.InsuranceActivity;
import system.meicheng.com.mcsystem.activity.LoginActivity;
import system.meicheng.com.mcsystem.activity.SelectStoreActivity;
import system.meicheng.com.mcsystem.activity.UsedCarStoreActivity;
import system.meicheng.com.mcsystem.bean.CarListBean;
import system.meicheng.com.mcsystem.bean.KefuPhone;
import system.meicheng.com.mcsystem.bean.LBBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class FragmentA extends Fragment implements View.OnClickListener {
    private View view;
    private BGABanner mContentBanner;
    /**
     * Image URLs for the banner, each IMG joined to a pic path from the ad response.
     */
    private List<String> lbList;
    /**
     * Header text view; its text is both shown to the user and read back by onClick to tell
     * whether a login is needed.
     */
    private TextView loginText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when onCreateView runs again, but the setup below
        // runs every time, so listeners are set again and all three requests are sent again.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_a, container, false);
        }
        // initView must run before isLogin, because isLogin writes to loginText and initView assigns
        // it.
        initView();
        customerServicePhoneNumber();
        // The banner adapter is set here, before initPhoto, so it is in place when the ad response
        // calls setData.
        initCarouselFigure();
        initPhoto();
        isLogin();
        return view;
    }

    /**
     * 公共-客服电话-获取
     */
    private void customerServicePhoneNumber() {
        OkHttpUtils.post().url(NetWorkInterface.PUBLICINFO).build().execute(new StringCallback() {
            // A failed request is ignored here; the number App already holds stays in place.
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(final String response, int i) {
                // The page may be gone, its screen left, before the answer comes.
                if (getActivity() == null) return;
                // Parsing, the App update and toasts are posted with runOnUiThread so they run on
                // the activity's UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("客服电话", response);
                            KefuPhone kefuPhone = new Gson().fromJson(response, KefuPhone.class);
                            // A response without a code makes getCode() return null and equals
                            // throw; the catch below turns that, like malformed JSON, into the
                            // SERVER_ABNORMAL toast.
                            if (kefuPhone.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // Stored in App so onClick can dial it later; until this succeeds,
                                // the dial action uses whatever App already holds.
                                App.setKeFuPhoneNumber(kefuPhone.getData().getServiceMobile());
                            } else {
                                ToastUtil.showShort(getActivity(), kefuPhone.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(getActivity(), NetWorkInterface.SERVER_ABNORMAL);
                        }
                    }
                });
            }
        });
    }

    /**
     * 判断用户是否登录
     */
    private void isLogin() {
        // Example: a null or empty token shows "请登录" and sends no car list request; a non-empty
        // token leaves the layout's text in place until initList answers.
        if (TextUtils.isEmpty(App.getToken())) {
            loginText.setText("请登录");
        } else {
            initList();
        }
    }

    private void initList() {
        // The token goes as a form parameter and the server decides whether it is still valid; a
        // non-success answer only produces a toast and leaves the header text unchanged.
        OkHttpUtils.post().url(NetWorkInterface.CAR_LIST).addParams("token", App.getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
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
                            Log.i("车辆列表", response);
                            CarListBean carListBean = new Gson().fromJson(response, CarListBean.class);
                            if (carListBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // Every car is checked, so if several have is_default "1" the last
                                // one's title wins, and if none has it the header keeps its
                                // current text. A null data list or null is_default throws and is
                                // reported by the catch.
                                for (CarListBean.DataEntity dataEntity : carListBean.getData()) {
                                    if (dataEntity.getIs_default().equals("1")) {
                                        loginText.setText(dataEntity.getTitle());
                                    }
                                }

                            } else {
                                ToastUtil.showShort(getActivity(), carListBean.getMessage());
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

    /**
     * 公共-广告列表-获取
     */
    private void initPhoto() {
        // The list is created once and kept across calls. Each successful response refills it.
        if (null == lbList) {
            lbList = new ArrayList<>();
        }
        // Sent with no parameters; the response's data list gives one pic path per banner image.
        OkHttpUtils.post().url(NetWorkInterface.ADLIST).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, final int i) {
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
                            Log.i("轮播图数据", response);
                            LBBean lbBean = new Gson().fromJson(response, LBBean.class);
                            if (lbBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // The list is cleared only under a success code, so a failed
                                // reload leaves the banner showing its previous images.
                                lbList.clear();
                                for (LBBean.DataEntity dataEntity : lbBean.getData()) {
                                    // Example: a pic of "upload/ad1.jpg" becomes SERVER, a slash
                                    // and "upload/ad1.jpg", since IMG already ends with the slash.
                                    lbList.add(NetWorkInterface.IMG + dataEntity.getPic());
                                }
                                // setData hands the URL list to the banner, which loads each URL
                                // through the adapter set in initCarouselFigure.
                                mContentBanner.setData(lbList, Arrays.asList("", "", ""));
                            } else {
                                ToastUtil.showShort(getActivity(), lbBean.getMessage());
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

    private void initView() {
        // This empty listener is replaced by the setOnClickListener(this) call on the same view
        // further down, so taps on the customer service row reach onClick.
        view.findViewById(R.id.rl_customer_service).setOnClickListener(new View.OnClickListener() {//客服
            @Override
            public void onClick(View v) {
            }
        });

        // Each tile uses this fragment as its listener; onClick tells them apart by view ID.
        view.findViewById(R.id.ll_xiche).setOnClickListener(this);

        view.findViewById(R.id.ll_baoyang).setOnClickListener(this);

        view.findViewById(R.id.ll_boli).setOnClickListener(this);

        view.findViewById(R.id.ll_pengqi).setOnClickListener(this);

        view.findViewById(R.id.ll_dianpin).setOnClickListener(this);

        view.findViewById(R.id.ll_luntai).setOnClickListener(this);

        view.findViewById(R.id.ll_meirong).setOnClickListener(this);

        view.findViewById(R.id.ll_guzhang).setOnClickListener(this);

        view.findViewById(R.id.ll_used_car).setOnClickListener(this);

        view.findViewById(R.id.ll_baoxian).setOnClickListener(this);

        view.findViewById(R.id.rl_customer_service).setOnClickListener(this);

        view.findViewById(R.id.ll_car_rescue).setOnClickListener(this);

        view.findViewById(R.id.ll_gasstation).setOnClickListener(this);

        loginText = view.findViewById(R.id.tv_dengl);

        view.findViewById(R.id.rl_loginrl_).setOnClickListener(this);
    }

    private void initCarouselFigure() {
        mContentBanner = view.findViewById(R.id.banner_fresco_demo_content);
        // The adapter loads each banner model, an image URL, with Glide into the item's ImageView,
        // showing the launcher icon while loading and when loading fails.
        mContentBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(getActivity()).load(model).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).centerCrop().dontAnimate().into(itemView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_used_car://二手车
                startActivity(new Intent(getActivity(), UsedCarStoreActivity.class));
                break;
            case R.id.ll_baoxian://保险
                startActivity(new Intent(getActivity(), InsuranceActivity.class));
                break;
            case R.id.rl_loginrl_:
                // The header text picks the target: "请登录", set by isLogin when there is no token,
                // opens the login screen and finishes the host activity so it leaves the back
                // stack; any other text opens the car info screen.
                if (loginText.getText().toString().equals("请登录")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                } else {
                    startActivity(new Intent(getActivity(), CarInfoActivity.class));
                }
                break;
            case R.id.ll_xiche://洗车
                // Each service tile opens the same store picker with a display name and a typeID
                // string; for example this car wash tile sends "洗车" with typeID "4", the paint
                // tile "钣金喷漆" with "18".
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("SERVICE_TYPE_NAME", "洗车").putExtra("typeID", "4"));
                break;
            case R.id.ll_baoyang://保养
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("SERVICE_TYPE_NAME", "保养").putExtra("typeID", "3"));
                break;
            case R.id.ll_boli://更换挡风玻璃
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("SERVICE_TYPE_NAME", "更换前档玻璃").putExtra("typeID", "7"));
                break;
            case R.id.ll_pengqi://喷漆
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("SERVICE_TYPE_NAME", "钣金喷漆").putExtra("typeID", "18"));
                break;
            case R.id.ll_dianpin://电瓶更换
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("SERVICE_TYPE_NAME", "电瓶更换").putExtra("typeID", "6"));
                break;
            case R.id.ll_luntai://轮胎更换
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("SERVICE_TYPE_NAME", "轮胎更换").putExtra("typeID", "5"));
                break;
            case R.id.ll_meirong://汽车美容
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("SERVICE_TYPE_NAME", "汽车美容").putExtra("typeID", "8"));
                break;
            case R.id.ll_guzhang://故障报修
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("SERVICE_TYPE_NAME", "故障报修").putExtra("typeID", "9"));
                break;
            case R.id.rl_customer_service://拨打客服电话
                // Dials the number stored in App by customerServicePhoneNumber.
                call(App.getKeFuPhoneNumber());
                break;
            case R.id.ll_car_rescue://车辆救援
                startActivity(new Intent(getActivity(), CarRescueActivity.class));
                break;
            case R.id.ll_gasstation://加油
                startActivity(new Intent(getActivity(), GasStationStoreActivity.class));
                break;
        }
    }

    private void call(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
