/*
 * Stand-in for the Baidu map SDK's initialiser (the map SDK is a renderer and a server that can't
 * be had here): there is nothing to set up. Positions in this stand-in are the host's own
 * (android.location) coordinates, whatever coordinate type is asked for.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
