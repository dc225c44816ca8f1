/*
 * Screen for adding a vehicle or, when the launching intent carries a non-empty TYPE extra,
 * editing the vehicle with that id. onCreate registers with EventBus, wires the click handlers and
 * hints, and in edit mode fetches the stored purchase date and mileage to prefill the form. The
 * vehicle itself is chosen on SelectCarTypeActivityA and arrives as a SelectCarBean event in
 * getCarX, which keeps the brand, series and model ids that the save requests send. Saving checks
 * the three fields in order, then posts either the edit or the add request, and a success code
 * closes the screen.
 */
package system.meicheng.com.mcsystem.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.adapter.AddressJsonBean;
import system.meicheng.com.mcsystem.bean.CarInfoBean;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.bean.SelectCarBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.AddressJsonFileReader;
import system.meicheng.com.mcsystem.utils.ToastUtil;

public class AddCarActivity extends Activity implements View.OnClickListener {

    private TextView title;
    private EditText carNameET;
    private EditText buyTimeET, mileageET;
    private EditText userNameET;
    /**
     * Six flags handed to TimePickerView.setType when the purchase-date picker is built; only the
     * first three are true, and the chosen date is written back as yyyy-MM-dd text.
     */
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * ppid, cxid and xid are set only by getCarX and go out as brandId, seriesId and modelsId;
     * type1 is the TYPE intent extra, used both as the edit-mode switch and as the id parameter of
     * the fetch and edit requests.
     */
    private String ppid, cxid, xid, type1;
    /**
     * Three parallel lists filled by initJsonData: options2Items.get(i) holds the city names of
     * province i, and options3Items.get(i).get(c) holds the area names of city c in that province,
     * so all three must stay index-aligned for the cascading picker.
     */
    private ArrayList<AddressJsonBean> options1Items = new ArrayList<AddressJsonBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Registration has to happen here so getCarX can receive the selection made on the vehicle
        // picker; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        // Fills the three picker lists from the bundled asset before any picker can be opened.
        initJsonData();
        type1 = getIntent().getStringExtra("TYPE");
        // A null or empty TYPE extra means add mode; anything else switches the title and loads
        // the existing record.
        if (!TextUtils.isEmpty(type1)) {
            title.setText("编辑车辆");
            carInfo();
        }
    }

    private void carInfo() {
        // Sends the token and the vehicle id; on success only the purchase date and mileage are
        // filled in, so the car name field stays empty until a vehicle is picked again, and the
        // save validation in onClick will not pass without that.
        OkHttpUtils.post()
                .url(NetWorkInterface.CARINFO)
                .addParams("token", App.getToken())
                .addParams("id", type1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The response is handed to the UI thread before any toast or view update
                        // is made.
                        AddCarActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AddCarActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        AddCarActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("车辆信息", response);
                                    Gson gson = new Gson();
                                    CarInfoBean carInfoBean = gson.fromJson(response, CarInfoBean.class);
                                    // An unparsable body or a null code throws inside this try and
                                    // is reported by the catch as a server error instead of
                                    // crashing.
                                    if (carInfoBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        buyTimeET.setText(carInfoBean.getData().getBuyTime());
                                        mileageET.setText(carInfoBean.getData().getMileage());
                                    } else {
                                        ToastUtil.showShort(AddCarActivity.this, carInfoBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(AddCarActivity.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    private void initView() {
        findViewById(R.id.rl_car_click).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_time_click).setOnClickListener(this);
        findViewById(R.id.but_add_car).setOnClickListener(this);
        title = findViewById(R.id.tv_title);
        carNameET = findViewById(R.id.et_car_name);
        // Each hint is wrapped in a span covering the whole text so the placeholder is drawn at
        // 13dp, independent of the field's own text size; the same pattern repeats for the date
        // and mileage hints below.
        SpannableString ss = new SpannableString("请选择车辆");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        carNameET.setHint(new SpannedString(ss));

        buyTimeET = findViewById(R.id.et_pay_time);
        SpannableString ss2 = new SpannableString("请选择购买时间");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(13, true);
        ss2.setSpan(ass2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyTimeET.setHint(new SpannedString(ss2));

        mileageET = findViewById(R.id.et_mileage);
        SpannableString ss3 = new SpannableString("请输入您的行驶里程");
        AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(13, true);
        ss3.setSpan(ass3, 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mileageET.setHint(new SpannedString(ss3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_car_click:
                // The chosen vehicle comes back through the SelectCarBean subscription in getCarX,
                // not through an activity result.
                startActivity(new Intent(this, SelectCarTypeActivityA.class));
                break;
            case R.id.rl_time_click:
                Calendar CD = Calendar.getInstance(); //获取当前日期
                int YY = CD.get(Calendar.YEAR);//获取年份
                int MM = CD.get(Calendar.MONTH) + 1;//获取月份
                int DD = CD.get(Calendar.DATE);//获取日

                // Lower bound of the selectable range: the same day and month thirty years before
                // now, while the upper bound and the initially shown date are the current moment
                // in CD; for example, with a current year of N, the picker spans year N-30 to
                // today.
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.YEAR, YY - 30);
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        df.format(date);
                        buyTimeET.setText(df.format(date));
                    }
                }).setType(type)
                        .setRangDate(instance, CD)
                        .setDate(CD)
                        .build();
                pvTime.show();
                break;
            case R.id.but_add_car:

                // Fields are checked in screen order and only the first empty one is reported;
                // trimming means whitespace-only input counts as empty.
                if (TextUtils.isEmpty(carNameET.getText().toString().trim())) {
                    ToastUtil.showShort(AddCarActivity.this, "请选择车辆");
                } else if (TextUtils.isEmpty(buyTimeET.getText().toString().trim())) {
                    ToastUtil.showShort(AddCarActivity.this, "请选择购车时间");
                } else if (TextUtils.isEmpty(mileageET.getText().toString().trim())) {
                    ToastUtil.showShort(AddCarActivity.this, "请输入行驶里程");
                } else {
                    // Same switch as in onCreate: a non-empty type1 updates the record with that
                    // id, otherwise a new one is created.
                    if (!TextUtils.isEmpty(type1)) {
                        editCarInfo();
                    } else {
                        addCar();
                    }
                }
                break;
        }
    }

    private void editCarInfo() {
        // Same parameters as addCar plus the record id; the text fields are read at the moment of
        // sending, after validation has passed.
        OkHttpUtils.post()
                .url(NetWorkInterface.EDITCAR_INFO)
                .addParams("token", App.getToken())
                .addParams("id", type1)
                .addParams("brandId", ppid)
                .addParams("seriesId", cxid)
                .addParams("modelsId", xid)
                .addParams("buyTime", buyTimeET.getText().toString().trim())
                .addParams("mileage", mileageET.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AddCarActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AddCarActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        AddCarActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("编辑车辆信息", response);
                                    Gson gson = new Gson();
                                    ResultBean resultBean = gson.fromJson(response, ResultBean.class);
                                    // On success the screen closes; on any other code the server's
                                    // own message is shown and the form stays open for another
                                    // try.
                                    if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        ToastUtil.showShort(AddCarActivity.this, "保存成功");
                                        finish();
                                    } else {
                                        ToastUtil.showShort(AddCarActivity.this, resultBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(AddCarActivity.this, "服务器异常");
                                }
                            }

                        });
                    }
                });
    }

    private void addCar() {

        // Creates a new vehicle from the ids kept by getCarX and the trimmed date and mileage
        // text; it differs from editCarInfo only by the endpoint and the missing id.
        OkHttpUtils.post()
                .url(NetWorkInterface.CARADD)
                .addParams("token", App.getToken())
                .addParams("brandId", ppid)
                .addParams("seriesId", cxid)
                .addParams("modelsId", xid)
                .addParams("buyTime", buyTimeET.getText().toString().trim())
                .addParams("mileage", mileageET.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AddCarActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AddCarActivity.this, "请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        AddCarActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i("添加车辆", response);
                                    Gson gson = new Gson();
                                    ResultBean resultBean = gson.fromJson(response, ResultBean.class);
                                    // Success closes the screen; any other code shows the server's
                                    // message and leaves the entered values in place.
                                    if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)) {
                                        ToastUtil.showShort(AddCarActivity.this, "保存成功");
                                        finish();
                                    } else {
                                        ToastUtil.showShort(AddCarActivity.this, resultBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(AddCarActivity.this, "服务器异常");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Runs on the main thread because it writes to an EditText; brand, series and model names are
     * joined with no separator for display, and each new event overwrites the ids of any earlier
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCarX(SelectCarBean selectCarBean) {
        carNameET.setText(selectCarBean.getPp() + selectCarBean.getCx() + selectCarBean.getX());
        ppid = selectCarBean.getPpid();
        cxid = selectCarBean.getCxid();
        xid = selectCarBean.getXid();
    }

    /**
     * Builds a platform date dialog that opens on today with theme 3; the selected month is
     * zero-based, hence the +1 when writing the text.
     */
    @SuppressLint("NewApi")
    private void showDataDialog() {
        // 日历实例
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, 3, // 对话框主题样式
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int mYear, int mMonth,
                                          int mDay) {
                        // 设置输入框的内容
                        buyTimeET.setText(mYear + "-"
                                + ((mMonth + 1 < 10) ? (mMonth + 1 + 0) : (mMonth + 1))
                                + "-" + ((mDay < 10) ? (mDay + 0) : (mDay)));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Using the current time as the minimum keeps every date before today out of reach in this
        // dialog.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Cascading province, city and area picker over the lists built by initJsonData; the three
     * selected names are joined without separators into userNameET.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                userNameET.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(22)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Reads province_data.json from assets and splits it into the three aligned picker levels.
     */
    private void initJsonData() {//解析数据
        String JsonData = AddressJsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据

        // If the file cannot be parsed this is an empty or partial list, and the loop below then
        // simply builds fewer entries.
        ArrayList<AddressJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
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
     * Converts each object of the top-level JSON array into an AddressJsonBean; on any exception
     * the entries parsed before the failure are kept and returned, and the error is only printed.
     */
    public ArrayList<AddressJsonBean> parseData(String result) {//Gson 解析
        ArrayList<AddressJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering SelectCarBean events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
