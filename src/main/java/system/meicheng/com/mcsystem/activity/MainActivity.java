package system.meicheng.com.mcsystem.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.fragment.FragmentA;
import system.meicheng.com.mcsystem.fragment.FragmentB;
import system.meicheng.com.mcsystem.fragment.FragmentD;
import system.meicheng.com.mcsystem.fragment.OrderLeftFragment;

/**
 * The home screen: a bottom bar of four tabs (home, stores, orders, me) over one content area.
 * The page a tab leaves is detached and the page it shows is attached (added, under its tab's tag,
 * the first time), so each page builds its view and loads its data again whenever it is shown.
 * Pages are found by tag, so those restored after a configuration change are reused.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private final Class<?>[] pages = {FragmentA.class, FragmentB.class, OrderLeftFragment.class, FragmentD.class};
    private final int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_store, R.id.tv_tab_order, R.id.tv_tab_me};
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // OrderLeftFragment posts its responses through this activity.
        App.setMainActivity(this);
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
        showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            Fragment page = manager.findFragmentByTag("tab" + i);
            if (i != index) {
                if (page != null) {
                    transaction.detach(page);
                }
            } else if (page != null) {
                transaction.attach(page);
            } else {
                transaction.add(R.id.fl_content, Fragment.instantiate(this, pages[i].getName()), "tab" + i);
            }
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(getResources().getColor(i == index ? R.color.orange : R.color.text_color));
        }
        current = index;
    }
}
