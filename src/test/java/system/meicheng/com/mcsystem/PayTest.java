/*
 * Checks the WeChat payment path. PayOrderActivity renders either a rescue's price and kind or an
 * order's total and category. Paying records the order ID in App and then fails because the WeChat
 * client is missing. WXPayEntryActivity turns a pay response into a success or failure toast.
 * payResult builds that response with the WeChat SDK itself, so the entry activity receives it in
 * the SDK's own format.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import system.meicheng.com.mcsystem.activity.PayOrderActivity;
import system.meicheng.com.mcsystem.wxapi.WXPayEntryActivity;

public class PayTest extends AppTest {

    @Test
    public void payAsksWeChatWhichIsNotInstalledAndTheOrderStaysToPay() throws Exception {
        String token = login();
        // A rescue payment passes "price" and "typeName", and an order payment passes "totalPrice"
        // and "category"; both must render as "¥ N" with the kind as the name.
        PayOrderActivity rescue = open(PayOrderActivity.class, new Intent().putExtra("order_id", "1")
                .putExtra("price", "200").putExtra("typeName", "拖车"));
        assertEquals("¥ 200", text(rescue, R.id.tv_service_money));
        assertEquals("拖车", text(rescue, R.id.tv_name));
        PayOrderActivity pay = open(PayOrderActivity.class, new Intent().putExtra("order_id", "1")
                .putExtra("totalPrice", "88").putExtra("category", "洗车"));
        assertEquals("¥ 88", text(pay, R.id.tv_service_money));
        assertEquals("洗车", text(pay, R.id.tv_name));
        click(pay, R.id.but_pay);
        // The order ID must already be stored in App, even though the payment then fails for lack
        // of the client.
        assertEquals("1", App.getWxOrderID());
        waitForToast("您还未安装微信客户端");
        // The server still reports the order as unpaid.
        assertEquals("待支付", post("/order/detail", "token", token, "orderId", "1").getJSONObject("data").getString("statusMsg"));
    }

    /** The pay result as WeChat sends it to the app's entry activity. */
    private static Intent payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is written into a bundle and sent through the SDK, which starts an
        // activity; the test takes that started intent back and adds the token extra before
        // opening it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void thePayResultShowsSuccessOrFailureOnTheOrderScreen() throws Exception {
        login();
        // The entry activity shows the order stored in App, so the ID is set here as the pay tap
        // would have set it.
        App.setWxOrderID("1");
        // An errCode of 0 is the SDK's success code, and a user cancel yields the failure toast.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, payResult(0));
        waitForToast("支付成功");
        waitForText(entry, R.id.tv_order_number, "MC202611010001");
        open(WXPayEntryActivity.class, payResult(PayResp.ErrCode.ERR_USER_CANCEL));
        waitForToast("支付失败");
    }
}
