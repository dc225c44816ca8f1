/*
 * Shows a store's services with a checkbox per row and keeps the ticked service ids in the
 * app-wide App.storeIDList. convert sets each checkbox from whether that list contains the row's
 * id as a String. The change listener adds the id when the box is ticked and removes every
 * matching entry when it is unticked.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.CgStoreBean;

public class StoreServiceInfoAdapter extends BaseQuickAdapter<CgStoreBean.DataEntity.ListEntity, BaseViewHolder> {


    public StoreServiceInfoAdapter(Activity activity, List<CgStoreBean.DataEntity.ListEntity> list) {
        super(R.layout.item_store_service_info, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CgStoreBean.DataEntity.ListEntity item) {
        ((TextView) helper.getView(R.id.tv_service_name)).setText(item.getName());//服务名称
        ((TextView) helper.getView(R.id.tv_price)).setText(item.getPrice());//所需金分

        CheckBox checkBox= helper.getView(R.id.checkbox);
        // A reused row shows whether its own service is ticked; the row's previous listener is
        // dropped first, so that this does not change the ticked list.
        checkBox.setOnCheckedChangeListener(null);
        // Ids are compared as Strings, so adding, removing and this check must all use the same
        // String.valueOf form.
        checkBox.setChecked(App.storeIDList.contains(String.valueOf(item.getId())));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking adds without checking for an existing entry. The removal loop below
                // clears every matching entry, not just the first.
                if (isChecked) {
                    //选中状态,添加服务ID
                    App.storeIDList.add(String.valueOf(item.getId()));
                }else{
                    //未选中,移除此ID
                    if(App.storeIDList!=null&&!App.storeIDList.isEmpty()) {
                        for (int i = 0; i < App.storeIDList.size(); i++) {
                            if (App.storeIDList.get(i).equals(String.valueOf(item.getId()))) {
                                // remove(i--) steps the index back after a removal, so the element
                                // that slid into slot i is checked too. For example, with
                                // ["5","5"] and id 5, both entries are removed.
                                App.storeIDList.remove(i--);
                            }
                        }
                    }
                }
            }

        });
    }
}
