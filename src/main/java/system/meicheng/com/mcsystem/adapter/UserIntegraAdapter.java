/*
 * Renders points-history rows from UserIntegralBean list entries, writing each entry's type,
 * credit amount and time into three text views; there is no click handling.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.UserIntegralBean;

public class UserIntegraAdapter extends BaseQuickAdapter<UserIntegralBean.DataEntity.ListEntity, BaseViewHolder> {


    /**
     * The activity argument is not kept; the list alone goes to the base adapter, which draws it
     * with item_user_integra.
     */
    public UserIntegraAdapter(Activity activity, List<UserIntegralBean.DataEntity.ListEntity> list) {
        super(R.layout.item_user_integra, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserIntegralBean.DataEntity.ListEntity item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getType());//积分类型
        ((TextView) helper.getView(R.id.tv_jifen_iconn)).setText(item.getCredit());//积分金额
        ((TextView) helper.getView(R.id.tv_jifen_riqi)).setText(item.getTime());//积分时间
    }
}
