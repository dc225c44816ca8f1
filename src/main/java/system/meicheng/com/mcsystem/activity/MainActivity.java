package system.meicheng.com.mcsystem.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
 * Each tab's fragment is added once and then shown or hidden, so it keeps its state.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private final Fragment[] fragments = {new FragmentA(), new FragmentB(), new OrderLeftFragment(), new FragmentD()};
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
        showTab(0);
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(getResources().getColor(i == index ? R.color.orange : R.color.text_color));
        }
        current = index;
    }
}
