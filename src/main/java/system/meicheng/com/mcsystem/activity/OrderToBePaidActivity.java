package system.meicheng.com.mcsystem.activity;

import system.meicheng.com.mcsystem.wxapi.WXPayEntryActivity;

/**
 * The order detail screen, opened from the order lists with the order id in the "ID" extra.
 */
public class OrderToBePaidActivity extends WXPayEntryActivity {
}
