/*
 * Province record with code, name and CityBean list, all defaulting to empty.
 */
package com.britetia.bean

data class ProvinceBean(

    var areaCode: String = "",
    var list: List<CityBean> = ArrayList(),
    var name: String = ""

)
