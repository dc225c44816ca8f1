/*
 * Exercises the Me tab and the screens reached from it. It covers the nickname shown for a
 * logged-in user and edited on the profile screen, the rows that need a login, the credits history
 * list, and the settings screen's cache clearing and about page. meTab opens MainActivity,
 * switches to the tab and idles the looper so its views are in place before a test taps them.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import system.meicheng.com.mcsystem.activity.AddressManagementActivity;
import system.meicheng.com.mcsystem.activity.AgreementWebViewActivity;
import system.meicheng.com.mcsystem.activity.CarInfoActivity;
import system.meicheng.com.mcsystem.activity.MainActivity;
import system.meicheng.com.mcsystem.activity.SettingActivity;
import system.meicheng.com.mcsystem.activity.UserInfoActivity;
import system.meicheng.com.mcsystem.activity.UserIntegralActivity;

public class MeTest extends AppTest {

    private static MainActivity meTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tab_me);
        idle();
        return main;
    }

    @Test
    public void meTabShowsTheNicknameThatTheProfileEdits() throws Exception {
        login();
        MainActivity main = meTab();
        // The nickname comes from the server for the logged-in number; the profile edit below
        // changes it, and the tab must show the new one without being reopened.
        waitForText(main, R.id.tv_name, "老王");
        int[] rows = {R.id.rl_user_car, R.id.rl_user_integral, R.id.rl_address, R.id.rl_setting};
        Class<?>[] screens = {CarInfoActivity.class, UserIntegralActivity.class, AddressManagementActivity.class, SettingActivity.class};
        // Rows and screens pair by index, and each tap's started intent must name the matching
        // activity.
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            next((Class) screens[i]);
        }
        click(main, R.id.photot_img);
        // The profile screen used below is the one the avatar tap started, taken through follow.
        UserInfoActivity profile = follow(UserInfoActivity.class);
        waitForText(profile, R.id.et_nickname, "老王");
        assertEquals(MOBILE, text(profile, R.id.tv_user_phone_number));
        // A nickname of one space is refused like an empty one.
        type(profile, R.id.et_nickname, " ");
        click(profile, R.id.but_save);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.et_nickname, "小王");
        click(profile, R.id.but_save);
        waitForToast("保存成功");
        assertTrue(profile.isFinishing());
        waitForText(main, R.id.tv_name, "小王");
    }

    @Test
    public void loggedOutTheRowsAskForLoginButSettingsOpen() {
        MainActivity main = meTab();
        // Each of the four rows must give the same login toast; resetting toasts before each tap
        // makes each assertion see that row's own toast rather than the previous one.
        for (int row : new int[]{R.id.photot_img, R.id.rl_user_car, R.id.rl_user_integral, R.id.rl_address}) {
            ShadowToast.reset();
            click(main, row);
            assertEquals("请前往首页进行登录", ShadowToast.getTextOfLatestToast());
        }
        click(main, R.id.rl_setting);
        next(SettingActivity.class);
    }

    @Test
    public void creditsListTheHistory() throws Exception {
        login();
        UserIntegralActivity credits = open(UserIntegralActivity.class);
        // The second row of the history, at index 1, holds the deduction entry with its minus sign
        // and its date.
        assertEquals("积分抵扣", text(row(credits, R.id.rv_insurance, 1), R.id.tv_name));
        assertEquals("-10", text(row(credits, R.id.rv_insurance, 1), R.id.tv_jifen_iconn));
        assertEquals("2026-10-15", text(row(credits, R.id.rv_insurance, 1), R.id.tv_jifen_riqi));
    }

    @Test
    public void settingsClearTheCacheOnceAndOpenTheAboutPage() {
        SettingActivity settings = open(SettingActivity.class);
        // Before clearing, the cache size is shown with an "M" suffix.
        assertTrue(text(settings, R.id.tv_huanc).endsWith("M"));
        click(settings, R.id.rl_clean);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened settings screen reads the size again and shows it empty; a second tap
        // on the old screen then reports that it is already clean.
        assertEquals("", text(open(SettingActivity.class), R.id.tv_huanc));
        click(settings, R.id.rl_clean);
        assertEquals("已经很干净啦", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.rl_guanyu_mc);
        Intent about = next(AgreementWebViewActivity.class);
        AgreementWebViewActivity page = open(AgreementWebViewActivity.class, about);
        assertEquals("关于我们", text(page, R.id.title));
        // The web view is the first child of the about page's ll_webview container, and its last
        // loaded URL must be the about document.
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
        assertEquals("http://static.autoservice.example/file/about.html", shadowOf(web).getLastLoadedUrl());
    }
}
