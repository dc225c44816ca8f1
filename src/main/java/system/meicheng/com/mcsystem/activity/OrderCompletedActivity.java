package system.meicheng.com.mcsystem.activity;

import system.meicheng.com.mcsystem.wxapi.WXPayEntryActivity;

/**
 * The order detail screen, opened for a completed order with the order id in the "ID" extra.
 */
public class OrderCompletedActivity extends WXPayEntryActivity {
}
