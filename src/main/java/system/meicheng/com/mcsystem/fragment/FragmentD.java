/*
 * Shows the signed-in user's avatar and nickname and opens the user's other screens when their
 * rows are tapped. onCreateView inflates the layout once and keeps it, registers with EventBus,
 * then runs initView to bind widgets and click handlers before initData posts the stored token to
 * the user-info endpoint. The response handler fills photoImg and name. Any String posted on the
 * default EventBus reaches userinfo on the main thread and repeats the fetch. Each row except
 * settings checks App.getToken() at tap time and shows a login prompt when it is empty.
 */
package system.meicheng.com.mcsystem.fragment;

import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.AddressManagementActivity;
import system.meicheng.com.mcsystem.activity.CarInfoActivity;
import system.meicheng.com.mcsystem.activity.SettingActivity;
import system.meicheng.com.mcsystem.activity.UserInfoActivity;
import system.meicheng.com.mcsystem.activity.UserIntegralActivity;
import system.meicheng.com.mcsystem.bean.InfoBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class FragmentD extends Fragment{

    /**
     * Inflated layout, kept across onCreateView calls so a recreated fragment view reuses the same
     * widget tree.
     */
    private View view;
    private ImageView photoImg;
    private String photIMGhead;
    private TextView name;
    private String userName,phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_d,container,false);
        }
        // the view can be created again while this fragment is still registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first because it assigns photoImg and name, which the response
        // handler in initData writes to.
        initView();
        initData();
        return view;
    }
    private void initData(){
        String token = App.getToken();
        // Without a token no request is sent, so a signed-out user keeps whatever avatar and name
        // the layout shows.
        if(TextUtils.isEmpty(token))return;

        // The token goes as a form parameter; both callbacks move onto the UI thread through the
        // activity before touching views or showing toasts.
        OkHttpUtils.post().url(NetWorkInterface.USERINFO)
                .addParams("token",App.getToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The page may be gone, its screen left, before the answer comes.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(),"请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(final String response, int id) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("个人信息",response);
                            // A malformed body makes Gson throw, which lands in the catch below
                            // and shows the server-error toast.
                            InfoBean infoBean = new Gson().fromJson(response,InfoBean.class);
                            // If the reply has no code field, getCode() is null and equals throws,
                            // so that case also ends in the server-error toast.
                            if(infoBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)){
                                // The avatar URL is NetWorkInterface.IMG with the returned path
                                // appended; if loading fails Glide shows the default avatar
                                // drawable instead.
                                Glide.with(getActivity())
                                        .load(NetWorkInterface.IMG + infoBean.getData().getAvatar())
                                        .error(R.mipmap.moren_touxiang)
                                        .into(photoImg);
                                name.setText(infoBean.getData().getNickname());
                            }else {
                                // On a non-success code the server's own message is shown and the
                                // current avatar and name stay as they are.
                                ToastUtil.showShort(getActivity(),infoBean.getMessage());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showShort(getActivity(),"服务器异常");
                        }
                    }
                });
            }
        });
    }
    private void initView() {
        photoImg = view.findViewById(R.id.photot_img);
        name = view.findViewById(R.id.tv_name);
        //头像
        view.findViewById(R.id.photot_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read when the row is tapped, not when the listener is set, so
                // logging in later unlocks the row without rebuilding the view.
                if (TextUtils.isEmpty(App.getToken())) {
                    ToastUtil.showShort(getActivity(),"请前往首页进行登录");
                } else {
                    startActivity(new Intent(getActivity(),UserInfoActivity.class));
                }
            }
        });
        //个人车辆
        view.findViewById(R.id.rl_user_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(App.getToken())) {
                    ToastUtil.showShort(getActivity(),"请前往首页进行登录");
                } else {
                    startActivity(new Intent(getActivity(),CarInfoActivity.class));
                }
            }
        });
        //我的积分
        view.findViewById(R.id.rl_user_integral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(App.getToken())) {
                    ToastUtil.showShort(getActivity(),"请前往首页进行登录");
                    } else {
                    startActivity(new Intent(getActivity(), UserIntegralActivity.class));
                }
            }
        });
        //地址管理
        view.findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(App.getToken())) {
                    ToastUtil.showShort(getActivity(),"请前往首页进行登录");
                    } else {
                    startActivity(new Intent(getActivity(),AddressManagementActivity.class));
                }
            }
        });
        //设置
        view.findViewById(R.id.rl_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings is the only row that opens without a token check.
                startActivity(new Intent(getActivity(),SettingActivity.class));
            }
        });

    }

    /**
     * The flag's content is ignored: any String event on the default bus triggers a reload,
     * delivered on the main thread so initData can start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userinfo(String flag){
        initData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view goes matches the guard in onCreateView,
        // which keeps one registration across several view creations.
        EventBus.getDefault().unregister(this);
    }
}
