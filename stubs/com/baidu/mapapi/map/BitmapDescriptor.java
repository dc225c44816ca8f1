/*
 * Stand-in for the Baidu map's marker image.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
