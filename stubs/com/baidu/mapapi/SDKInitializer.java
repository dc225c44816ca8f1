/*
 * Stand-in for the Baidu map SDK's initialiser (the map SDK is a renderer and a server that can't
 * be had here): it only keeps the coordinate type. Positions in this stand-in are the host's own
 * (android.location) coordinates.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
