/*
 * Shows insurance products as rows with picture, name and description. The picture comes from
 * NetWorkInterface.IMG followed by the entry's pic path, loaded by Glide with the launcher icon as
 * placeholder and error image. Tapping a row opens InsuranceInfoActivity with the product id.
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
import system.meicheng.com.mcsystem.activity.InsuranceInfoActivity;
import system.meicheng.com.mcsystem.bean.InsuranceBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;

/**
 * 描述：保险界面的adapter
 */
public class InsuranceAdapter extends BaseQuickAdapter<InsuranceBean.DataEntity, BaseViewHolder> {
private Activity activity;
    public InsuranceAdapter(Activity activity, List<InsuranceBean.DataEntity> list) {
        super(R.layout.item_insurance, list);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, final InsuranceBean.DataEntity item) {
        // The three views are looked up once per bind and then filled.
        ImageView img=helper.getView(R.id.iv_img);
        TextView name=helper.getView(R.id.tv_name);
        TextView info=helper.getView(R.id.tv_info);
        Glide.with(activity).load(NetWorkInterface.IMG + item.getPic())
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                .into(img);
        name.setText(item.getName());
        info.setText(item.getDesc());

        helper.getView(R.id.ll_mendian_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra key here is upper-case "ID", unlike the lower-case "id" used by the
                // store adapters.
                activity.startActivity(new Intent(activity, InsuranceInfoActivity.class).putExtra("ID",item.getId()));
            }
        });
    }
}
