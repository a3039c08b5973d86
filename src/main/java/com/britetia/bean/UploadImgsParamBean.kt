package com.britetia.bean

import org.json.JSONArray

/**
 * 上传图片参数构造的data class
 */
data class UploadImgsParamBean(
        var imgPathList: MutableList<String> = mutableListOf(), // 要上传的图片，本地图片路径
        var listener: ((JSONArray) -> Unit)? = null            // 图片上传后的回调，返回JSONArray
)
