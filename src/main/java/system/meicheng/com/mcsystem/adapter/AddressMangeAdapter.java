/*
 * Shows address records as rows with contact name, phone and address, a checkbox marking the
 * single default entry, and delete and edit actions. The constructor finds which row carries
 * default flag "1" and keeps its index in mSelectedPos. A checkbox tap moves that flag to the
 * tapped row, redraws, and reports the change to the server through settingAddress with type "2".
 * A delete removes the entry from the shared list, shifts mSelectedPos, redraws, and reports with
 * type "1". Edit opens AddAddressActivity with the record id and writes the row's contact, phone
 * and address into SPUtil under fixed keys.
 */
package system.meicheng.com.mcsystem.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.AddAddressActivity;
import system.meicheng.com.mcsystem.bean.AddressListBean;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 描述：服务人员和上门保养地址展示
 */
public class AddressMangeAdapter extends BaseQuickAdapter<AddressListBean.DataEntity, BaseViewHolder> {
    /**
     * Index of the row currently flagged as default; it starts at 0, so when no row carries "1"
     * the first row is the one cleared on the next checkbox tap.
     */
    private int mSelectedPos = 0;
    /**
     * Holds only the checkbox of the row bound most recently, since each convert call overwrites
     * it.
     */
    private CheckBox checkBox;
    private Activity activity;
    /**
     * The same list object given to the base adapter, so re-flagging or removing entries here
     * changes what is drawn after notifyDataSetChanged.
     */
    private List<AddressListBean.DataEntity> list;
    public AddressMangeAdapter(Activity activity, List<AddressListBean.DataEntity> list) {
        super(R.layout.item_address_manage, list);
        this.list=list;
        this.activity=activity;
        // If several rows carry "1", the last one wins: flags at rows 1 and 3 leave mSelectedPos
        // at 3.
        for (int i = 0; i < list.size(); i++) {
            // getIsDefault must not be null for any entry, because equals is called on it.
            if(list.get(i).getIsDefault().equals("1")){
                mSelectedPos = i;
            }
        }

    }
    @Override
    protected void convert(BaseViewHolder helper, final AddressListBean.DataEntity item) {
        ((TextView)helper.getView(R.id.iv_address_name)).setText(item.getContact());
       ((TextView)helper.getView(R.id.tv_mobile)).setText(item.getMobile());
        ((TextView)helper.getView(R.id.tv_address)).setText(item.getAddress());
     // Position captured at bind time; every change below calls notifyDataSetChanged, which
     // rebinds the rows and refreshes this value.
     final int position = helper.getAdapterPosition();
        checkBox = helper.getView(R.id.che_chebox);
        // The checked state is set on every bind because row views are reused; without the else
        // branch a reused checkbox could keep another row's tick.
        if(item.getIsDefault().equals("1")){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        helper.getView(R.id.che_chebox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The old default is cleared before the new one is set, so only one row carries "1".
              // Example: default at row 2, tap row 4: row 2 becomes "0", mSelectedPos becomes 4,
              // row 4 becomes "1".
              list.get(mSelectedPos).setIsDefault("0");
                mSelectedPos = position;
                list.get(mSelectedPos).setIsDefault("1");
                notifyDataSetChanged();
                // The local change happens before the request; settingAddress only shows a toast
                // on failure and does not restore the old default.
                settingAddress(item.getId(),"2");
            }
        });
        //删除地址
        helper.getView(R.id.rl_delete_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             final String id=item.getId();
                // The entry is found by id and the loop stops at the first match because of the
                // break below.
                for (int i = 0; i <list.size() ; i++) {
                  if(list.get(i).getId().equals(id)){
                      list.remove(i);
                      // Rows after the removed one move up a place; the remembered default row moves
                      // with them, and stays inside the list when it is the one removed.
                      if (mSelectedPos >= i && mSelectedPos > 0) {
                          mSelectedPos--;
                      }
                      notifyDataSetChanged();
                      // The server is told about the delete only after the local removal; its
                      // answer only produces a toast.
                      settingAddress(item.getId(),"1");
                      break;
                  }
                }
            }
        });
        //编辑地址
        helper.getView(R.id.rl_bianji_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The id travels in the Intent extra "id", while contact, phone and address are
               // written to preferences after the screen is started.
               activity.startActivity(new Intent(activity, AddAddressActivity.class).putExtra("id",item.getId()));
                SPUtil.put(activity,"LIANXIREN",item.getContact());
                SPUtil.put(activity,"XIUGAI_ADDRESS_PHONE",item.getMobile());
                SPUtil.put(activity,"XIUGAI_ADDRESS_INFO",item.getAddress());
            }
        });

    }

    /**
     *地址操作接口
     */
    private void settingAddress( final String id, final String type){
        // Posts the token, record id and operation type to ADDRESS_OPERATE; callers pass "2" after
        // a default change and "1" after a delete.
        OkHttpUtils.post().url(NetWorkInterface.ADDRESS_OPERATE)
                .addParams("token", App.getToken())
                .addParams("id", id)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure shows the same network hint, switched onto the UI
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(activity, "请检查网络");
                            }
                        });
                    }
                    @Override
                    public void onResponse(final String response, int id) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply that is not valid JSON or has no code throws inside this
                                // block and is shown as a server error toast.
                                try {
                                    Log.i("地址设置默认",response);
                                    ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                                    // Only a code equal to SUCCESS_CODE counts as success; any
                                    // other code shows the server's message.
                                    if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        ToastUtil.showShort(activity, "设置成功");
                                    } else {
                                        ToastUtil.showShort(activity, resultBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(activity, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }
}
