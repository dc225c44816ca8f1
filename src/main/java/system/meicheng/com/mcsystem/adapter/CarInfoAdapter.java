/*
 * Shows the user's cars by title, with a checkbox for the single default car and delete and edit
 * actions. The constructor finds the row whose is_default is "1" and stores its index in
 * mSelectedPos. A checkbox tap moves that flag to the tapped row, redraws, and reports type "2"
 * through settingCar. A delete removes the matching entry from the shared list, shifts
 * mSelectedPos, redraws, and reports type "1". Edit opens AddCarActivity with the car id in the
 * "TYPE" extra, and settingCar posts to CAROPERATE and shows the outcome as a toast.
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
import system.meicheng.com.mcsystem.activity.AddCarActivity;
import system.meicheng.com.mcsystem.bean.CarListBean;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * 描述：我的爱车
 */
public class CarInfoAdapter extends BaseQuickAdapter<CarListBean.DataEntity, BaseViewHolder> {
    /**
     * Index of the default car row; 0 when no entry carries "1", so the first row is the one
     * cleared on the next tap.
     */
    private int mSelectedPos = 0;
    /**
     * Overwritten on each bind, so it refers only to the last bound row's checkbox.
     */
    private CheckBox checkBox;
    private Activity activity;
    /**
     * Shared with the base adapter; edits here show up after notifyDataSetChanged.
     */
    private List<CarListBean.DataEntity> list;
    public CarInfoAdapter(Activity activity, List<CarListBean.DataEntity> list) {
        super(R.layout.item_car_info, list);
        this.list=list;
        this.activity=activity;
        // When more than one car carries "1", the index of the last one is kept.
        for (int i = 0; i < list.size(); i++) {
            // Each entry's is_default must be non-null, as equals is called on it.
            if(list.get(i).getIs_default().equals("1")){
                mSelectedPos = i;
            }
        }

    }
    @Override
    protected void convert(BaseViewHolder helper, final CarListBean.DataEntity item) {
        ((TextView)helper.getView(R.id.tv_car_name)).setText(item.getTitle());
     // Captured when the row is bound; the full redraw after each change rebinds rows and renews
     // it.
     final int position = helper.getAdapterPosition();
        checkBox = helper.getView(R.id.che_chebox);
        // Both branches are needed because recycled row views would otherwise keep an earlier
        // row's checked state.
        if(item.getIs_default().equals("1")){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        helper.getView(R.id.che_chebox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: default at row 0, tap row 3: row 0 becomes "0", mSelectedPos becomes 3,
                // row 3 becomes "1", and then all rows are redrawn so the ticks follow.
                list.get(mSelectedPos).setIs_default("0");
                mSelectedPos = position;
                list.get(mSelectedPos).setIs_default("1");
                notifyDataSetChanged();
                // The local flag change is not rolled back if the request fails; only a toast is
                // shown.
                settingCar(item.getId(),"2");
            }
        });
        //删除车辆
        helper.getView(R.id.rl_delete_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             final String id=item.getId();
                // The entry to remove is matched by id against the shared list.
                for (int i = 0; i <list.size() ; i++) {
                  if(list.get(i).getId().equals(id)){
                      list.remove(i);
                      // Rows after the removed one move up a place; the remembered default row moves
                      // with them, and stays inside the list when it is the one removed.
                      if (mSelectedPos >= i && mSelectedPos > 0) {
                          mSelectedPos--;
                      }
                      notifyDataSetChanged();
                      // Delete request with type "1", sent after the list has already been changed
                      // locally.
                      settingCar(item.getId(),"1");
                  }
                }
            }
        });
        //编辑爱车
        helper.getView(R.id.rl_bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The car id is passed under the extra key "TYPE".
                activity.startActivity(new Intent(activity, AddCarActivity.class).putExtra("TYPE",item.getId()));
            }
        });

    }

    /**
     *车辆操作接口
     */
    private void settingCar( final String id, final String type){
        // Sends token, car id and type to CAROPERATE; both callbacks show their toast through
        // runOnUiThread.
        OkHttpUtils.post().url(NetWorkInterface.CAROPERATE)
                .addParams("token", App.getToken())
                .addParams("id", id)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every transport error gets the same network message.
                                ToastUtil.showShort(activity, "请检查网络");
                            }
                        });
                    }
                    @Override
                    public void onResponse(final String response, int id) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing errors, or a reply without a code, are caught and shown
                                // as a server error.
                                try {
                                    Log.i("车辆操作",response);
                                    ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                                    // Success only when the code equals SUCCESS_CODE; otherwise
                                    // the server's message is shown.
                                    if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        ToastUtil.showShort(activity, "操作成功");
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
