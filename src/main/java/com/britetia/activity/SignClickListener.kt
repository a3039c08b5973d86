/*
 * Opens the sign-in settings screen for the activity being added or edited. It passes the user's
 * current position, the city from aMapLocation and the existing sign settings. The sign location
 * comes from activityBean, which is first overwritten from activityDetailBean when editing. An
 * analytics event is recorded after every click, whichever branch ran.
 */
package com.britetia.activity

import android.view.View
import com.umeng.analytics.MobclickAgent
import com.britetia.global.aMapLocation
import com.britetia.utils.ActivityUtil
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil

//为活动设置签到
class SignClickListener constructor(val activity: AtvAddActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        //编辑的时候，经纬度是空的
        if (activity.activityDetailBean != null) {
            activity.activityBean.longitude = activity.activityDetailBean!!.longitude
            activity.activityBean.latitude = activity.activityDetailBean!!.latitude
            activity.activityBean.actAddress = activity.activityDetailBean!!.actAddress
        }

        val latitude = activity.getLatitude()
        val longitude = activity.getLongitude()
        // An address of 待定 or an empty address sends 0.0 coordinates and an empty address.
        if (StringUtil.equals(activity.activityBean.actAddress, "待定")
            || StringUtil.isEmpty(activity.activityBean.actAddress)) {//待定地址
            ActivityUtil.toAtvSetSignActivity(activity, latitude, longitude, aMapLocation?.city,
                activity.activityBean.actSigns, 0.0, 0.0, "")
        } else {
            // Coordinates are stored as strings; if either fails to parse, the error is reported
            // and no screen opens.
            try {
                val signLatitude = activity.activityBean.latitude.toDouble()
                val signLongitude = activity.activityBean.longitude.toDouble()
                ActivityUtil.toAtvSetSignActivity(activity, latitude, longitude, aMapLocation?.city,
                    activity.activityBean.actSigns, signLongitude,
                    signLatitude, activity.activityBean.actAddress)
            } catch (e: Exception) {
                MyMobclickAgent.reportError(activity, e)
            }
        }
        MobclickAgent.onEvent(activity, "app_org_act_edit_sign")
    }
}
