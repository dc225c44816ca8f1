/*
 * Drives the store and ordering screens end to end: the stores tab and one store's page, a wash
 * order started from a home tile, a goods page reached without a login, and an oil order at a gas
 * station. Both order tests end in confirm, which submits the confirmation screen repeatedly. Each
 * submit must first complain about the next missing field, address and then date, until all are
 * filled in, and confirm then returns the intent that opens payment. The expected names, prices
 * and ids are the ones the server data gives.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import system.meicheng.com.mcsystem.activity.FwAddressManagementActivity;
import system.meicheng.com.mcsystem.activity.GasStationServiceInfoActivity;
import system.meicheng.com.mcsystem.activity.GasStationStoreActivity;
import system.meicheng.com.mcsystem.activity.MainActivity;
import system.meicheng.com.mcsystem.activity.PayOrderActivity;
import system.meicheng.com.mcsystem.activity.SelectStoreActivity;
import system.meicheng.com.mcsystem.activity.StoreInfoActivity;
import system.meicheng.com.mcsystem.activity.StoreServiceInfoActivity;
import system.meicheng.com.mcsystem.activity.StoreServiceOrderInfoActivity;

public class StoreOrderTest extends AppTest {

    /** Picks the first service address and a day on the confirmation, then submits it. */
    private static Intent confirm(StoreServiceOrderInfoActivity confirmation) {
        // With nothing chosen yet, the address must be the first field the submit rejects, and the
        // toast asks for a service address.
        click(confirmation, R.id.but_submit_order);
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());
        click(confirmation, R.id.rl_select_address);
        // Picking row 0 on the address screen must bring its address back into the confirmation,
        // as the next line checks.
        row(follow(FwAddressManagementActivity.class), R.id.rv_address_mange, 0).performClick();
        assertEquals("示例路88号", text(confirmation, R.id.tv_user_address));
        click(confirmation, R.id.but_submit_order);
        // Once the address is set, the appointment time is the next field rejected.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        // The time row opens a DatePickerDialog, and its positive button accepts the date it
        // starts with.
        click(confirmation, R.id.rl_time_click);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(confirmation, R.id.but_submit_order);
        // The confirmation finishes itself only after the order is accepted, so its finishing
        // marks the end of the submit.
        waitFor("the order", confirmation::isFinishing);
        return next(PayOrderActivity.class);
    }

    @Test
    public void storesTabShowsDistancesAndAStoreItsEvaluationsAndOpenServices() {
        // These customer coordinates are what the list's distances are measured from, for example
        // 5.9km for row 1.
        App.setCustomerLat("30.6");
        App.setCustomerLng("114.3");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tab_store);
        assertEquals("美程汽车服务(武昌店)", text(row(main, R.id.rv_insurance, 1), R.id.tv_store_name));
        assertEquals("5.9km", text(row(main, R.id.rv_insurance, 1), R.id.tv_jul));
        row(main, R.id.rv_insurance, 0).performClick();
        StoreInfoActivity store = follow(StoreInfoActivity.class);
        waitForText(store, R.id.tv_store_name, "美程汽车服务(江岸店)");
        assertEquals("08:30-20:00", text(store, R.id.tv_time));
        assertEquals("武汉市江岸区示例路10号", text(store, R.id.tv_endAddress));
        LinearLayout evaluations = store.findViewById(R.id.ll_jiedian);
        // The store must show exactly one evaluation, built as a child view of ll_jiedian.
        assertEquals(1, evaluations.getChildCount());
        assertEquals("洗得很干净，服务周到", text(evaluations.getChildAt(0), R.id.tv_pg_con));
        int[] tiles = {R.id.ll_xiche, R.id.ll_baoyang, R.id.ll_boli, R.id.ll_pengqi, R.id.ll_dianpin, R.id.ll_luntai, R.id.ll_meirong, R.id.ll_guzhang};
        boolean[] open = {true, true, false, false, false, false, true, false};
        // Tile i must be visible exactly when open[i] is true, so only tiles 0, 1 and 6 may show
        // for this store.
        for (int i = 0; i < tiles.length; i++) {
            assertEquals("tile " + i, open[i], store.findViewById(tiles[i]).getVisibility() == View.VISIBLE);
        }
        click(store, R.id.ll_baoyang);
        Intent goods = next(StoreServiceInfoActivity.class);
        // The goods screen gets the store's id, and the type bound to the clicked tile rather than
        // the tile's position (tile 1 sends "3").
        assertEquals("1", goods.getStringExtra("storeID"));
        assertEquals("3", goods.getStringExtra("sttype"));
    }

    @Test
    public void washOrderFromTheHomeTileReachesPaymentAndClosesTheStoreScreens() throws Exception {
        String token = login();
        // Starting from a home tile has no store chosen yet, so the store picker opens first.
        click(open(MainActivity.class), R.id.ll_xiche);
        SelectStoreActivity stores = follow(SelectStoreActivity.class);
        row(stores, R.id.rv_select_store, 0).performClick();
        StoreServiceInfoActivity goods = follow(StoreServiceInfoActivity.class);
        waitForText(goods, R.id.tv_store_name, "美程汽车服务(江岸店)");
        click(goods, R.id.but_next);
        // Pressing next with no goods checked must be refused with a toast asking for at least one
        // item.
        assertEquals("至少选择一样商品", ShadowToast.getTextOfLatestToast());
        ((CheckBox) row(goods, R.id.rv_store_service_info, 0).findViewById(R.id.checkbox)).setChecked(true);
        // A checked row's view shown again for another service, as when the list scrolls, and back.
        RecyclerView list = goods.findViewById(R.id.rv_store_service_info);
        // Rebinding the checked row's holder to position 1 must show it unchecked, and binding it
        // back to 0 must show it checked again. This proves the check is kept per position and not
        // in the reused view.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(reused, 1);
        assertFalse(((CheckBox) reused.itemView.findViewById(R.id.checkbox)).isChecked());
        list.getAdapter().bindViewHolder(reused, 0);
        assertTrue(((CheckBox) reused.itemView.findViewById(R.id.checkbox)).isChecked());
        ((CheckBox) row(goods, R.id.rv_store_service_info, 1).findViewById(R.id.checkbox)).setChecked(true);
        click(goods, R.id.but_next);
        StoreServiceOrderInfoActivity confirmation = follow(StoreServiceOrderInfoActivity.class);
        // The two checked goods add up to ¥ 88 and appear as two lines under ll_xiangmu_fu.
        waitForText(confirmation, R.id.tv_acuupn_price, "¥ 88");
        assertEquals(2, ((LinearLayout) confirmation.findViewById(R.id.ll_xiangmu_fu)).getChildCount());
        // The contact name comes from the account that login() set up.
        assertEquals("老王", text(confirmation, R.id.tv_user_name));

        Intent pay = confirm(confirmation);
        assertEquals("88", pay.getStringExtra("totalPrice"));
        assertEquals("洗车", pay.getStringExtra("category"));
        // Placing the order must finish the picker and goods screens and leave App.activityList
        // empty.
        assertTrue(stores.isFinishing() && goods.isFinishing() && App.activityList.isEmpty());
        // The order id sent to payment must match the first entry of the server's type 1 order
        // list, read with the same token.
        assertEquals(pay.getStringExtra("order_id"), post("/order/lists", "token", token, "type", "1").getJSONArray("data").getJSONObject(0).getString("orderId"));
    }

    @Test
    public void goodsNeedALogin() {
        // No login happens in this test, so the goods step must stop at the login check.
        click(open(MainActivity.class), R.id.ll_baoyang);
        row(follow(SelectStoreActivity.class), R.id.rv_select_store, 0).performClick();
        StoreServiceInfoActivity goods = follow(StoreServiceInfoActivity.class);
        ((CheckBox) row(goods, R.id.rv_store_service_info, 0).findViewById(R.id.checkbox)).setChecked(true);
        click(goods, R.id.but_next);
        // Even with goods checked, next is refused with a toast asking the user to log in.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oilOrderAtAGasStationReachesPayment() throws Exception {
        // The station list is opened directly, not through a home tile.
        GasStationStoreActivity stations = open(GasStationStoreActivity.class);
        row(stations, R.id.rv_insurance, 0).performClick();
        GasStationServiceInfoActivity oil = follow(GasStationServiceInfoActivity.class);
        click(oil, R.id.but_next);
        // The oil screen refuses next with no goods selected, with its own wording of the prompt.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Row 1 is chosen by clicking its che_chebox, which goes through the row's click handling.
        row(oil, R.id.rv_store_service_info, 1).findViewById(R.id.che_chebox).performClick();
        click(oil, R.id.but_next);
        // Without a login this screen's toast points the user to the home page to log in.
        assertEquals("请到首页进行登录", ShadowToast.getTextOfLatestToast());
        // Logging in while the oil screen stays open is enough: the next press on the same screen
        // gets through.
        login();
        click(oil, R.id.but_next);
        StoreServiceOrderInfoActivity confirmation = follow(StoreServiceOrderInfoActivity.class);
        // The chosen goods reach the confirmation as the SP_ID extra.
        assertEquals("302", confirmation.getIntent().getStringExtra("SP_ID"));
        waitForText(confirmation, R.id.tv_acuupn_price, "¥ 192");
        Intent pay = confirm(confirmation);
        assertEquals("加油", pay.getStringExtra("category"));
        // As in the wash order, the station list and oil screens are finishing once the order is
        // placed.
        assertTrue(stations.isFinishing() && oil.isFinishing());
    }
}
