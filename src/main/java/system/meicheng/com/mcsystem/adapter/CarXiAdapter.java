/*
 * Binds car series entries to rows of the item_select_address layout, writing only each entry's
 * title into tv_name. The Activity given to the constructor is not stored, and rows get no click
 * handling here.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.CarXiBean;

/**
 * 描述：车系的adapter
 */
public class CarXiAdapter extends BaseQuickAdapter<CarXiBean.DataEntity, BaseViewHolder> {

    private List<Object> list;
    public CarXiAdapter(Activity activity, List<CarXiBean.DataEntity> list) {
        super(R.layout.item_select_address, list);

    }
    /**
     * Only text is set per row, so no state carries over between bindings.
     */
    @Override
    protected void convert(BaseViewHolder helper, CarXiBean.DataEntity item) {
           ((TextView)helper.getView(R.id.tv_name)).setText(item.getTitle());

    }

}
