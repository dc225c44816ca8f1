/*
 * Splash screen that waits 2000 ms for a delayed Handler message, then loads the stored token into
 * App, opens MainActivity and closes itself. onDestroy cancels the pending message, so leaving
 * early skips all of this.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jaeger.library.StatusBarUtil;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.utils.SPUtil;

public class StartUpActivity extends Activity {

    private final int STOP_SPLASH = 0;//结束启动页的消息

    private final int SPLASH_TIME = 2000; //启动页停留时长，毫秒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.orange), 0);
        Message msg = new Message();
        msg.what = STOP_SPLASH;
        // The delay is counted from this point in onCreate, not from when the layout is first
        // drawn.
        splashHandler.sendMessageDelayed(msg, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        // Left during the splash (back), the main screen is not opened.
        splashHandler.removeMessages(STOP_SPLASH);
        super.onDestroy();
    }

    private Handler splashHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_SPLASH://结束启动页
                    // After a logout this value is empty, because the settings screen stores an
                    // empty TOKEN; it is handed to App unchanged.
                    String token = SPUtil.getString(StartUpActivity.this, "TOKEN");
                    startActivity(new Intent(StartUpActivity.this, MainActivity.class));
                    App.setToken(token);
                    finish();
                    break;
            }
            // Every message, including any without a matching case, is passed on to the base
            // Handler afterwards.
            super.handleMessage(msg);
        }
    };

}
