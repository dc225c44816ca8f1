package system.meicheng.com.mcsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import system.meicheng.com.mcsystem.activity.MainActivity;

/**
 * The start command's host (README): starts the app from its launcher activity in Robolectric,
 * against the stand-in server, and shows the first screen (its texts, and target/screens/*.png),
 * once the banner images have come, then the customer-service number it dials and the stores tab.
 * Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        open(Class.forName(name).asSubclass(Activity.class), launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = follow(MainActivity.class);
        waitFor("the service number", () -> App.getKeFuPhoneNumber() != null);
        waitFor("the banner images", () -> loaded(main.findViewById(R.id.banner_fresco_demo_content)));
        show(main, "home");
        main.findViewById(R.id.rl_customer_service).performClick();
        System.out.println("customer service dials: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        main.findViewById(R.id.tv_tab_store).performClick();
        waitFor("the stores", () -> loaded(main.findViewById(R.id.rv_insurance)));
        show(main, "stores");
    }

    private static void show(Activity activity, String name) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Glide fades loaded images in from their first drawing on: draw, let the fade end, draw again.
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + "): " + texts + "\n   picture: " + png.getAbsolutePath());
    }

    /** Whether an image the server sent shows in the view. */
    private static boolean loaded(View view) {
        if (view instanceof ImageView) {
            // Glide fades a loaded image in through a TransitionDrawable.
            Drawable image = ((ImageView) view).getDrawable();
            return image instanceof GlideBitmapDrawable || image instanceof TransitionDrawable;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (loaded(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
