/*
 * Stand-in for the Baidu location listener interface.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
