// Stand-in for the AMap search SDK's AMapException: only the success code that search answers
// carry (DistanceSearch and PoiSearch answer 1000 on success).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
