/*
 * Binds each CarItemBean to an item_select_car row: getLetter fills the text, and Glide loads the
 * image at NetWorkInterface.IMG followed by getTitle. The launcher icon is shown while the image
 * loads and when loading fails.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.CarItemBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;

class SelectCarAdapter extends BaseQuickAdapter<CarItemBean,BaseViewHolder>{

    private Activity mActivity;
    private List<Object> list;

    /**
     * The Activity is kept so that Glide.with ties each image load to that screen's lifecycle.
     */
    public SelectCarAdapter(Activity mActivity, List<CarItemBean> data) {
        super(R.layout.item_select_car, data);
        this.mActivity=mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarItemBean item) {
        ImageView iv_car_img=helper.getView(R.id.iv_car_img);
        TextView tv_car_name=helper.getView(R.id.tv_car_name);
        tv_car_name.setText(item.getLetter());
        // The image URL is built by plain concatenation, so getTitle must hold the path that comes
        // after the IMG prefix.
        Glide.with(mActivity)
                .load(NetWorkInterface.IMG + item.getTitle())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(iv_car_img);


    }
}
