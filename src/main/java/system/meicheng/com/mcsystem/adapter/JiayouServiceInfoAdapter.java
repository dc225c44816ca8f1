/*
 * Single-choice list of service options showing name and price, where the option whose is_op is
 * "1" is checked. The constructor records the index of that option in mSelectedPos. A checkbox tap
 * clears the old option, flags the tapped one, redraws, and writes the chosen id into the static
 * App.youp. That field is how the choice leaves this adapter; no request is sent here.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.JiayouCheckDnBean;

/**
 * 描述：加油进行服务处理
 */
public class JiayouServiceInfoAdapter extends BaseQuickAdapter<JiayouCheckDnBean, BaseViewHolder> {
    private int mSelectedPos = 0;
    private CheckBox checkBox;
    private Activity activity;
    private List<JiayouCheckDnBean> list;
    public JiayouServiceInfoAdapter(Activity activity, List<JiayouCheckDnBean> list) {
        super(R.layout.item_jiayou_service_info, list);
        this.list=list;
        this.activity=activity;
        // The last option carrying "1" wins; with none, the index stays 0.
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getIs_op().equals("1")){
                mSelectedPos = i;
            }
        }

    }
    @Override
    protected void convert(BaseViewHolder helper, final JiayouCheckDnBean item) {
        ((TextView)helper.getView(R.id.tv_service_name)).setText(item.getName());
        ((TextView)helper.getView(R.id.tv_price)).setText(item.getPrice());

        // Captured at bind time; notifyDataSetChanged after each tap rebinds rows and renews it.
        final int position = helper.getAdapterPosition();
        checkBox = helper.getView(R.id.che_chebox);
        // Set in both branches because row views are reused.
        if(item.getIs_op().equals("1")){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        helper.getView(R.id.che_chebox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: options 0 to 2 with 0 selected, tap row 2: row 0 becomes "0", row 2
                // becomes "1", and App.youp takes row 2's id.
                list.get(mSelectedPos).setIs_op("0");
                mSelectedPos = position;
                list.get(mSelectedPos).setIs_op("1");
                notifyDataSetChanged();
                // The id goes into a static field on App, so it stays visible after this adapter
                // is gone.
                App.youp=item.getId();
            }
        });
    }
}
