/*
 * Shows what an order costs and starts WeChat Pay for it. onCreate fills the amount and the label
 * from the intent, taking the fallback extra when the first is empty. The pay button asks the
 * server for signed payment parameters. Those build a PayReq that the WeChat SDK hands to the
 * WeChat app; nothing here waits for the outcome.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * Pays the order in "order_id" with WeChat Pay. The amount comes in "price" (rescue orders) or
 * "totalPrice", what it pays for in "typeName" or "category". The result reaches
 * WXPayEntryActivity, which reads the order id from App.
 */
public class PayOrderActivity extends Activity {

    /**
     * Used by pay(), which both stores it in App and posts it.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        orderId = getIntent().getStringExtra("order_id");
        // Example: StoreServiceOrderInfoActivity passes totalPrice and category but no price or
        // typeName. Both empty checks then fall back, and the screen shows that total and category
        // name.
        String price = getIntent().getStringExtra("price");
        String typeName = getIntent().getStringExtra("typeName");
        ((TextView) findViewById(R.id.tv_service_money)).setText("¥ " + (TextUtils.isEmpty(price) ? getIntent().getStringExtra("totalPrice") : price));
        ((TextView) findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(typeName) ? getIntent().getStringExtra("category") : typeName);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.but_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    //去支付
    private void pay() {
        // Set before the request, so the id is already in App when WXPayEntryActivity gets the
        // result. It is set even when the request then fails.
        App.setWxOrderID(orderId);
        OkHttpUtils.post().url(NetWorkInterface.PAY_ORDER)
                .addParams("token", App.getToken())
                .addParams("orderId", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(PayOrderActivity.this, "请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("支付参数", response);
                            JSONObject json = new JSONObject(response);
                            // Any code other than success shows the server's message and returns
                            // before the SDK is touched.
                            if (!json.getString("code").equals(NetWorkInterface.SUCCESS_CODE)) {
                                ToastUtil.showShort(PayOrderActivity.this, json.getString("message"));
                                return;
                            }
                            JSONObject data = json.getJSONObject("data");
                            // The app id comes from the server reply. The same value creates the
                            // API, registers it and fills the request.
                            IWXAPI api = WXAPIFactory.createWXAPI(PayOrderActivity.this, data.getString("appid"));
                            // Checked before registering, so without the WeChat app nothing is
                            // registered or sent.
                            if (!api.isWXAppInstalled()) {
                                ToastUtil.showShort(PayOrderActivity.this, "您还未安装微信客户端");
                                return;
                            }
                            api.registerApp(data.getString("appid"));
                            // Each field is copied from the like-named key of data. A missing key
                            // makes getString throw, so no request is sent and the server-error
                            // toast shows.
                            PayReq req = new PayReq();
                            req.appId = data.getString("appid");
                            req.partnerId = data.getString("partnerid");
                            req.prepayId = data.getString("prepayid");
                            req.packageValue = data.getString("package");
                            req.nonceStr = data.getString("noncestr");
                            req.timeStamp = data.getString("timestamp");
                            req.sign = data.getString("sign");
                            // sendReq only hands the request to WeChat. The payment result arrives
                            // later through WXPayEntryActivity.
                            api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(PayOrderActivity.this, "服务器异常");
                        }
                    }
                });
    }
}
