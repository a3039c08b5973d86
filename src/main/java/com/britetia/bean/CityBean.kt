/*
 * Holds an area code and a name, both mutable and both defaulting to empty strings.
 */
package com.britetia.bean

data class CityBean(
        var areaCode: String = "",
        var name: String = ""
)
