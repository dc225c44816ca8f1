/*
 * Binds a list of strings for the waiting-for-service screen, but convert never reads the row's
 * string. Each row just wires two click targets, the ll_waitfor_service container and the
 * but_order_info button, and both open OrderWaitforServiceActivity from the host activity.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.OrderWaitforServiceActivity;

public class OrderWaitforServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Host activity, used as the Intent's context by both click listeners.
     */
    private Activity activity;

    /**
     * The raw List goes to the base adapter, which holds it and draws each row with
     * item_order_waitfor_service.
     */
    public OrderWaitforServiceAdapter(Activity activity, List orderWholeList) {
        super(R.layout.item_order_waitfor_service, orderWholeList);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //等待服务页面
        helper.getView(R.id.ll_waitfor_service).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,OrderWaitforServiceActivity.class));
            }
        });
        helper.getView(R.id.but_order_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,OrderWaitforServiceActivity.class));
            }
        });
    }
}
