/*
 * Drives MainActivity's home screen under Robolectric against the test server shared through
 * AppTest. It checks the banner, the service dial and what each shortcut tile starts, and that
 * rotating with pages open or answers still pending leaves the screen working. Each test builds or
 * opens the activity, taps views by id and reads the started intents in the order they were
 * started. The last test shows that the title row's text and target depend on whether a user is
 * logged in.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import system.meicheng.com.mcsystem.activity.CarInfoActivity;
import system.meicheng.com.mcsystem.activity.CarRescueActivity;
import system.meicheng.com.mcsystem.activity.GasStationStoreActivity;
import system.meicheng.com.mcsystem.activity.InsuranceActivity;
import system.meicheng.com.mcsystem.activity.LoginActivity;
import system.meicheng.com.mcsystem.activity.MainActivity;
import system.meicheng.com.mcsystem.activity.SelectStoreActivity;
import system.meicheng.com.mcsystem.activity.UsedCarStoreActivity;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheBannerDialsServiceAndOpensEachTile() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BGABanner banner = main.findViewById(R.id.banner_fresco_demo_content);
        // All three conditions come from the server after setup, so the test waits for three
        // banner items, a first image decoded by Glide and a service number before going on.
        waitFor("banner images and service number", () -> banner.getItemCount() == 3
                && banner.getItemImageView(0).getDrawable() instanceof GlideBitmapDrawable && App.getKeFuPhoneNumber() != null);
        ImageView first = banner.getItemImageView(0);
        click(main, R.id.tv_tab_me);
        click(main, R.id.tv_tab_home);
        // Leaving and returning to the home tab must rebuild the banner, so the first item's image
        // view is compared by identity rather than by its content.
        waitFor("the ads loaded again", () -> banner.getItemImageView(0) != first);
        assertEquals(3, banner.getItemCount());
        click(main, R.id.rl_customer_service);
        Intent dial = next(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // Tiles and types pair by index: the first tile must open the store list with typeID "4",
        // the fourth with "18", and so on through the eighth.
        int[] tiles = {R.id.ll_xiche, R.id.ll_baoyang, R.id.ll_boli, R.id.ll_pengqi, R.id.ll_dianpin, R.id.ll_luntai, R.id.ll_meirong, R.id.ll_guzhang};
        String[] types = {"4", "3", "7", "18", "6", "5", "8", "9"};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(types[i], next(SelectStoreActivity.class).getStringExtra("typeID"));
        }
        // Each row pairs a tile id with the activity class its tap must start; the Integer and
        // Class casts undo the Object array's typing.
        Object[][] screens = {{R.id.ll_used_car, UsedCarStoreActivity.class}, {R.id.ll_baoxian, InsuranceActivity.class},
                {R.id.ll_car_rescue, CarRescueActivity.class}, {R.id.ll_gasstation, GasStationStoreActivity.class}};
        for (Object[] screen : screens) {
            click(main, (Integer) screen[0]);
            next((Class) screen[1]);
        }

        click(main, R.id.tv_tab_store);
        row(main, R.id.rv_insurance, 0);
        // With the store tab showing, recreation must leave exactly one child in the content
        // container, so restored pages are not stacked on newly added ones.
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fl_content)).getChildCount());
    }

    @Test
    public void pagesGoneBeforeTheirAnswersComeDoNotCrash() {
        App.setToken("expired"); // the pages' answers are refusals
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        synchronized (server) { // the answers come after the rotation
            controller.setup();
            // Each tab is opened and the looper idled so its request goes out while the first
            // activity still exists; the answers then reach pages the rotation has destroyed.
            for (int tab : new int[]{R.id.tv_tab_store, R.id.tv_tab_order, R.id.tv_tab_me}) {
                click(controller.get(), tab);
                idle();
            }
            controller.recreate();
        }
        waitForToast("身份验证失败，请重新登录");
        // Half a second of wall-clock time lets the late answers land; the test passes if none of
        // them throws.
        long end = System.currentTimeMillis() + 500;
        waitFor("the old pages' answers", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void titleShowsTheDefaultCarOrOpensLogin() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Logged out, the title row asks for login and a tap opens the login screen; once logged
        // in, the same row shows the default car and opens the car screen.
        assertEquals("请登录", text(main, R.id.tv_dengl));
        click(main, R.id.rl_loginrl_);
        next(LoginActivity.class);

        login();
        main = open(MainActivity.class);
        waitForText(main, R.id.tv_dengl, "奥迪 A4L 2020款 40 TFSI");
        click(main, R.id.rl_loginrl_);
        next(CarInfoActivity.class);
    }
}
