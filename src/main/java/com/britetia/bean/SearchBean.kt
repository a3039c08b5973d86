/*
 * Carries a list of search content strings, defaulting to an empty list.
 */
package com.britetia.bean

data class SearchBean (
    var content: List<String> = mutableListOf()  // 搜索内容列表
)
