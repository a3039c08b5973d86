/*
 * Turns the option picked in the ascription dialog into a map launch, handing the activity's
 * detail-bean latitude, longitude and address to the matching MapUtil call.
 */
package com.britetia.activity

import com.britetia.bean.CreationAscriptionOrg
import com.britetia.utils.MapUtil
import com.britetia.utils.widgets.SelectAscriptionDialog

class OpenMapCallBack(
        private val activity: AtvDetailActivity): SelectAscriptionDialog.OnCallBack {

    override fun onCallBack(org: CreationAscriptionOrg) {
        // dictValue 1, 2 and 3 select the Gaode, Baidu and Tencent helpers; any other value does
        // nothing.
        if(org.dictValue == 1){
            MapUtil.openGaoDeMap(activity, activity.activityDetailBean!!.latitude,activity.activityDetailBean!!.longitude,activity.activityDetailBean!!.actAddress)
        }else if(org.dictValue == 2){
            MapUtil.openBaiduMap(activity, activity.activityDetailBean!!.latitude,activity.activityDetailBean!!.longitude,activity.activityDetailBean!!.actAddress)
        }else if(org.dictValue == 3){
            MapUtil.openTencent(activity, activity.activityDetailBean!!.latitude,activity.activityDetailBean!!.longitude,activity.activityDetailBean!!.actAddress)
        }
    }
}
