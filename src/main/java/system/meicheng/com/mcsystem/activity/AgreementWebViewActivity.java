/*
 * Shows a web page in an AgentWeb view, with the page title and address taken from the launching
 * intent's title and url extras.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.just.library.AgentWeb;

import system.meicheng.com.mcsystem.R;

public class AgreementWebViewActivity extends Activity {

    private LinearLayout webViewLL;
    private AgentWeb mAgentWeb;
    private TextView title;
    private String url, titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_web_view);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        titleText = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // initView has to run first because it finds webViewLL, which initWebView uses as the
        // parent of the web view.
        initView();
        initWebView();
    }

    private void initWebView() {
        // The web view fills the LinearLayout, shows the library's default progress bar and starts
        // loading url at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewLL, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .createAgentWeb()
                .ready()
                .go(url);
    }

    private void initView() {
        webViewLL = findViewById(R.id.ll_webview);
        title = findViewById(R.id.title);
        title.setText(titleText);
    }
}
