/*
 * Shows stores as rows with name, address, distance text and a cover image. Glide loads the image
 * from NetWorkInterface.IMG followed by the entry's cover path. Tapping a row opens
 * GasStationServiceInfoActivity with the store id, then adds the hosting activity to App's shared
 * activity list.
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
import system.meicheng.com.mcsystem.activity.GasStationServiceInfoActivity;
import system.meicheng.com.mcsystem.bean.StoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;

/**
 * 描述：门店列表
 */
public class GasStationStoreAdapter extends BaseQuickAdapter<StoreListBean.DataEntity, BaseViewHolder> {
private Activity activity;

    public GasStationStoreAdapter(Activity activity,List<StoreListBean.DataEntity> list) {
        super(R.layout.listview_select_store, list);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, final StoreListBean.DataEntity item) {
       ImageView IMG=( ImageView ) helper.getView(R.id.iv_store_img);
      ((TextView)helper.getView(R.id.tv_store_name)).setText(item.getName());
      ((TextView)helper.getView(R.id.tv_store_address)).setText(item.getAddress());
       ((TextView)helper.getView(R.id.tv_juli)).setText(item.getDistance());
        // The URL is plain concatenation of base and cover path; the launcher icon shows while
        // loading and when the load fails.
        Glide.with(activity).load(NetWorkInterface.IMG + item.getCover())
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(IMG);

     helper.getView(R.id.ll_mendian_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.valueOf makes the "id" extra a string whatever type the bean returns.
                activity.startActivity(
                        new Intent(activity, GasStationServiceInfoActivity.class).
                                putExtra("id",String.valueOf(item.getId())));
                // Runs on every tap after the detail screen is started, appending the hosting
                // activity to App's list each time.
                App.getActivityList().add(activity);
            }
        });
    }


}
