/*
 * Keeps a single-choice list of SelectCheckBoxBean rows. The constructor finds the pre-selected
 * index, and convert mirrors each bean's selected flag onto its checkbox. A checkbox click clears
 * the old bean, marks the clicked one and redraws the whole list. The bean list is the same one
 * held by the base adapter, so the flags set here are what convert reads back.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.bean.SelectCheckBoxBean;

public class SelectCheckBoxAdapter extends BaseQuickAdapter<SelectCheckBoxBean, BaseViewHolder> {


    private List<SelectCheckBoxBean> list;
    private Activity activity;
    private CheckBox checkBox;
    /**
     * Index of the selected bean. If several beans start selected, the constructor's loop leaves
     * the last of them. If none is selected, it stays 0.
     */
    private int mSelectedPos = 0;//选中的位置，默认为0


    public SelectCheckBoxAdapter(Activity activity, List orderWholeList) {
        super(R.layout.item_order_select_checkbox, orderWholeList);
        this.activity=activity;
        this.list = orderWholeList;

        //记录选择的位置
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                mSelectedPos = i;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectCheckBoxBean item) {
        final int position = helper.getAdapterPosition();

        //选择的服务

        checkBox = helper.getView(R.id.checkbox);
        checkBox.setChecked(item.isSelected());

        helper.getView(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(mSelectedPos).setSelected(false);//取消原选择
                mSelectedPos = position;//记录新的选择
                list.get(mSelectedPos).setSelected(true);//选择
                notifyDataSetChanged();//更新UI
            }
        });
    }
}
