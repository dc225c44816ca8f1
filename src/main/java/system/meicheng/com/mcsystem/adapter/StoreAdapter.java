/*
 * Renders the main-screen store list from MainStoreListBean entries. convert fills name, distance,
 * address and opening hours, loads the avatar into the store image with Glide, and makes the
 * ll_mendian_item row open StoreInfoActivity. The store id is turned into a String and passed
 * under the extra key "id".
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
import system.meicheng.com.mcsystem.activity.StoreInfoActivity;
import system.meicheng.com.mcsystem.bean.MainStoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;

public class StoreAdapter extends BaseQuickAdapter<MainStoreListBean.DataEntity, BaseViewHolder> {

    /**
     * Used both as Glide's context and as the context for launching StoreInfoActivity.
     */
    private Activity activity;

    public StoreAdapter(Activity activity, List<MainStoreListBean.DataEntity> list) {
        super(R.layout.listview_store, list);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MainStoreListBean.DataEntity item) {
        ImageView IMG = helper.getView(R.id.iv_store_img);//图片
        ((TextView) helper.getView(R.id.tv_store_name)).setText(item.getName());//门店名称
        ((TextView) helper.getView(R.id.tv_jul)).setText(item.getDistance());//离我的距离
        ((TextView) helper.getView(R.id.tv_store_address)).setText(item.getAddress());//门店地址
        ((TextView) helper.getView(R.id.tv_time)).setText(item.getTime());//门店营业时间
        // getAvatar() is appended straight to NetWorkInterface.IMG. The launcher icon is both the
        // placeholder and the error image.
        Glide.with(activity)
                .load(NetWorkInterface.IMG + item.getAvatar())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(IMG);
        helper.getView(R.id.ll_mendian_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so the listener reads the entry bound when this row was last
                // converted. String.valueOf turns the id into text; for example, an id of 12
                // travels as "12".
                activity.startActivity(new Intent(activity,StoreInfoActivity.class).putExtra("id", String.valueOf(item.getId())));
            }
        });
    }
}
