/*
 * Follows a logged-in user's orders through the order tab, the order detail screen, cancellation
 * and evaluation. The test server holds three orders, one for each status. detail opens the order
 * screen for an ID passed in the "ID" extra. post calls the server directly with the same token,
 * so a test can check what the server now holds and not only what the screen shows.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import system.meicheng.com.mcsystem.activity.MainActivity;
import system.meicheng.com.mcsystem.activity.OrderEvaluateActivity;
import system.meicheng.com.mcsystem.activity.OrderToBePaidActivity;
import system.meicheng.com.mcsystem.activity.PayOrderActivity;
import system.meicheng.com.mcsystem.activity.StoreInfoActivity;

public class OrdersTest extends AppTest {

    private static OrderToBePaidActivity detail(String id) {
        return open(OrderToBePaidActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderToBePaidActivity.class).putExtra("ID", id));
    }

    @Test
    public void eachOrdersTabShowsOnlyItsStatusAndARowOpensItsDetail() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tab_order);
        // All three orders show under the default tab before any filter is picked.
        waitFor("all orders", () -> rows(main, R.id.rv_order_whole) == 3);
        int[] tabs = {R.id.rl_waitfor_service_but, R.id.rl_completed_but, R.id.rl_tobepaid_but};
        String[] states = {"待服务", "已完成", "待支付"};
        // Tabs and states pair by index: each tab must narrow the list to one row whose status
        // label matches, and the loop ends on the to-pay tab.
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            String state = states[i];
            waitFor(state, () -> rows(main, R.id.rv_order_whole) == 1 && state.equals(text(row(main, R.id.rv_order_whole, 0), R.id.tv_pay_type)));
        }
        // After the loop the remaining row is the to-pay order, so its tap must carry order ID
        // "1".
        row(main, R.id.rv_order_whole, 0).performClick();
        assertEquals("1", next(OrderToBePaidActivity.class).getStringExtra("ID"));

        OrderToBePaidActivity order = detail("1");
        waitForText(order, R.id.tv_order_number, "MC202611010001");
        // Order 1 lists two service items as children of the items container.
        assertEquals(2, ((LinearLayout) order.findViewById(R.id.ll_xiangmu_fu)).getChildCount());
        assertEquals("¥ 88", text(order, R.id.tv_acuupn_price));
        assertEquals("湖北省武汉市江岸区示例路88号", text(order, R.id.tv_user_address));
        // A to-pay order shows the pay section and hides the evaluate button; the completed order
        // 3 below has the pay section hidden.
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_zhifu).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.but_evaluate).getVisibility());
        click(order, R.id.but_pay);
        Intent pay = next(PayOrderActivity.class);
        assertEquals("1", pay.getStringExtra("order_id"));
        // The pay screen receives the amount under "totalPrice", the extra PayTest shows rendered
        // as "¥ 88".
        assertEquals("88", pay.getStringExtra("totalPrice"));
    }

    @Test
    public void cancelTakesTheOrderOutOfToPay() throws Exception {
        String token = login();
        OrderToBePaidActivity order = detail("1");
        waitForText(order, R.id.tv_order_messs, "待支付");
        click(order, R.id.tv_quxiaodingdan);
        waitForToast("已取消");
        assertTrue(order.isFinishing());
        // The server's list for type "1" must now be empty, which shows the cancellation reached
        // the server and not only the screen.
        assertEquals(0, post("/order/lists", "token", token, "type", "1").getJSONArray("data").length());
    }

    @Test
    public void aDoneOrderIsEvaluatedOnceAndTheEvaluationShowsOnItsStore() throws Exception {
        login();
        OrderToBePaidActivity order = detail("3");
        waitForText(order, R.id.tv_order_messs, "已完成");
        assertEquals(View.GONE, order.findViewById(R.id.rl_zhifu).getVisibility());
        click(order, R.id.but_evaluate);
        // Tapping evaluate finishes the detail screen as it opens the evaluation screen, which
        // follow then opens.
        assertTrue(order.isFinishing());
        OrderEvaluateActivity evaluate = follow(OrderEvaluateActivity.class);
        waitForText(evaluate, R.id.tv_acuupn_price, "¥ 120");
        click(evaluate, R.id.but_submit_order);
        // Submitting with empty content is refused with a toast right away.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        type(evaluate, R.id.et_content, "打蜡效果好");
        click(evaluate, R.id.but_submit_order);
        waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());

        StoreInfoActivity store = open(StoreInfoActivity.class, new Intent().putExtra("id", "1"));
        LinearLayout evaluations = store.findViewById(R.id.ll_jiedian);
        // The store shows two evaluations once the new one is added, and the new one is the second
        // child.
        waitFor("evaluations", () -> evaluations.getChildCount() == 2);
        assertEquals("打蜡效果好", text(evaluations.getChildAt(1), R.id.tv_pg_con));
    }
}
