/*
 * Rows for completed orders. Items are Strings, but convert never reads them, so each row shows
 * only the layout's own content. Both the row container and its detail button open
 * OrderCompletedActivity with no extras.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.OrderCompletedActivity;

/**
 * 描述：已完成的adapter
 */
public class OrderCompletedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity activity;
    /**
     * Takes an untyped List and passes it to the base adapter, whose String type parameter is what
     * convert receives.
     */
    public OrderCompletedAdapter(Activity activity, List orderWholeList) {
        super(R.layout.item_order_completed, orderWholeList);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The row and the button start the same screen, and no order data goes with the Intent.
        helper.getView(R.id.ll_completed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, OrderCompletedActivity.class));
            }
        });
        // A second listener on the button, so tapping it gives the same result as tapping the row.
        helper.getView(R.id.but_order_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, OrderCompletedActivity.class));
            }
        });
    }
}
