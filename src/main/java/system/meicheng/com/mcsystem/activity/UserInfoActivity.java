/*
 * Shows and edits the signed-in user's profile. initData posts the App token to the user-info
 * endpoint. From InfoBean it fills the avatar, the read-only mobile number and the editable
 * nickname field. The save button trims the nickname, rejects an empty one with a toast, and
 * otherwise passes it to save. save posts the token and the new name to the edit endpoint. On a
 * success code it toasts, posts "userinfo" on the default EventBus and finishes. On a failure code
 * the screen stays open and shows the server's message.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.InfoBean;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * The user's profile. Saving a new nickname posts a String event, on which the me tab reloads.
 */
public class UserInfoActivity extends Activity {

    /**
     * Found in onCreate before initData runs, because the info callback writes the loaded nickname
     * into it.
     */
    private EditText nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        nickname = findViewById(R.id.et_nickname);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.but_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is only whitespace counts as empty. For "  Tom " the value sent is
                // "Tom", since the same trimmed text goes to save.
                if (TextUtils.isEmpty(nickname.getText().toString().trim())) {
                    ToastUtil.showShort(UserInfoActivity.this, "请输入昵称");
                } else {
                    save(nickname.getText().toString().trim());
                }
            }
        });
        initData();
    }

    private void initData() {
        OkHttpUtils.post().url(NetWorkInterface.USERINFO)
                .addParams("token", App.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(UserInfoActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("个人信息", response);
                            InfoBean infoBean = new Gson().fromJson(response, InfoBean.class);
                            if (infoBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                // The avatar path is appended to the IMG base URL. When loading
                                // fails, the default avatar drawable is shown.
                                Glide.with(UserInfoActivity.this)
                                        .load(NetWorkInterface.IMG + infoBean.getData().getAvatar())
                                        .error(R.mipmap.moren_touxiang)
                                        .into((ImageView) findViewById(R.id.photot_img));
                                ((TextView) findViewById(R.id.tv_user_phone_number)).setText(infoBean.getData().getMobile());
                                // Replaces anything the user has already typed, if the reply
                                // arrives after editing has started.
                                nickname.setText(infoBean.getData().getNickname());
                            } else {
                                ToastUtil.showShort(UserInfoActivity.this, infoBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(UserInfoActivity.this, "服务器异常");
                        }
                    }
                });
    }

    private void save(String name) {
        OkHttpUtils.post().url(NetWorkInterface.INFOEDIT)
                .addParams("token", App.getToken())
                .addParams("nickname", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(UserInfoActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("编辑个人信息", response);
                            ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                            if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                ToastUtil.showShort(UserInfoActivity.this, "保存成功");
                                // The payload is a plain String, so every subscriber to String
                                // events receives it and must check the value. It is posted before
                                // finish, so it goes out while this activity still exists.
                                EventBus.getDefault().post("userinfo");
                                // Only a success code closes the screen. On any other outcome the
                                // typed name stays, so the user can try again.
                                finish();
                            } else {
                                ToastUtil.showShort(UserInfoActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(UserInfoActivity.this, "服务器异常");
                        }
                    }
                });
    }
}
