/*
 * Shows stores as rows with name, address, distance and cover image, like the gas station list but
 * with no click handling.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.StoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;

/**
 * 描述：门店列表
 */
public class JiuYStoreAdapter extends BaseQuickAdapter<StoreListBean.DataEntity, BaseViewHolder> {
private Activity activity;
 private String serviceTypeName;
    private String service_type_name;
    /**
     * The activity is kept as Glide's context; the two strings are stored in fields.
     */
    public JiuYStoreAdapter(Activity activity, List<StoreListBean.DataEntity> list, String serviceTypeName, String service_type_name) {
        super(R.layout.listview_select_store, list);
        this.activity=activity;
        this.serviceTypeName=service_type_name;
        this.service_type_name=service_type_name;
    }
     /**
      * No listeners are set, so tapping a row does nothing from this class.
      */
     @Override
    protected void convert(BaseViewHolder helper, final StoreListBean.DataEntity item) {
       ImageView IMG=( ImageView ) helper.getView(R.id.iv_store_img);
      ((TextView)helper.getView(R.id.tv_store_name)).setText(item.getName());
      ((TextView)helper.getView(R.id.tv_store_address)).setText(item.getAddress());
       ((TextView)helper.getView(R.id.tv_juli)).setText(item.getDistance());
        // Cover URL is the IMG base followed by the cover path; the launcher icon is shown while
        // loading and on failure.
        Glide.with(activity).load(NetWorkInterface.IMG + item.getCover())
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(IMG);
    }

}
