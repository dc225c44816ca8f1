package system.meicheng.com.mcsystem.activity;

import system.meicheng.com.mcsystem.wxapi.WXPayEntryActivity;

/**
 * The order detail screen, opened for an order waiting for service with the order id in the "ID" extra.
 */
public class OrderWaitforServiceActivity extends WXPayEntryActivity {
}
