/*
 * Loads and shows one used car's details. onCreate sets the layout, a white status bar and the
 * back button, then calls initData. initData posts the id extra to the goods-detail endpoint and
 * reads the reply as a raw JSONObject rather than a Gson bean. On a success code, Glide loads the
 * cover image and three text views get the name, price and description; any other code toasts the
 * server's message. Network failures and parse errors each end in a toast, leaving the views as
 * the layout drew them.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * One used car, the one in the "id" extra: its picture, name, price and description.
 */
public class UsedCarInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after setContentView because the reply handler finds its views with findViewById.
        initData();
    }

    private void initData() {
        OkHttpUtils.post().url(NetWorkInterface.SCGOODSDETAIL)
                .addParams("id", getIntent().getStringExtra("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(UsedCarInfoActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("二手车详情", response);
                            JSONObject json = new JSONObject(response);
                            // If code, data, cover, name, price or desc is missing, getString
                            // throws a JSONException. The catch below then shows the server-error
                            // toast. Views already set stay set, but no later field is filled.
                            if (json.getString("code").equals(NetWorkInterface.SUCCESS_CODE)) {
                                JSONObject car = json.getJSONObject("data");
                                // The cover value is a path appended to the IMG base URL. The
                                // launcher icon is shown while the image loads and also when
                                // loading fails.
                                Glide.with(UsedCarInfoActivity.this).load(NetWorkInterface.IMG + car.getString("cover"))
                                        .placeholder(R.mipmap.ic_launcher)
                                        .error(R.mipmap.ic_launcher)
                                        .into((ImageView) findViewById(R.id.iv_car_img));
                                ((TextView) findViewById(R.id.tv_car_desc)).setText(car.getString("name"));
                                ((TextView) findViewById(R.id.tv_car_prc)).setText(car.getString("price"));
                                ((TextView) findViewById(R.id.tv_desc)).setText(car.getString("desc"));
                            } else {
                                ToastUtil.showShort(UsedCarInfoActivity.this, json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(UsedCarInfoActivity.this, "服务器异常");
                        }
                    }
                });
    }
}
