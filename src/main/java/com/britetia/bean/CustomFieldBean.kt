/*
 * Holds four mutable strings, all defaulting to empty, so an instance can be built with no
 * arguments.
 */
package com.britetia.bean

data class CustomFieldBean(
        var id: String = "",
        var fields: String = "",
        var fieldsContent: String = "",
        var fieldsName: String = ""
)
