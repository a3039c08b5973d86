// Stand-in for the AMap 2D map SDK's BitmapDescriptor: the icon of a marker.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
}
