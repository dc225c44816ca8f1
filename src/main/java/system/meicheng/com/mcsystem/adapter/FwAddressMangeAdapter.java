/*
 * Read-only address list with its own row layout: each row shows contact, phone and address, with
 * no checkbox handling and no click listeners set in this class.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.AddressListBean;

/**
 * 描述：服务人员和上门保养地址展示
 */
public class FwAddressMangeAdapter extends BaseQuickAdapter<AddressListBean.DataEntity, BaseViewHolder> {
    private int mSelectedPos = 0;
    private CheckBox checkBox;
    private Activity activity;
    private List<AddressListBean.DataEntity> list;
    /**
     * Keeps the activity and list but, unlike the editable address adapter, does not scan for a
     * default entry.
     */
    public FwAddressMangeAdapter(Activity activity, List<AddressListBean.DataEntity> list) {
        super(R.layout.item_address_managefwww, list);
        this.list=list;
        this.activity=activity;

    }
    /**
     * Sets three text fields per bind; nothing depends on the row position.
     */
    @Override
    protected void convert(BaseViewHolder helper, final AddressListBean.DataEntity item) {
        ((TextView)helper.getView(R.id.iv_address_name)).setText(item.getContact());
       ((TextView)helper.getView(R.id.tv_mobile)).setText(item.getMobile());
        ((TextView)helper.getView(R.id.tv_address)).setText(item.getAddress());

    }
}
