/*
 * Signs the user in with a mobile number and an SMS code. The send-code link and the login button
 * share one click handler. It checks the number first, then either asks the server for a code or
 * posts the number and code to the login endpoint. A successful login reply carries the token
 * under data. The token is written to preferences and to App before MainActivity starts and this
 * screen finishes.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * Login with the mobile number and an SMS code. The token is kept in SPUtil ("TOKEN") for the next
 * start and in App for this one, then the home screen opens.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Both fields are read on each click. The mobile field is checked for both buttons; the code
     * field only for login.
     */
    private EditText mobileET, codeET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        mobileET = findViewById(R.id.et_mobile);
        codeET = findViewById(R.id.et_code);
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.but_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number is validated before the buttons are told apart, so the send-code link is also
        // refused for an empty or malformed number. Example: an empty field shows a toast at once.
        // A valid number with the send-code link calls sendCode. A valid number with the login
        // button but an empty code shows a toast instead of calling login.
        String mobile = mobileET.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort(this, "请输入手机号码");
        } else if (!AddAddressActivity.isMobile(mobile)) {
            ToastUtil.showShort(this, "请输入正确的手机号码");
        } else if (v.getId() == R.id.tv_send_code) {
            sendCode(mobile);
        } else if (TextUtils.isEmpty(codeET.getText().toString().trim())) {
            ToastUtil.showShort(this, "请输入验证码");
        } else {
            login(mobile, codeET.getText().toString().trim());
        }
    }

    /**
     * Posts only the mobile number. The reply is only reported as a toast, and nothing from it is
     * kept.
     */
    private void sendCode(String mobile) {
        OkHttpUtils.post().url(NetWorkInterface.SMS)
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(LoginActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("验证码", response);
                            // A body Gson cannot parse, or one whose code is absent, throws here
                            // or on the equals call below and ends in the catch with the
                            // server-error toast.
                            ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                            if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                ToastUtil.showShort(LoginActivity.this, "验证码已发送");
                            } else {
                                ToastUtil.showShort(LoginActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(LoginActivity.this, "服务器异常");
                        }
                    }
                });
    }

    /**
     * Unlike sendCode, this reply is read with JSONObject, because the token sits under
     * data.token.
     */
    private void login(String mobile, String code) {
        OkHttpUtils.post().url(NetWorkInterface.LOGIN)
                .addParams("mobile", mobile)
                .addParams("code", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(LoginActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("登录", response);
                            JSONObject json = new JSONObject(response);
                            // getString throws when code, data or token is missing. A success
                            // reply without a token therefore ends as the server-error toast
                            // rather than a login.
                            if (json.getString("code").equals(NetWorkInterface.SUCCESS_CODE)) {
                                String token = json.getJSONObject("data").getString("token");
                                // The token goes to preferences for the next start and to App for
                                // this run. Both are set before MainActivity opens.
                                SPUtil.put(LoginActivity.this, "TOKEN", token);
                                App.setToken(token);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // Finishing takes the login screen off the back stack, so Back
                                // from the home screen does not return here.
                                finish();
                            } else {
                                ToastUtil.showShort(LoginActivity.this, json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(LoginActivity.this, "服务器异常");
                        }
                    }
                });
    }
}
