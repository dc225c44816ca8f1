/*
 * Lets the user write an evaluation for one order. onCreate reads the order id from the intent,
 * wires the back and submit buttons, then loads the order's details. Both requests send
 * App.getToken() and that id. The details fill the store name, one inflated row per goods item and
 * the total. Submit sends the trimmed text and closes the screen once the server accepts it.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.OrderInfoBean;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * Evaluation of the done order in the "ID" extra: shows its store and goods, then sends the text.
 */
public class OrderEvaluateActivity extends Activity {

    /**
     * Order id from the "ID" extra, sent as orderId by both requests.
     */
    private String id;
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        id = getIntent().getStringExtra("ID");
        content = findViewById(R.id.et_content);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.but_submit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty, and the trimmed text is what evaluate
                // sends.
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    ToastUtil.showShort(OrderEvaluateActivity.this, "请输入评价内容");
                } else {
                    evaluate(content.getText().toString().trim());
                }
            }
        });
        // The detail load starts after the views and listeners are set. Submit does not wait for
        // it, so an evaluation can be sent before the details appear.
        initData();
    }

    private void initData() {
        // The reply is read into OrderInfoBean, the same type the order confirmation screen uses
        // for its quote.
        OkHttpUtils.post().url(NetWorkInterface.EVALUATIONINFO)
                .addParams("token", App.getToken())
                .addParams("orderId", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showShort(OrderEvaluateActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            Log.i("评价订单", response);
                            OrderInfoBean bean = new Gson().fromJson(response, OrderInfoBean.class);
                            if (bean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                ((TextView) findViewById(R.id.tv_yuyue_store)).setText(bean.getData().getServiceStoreName());
                                // Rows are appended without clearing the container. This method
                                // runs once per screen, so each goods item appears once.
                                LinearLayout goods = findViewById(R.id.ll_xiangmu_fu);
                                for (OrderInfoBean.DataEntity.GoodsListEntity goodsListEntity : bean.getData().getGoodsList()) {
                                    // Each item gets its own row with its name and its price after
                                    // the yuan sign. Example: two goods items give two rows,
                                    // followed by the total line.
                                    View view = View.inflate(OrderEvaluateActivity.this, R.layout.item_service_tisssss, null);
                                    ((TextView) view.findViewById(R.id.tv_name)).setText(goodsListEntity.getName());
                                    ((TextView) view.findViewById(R.id.tv_price)).setText("¥ " + goodsListEntity.getPrice());
                                    goods.addView(view);
                                }
                                ((TextView) findViewById(R.id.tv_acuupn_price)).setText("¥ " + bean.getData().getTotalPrice());
                            } else {
                                // Any non-success code shows the server's message and leaves the
                                // store, rows and total empty.
                                ToastUtil.showShort(OrderEvaluateActivity.this, bean.getMessage());
                            }
                        } catch (Exception e) {
                            // A body that does not parse, a missing code, or null data or goods
                            // list lands here as the server-error toast.
                            e.printStackTrace();
                            ToastUtil.showShort(OrderEvaluateActivity.this, "服务器异常");
                        }
                    }
                });
    }

    private void evaluate(String text) {
        // Only a success code closes the screen. Any other code leaves the typed text in place so
        // it can be sent again.
        OkHttpUtils.post().url(NetWorkInterface.EVALUATION)
                .addParams("token", App.getToken())
                .addParams("orderId", id)
                .addParams("content", text)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showShort(OrderEvaluateActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            Log.i("评价", response);
                            ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                            if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                ToastUtil.showShort(OrderEvaluateActivity.this, "评价成功");
                                finish();
                            } else {
                                ToastUtil.showShort(OrderEvaluateActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(OrderEvaluateActivity.this, "服务器异常");
                        }
                    }
                });
    }
}
