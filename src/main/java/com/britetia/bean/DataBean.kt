/*
 * Mutable data record; every field has a default, so DataBean() needs no arguments.
 */
package com.britetia.bean

data class DataBean(
    var id: Long = 0,
    var userId: String = "",
    var type: String = "",
    var category: String = "",
    var dataId: String = "",
    var name: String = "",
    var time: String = "",
    var beanJson: String = ""
)
