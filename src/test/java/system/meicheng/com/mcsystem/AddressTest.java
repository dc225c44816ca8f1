/*
 * Drives the address screens against the test server. pickRegion walks the province, city and
 * district lists that the form starts, and placeAt reads the stored result back through an order's
 * service address. The first test adds, defaults, edits and deletes an address, checking each step
 * on screen and in the server's list. The second clicks save over and over to check the form's
 * validation order. The seeded user already has one address at index 0, so the new one lands at
 * index 1.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import system.meicheng.com.mcsystem.activity.AddAddressActivity;
import system.meicheng.com.mcsystem.activity.AddressManagementActivity;
import system.meicheng.com.mcsystem.activity.SelectAddressA;
import system.meicheng.com.mcsystem.activity.SelectAddressB;
import system.meicheng.com.mcsystem.activity.SelectAddressC;

public class AddressTest extends AppTest {

    /** Province, city and district picked in the three lists, which come back to the form. */
    private static void pickRegion(AddAddressActivity form, int province, int city, int district) {
        click(form, R.id.rl_select_address);
        row(follow(SelectAddressA.class), R.id.rv_address_mange, province).performClick();
        row(follow(SelectAddressB.class), R.id.rv_address_mange, city).performClick();
        SelectAddressC districts = follow(SelectAddressC.class);
        row(districts, R.id.rv_address_mange, district).performClick();
        // Only the district list is expected to close itself and return the choice to the form.
        assertTrue(districts.isFinishing());
    }

    private static JSONArray addresses(String token) throws Exception {
        return post("/mine/addressList", "token", token).getJSONArray("data");
    }

    /** The service address of an order placed at the address, as the server resolved its region ids. */
    private static String placeAt(String token, String addressId) throws Exception {
        // Places a real order only to see how the server turns the address's ids into one address
        // string.
        String order = post("/order/submitOrder", "token", token, "goodsIds", "1", "addressId", addressId, "appointmentTime", "2026-12-20")
                .getJSONObject("data").getString("orderId");
        return post("/order/detail", "token", token, "orderId", order).getJSONObject("data").getString("customerAddress");
    }

    @Test
    public void addAnAddressMakeItDefaultEditAndDeleteOne() throws Exception {
        String token = login();
        AddAddressActivity add = open(AddAddressActivity.class);
        type(add, R.id.et_user_name, "李女士");
        type(add, R.id.et_user_phone_number, "13912345678");
        pickRegion(add, 0, 0, 1);
        // The form field joins the province, city and district names with no separator; the detail
        // line is typed separately.
        assertEquals("湖北省武汉市武昌区", text(add, R.id.et_user_address));
        type(add, R.id.et_user_address_info, "中山路1号");
        click(add, R.id.rl_sava_address);
        waitForToast("添加成功");
        assertEquals("湖北省武汉市武昌区中山路1号", placeAt(token, addresses(token).getJSONObject(1).getString("id")));

        AddressManagementActivity list = open(AddressManagementActivity.class);
        // The list row shows only the detail part, not the region.
        assertEquals("中山路1号", text(row(list, R.id.rv_address_mange, 1), R.id.tv_address));
        row(list, R.id.rv_address_mange, 1).findViewById(R.id.che_chebox).performClick();
        waitForToast("设置成功");
        assertEquals("1", addresses(token).getJSONObject(1).getString("isDefault"));

        row(list, R.id.rv_address_mange, 1).findViewById(R.id.rl_bianji_address).performClick();
        AddAddressActivity edit = follow(AddAddressActivity.class);
        assertEquals("李女士", text(edit, R.id.et_user_name));
        assertEquals("中山路1号", text(edit, R.id.et_user_address_info));
        pickRegion(edit, 1, 0, 1);
        type(edit, R.id.et_user_address_info, "建国路2号");
        click(edit, R.id.rl_sava_address);
        waitForToast("修改成功");
        assertEquals("北京市北京市朝阳区建国路2号", placeAt(token, addresses(token).getJSONObject(1).getString("id")));

        // Clears the latest toast, so the wait below passes only on a toast shown after the delete
        // click; deleting shows the same text as setting the default.
        ShadowToast.reset();
        row(list, R.id.rv_address_mange, 0).findViewById(R.id.rl_delete_address).performClick();
        waitForToast("设置成功");
        // With the seeded address deleted, the edited one moves to index 0 and is the only one
        // left.
        assertEquals("建国路2号", addresses(token).getJSONObject(0).getString("address"));
        assertEquals(1, addresses(token).length());
    }

    @Test
    public void theFormChecksEachFieldInOrderThenTheMobile() throws Exception {
        login();
        AddAddressActivity add = open(AddAddressActivity.class);
        String[] toasts = {"请输入联系人", "请输入手机号码", "请选择地址", "请输入详细地址", "请输入正确的手机号码"};
        for (int i = 0; i < toasts.length; i++) {
            click(add, R.id.rl_sava_address);
            // Validation runs on the click itself, so the toast is read at once with no wait.
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                type(add, R.id.et_user_name, "李女士");
            } else if (i == 1) {
                // Eleven digits, yet the last toast rejects it: the format check runs only after
                // every field is filled.
                type(add, R.id.et_user_phone_number, "12345678901");
            } else if (i == 2) {
                pickRegion(add, 0, 1, 0);
            } else if (i == 3) {
                type(add, R.id.et_user_address_info, "中山路1号");
            }
        }
    }
}
