package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.Glide;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Runs the app in Robolectric against the stand-in server, started once on 127.0.0.1 and reset to
 * its seeded state before each test, with the app's process-wide state cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String MOBILE = "13800000000";
    protected static StandInServer server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("mcsystem.server", "http://127.0.0.1:" + server.port());
        } else {
            server.reset();
        }
        App.setToken(null);
        App.setCustomerLat(null);
        App.setCustomerLng(null);
        App.setKeFuPhoneNumber(null);
        App.setWxOrderID(null);
        App.setIsHuanC("0");
        App.activityList.clear();
        App.storeIDList.clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Robolectric empties the main looper between tests, so an image load that a test left
        // running never completes, and Glide would join the next load of that image to it.
        Method glide = Glide.class.getDeclaredMethod("tearDown");
        glide.setAccessible(true);
        glide.invoke(null);
    }

    /** Posts to the stand-in server as the app does and answers the JSON. */
    protected static JSONObject post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api/customer" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Logs the seeded user in (SMS code, then login) and hands the token to the app. */
    protected static String login() throws Exception {
        post("/passport/sms", "mobile", MOBILE);
        String token = post("/passport/login", "mobile", MOBILE, "code", server.smsCode(MOBILE)).getJSONObject("data").getString("token");
        App.setToken(token);
        return token;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main thread, as time passes, until the condition holds (server answers arrive on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** Runs what is due on the main thread (a dialog's button click is handled there). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void waitForText(Activity activity, int id, String text) {
        waitFor(text, () -> text.equals(text(activity, id)));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The next screen the app started: checks its class, then opens it with the app's intent. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent intent = next(type);
        return open(type, intent);
    }

    /** The next intent the app started: for the screen's class, or with no class when it is null. */
    protected static Intent next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type == null ? null : type.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The row at the position, once the list holds at least that many rows. */
    protected static View row(Activity activity, int listId, int position) {
        waitFor("row " + position, () -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
