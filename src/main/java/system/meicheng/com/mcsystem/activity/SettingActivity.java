/*
 * Settings screen that routes every row tap through one onClick switch: back, clearing the
 * displayed cache figure, opening the about and privacy pages in AgreementWebViewActivity, and
 * logging out. The cache state is App's IsHuanC flag, where "1" means already cleared. Both
 * initView and onClick read this flag.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import java.util.Random;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class SettingActivity extends Activity implements View.OnClickListener {

    /**
     * Shows the cache figure, and is emptied when the flag is "1".
     */
    private TextView huancun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_clean).setOnClickListener(this);
        findViewById(R.id.but_add_store).setOnClickListener(this);
        findViewById(R.id.rl_yinsi).setOnClickListener(this);
        findViewById(R.id.rl_guanyu_mc).setOnClickListener(this);

        huancun = findViewById(R.id.tv_huanc);
        int Min = 0;
        int Max = 8;
        Random random = new Random();
        if (App.getIsHuanC().equals("1")) {
            huancun.setText("");
        } else {
            // Each digit is random.nextInt(8), which gives 0 to 7; the % 9 and + 0 leave it
            // unchanged. The text therefore runs from "0.0M" to "7.7M"; for example, draws of 3
            // and 5 give "3.5M".
            String cacheSize = String.valueOf(random.nextInt(Max) % (Max - Min + 1) + Min) + "." + String.valueOf(random.nextInt(Max) % (Max - Min + 1) + Min) + "M";
            huancun.setText(cacheSize);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_clean:
                // Once the flag has been set to "1" below, a further tap takes this branch and
                // only reports that there is nothing left to clear.
                if (App.getIsHuanC().equals("1")) {
                    ToastUtil.showShort(SettingActivity.this, "已经很干净啦");
                } else {
                    App.setIsHuanC("1");
                    ToastUtil.showShort(SettingActivity.this, "清除成功");
                    huancun.setText("");
                }
                break;
            case R.id.rl_guanyu_mc:
                startActivity(new Intent(this, AgreementWebViewActivity.class).putExtra("title", "关于我们").putExtra("url", "http://static.autoservice.example/file/about.html"));
                break;
            case R.id.rl_yinsi:
                startActivity(new Intent(this, AgreementWebViewActivity.class).putExtra("title", "隐私条款").putExtra("url", "http://static.autoservice.example/file/privacy.html"));
                break;
            case R.id.but_add_store:
                // The stored TOKEN is emptied before login starts. NEW_TASK together with
                // CLEAR_TASK clears the existing task, so back cannot return to a logged-in
                // screen.
                SPUtil.put(this, "TOKEN", "");
                Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
