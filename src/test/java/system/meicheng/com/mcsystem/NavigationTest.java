/*
 * Checks the two ways the app hands navigation to the external map app: the store screen's
 * position row and the navigation screen. installMapApp registers the map app's activity and, when
 * asked, an intent filter for its link scheme. Without that filter, the app offers an install
 * dialog whose positive button opens a market link. Positions and geocoder answers come from
 * RescueTest's hostPosition and geocoderFinds, so that test's geocoder shadow is configured here
 * as well. nextNavigation waits for the started intent and checks that it is addressed to the map
 * package.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import system.meicheng.com.mcsystem.activity.StoreInfoActivity;
import system.meicheng.com.mcsystem.activity.StoreNavigationActivity;

@Config(shadows = RescueTest.HostGeocoder.class)
public class NavigationTest extends AppTest {
    /**
     * The map app's package and activity, registered in the shadow package manager so the app can
     * find it installed.
     */
    private static final ComponentName MAP_APP = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.NaviActivity");

    /** The map app is installed; with navigation, it takes baidumap:// links. */
    private static void installMapApp(boolean navigation) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(MAP_APP);
        if (navigation) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("baidumap");
            packages.addIntentFilterForActivity(MAP_APP, filter);
        }
    }

    private static String nextNavigation() {
        waitFor("navigation", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent navigation = next(null);
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        return navigation.getDataString();
    }

    private static void confirmDialog() {
        waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting the latest dialog makes the next confirmDialog call wait for a new dialog
        // instead of finding this one again.
        ShadowAlertDialog.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button must start a market link for the map package.
        assertEquals("market://details?id=com.baidu.BaiduMap", next(null).getDataString());
    }

    @Test
    public void theStoreRowOffersTheMapAppOrNavigatesToTheStore() throws Exception {
        StoreInfoActivity store = open(StoreInfoActivity.class, new Intent().putExtra("id", "2"));
        waitForText(store, R.id.tv_endAddress, "武汉市武昌区示例路20号");
        click(store, R.id.rl_store_position);
        // Before the map app is registered, the row only offers to install it.
        confirmDialog();

        RescueTest.hostPosition(30.58, 114.29, RescueTest.HERE);
        // Installed but with no filter for its scheme, the map app still cannot take the link, so
        // the install dialog appears again.
        installMapApp(false);
        click(store, R.id.rl_store_position);
        confirmDialog();

        installMapApp(true);
        // The geocoder's answer for the store's address becomes the navigation's destination.
        RescueTest.geocoderFinds(30.55, 114.32, "武汉市武昌区示例路20号");
        // A failed fix (no permission) has no position to start from.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(store, R.id.rl_store_position);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Two taps before the fix navigate once, and a later fix starts nothing more.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(store, R.id.rl_store_position);
        click(store, R.id.rl_store_position);
        String navigation = Uri.decode(nextNavigation());
        assertTrue(navigation, navigation.startsWith("baidumap://map/direction?origin=latlng:30.58,114.29|name:" + RescueTest.HERE));
        // The destination's coordinates have passed through float precision, so 30.55 and 114.32
        // appear as 30.549999237060547 and 114.31999969482422.
        assertTrue(navigation, navigation.contains("destination=latlng:30.549999237060547,114.31999969482422|name:武汉市武昌区示例路20号"));
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(30.59);
        moved.setLongitude(114.30);
        // A later fix from a moved position must not start a second navigation.
        shadowOf((LocationManager) store.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theNavigationScreenGoesToItsFixedDestination() {
        installMapApp(true);
        RescueTest.geocoderFinds(30.55, 114.32, "武汉市示例路2号");
        open(StoreNavigationActivity.class); // a failed fix, with no permission
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // With permission and a fix in place, opening the screen navigates at once, and the
        // destination's name is the one the geocoder found.
        RescueTest.hostPosition(30.58, 114.29, RescueTest.HERE);
        open(StoreNavigationActivity.class);
        assertTrue(Uri.decode(nextNavigation()).contains("|name:武汉市示例路2号"));
    }
}
