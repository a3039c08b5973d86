/*
 * Holds the ApplyAtvBean rows, empty by default, that ApplyAtvResultBean carries as actList.
 */
package com.britetia.bean

data class ApplyAtvResultAtvBean(
    var rows: MutableList<ApplyAtvBean> = mutableListOf()
)
