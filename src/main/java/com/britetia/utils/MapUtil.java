/*
 * Starts driving-route navigation in one of three map apps. Each open method first asks
 * checkMapAppsIsExist whether that app's package is installed, then sends an ACTION_VIEW intent
 * carrying that app's route URI, or shows a toast when it is missing. The origin is always the
 * user's current location. Destination values are put into the URI as given, without URL encoding.
 */
package com.britetia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.britetia.global.GlobalKt;

public class MapUtil {

    /**
     * 打开高德地图导航功能
     *
     * @param context
     * @param endPoiLat 纬度
     * @param endPoiLon 经度
     * @param endPoiName 名称
     */
    public static void openGaoDeMap(Context context, String endPoiLat, String endPoiLon, String endPoiName) {
        if (checkMapAppsIsExist(context, "com.autonavi.minimap") == true) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setPackage ties the intent to this one app, so only the Amap package receives the
            // amapuri URI; setAction repeats the action already given to the constructor.
            intent.setPackage("com.autonavi.minimap");
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // dlat and dlon carry the destination coordinates and dname its display name.
            intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=2131689597&sname=我的位置&dlat=" + endPoiLat + "&dlon=" + endPoiLon + "&dname=" + endPoiName + "&dev=1&m=0&t=0"));
            context.startActivity(intent);
        } else {
            GlobalKt.showToast("高德地图未安装");
        }
    }

    /**
     * 打开百度地图导航功能
     *
     * @param context
     * @param endPoiLat 纬度
     * @param endPoiLon 经度
     * @param endPoiName 名称
     */
    public static void openBaiduMap(Context context, String endPoiLat, String endPoiLon, String endPoiName) {
        if (checkMapAppsIsExist(context, "com.baidu.BaiduMap") == true) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This route is built from the destination name alone; the latitude and longitude
            // arguments do not appear in the URI. No package is set, so any app that handles the
            // baidumap scheme can receive it.
            intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=" + endPoiName + "&mode=driving&" + "sy=0&index=0&target=1&coord_type=bd09ll&src=com.britetia"));
            context.startActivity(intent);
        } else {
            GlobalKt.showToast("百度地图未安装");
        }

    }

    /**
     * 打开腾讯地图导航功能
     *
     * @param context
     * @param endPoiLat 纬度
     * @param endPoiLon 经度
     * @param endPoiName 名称
     */
    public static void openTencent(Context context, String endPoiLat, String endPoiLon, String endPoiName) {
        if (checkMapAppsIsExist(context, "com.tencent.map") == true) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // tocoord takes latitude first, then longitude, joined by a comma, for example
            // "39.9,116.4".
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" + "&from=我的位置&fromcoord=CurrentLocation&to=" + endPoiName + "&tocoord=" + endPoiLat + "," + endPoiLon + "&policy=0&referer=YOUR_TENCENT_MAP_KEY"));
            context.startActivity(intent);
        } else {
            GlobalKt.showToast("腾讯地图未安装");
        }
    }

    /**
     * 根据包名检测某个APP是否安装
     *
     * @param context     上下文
     * @param packagename 包名
     * @return true-已安装；false-未安装
     */
    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is not installed. Any exception lands in the
            // catch, leaves packageInfo null and so returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

}
