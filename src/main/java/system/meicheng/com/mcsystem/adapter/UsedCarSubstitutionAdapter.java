/*
 * Lists the cars of one used-car store from UsedCarStoreListBean entries. convert shows each car's
 * name, price and cover image, and makes the ll_mendian_item row open UsedCarInfoActivity. The
 * car's id is passed as a String under the extra key "id". The activity is kept as the context for
 * Glide and for starting that screen.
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
import system.meicheng.com.mcsystem.activity.UsedCarInfoActivity;
import system.meicheng.com.mcsystem.bean.UsedCarStoreListBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;

public class UsedCarSubstitutionAdapter extends BaseQuickAdapter<UsedCarStoreListBean.DataEntity, BaseViewHolder> {

    private Activity activity;

    public UsedCarSubstitutionAdapter(Activity activity, List<UsedCarStoreListBean.DataEntity> list) {
        super(R.layout.item_used_car_substitustion, list);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UsedCarStoreListBean.DataEntity item) {
        // getView looks the view up by id in this row's holder; this ImageView is the target of
        // the Glide request below.
        ImageView img = helper.getView(R.id.iv_car_img);//门店中二手车的车图片
        ((TextView) helper.getView(R.id.tv_car_desc)).setText(item.getName());//门店中二手车的车名称
        ((TextView) helper.getView(R.id.tv_car_prc)).setText(item.getPrice());//门店中二手车的车价格
        // This uses the same image prefix and fallback icon as the store lists.
        Glide.with(activity)
                .load(NetWorkInterface.IMG + item.getCover())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(img);
        helper.getView(R.id.ll_mendian_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the entry bound to this row when it was last converted.
                activity.startActivity(new Intent(activity,UsedCarInfoActivity.class).putExtra("id", String.valueOf(item.getId())));
            }
        });
    }
}
