/*
 * Shows one insurance product's picture, name and description, fetched by the "ID" Intent extra. A
 * button opens the phone dialer with the customer service number from App. onCreate binds the
 * views before initData, so the response handler can fill them. When the extra is missing or
 * empty, no request is made and the views keep their layout contents.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.InsuranceInfoBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 保险详细
 */
public class InsuranceInfoActivity extends Activity {

    private ImageView img;
    private TextView name;
    private TextView desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_next_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(App.getKeFuPhoneNumber());
            }
        });

        img = findViewById(R.id.iv_img);
        name = findViewById(R.id.tv_name);
        desc = findViewById(R.id.tv_desc);
    }

    private void initData() {
        String id = getIntent().getStringExtra("ID");
        // A null or empty id skips the request entirely, and the user is told nothing.
        if (!TextUtils.isEmpty(id)) {
            OkHttpUtils
                    .post()
                    .url(NetWorkInterface.INSURANCE_INFO)
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {

                        // Here id is the callback's int request id. It shadows the product id
                        // string inside this callback.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(InsuranceInfoActivity.this, "请检查网络");
                                }
                            });
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.i("保险详情", response);
                                        final InsuranceInfoBean insuranceInfoBean = new Gson().fromJson(response, InsuranceInfoBean.class);
                                        if (insuranceInfoBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                            // The picture URL is NetWorkInterface.IMG followed by
                                            // the pic path. The launcher icon is shown while
                                            // loading and on failure.
                                            Glide.with(InsuranceInfoActivity.this).load(NetWorkInterface.IMG + insuranceInfoBean.getData().getPic())
                                                    .placeholder(R.mipmap.ic_launcher)
                                                    .error(R.mipmap.ic_launcher)
                                                    .into(img);
                                            name.setText(insuranceInfoBean.getData().getName());
                                            desc.setText(insuranceInfoBean.getData().getDesc());
                                        } else {
                                            ToastUtil.showShort(InsuranceInfoActivity.this, insuranceInfoBean.getMessage());
                                        }
                                    } catch (Exception e) {
                                        // A null code or null data ends here with the server-error
                                        // toast. A null data fails at the image load, before any
                                        // view has been changed.
                                        e.printStackTrace();
                                        ToastUtil.showShort(InsuranceInfoActivity.this, "服务器异常");
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // Java string concatenation turns a null phone into "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task instead of this app's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
