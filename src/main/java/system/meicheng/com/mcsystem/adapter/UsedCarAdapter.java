/*
 * Lists used-car stores from UsedCarStoreBean entries. convert fills name, address and distance
 * and loads each store's cover image with Glide. It makes the ll_used_car_info row open
 * UsedCarSubstitutionActivity with the store id, as a String, under "id". The activity passed in
 * is the context for both image loading and navigation.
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

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.UsedCarSubstitutionActivity;
import system.meicheng.com.mcsystem.bean.UsedCarStoreBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;

public class UsedCarAdapter extends BaseQuickAdapter<UsedCarStoreBean.DataEntity, BaseViewHolder> {


    /**
     * Glide.with(activity) ties each image request to this activity's lifecycle.
     */
    private Activity activity;

    public UsedCarAdapter(Activity activity, List<UsedCarStoreBean.DataEntity> list) {
        super(R.layout.item_used_car, list);
        this.activity=activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, final UsedCarStoreBean.DataEntity item) {
        ImageView IMG = helper.getView(R.id.iv_store_img);//图片
        ((TextView) helper.getView(R.id.tv_used_car_store_name)).setText(item.getName());//门店名称
        ((TextView) helper.getView(R.id.tv_used_car_store_address)).setText(item.getAddress());//门店地址
        ((TextView) helper.getView(R.id.tv_juli)).setText(item.getDistance());//客户距离门店的distance
        // getCover() is appended straight to NetWorkInterface.IMG. The launcher icon fills in while
        // loading and when the image fails.
        Glide.with(activity)
                .load(NetWorkInterface.IMG + item.getCover())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(IMG);
        helper.getView(R.id.ll_used_car_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the final item captured at bind time. A row reused for
                // another store gets a new listener with that store's id on its next convert.
                activity.startActivity(new Intent(activity,UsedCarSubstitutionActivity.class).putExtra("id", String.valueOf(item.getId())));
            }
        });
    }
}
