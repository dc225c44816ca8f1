/*
 * Rows for orders awaiting payment. Items are Strings that convert ignores, so row content comes
 * from the layout alone. Both the row and its pay button open OrderToBePaidActivity with no
 * extras.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.OrderToBePaidActivity;

/**
 * 描述：orderwhole的待支付item
 */
public class OrderToBePaidAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity activity;
    /**
     * The untyped list goes straight to the base adapter; each entry reaches convert as a String.
     */
    public OrderToBePaidAdapter(Activity activity, List orderWholeList) {
        super(R.layout.item_order_tobe_paid, orderWholeList);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Tapping anywhere on the row opens the payment screen without passing any order data.
        helper.getView(R.id.ll_tobe_paid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, OrderToBePaidActivity.class));
            }
        });
        // The pay button starts the same activity as the row, so payment details are not chosen
        // here.
        helper.getView(R.id.but_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, OrderToBePaidActivity.class));
            }
        });
    }
}
