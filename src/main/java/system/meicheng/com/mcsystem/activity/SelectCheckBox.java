/*
 * Shows a fixed, locally built list of seven checkbox rows through SelectCheckBoxAdapter; only the
 * first row is built with true. initList must run before initView because the adapter is created
 * from cs. Pull-to-refresh shows a toast and ends after two seconds without changing the rows.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.SelectCheckBoxAdapter;
import system.meicheng.com.mcsystem.bean.SelectCheckBoxBean;

public class SelectCheckBox extends Activity {

    /**
     * Holds the row models given to the adapter; built once in initList and not rebuilt on
     * refresh.
     */
    private List<SelectCheckBoxBean> cs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_checkbox);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initList();
        initView();
    }

    private void initList() {
        cs = new ArrayList<>();

        // Index 0 is the only row built with true; indexes 1 to 6 are built with false.
        cs.add(new SelectCheckBoxBean(true));
        cs.add(new SelectCheckBoxBean(false));
        cs.add(new SelectCheckBoxBean(false));
        cs.add(new SelectCheckBoxBean(false));
        cs.add(new SelectCheckBoxBean(false));
        cs.add(new SelectCheckBoxBean(false));
        cs.add(new SelectCheckBoxBean(false));
    }

    private void initView() {
        RefreshLayout refreshLayout = findViewById(R.id.checkbox_refreshLayout);
        refreshLayout.setEnableLoadmore(false);  // 禁止上拉

        RecyclerView CarInfoRV = findViewById(R.id.rv_checkbox);
        CarInfoRV.setLayoutManager(new LinearLayoutManager(this));

        SelectCheckBoxAdapter selectCheckBoxAdapter = new SelectCheckBoxAdapter(this, cs);
        CarInfoRV.setAdapter(selectCheckBoxAdapter);

        //在内部 finishRefresh 或 finishLoadmore
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after 2000 ms, while the toast shows at once; the list data
                // stays as it is.
                refreshlayout.finishRefresh(2000);
                Toast.makeText(SelectCheckBox.this, "全部订单刷新", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
