/*
 * Wraps a mutable ApplyJoinBean list named rows, which starts empty when no list is passed.
 */
package com.britetia.bean

data class ApplyJoinResultUserBean(
    var rows: MutableList<ApplyJoinBean> = mutableListOf()
)
