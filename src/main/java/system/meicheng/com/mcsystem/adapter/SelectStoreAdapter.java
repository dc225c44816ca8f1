/*
 * Lists partner stores for a chosen service type. convert shows each store's name, address,
 * distance and cover image. A tap opens StoreServiceInfoActivity with the two service-type strings
 * given at construction and the store id, then adds the current activity to App.activityList.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.StoreServiceInfoActivity;
import system.meicheng.com.mcsystem.bean.StoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;

public class SelectStoreAdapter extends BaseQuickAdapter<StoreListBean.DataEntity, BaseViewHolder> {


    private Activity activity;
    /**
     * serviceTypeName and service_type_name are separate strings passed through unchanged, sent
     * under the extras SERVICE_TYPE_NAME and sttype respectively.
     */
    private String serviceTypeName;
    private String service_type_name;

    public SelectStoreAdapter(Activity activity, List<StoreListBean.DataEntity> list, String serviceTypeName, String service_type_name) {
        super(R.layout.listview_select_store, list);
        this.activity=activity;
        this.serviceTypeName=serviceTypeName;
        this.service_type_name=service_type_name;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreListBean.DataEntity item) {

        ImageView IMG = helper.getView(R.id.iv_store_img);//图片
        ((TextView) helper.getView(R.id.tv_store_name)).setText(item.getName());//门店名称
        ((TextView) helper.getView(R.id.tv_store_address)).setText(item.getAddress());//门店地址
        ((TextView) helper.getView(R.id.tv_juli)).setText(item.getDistance());//离我的距离
        // The cover path is appended to NetWorkInterface.IMG to form the load address. The
        // launcher icon shows while loading and when loading fails.
        Glide.with(activity)
                .load(NetWorkInterface.IMG + item.getCover())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(IMG);
        helper.getView(R.id.ll_mendian_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进合作门店详情
                activity.startActivity(new Intent(activity,StoreServiceInfoActivity.class)
                        .putExtra("SERVICE_TYPE_NAME",serviceTypeName)
                        .putExtra("storeID", String.valueOf(item.getId()))
                        .putExtra("sttype",service_type_name)

                );
                // This runs after startActivity returns, and each tap calls add with this activity
                // on the app-wide App.activityList. The store id above travels as a String made by
                // String.valueOf.
                App.activityList.add(activity);
            }
        });
    }
}
