/*
 * Logs every location update but stores it in the global aMapLocation only when errorCode equals
 * LOCATION_SUCCESS, so failed fixes keep the previous value.
 */
package com.britetia.activity

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.britetia.global.log
import com.britetia.global.aMapLocation

object StartLocationListener : AMapLocationListener {

    override fun onLocationChanged(loacation: AMapLocation) {
        log("application", "location:" + loacation.toStr())
        if (loacation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            aMapLocation = loacation
        }
    }
}
