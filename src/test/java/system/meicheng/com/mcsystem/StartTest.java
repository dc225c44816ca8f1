/*
 * Checks that the splash screen finishes within two seconds of main-looper time and leads to the
 * main screen, which App holds as its main activity. It then checks that each bottom tab shows its
 * own page and hides the other three.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;

import system.meicheng.com.mcsystem.activity.MainActivity;
import system.meicheng.com.mcsystem.activity.StartUpActivity;

public class StartTest extends AppTest {

    @Test
    public void splashOpensTheHomeScreenWhoseTabsEachShowTheirPage() {
        StartUpActivity splash = open(StartUpActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        MainActivity main = follow(MainActivity.class);
        assertEquals(main, App.getMainActivity());
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_store, R.id.tv_tab_order, R.id.tv_tab_me};
        int[] pages = {R.id.banner_fresco_demo_content, R.id.insurance_refreshLayout, R.id.rl_whole_but, R.id.rl_setting};
        // Going from the last tab to the first makes the home tab's click come after another tab
        // has already replaced the home page.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            waitFor("tab " + i, () -> true);
            for (int j = 0; j < pages.length; j++) {
                View page = main.findViewById(pages[j]);
                // Page j must be shown exactly when j equals i; a page that is not in the view
                // tree counts as hidden.
                assertEquals("page " + j + " with tab " + i, i == j, page != null && page.isShown());
            }
        }
    }
}
