/*
 * Stand-in for the Baidu navigation launcher (the map app is a host program, not rebuilt here): it
 * asks the map app, through its baidumap:// intent, for driving directions from the start to the
 * end point, and throws when no installed app takes that intent.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", "latlng:" + option.startPoint.latitude + "," + option.startPoint.longitude + "|name:" + option.startName)
                .appendQueryParameter("destination", "latlng:" + option.endPoint.latitude + "," + option.endPoint.longitude + "|name:" + option.endName)
                .appendQueryParameter("mode", "driving")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.baidu.BaiduMap").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("no map app takes " + uri);
        }
        context.startActivity(intent);
    }
}
