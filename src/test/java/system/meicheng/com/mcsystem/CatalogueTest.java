/*
 * Checks screens used without logging in. These are the insurance list and its detail, whose
 * button dials the customer-service number, then the used-car stores with their cars and one car's
 * detail, and last a single-choice checkbox list.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;

import system.meicheng.com.mcsystem.activity.InsuranceActivity;
import system.meicheng.com.mcsystem.activity.InsuranceInfoActivity;
import system.meicheng.com.mcsystem.activity.MainActivity;
import system.meicheng.com.mcsystem.activity.SelectCheckBox;
import system.meicheng.com.mcsystem.activity.UsedCarInfoActivity;
import system.meicheng.com.mcsystem.activity.UsedCarStoreActivity;
import system.meicheng.com.mcsystem.activity.UsedCarSubstitutionActivity;

public class CatalogueTest extends AppTest {

    @Test
    public void insuranceListDetailAndCustomerServiceCall() {
        open(MainActivity.class);
        // The dial below uses this number, so the test waits until the main screen has loaded it
        // into App.
        waitFor("the service number", () -> App.getKeFuPhoneNumber() != null);
        InsuranceActivity list = open(InsuranceActivity.class);
        assertEquals("商业车险", text(row(list, R.id.rv_insurance, 1), R.id.tv_name));
        row(list, R.id.rv_insurance, 1).performClick();
        InsuranceInfoActivity detail = follow(InsuranceInfoActivity.class);
        waitForText(detail, R.id.tv_name, "商业车险");
        assertEquals("车损、三者、车上人员责任险", text(detail, R.id.tv_desc));
        click(detail, R.id.ll_next_but);
        // The dial intent names no activity, so next is given null and checks only that no
        // component is set.
        Intent dial = next(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void usedCarStoresTheirCarsAndOneCar() {
        // Set before the list opens; each row's distance text is checked below.
        App.setCustomerLat("30.6");
        App.setCustomerLng("114.3");
        UsedCarStoreActivity stores = open(UsedCarStoreActivity.class);
        assertEquals("美程二手车(汉口)", text(row(stores, R.id.rv_insurance, 0), R.id.tv_used_car_store_name));
        assertEquals("2.4km", text(row(stores, R.id.rv_insurance, 0), R.id.tv_juli));
        row(stores, R.id.rv_insurance, 0).performClick();
        UsedCarSubstitutionActivity cars = follow(UsedCarSubstitutionActivity.class);
        assertEquals("9.6万", text(row(cars, R.id.rv_insurance, 1), R.id.tv_car_prc));
        row(cars, R.id.rv_insurance, 1).performClick();
        UsedCarInfoActivity car = follow(UsedCarInfoActivity.class);
        // The detail loads after the screen opens, so its description is awaited before the other
        // fields are read.
        waitForText(car, R.id.tv_car_desc, "本田雅阁 2017款");
        assertEquals("9.6万", text(car, R.id.tv_car_prc));
        assertEquals("行驶8万公里，定期保养", text(car, R.id.tv_desc));
    }

    @Test
    public void tickingARowUnticksTheOneBefore() {
        SelectCheckBox list = open(SelectCheckBox.class);
        assertTrue(((CheckBox) row(list, R.id.rv_checkbox, 0).findViewById(R.id.checkbox)).isChecked());
        row(list, R.id.rv_checkbox, 2).findViewById(R.id.checkbox).performClick();
        // Runs the main-thread work the click queued before the rows are checked again.
        idle();
        // Only one row stays ticked: row 0, ticked at the start, is cleared once row 2 is ticked.
        assertFalse(((CheckBox) row(list, R.id.rv_checkbox, 0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(list, R.id.rv_checkbox, 2).findViewById(R.id.checkbox)).isChecked());
    }
}
