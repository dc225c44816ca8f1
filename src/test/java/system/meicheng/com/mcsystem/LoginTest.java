/*
 * Checks the login flow end to end. A code issued by the test server logs a number in, the token
 * is kept in preferences, and the splash screen restores it. Bad input is refused with toasts in a
 * set order. Logging out or a refused token returns the user to login with the token cleared. The
 * tests read the issued code through server.smsCode, so the code typed for a successful login is
 * the one the server holds.
 */
package system.meicheng.com.mcsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import system.meicheng.com.mcsystem.activity.CarInfoActivity;
import system.meicheng.com.mcsystem.activity.LoginActivity;
import system.meicheng.com.mcsystem.activity.MainActivity;
import system.meicheng.com.mcsystem.activity.SettingActivity;
import system.meicheng.com.mcsystem.activity.StartUpActivity;
import system.meicheng.com.mcsystem.utils.SPUtil;

public class LoginTest extends AppTest {

    @Test
    public void smsCodeLogsInKeepsTheTokenAndTheSplashRestoresIt() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.tv_send_code);
        waitForToast("验证码已发送");
        type(login, R.id.et_code, server.smsCode(MOBILE));
        click(login, R.id.but_login);
        waitFor("login", login::isFinishing);
        next(MainActivity.class);
        // The saved token must equal App's in-memory token, since the splash restore below is
        // checked against this value.
        String token = SPUtil.getString(login, "TOKEN");
        assertEquals(token, App.getToken());

        // With the in-memory token cleared, the restore from preferences is the only way the token
        // can come back.
        App.setToken(null);
        open(StartUpActivity.class);
        // Advances the main looper two seconds so the splash screen's delayed start of
        // MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(MainActivity.class);
        assertEquals(token, App.getToken());
    }

    @Test
    public void loginRefusesEmptyOrMalformedFieldsAndAWrongCode() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.but_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "12800000000");
        click(login, R.id.tv_send_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.but_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot match: if the server's code is "0000" it types "1111",
        // otherwise "0000".
        type(login, R.id.et_code, "0000".equals(server.smsCode(MOBILE)) ? "1111" : "0000");
        click(login, R.id.but_login);
        waitForToast("验证码错误");
        assertTrue(!login.isFinishing());
    }

    @Test
    public void logoutAndAFailedAuthenticationLandOnLoginWithTheTokenCleared() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "TOKEN", login());
        click(open(SettingActivity.class), R.id.but_add_store);
        Intent intent = next(LoginActivity.class);
        // The flags are compared exactly, not by a bit test, so logout must start login with both
        // task flags and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertEquals("", SPUtil.getString(RuntimeEnvironment.getApplication(), "TOKEN"));

        // An expired token makes the server refuse the car screen's request, which must toast and
        // send the user to login.
        App.setToken("expired");
        open(CarInfoActivity.class);
        waitForToast("身份验证失败，请重新登录");
        next(LoginActivity.class);
    }
}
