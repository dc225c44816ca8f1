/*
 * Shows addresses from GetAddressListBean, putting each entry's recipient name into tv_name; no
 * click handling is set here.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.GetAddressListBean;

public class SelectAddressAdapter extends BaseQuickAdapter<GetAddressListBean.DataEntity, BaseViewHolder> {

    private List<Object> list;

    /**
     * The activity argument is not stored, and the list goes straight to the base adapter.
     */
    public SelectAddressAdapter(Activity activity, List<GetAddressListBean.DataEntity> list) {
        super(R.layout.item_select_address, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddressListBean.DataEntity item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());//收货人
    }
}
