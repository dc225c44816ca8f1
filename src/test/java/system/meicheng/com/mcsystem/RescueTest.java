/*
 * Covers the car rescue screen: locating the phone, choosing a tow target or a fixed-price
 * service, picking a store, getting a quote and submitting an order the server then holds for
 * payment. hostPosition and geocoderFinds fix the host's position and geocoder answers, and the
 * answers live in HostGeocoder's static fields. A test must therefore set them before opening a
 * screen that locates or geocodes. rescue opens the screen and waits for the first fix's address.
 * towTo geocodes a target and returns the store list's intent. orderAtFirstStore carries a store
 * list intent through store choice and quote to the pay screen's intent.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import system.meicheng.com.mcsystem.activity.CarRescueActivity;
import system.meicheng.com.mcsystem.activity.JiuYSelectActivity;
import system.meicheng.com.mcsystem.activity.JiuYuanOrderInfoActivity;
import system.meicheng.com.mcsystem.activity.PayOrderActivity;

@Config(shadows = RescueTest.HostGeocoder.class)
public class RescueTest extends AppTest {
    /**
     * The address hostPosition is given in these tests; rescue waits for it, and NavigationTest
     * uses it as the start's name.
     */
    static final String HERE = "武汉市江岸区中山大道1号";

    /** The host's geocoder: every instance answers with the addresses the test set, by position or by name. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Answers for reverse geocoding, set only by hostPosition, so later geocoderFinds calls
         * change the name lookup's answer but leave this one.
         */
        static List<Address> here = Collections.emptyList();
        /**
         * Answers for looking up a name; an empty list means the address is not found.
         */
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return here;
        }

        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            listener.onGeocode(found);
        }
    }

    /** The host knows where the phone is, and what the geocoder answers for any address. */
    static void hostPosition(double lat, double lng, String address) {
        Context app = RuntimeEnvironment.getApplication();
        // Permission is granted first so the app may read the fix stored below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        // The fix is stored as the GPS provider's last known location, with an accuracy of 10
        // metres.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        geocoderFinds(lat, lng, address);
        // Reverse geocoding answers with the same one-address list, so the located position reads
        // back as the given address.
        HostGeocoder.here = HostGeocoder.found;
    }

    static void geocoderFinds(double lat, double lng, String address) {
        Address found = new Address(Locale.CHINA);
        found.setLatitude(lat);
        found.setLongitude(lng);
        found.setAddressLine(0, address);
        found.setLocality("武汉市");
        // A null address gives an empty list, so the lookup finds nothing; otherwise the list
        // holds one address at the given coordinates.
        HostGeocoder.found = address == null ? Collections.emptyList() : Arrays.asList(found);
    }

    /** The rescue screen once the first fix has filled the position. */
    private static CarRescueActivity rescue() {
        CarRescueActivity rescue = open(CarRescueActivity.class);
        // The start field is filled from reverse geocoding the first fix, so waiting for HERE
        // waits for that fix.
        waitForText(rescue, R.id.et_start_location, HERE);
        return rescue;
    }

    /** From the stores list for the kind to the quote and its submission: the pay screen's intent. */
    private static Intent orderAtFirstStore(Intent stores, String address, String price) {
        JiuYSelectActivity select = open(JiuYSelectActivity.class, stores);
        // Tapping the first store opens the quote screen, which the test then follows.
        row(select, R.id.rv_select_store, 0).performClick();
        JiuYuanOrderInfoActivity quote = follow(JiuYuanOrderInfoActivity.class);
        waitForText(quote, R.id.tv_service_money, price);
        // The quote's store-name field must show the rescue's start address, so the caller passes
        // the address it expects there.
        assertEquals(address, text(quote, R.id.tv_store_name));
        assertEquals(MOBILE, text(quote, R.id.tv_user_phone_number));
        click(quote, R.id.but_submit_order);
        // Submitting waits on the server, so the test polls for the started intent before taking
        // it.
        waitFor("the order", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = next(PayOrderActivity.class);
        assertEquals(price, pay.getStringExtra("price"));
        return pay;
    }

    @Test
    public void towToAGeocodedTargetIsQuotedOrderedAndListed() throws Exception {
        String token = login();
        hostPosition(30.58, 114.29, HERE);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is added so the screen can register for it; an event with value 90
        // must become the map's direction.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        CarRescueActivity rescue = rescue();
        assertEquals(HERE, text(rescue, R.id.et_dadiuan));
        // The screen stores the fix's latitude in App as the string "30.58".
        assertEquals("30.58", App.getCustomerLat());
        BaiduMap map = ((MapView) rescue.findViewById(R.id.bmapView)).getMap();
        waitFor("the map's first fix", () -> map.getMapStatus() != null);
        // The map's first status is centred on the fix's longitude.
        assertEquals(114.29, map.getMapStatus().target.longitude, 1e-9);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{90, 0, 0}).build());
        assertEquals(90, map.getLocationData().direction, 0);

        // The user corrects the located start; 14 started km: 200 + 14 × 10.
        String corrected = HERE + "地下停车场B2";
        // The corrected start must carry through to the quote and to the order's customerAddress.
        type(rescue, R.id.et_start_location, corrected);
        Intent stores = towTo(rescue, 30.50, 114.40, "武汉站");
        assertEquals("10", stores.getStringExtra("typeID"));
        // The store list intent carries the target's latitude as a string, so 30.50 arrives as
        // "30.5".
        assertEquals("30.5", stores.getStringExtra("la"));
        Intent pay = orderAtFirstStore(stores, corrected, "340");
        assertEquals("拖车", pay.getStringExtra("typeName"));
        JSONObject order = post("/order/detail", "token", token, "orderId", pay.getStringExtra("order_id")).getJSONObject("data");
        // The server records the route as the start, an arrow and the target.
        assertEquals(corrected + " → 武汉站", order.getString("customerAddress"));
        assertEquals("340", order.getString("totalPrice"));
        assertEquals("待支付", order.getString("statusMsg"));
        // A shorter tow, 5 started km, costs less.
        orderAtFirstStore(towTo(rescue, 30.62, 114.28, "汉口站"), corrected, "250");
    }

    /** The tow's target geocoded from its name: the stores list's intent. */
    private static Intent towTo(CarRescueActivity rescue, double lat, double lng, String target) {
        // The geocoder is set before typing so the lookup triggered by the tap finds this target.
        geocoderFinds(lat, lng, target);
        type(rescue, R.id.et_end_address, target);
        click(rescue, R.id.but_quedingOrder);
        // Geocoding answers through a callback, so the test polls for the store list's start.
        waitFor("the tow target", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(JiuYSelectActivity.class);
    }

    @Test
    public void jumpStartShowsItsPriceAndIsOrdered() throws Exception {
        String token = login();
        hostPosition(30.58, 114.29, HERE);
        CarRescueActivity rescue;
        synchronized (server) { // the prices have not come yet
            rescue = rescue();
            click(rescue, R.id.rl_dadian);
            // Before the prices arrive, choosing jump start leaves the price label empty.
            assertEquals("", text(rescue, R.id.tv_jiuyuan_price));
        }
        // Each poll chooses the service again and reads the label, until the loaded price shows as
        // "¥80/次".
        waitFor("the prices", () -> {
            click(rescue, R.id.rl_dadian);
            return "¥80/次".equals(text(rescue, R.id.tv_jiuyuan_price));
        });
        click(rescue, R.id.but_queren_san);
        Intent stores = next(JiuYSelectActivity.class);
        // Jump start opens the store list with typeID "11" and is quoted and ordered at 80.
        assertEquals("11", stores.getStringExtra("typeID"));
        assertEquals("搭电", orderAtFirstStore(stores, HERE, "80").getStringExtra("typeName"));
        // An unlock is quoted and ordered as an unlock, at the price the screen shows.
        waitFor("the unlock price", () -> {
            click(rescue, R.id.rl_kaisuo);
            return "¥100/次".equals(text(rescue, R.id.tv_jiuyuan_price));
        });
        click(rescue, R.id.but_queren_san);
        stores = next(JiuYSelectActivity.class);
        // The unlock opens the store list with typeID "13", and the server records its category as
        // an unlock.
        assertEquals("13", stores.getStringExtra("typeID"));
        Intent pay = orderAtFirstStore(stores, HERE, "100");
        assertEquals("开锁", pay.getStringExtra("typeName"));
        JSONObject order = post("/order/detail", "token", token, "orderId", pay.getStringExtra("order_id")).getJSONObject("data");
        assertEquals("开锁", order.getString("categoryName"));
    }

    @Test
    public void eachCheckRefusesWithItsToast() throws Exception {
        CarRescueActivity rescue = open(CarRescueActivity.class);
        // Logged out, ordering a tow is refused with the login toast.
        click(rescue, R.id.but_quedingOrder);
        assertEquals("请前往首页进行登录", ShadowToast.getTextOfLatestToast());
        login();
        // Logged in but without location permission, confirming a service is refused, and neither
        // the latitude nor the map status gets set.
        click(rescue, R.id.but_queren_san);
        assertEquals("请在手机设置中打开定位权限", ShadowToast.getTextOfLatestToast());
        assertNull(App.getCustomerLat());
        assertNull(((MapView) rescue.findViewById(R.id.bmapView)).getMap().getMapStatus());

        hostPosition(30.58, 114.29, HERE);
        rescue = rescue();
        click(rescue, R.id.but_quedingOrder);
        assertEquals("请填写目标位置", ShadowToast.getTextOfLatestToast());
        // A null address makes the geocoder find nothing, so the typed target is rejected as a
        // wrong address.
        geocoderFinds(0, 0, null);
        type(rescue, R.id.et_end_address, "不存在的地方");
        click(rescue, R.id.but_quedingOrder);
        waitForToast("地址错误,请重新填写");
        click(rescue, R.id.rl_kaisuo);
        // With the unlock chosen and its location field emptied, confirming asks for a position.
        type(rescue, R.id.et_dadiuan, "");
        click(rescue, R.id.but_queren_san);
        assertEquals("请填写位置", ShadowToast.getTextOfLatestToast());
    }
}
