/*
 * Stand-in for the Baidu client helper: opens the map app's page in the app store.
 */
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {
    public static void getLatestBaiduMapApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.baidu.BaiduMap"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
