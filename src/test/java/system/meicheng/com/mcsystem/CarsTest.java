/*
 * Drives the car screens against the test server. pickCar walks the brand, series and model lists
 * that the form starts, and pickDate sets the form's date dialog. The first test adds a car and
 * makes it the default, then deletes the seeded car and edits the one left. It checks each step on
 * screen, on the home screen's car label and in the server's car list. The second test checks the
 * form's validation order. The seeded user already owns one car at index 0, so a new car lands at
 * index 1.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import system.meicheng.com.mcsystem.activity.AddCarActivity;
import system.meicheng.com.mcsystem.activity.CarInfoActivity;
import system.meicheng.com.mcsystem.activity.MainActivity;
import system.meicheng.com.mcsystem.activity.SelectCarTypeActivityA;
import system.meicheng.com.mcsystem.activity.SelectCarTypeActivityB;
import system.meicheng.com.mcsystem.activity.SelectCarTypeActivityC;
import system.meicheng.com.mcsystem.utils.SPUtil;

public class CarsTest extends AppTest {

    /** Brand, series and model picked in the three lists, which come back to the car form. */
    private static void pickCar(AddCarActivity add, int brand, int series, int model) {
        click(add, R.id.rl_car_click);
        SelectCarTypeActivityA brands = follow(SelectCarTypeActivityA.class);
        row(brands, R.id.rv_address_mange, brand).performClick();
        // The brand list is expected to close as soon as a brand is picked.
        assertTrue(brands.isFinishing());
        row(follow(SelectCarTypeActivityB.class), R.id.rv_address_mange, series).performClick();
        row(follow(SelectCarTypeActivityC.class), R.id.rv_address_mange, model).performClick();
    }

    private static void pickDate(AddCarActivity add, int year, int month, int day) {
        click(add, R.id.rl_time_click);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 2 shows as 03.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handling runs on the main thread, so idle lets it write the date
        // into the form.
        idle();
    }

    private static JSONArray cars(String token) throws Exception {
        return post("/mine/carList", "token", token).getJSONArray("data");
    }

    @Test
    public void addTwoCarsMakeOneDefaultEditAndDeleteThem() throws Exception {
        String token = login();
        AddCarActivity add = open(AddCarActivity.class);
        pickCar(add, 1, 0, 0);
        // The pick is also kept in SharedPreferences under the brand name and id keys; the brand
        // at position 1 stores id 2.
        assertEquals("本田", SPUtil.getString(add, "CAR_PP"));
        assertEquals(2, SPUtil.getInt(add, "CAR_PP_ID"));
        assertEquals("本田雅阁2019款 260TURBO", text(add, R.id.et_car_name));
        pickDate(add, 2021, 2, 3);
        assertEquals("2021-03-03", text(add, R.id.et_pay_time));
        type(add, R.id.et_mileage, "12000");
        click(add, R.id.but_add_car);
        waitFor("saved", add::isFinishing);
        // The saved title separates brand, series and model with spaces, while the form field
        // shows brand and series joined.
        assertEquals("本田 雅阁 2019款 260TURBO", cars(token).getJSONObject(1).getString("title"));

        MainActivity main = open(MainActivity.class);
        waitForText(main, R.id.tv_dengl, "奥迪 A4L 2020款 40 TFSI");
        CarInfoActivity list = open(CarInfoActivity.class);
        assertEquals("本田 雅阁 2019款 260TURBO", text(row(list, R.id.rv_car_info, 1), R.id.tv_car_name));
        row(list, R.id.rv_car_info, 1).findViewById(R.id.che_chebox).performClick();
        waitForToast("操作成功");
        assertEquals("1", cars(token).getJSONObject(1).getString("is_default"));
        // Switching to the order tab and back makes the home screen load the default car again.
        click(main, R.id.tv_tab_order);
        click(main, R.id.tv_tab_home);
        waitForText(main, R.id.tv_dengl, "本田 雅阁 2019款 260TURBO");

        // The first car goes; ticking the default one left must still work.
        ShadowToast.reset();
        row(list, R.id.rv_car_info, 0).findViewById(R.id.rl_delete_car).performClick();
        waitForToast("操作成功");
        // Ticking the remaining default car must leave its box ticked after the rows above it have
        // changed.
        row(list, R.id.rv_car_info, 0).findViewById(R.id.che_chebox).performClick();
        assertTrue(((CheckBox) row(list, R.id.rv_car_info, 0).findViewById(R.id.che_chebox)).isChecked());
        assertEquals(1, cars(token).length());

        row(list, R.id.rv_car_info, 0).findViewById(R.id.rl_bianji).performClick();
        AddCarActivity edit = follow(AddCarActivity.class);
        assertEquals("编辑车辆", text(edit, R.id.tv_title));
        // The mileage loads from the server after the screen opens, so it is awaited before the
        // date is read.
        waitForText(edit, R.id.et_mileage, "12000");
        assertEquals("2021-03-03", text(edit, R.id.et_pay_time));
        pickCar(edit, 0, 1, 0);
        type(edit, R.id.et_mileage, "15000");
        click(edit, R.id.but_add_car);
        waitFor("saved", edit::isFinishing);
        assertEquals("奥迪 Q5L 2021款 40 TFSI", cars(token).getJSONObject(0).getString("title"));
        assertEquals("15000", post("/mine/carInfo", "token", token, "id", cars(token).getJSONObject(0).getString("id"))
                .getJSONObject("data").getString("mileage"));
    }

    @Test
    public void theCarFormChecksCarThenDateThenMileage() throws Exception {
        login();
        AddCarActivity add = open(AddCarActivity.class);
        // Each click validates at once, so each toast is read directly; filling one field moves
        // the failure to the next check.
        click(add, R.id.but_add_car);
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        pickCar(add, 0, 0, 1);
        click(add, R.id.but_add_car);
        assertEquals("请选择购车时间", ShadowToast.getTextOfLatestToast());
        pickDate(add, 2020, 0, 1);
        click(add, R.id.but_add_car);
        assertEquals("请输入行驶里程", ShadowToast.getTextOfLatestToast());
    }
}
