/*
 * Stand-in for the Baidu location fix: position, accuracy radius and, when asked for, the address.
 */
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    float radius;
    String addrStr, city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getAddress() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }
}
