/*
 * Renders order summaries from OrderListBean entries. convert fills four text views from each
 * entry: time, title, order number and status text. It also makes the row's ll_order_info area
 * open OrderToBePaidActivity, passing the entry's order id under the extra key "ID". The activity
 * given at construction is the context for that launch.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.OrderToBePaidActivity;
import system.meicheng.com.mcsystem.bean.OrderListBean;

public class OrderWholeAdapter extends BaseQuickAdapter<OrderListBean.DataEntity, BaseViewHolder> {
    private Activity activity;

    public OrderWholeAdapter(Activity activity, List<OrderListBean.DataEntity> orderWholeList) {
        super(R.layout.item_order_whole, orderWholeList);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean.DataEntity item) {
        ((TextView) helper.getView(R.id.tv_order_time)).setText(item.getTime());//订单时间
        ((TextView) helper.getView(R.id.tv_service_name)).setText(item.getTitle());//订单服务名称
        ((TextView) helper.getView(R.id.tv_order_number)).setText(item.getOrderSn());//订单编号
        ((TextView) helper.getView(R.id.tv_pay_type)).setText(item.getStatusMsg());//订单状态
        helper.getView(R.id.ll_order_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final so the anonymous listener can read it. The id comes from the entry
                // bound to this row when convert last ran.
                activity.startActivity(new Intent(activity,OrderToBePaidActivity.class).putExtra("ID",item.getOrderId()));
            }
        });
    }
}
