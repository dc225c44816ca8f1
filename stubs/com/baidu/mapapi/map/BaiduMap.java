/*
 * Stand-in for the Baidu map controller: it keeps the last location data and the last map status
 * it was given, for a renderer that is not here.
 */
package com.baidu.mapapi.map;

public class BaiduMap {
    private MyLocationData locationData;
    private MapStatus mapStatus;

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
