package com.britetia.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The picture box under the name most screens use: an [ImageNewBox] inside, which lays out the
 * pictures three a row with delete and add buttons; the add listener is handed this box.
 */
class ImageBox : FrameLayout {

    private val box: ImageNewBox

    /** Every picture, uploaded (http) or still local. */
    val imgList: MutableList<String>
        get() = box.imgList

    constructor(context: Context) : super(context) {
        box = ImageNewBox(context)
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        box = ImageNewBox(context)
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun init(isShowDel: Boolean, isShowAdd: Boolean, maxCount: Int, listener: ((ImageBox) -> Unit)?) {
        box.init(isShowDel, isShowAdd, maxCount, listener?.let { l -> { _: ImageNewBox -> l(this) } })
    }

    fun init(isShowDel: Boolean, isShowAdd: Boolean, maxCount: Int, listener: ((ImageBox) -> Unit)?,
             delListener: ((String) -> Unit)?) {
        init(isShowDel, isShowAdd, maxCount, listener)
        box.delListener = delListener
    }

    fun addImage(filePath: String) = box.addImage(filePath)

    fun getAlreadyUploadImgList() = box.getAlreadyUploadImgList()
}
