/*
 * Collects a contact name, phone, region and street detail and posts them to the server. It
 * creates a new address, or updates one when the launching intent carries an id. The region text
 * and its province, city and area IDs arrive as an EventBus event after the user picks them in
 * SelectAddressA. The activity registers in onCreate and unregisters in onDestroy, so it receives
 * events only while it exists. Saving checks the fields in order, picks the update or add request,
 * sends the static token from App, and finishes when the success code comes back.
 */
package system.meicheng.com.mcsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.AddressJsonBean;
import system.meicheng.com.mcsystem.bean.AddressSendBean;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.AddressJsonFileReader;
import system.meicheng.com.mcsystem.utils.SPUtil;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class AddAddressActivity extends Activity implements View.OnClickListener {

  private EditText userNameET, userPhoneNumberET, userAddressET, userAddressInfoET;
  /**
   * Parallel picker data: options1Items.get(i) is a province, options2Items.get(i) holds its city
   * names, and options3Items.get(i).get(c) holds the area names of city c. These lengths must
   * match, or the picker lookups throw.
   */
  private ArrayList<AddressJsonBean> options1Items = new ArrayList<>();
  private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
  private String id;
  /**
   * Hold region IDs, not names. Only setAddress assigns them, so they stay null until an event
   * arrives and are sent as they are.
   */
  private String sheng, shi, qu;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_address);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    // Whether this id is present decides edit mode, both for prefilling in initView and for the
    // request chosen in onClick.
    id = getIntent().getStringExtra("id");
    // Registration comes before anything else so an event posted while SelectAddressA is in front
    // is delivered once this activity's subscriber is active.
    EventBus.getDefault()
        .register(this);//订阅（subscribe）、发布（publish）、取消订阅（unsubscribe）和事件的投递（event delivery）四个行为。
    // 订阅者向事件总线订阅某个事件类型，当发布者向事件总线发布这个事件后，EventBus会把这个事件发送至“事件处理函数”，对事件进行处理。订阅了这个事件的订阅者都会收到这个事件。
    initView();
    // Reads and parses the asset on the main thread every time onCreate runs.
    initJsonData();
  }

  private void initView() {
    findViewById(R.id.rl_select_address).setOnClickListener(this);
    findViewById(R.id.rl_sava_address).setOnClickListener(this);
    findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    userNameET = findViewById(R.id.et_user_name);
    SpannableString ss = new SpannableString("请输入联系人姓名");//定义hint的值
    AbsoluteSizeSpan ass =
        new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
    // The span covers the whole hint, so only the hint is shrunk and typed text keeps the
    // EditText's own size.
    ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    userNameET.setHint(new SpannedString(ss));

    userPhoneNumberET = findViewById(R.id.et_user_phone_number);
    SpannableString phoneNumber = new SpannableString("请输入手机号");//定义hint的值
    AbsoluteSizeSpan phoneNumberSize =
        new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
    phoneNumber.setSpan(phoneNumberSize, 0, phoneNumber.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    userPhoneNumberET.setHint(new SpannedString(phoneNumber));

    userAddressET = findViewById(R.id.et_user_address);
    SpannableString userAddress = new SpannableString("选择省市区");//定义hint的值
    AbsoluteSizeSpan userAddressSize =
        new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
    userAddress.setSpan(userAddressSize, 0, userAddress.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    userAddressET.setHint(new SpannedString(userAddress));

    userAddressInfoET = findViewById(R.id.et_user_address_info);
    SpannableString userAddressInfo = new SpannableString("街道门牌信息");//定义hint的值
    AbsoluteSizeSpan userAddressInfoSize =
        new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
    userAddressInfo.setSpan(userAddressInfoSize, 0, userAddressInfo.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    userAddressInfoET.setHint(new SpannedString(userAddressInfo));

    // Edit mode fills name, phone and street detail from stored values, but not the region field.
    // The user must pick a region again before the save checks pass, and that also sets the IDs.
    if (!TextUtils.isEmpty(id)) {
      userNameET.setText(SPUtil.getString(AddAddressActivity.this, "LIANXIREN"));
      userPhoneNumberET.setText(SPUtil.getString(AddAddressActivity.this, "XIUGAI_ADDRESS_PHONE"));
      userAddressInfoET.setText(SPUtil.getString(AddAddressActivity.this, "XIUGAI_ADDRESS_INFO"));
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_sava_address:
        // Checks run in order and only the first failure is shown. For example, name filled and
        // phone "123" passes every emptiness check, then fails isMobile.
        if (TextUtils.isEmpty(userNameET.getText().toString().trim())) {
          ToastUtil.showShort(this, "请输入联系人");
        } else if (TextUtils.isEmpty(userPhoneNumberET.getText().toString().trim())) {
          ToastUtil.showShort(this, "请输入手机号码");
        } else if (TextUtils.isEmpty(userAddressET.getText().toString().trim())) {
          ToastUtil.showShort(this, "请选择地址");
        } else if (TextUtils.isEmpty(userAddressInfoET.getText().toString().trim())) {
          ToastUtil.showShort(this, "请输入详细地址");
        } else if (!isMobile(userPhoneNumberET.getText().toString().trim())) {
          ToastUtil.showShort(this, "请输入正确的手机号码");
        } else {
          if (!TextUtils.isEmpty(id)) {
            changeAddressInfo();
          } else {
            addAddress(userNameET.getText().toString().trim(),
                userPhoneNumberET.getText().toString().trim(),
                userAddressET.getText().toString().trim(),
                userAddressInfoET.getText().toString().trim());
          }
        }
        break;
      case R.id.rl_select_address:
        // The chosen region comes back through the setAddress event, not through an activity
        // result.
        startActivity(new Intent(AddAddressActivity.this, SelectAddressA.class));
        break;
    }
  }

  //修改地址
  private void changeAddressInfo() {
    String contact = userNameET.getText().toString().trim();
    String mobile = userPhoneNumberET.getText().toString().trim();
    // The address parameter carries only the street detail, while the region is sent as the three
    // IDs.
    String address = userAddressInfoET.getText().toString().trim();

    OkHttpUtils.post().url(NetWorkInterface.CHANGE_ADDRESS_INFO)
        .addParams("token", App.getToken())
        .addParams("id", id)
        .addParams("contact", contact)
        .addParams("mobile", mobile)
        .addParams("provinceId", sheng)//省
        .addParams("cityId", shi)//市
        .addParams("areaId", qu)//区
        .addParams("address", address)
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {
            // The toast is posted through runOnUiThread, so it runs on the main thread whichever
            // thread calls back.
            AddAddressActivity.this.runOnUiThread(new Runnable() {
              @Override public void run() {
                ToastUtil.showShort(AddAddressActivity.this, "请检查网络");
              }
            });
          }

          @Override public void onResponse(final String response, int id) {
            AddAddressActivity.this.runOnUiThread(new Runnable() {
              @Override public void run() {
                try {
                  Log.i("修改地址", response);
                  // Malformed JSON, or a null code that makes equals throw, lands in the catch and
                  // shows the server-error toast.
                  ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                  // Only the success code closes the screen. Any other code shows the server's
                  // message and keeps the form so the user can retry.
                  if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                    ToastUtil.showShort(AddAddressActivity.this, "修改成功");
                    finish();
                  } else {
                    ToastUtil.showShort(AddAddressActivity.this, resultBean.getMessage());
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  ToastUtil.showShort(AddAddressActivity.this, "服务器异常");
                }
              }
            });
          }
        });
  }

  //添加地址
  private void addAddress(String name, String phone, String address, String addressinfo) {
    // Sends the same fields as the update request, without the record id.
    OkHttpUtils.post().url(NetWorkInterface.ADD_ADDRESS)
        .addParams("token", App.getToken())
        .addParams("contact", name)
        .addParams("mobile", phone)
        .addParams("provinceId", sheng)//省
        .addParams("cityId", shi)//市
        .addParams("areaId", qu)//区
        .addParams("address", addressinfo)
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {
            AddAddressActivity.this.runOnUiThread(new Runnable() {
              @Override public void run() {
                ToastUtil.showShort(AddAddressActivity.this, "请检查网络");
              }
            });
          }

          @Override public void onResponse(final String response, int id) {
            AddAddressActivity.this.runOnUiThread(new Runnable() {
              @Override public void run() {
                try {
                  Log.i("新增地址", response);
                  ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                  if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                    ToastUtil.showShort(AddAddressActivity.this, "添加成功");
                    finish();
                  } else {
                    ToastUtil.showShort(AddAddressActivity.this, resultBean.getMessage());
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  ToastUtil.showShort(AddAddressActivity.this, "服务器异常");
                }
              }
            });
          }
        });
  }

  //弹出省市区选择
  private void showPickerView() {
    // 弹出选择器
    OptionsPickerView pvOptions =
        new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            String tx = options1Items.get(options1).getPickerViewText()
                + options2Items.get(options1).get(options2)
                + options3Items.get(options1).get(options2).get(options3);
            // Sets only the display text. sheng, shi and qu are left as they were.
            userAddressET.setText(tx);
          }
        }).setTitleText("")
            .setDividerColor(Color.GRAY)
            .setTextColorCenter(Color.GRAY).setContentTextSize(22).setOutSideCancelable(true)
            .build();
    // Passing all three lists links the wheels, so moving a province reloads its cities and areas.
    pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    pvOptions.show();
  }

  //解析数据 并且将市区数据添加进集合，这样调用的时候就很方便了
  private void initJsonData() {
    String JsonData = AddressJsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据

    ArrayList<AddressJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

    /**
     * 添加省份数据
     */
    options1Items = jsonBean;

    // Each province adds exactly one city list and one area list, which keeps the three option
    // lists index-aligned.
    for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
      ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
      ArrayList<ArrayList<String>> Province_AreaList =
          new ArrayList<>();//该省的所有地区列表（第三极）

      for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
        String CityName = jsonBean.get(i).getCityList().get(c).getName();
        CityList.add(CityName);//添加城市
        ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

        //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
        if (jsonBean.get(i).getCityList().get(c).getArea() == null
            || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
          // A city with a null or empty area list still gets one empty entry, so the third wheel
          // never indexes an empty list.
          City_AreaList.add("");
        } else {

          for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
            String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

            City_AreaList.add(AreaName);//添加该城市所有地区数据
          }
        }
        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
      }

      /**
       * 添加城市数据
       */
      options2Items.add(CityList);

      /**
       * 添加地区数据
       */
      options3Items.add(Province_AreaList);
    }
  }

  /**
   * Converts each array element separately. If an element is not an object, optJSONObject returns
   * null and the call throws. The catch then keeps the entries parsed so far, and returns an empty
   * list if the JSON is invalid.
   */
  public ArrayList<AddressJsonBean> parseData(String result) {//Gson 解析
    ArrayList<AddressJsonBean> detail = new ArrayList<>();
    try {
      JSONArray data = new JSONArray(result);
      Gson gson = new Gson();
      for (int i = 0; i < data.length(); i++) {
        AddressJsonBean entity =
            gson.fromJson(data.optJSONObject(i).toString(), AddressJsonBean.class);
        detail.add(entity);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return detail;
  }

  /**
   * Delivered on the main thread, so the view can be updated directly. The three names are joined
   * into the display text, and the IDs are kept for the next request.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void setAddress(AddressSendBean addressSendBean) {
    userAddressET.setText(
        addressSendBean.getSheng() + addressSendBean.getShi() + addressSendBean.getQu());
    sheng = addressSendBean.getShengID();
    shi = addressSendBean.getShiID();
    qu = addressSendBean.getQuID();
  }

  @Override protected void onDestroy() {
    //另外需要在onDestroy中调用unregister方法，否则内存会泄漏。
    super.onDestroy();
    // Unregistering stops the bus from holding a reference to this finished activity.
    EventBus.getDefault().unregister(this);
  }

  /**
   * matches requires the whole string to fit: a 1, one of 3, 4, 5, 7 or 8, then nine digits, which
   * makes 11 digits in all. "13812345678" passes; "12812345678" and a 12-digit number fail. Empty
   * or null input returns false before the pattern is tried.
   */
  public static boolean isMobile(String number) {

    //\d 匹配是数字  {}为重复个数
    //"[1][34578]"代表第一二位可以为13,14,15,17,18
    String num = "[1]" + "[34578]" + "\\d{9}";
    if (TextUtils.isEmpty(number)) {
      return false;
    } else {
      return number.matches(num);
    }
  }
}
