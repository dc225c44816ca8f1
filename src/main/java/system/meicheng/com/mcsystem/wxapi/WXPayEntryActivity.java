/*
 * Loads one order's details from the server and shows them on an order screen, and also receives
 * WeChat pay results. onCreate picks the order id, passes the launching intent to the WeChat API
 * so that onResp can show the pay outcome, starts the detail request and binds the views. The
 * detail callback then fills the text views, adds one row per goods item and, by order status,
 * shows either the pay row or the evaluate button. Buttons open payment or evaluation, or send a
 * cancel request that closes the screen when it succeeds.
 */
package system.meicheng.com.mcsystem.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import system.meicheng.com.mcsystem.App;
import system.meicheng.com.mcsystem.R;
import system.meicheng.com.mcsystem.activity.OrderEvaluateActivity;
import system.meicheng.com.mcsystem.activity.PayOrderActivity;
import system.meicheng.com.mcsystem.bean.OrderInfoBean;
import system.meicheng.com.mcsystem.bean.ResultBean;
import system.meicheng.com.mcsystem.contants.NetWorkInterface;
import system.meicheng.com.mcsystem.utils.ToastUtil;

/**
 * Shows the details of the order in the "ID" extra, else of the one whose id App holds, and as
 * IWXAPIEventHandler also receives pay results. The callbacks post to the UI thread because they
 * touch views.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private TextView orderNumber;
	private TextView xiadanTime;
	private TextView orderStatus;
	private LinearLayout fujiedian;
	private TextView totalPrice;
	private TextView yuyueStore;
	private TextView yuyueShijian;
	private TextView userName;
	private TextView userPhoneNumber;
	private TextView userAddress;
	private TextView zhifuType;
	private TextView zhifuOrder;
	private RelativeLayout zhifuRl;
	private Button butEvaluate;

	/**
	 * Stays null until a detail response parses, and is replaced by each parse.
	 */
	private OrderInfoBean orderInfoBean;
	private String id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_tobe_paid);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
		// Opened from the order lists, the id comes in "ID". Opened by WeChat after a payment, it
		// comes from App, which holds the order last sent to payment.
		id = getIntent().getStringExtra("ID");
		if (id == null) {
			id = App.getWxOrderID();
		}
		// Hands a pay result that WeChat sent with this intent to onResp.
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);

		// The request starts before initView binds the views. This works because the callback's
		// runnable is posted to the main thread, which is still busy in onCreate, so it runs only
		// after onCreate returns and the fields are set.
		initData();
		initView();

	}

	private void initData() {
		// Sends the login token and the order id as form parameters. The reply is parsed as
		// OrderInfoBean on the UI thread.
		OkHttpUtils
				.post()
				.url(NetWorkInterface.ORDER_DETAIL)
				.addParams("token",App.getToken())
				.addParams("orderId",id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShort(WXPayEntryActivity.this, "请检查网络");
							}
						});
					}

					@Override
					public void onResponse(final String response, int id) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try{
									Log.i("订单详情",response);
									// Malformed JSON, or an empty reply that parses to null,
									// throws inside this try and ends in the catch's "服务器异常" toast
									// instead of crashing.
									orderInfoBean = new Gson().fromJson(response, OrderInfoBean.class);
									if (orderInfoBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)){
										orderNumber.setText(orderInfoBean.getData().getOrderSn());
										xiadanTime.setText(orderInfoBean.getData().getTime());
										orderStatus.setText(orderInfoBean.getData().getStatusMsg());
										// Inflates one row per goods item into fujiedian and
										// prefixes each price with "¥ ". Rows are only appended,
										// so a second successful load would list the items twice.
										for(OrderInfoBean.DataEntity.GoodsListEntity goodsListEntity : orderInfoBean.getData().getGoodsList()){
											View view = View.inflate(WXPayEntryActivity.this, R.layout.item_service_tisssss, null);
											((TextView) view.findViewById(R.id.tv_name)).setText(goodsListEntity.getName());
											((TextView) view.findViewById(R.id.tv_price)).setText("¥ " + goodsListEntity.getPrice());
											fujiedian.addView(view);
										}
										totalPrice.setText("¥ "+orderInfoBean.getData().getTotalPrice());
										yuyueStore.setText(orderInfoBean.getData().getServiceStoreName());
										yuyueShijian.setText(orderInfoBean.getData().getAppointmentTime());
										userName.setText(orderInfoBean.getData().getCustomerName());
										userPhoneNumber.setText(orderInfoBean.getData().getCustomerMobile());
										userAddress.setText(orderInfoBean.getData().getCustomerAddress());
										zhifuType.setText(orderInfoBean.getData().getPayInfo().getPayType());
										zhifuOrder.setText(orderInfoBean.getData().getPayInfo().getFlow());

										// Each status check is separate: status 1 shows only the
										// pay row, 99 shows only the evaluate button, and any
										// other value, such as 2, hides both.
										if (orderInfoBean.getData().getStatus() == 1){
											zhifuRl.setVisibility(View.VISIBLE);
										}else {
											zhifuRl.setVisibility(View.GONE);
										}
										if (orderInfoBean.getData().getStatus() == 99){
											butEvaluate.setVisibility(View.VISIBLE);
										}else {
											butEvaluate.setVisibility(View.GONE);
										}
									}else {
										// A reply whose code is not SUCCESS_CODE shows the
										// server's own message and leaves the views unfilled.
										ToastUtil.showShort(WXPayEntryActivity.this,orderInfoBean.getMessage());
									}
								}catch (Exception e){
									e.printStackTrace();
									ToastUtil.showShort(WXPayEntryActivity.this, "服务器异常");
								}
							}
						});
					}
				});
	}

	/**
	 * Binds every field that the detail callback writes to, and so must run in onCreate before
	 * that callback can be executed.
	 */
	private void initView () {
		orderNumber = findViewById(R.id.tv_order_number);
		xiadanTime = findViewById(R.id.tv_xiadan_time);
		orderStatus = findViewById(R.id.tv_order_messs);
		fujiedian = findViewById(R.id.ll_xiangmu_fu);
		totalPrice = findViewById(R.id.tv_acuupn_price);
		yuyueStore = findViewById(R.id.tv_yuyue_store);
		yuyueShijian = findViewById(R.id.tv_yueyu_shijian);
		userName = findViewById(R.id.tv_user_name);
		userPhoneNumber = findViewById(R.id.tv_user_phone_number);
		userAddress = findViewById(R.id.tv_user_address);
		zhifuType = findViewById(R.id.tv_zhifu_type);
		zhifuOrder = findViewById(R.id.tv_zhifu_order);
		zhifuRl = findViewById(R.id.rl_zhifu);
		butEvaluate = findViewById(R.id.but_evaluate);

		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		//继续支付
		findViewById(R.id.but_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This reads from orderInfoBean, so it needs a successful detail response first.
				startActivity(new Intent(WXPayEntryActivity.this,PayOrderActivity.class)
						.putExtra("order_id",id)
						.putExtra("totalPrice",orderInfoBean.getData().getTotalPrice())
						.putExtra("category",orderInfoBean.getData().getCategoryName()));
			}
		});
		//去评价
		findViewById(R.id.but_evaluate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hands the same order id to the evaluation screen under "ID" and closes this one,
				// so going back skips this screen.
				startActivity(new Intent(WXPayEntryActivity.this, OrderEvaluateActivity.class).putExtra("ID",id));
				finish();
			}
		});
		//取消订单
		findViewById(R.id.tv_quxiaodingdan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//取消订单
				quxiaoOrder(id);
			}
		});
	}

	//取消订单
	private void quxiaoOrder(String id) {
		// Posts the same token and orderId pair as the detail request. Only a success code closes
		// the screen; failures leave it open with a toast.
		OkHttpUtils
				.post()
				.url(NetWorkInterface.QUXIAO_ORDER)
				.addParams("token",App.getToken())
				.addParams("orderId",id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShort(WXPayEntryActivity.this, "请检查网络");
							}
						});
					}

					@Override
					public void onResponse(final String response, int id) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try{
									Log.i("取消订单",response);
									ResultBean resultBean = new Gson().fromJson(response,ResultBean.class);
									if (resultBean.getCode().equals(NetWorkInterface.SUCCESS_CODE)){
										ToastUtil.showShort(WXPayEntryActivity.this,"已取消");
										// Closes the screen once the server accepts the cancel, so
										// the outdated order details are no longer shown.
										finish();
									}else{
										ToastUtil.showShort(WXPayEntryActivity.this,resultBean.getMessage());
									}
								}catch (Exception e){
									e.printStackTrace();
									ToastUtil.showShort(WXPayEntryActivity.this, "服务器异常");
								}
							}
						});
					}
				});
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Acts only on pay responses. errCode 0 shows the success toast, and any other code, such
		// as -2, shows the failure toast. The order views are not reloaded here.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if(resp.errCode == 0){
				//支付成功
				Toast.makeText(this,"支付成功",Toast.LENGTH_LONG).show();
			}else{
				//支付失败
				Toast.makeText(this,"支付失败",Toast.LENGTH_LONG).show();
			}
		}
	}
}
