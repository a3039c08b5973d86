/*
 * A vertical layout that shows picture thumbnails in rows of three, with an optional add button
 * and per-picture delete badges. On the first global layout it fixes the square size from its own
 * width, and every builder that makes thumbnails, spacers or the add button sizes them from that
 * value. So clean() and addImage() poll on the main thread until it is set. init(isShowDel,
 * isShowAdd, maxCount, listener) should be called first, because it sets the limits and builds the
 * first row. Deleting a picture rebuilds every row by re-adding the remaining paths in order.
 */
package com.britetia.utils.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.britetia.R
import com.britetia.global.log
import com.britetia.global.showImgDefault
import com.britetia.utils.OpenPreviewUtil

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.GlobalScope

class ImageNewBox : LinearLayout {

    private val tag = this::class.java.simpleName
    /**
     * 画图是否完成标识
     */
    private var isDrawFinish = false
    /**
     * 添加监听
     */
    private var addListener: ((ImageNewBox) -> Unit)? = null
    /**
     * 图片数量
     */
    private var count = 0
    /**
     * 最大允许数量
     */
    private var maxCount = 0
    /**
     * 是否显示删除按钮
     */
    private var isShowDel = false
    /**
     * 是否显示添加按钮
     */
    private var isShowAdd = true
    /**
     * 正方形宽度
     */
    private var itemWidth = 0
    /**
     * 图片间隔
     */
    private var itemMarginWidth = 20

    private var ctx: Context? = null
    /**
     * Always this box; the add button passes it to addListener.
     */
    private var imageBox: ImageNewBox? = null
    /**
     * 图片列表,包括已上传和未上传图片
     */
    val imgList: MutableList<String> = mutableListOf()

    /** Told the path of each picture the user deletes. */
    var delListener: ((String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        ctx = context
        imageBox = this
        setOrientation(LinearLayout.VERTICAL)
        viewTreeObserver.addOnGlobalLayoutListener {
            // The flag flips only once, so later layout passes keep the first width even if the
            // view is resized.
            if (!isDrawFinish) {
                // 每行三张图片，每张左右各留一个间隔
                itemWidth = (width - itemMarginWidth * 6) / 3
                isDrawFinish = !isDrawFinish
            }
        }
    }

    /**
     * Resets the content through clean(), so pictures added earlier are dropped.
     */
    fun init(isShowDel: Boolean, isShowAdd: Boolean, maxCount: Int, listener: ((ImageNewBox) -> Unit)?) {
        this.isShowDel = isShowDel
        this.isShowAdd = isShowAdd
        this.maxCount = maxCount
        this.addListener = listener
        clean()
    }

    fun clean() {
        removeAllViews()
        count = 0
        imgList.clear()
        // Waits until itemWidth is known, since the row's views read it when they are created and
        // would otherwise get a size of 0.
        GlobalScope.launch(UI) {
            async {
                while (!isDrawFinish) {
                    delay(50)
                }
            }.await()
            addNextLine()
        }
    }

    fun addImage(filePath: String) {
        GlobalScope.launch(UI) {
            async {
                while (!isDrawFinish) {
                    delay(50)
                }
                // addImage waits a further 500 ms after the width is known before it adds the
                // picture.
                delay(500)
            }.await()
            // Empty paths, and pictures beyond maxCount, are dropped without any notice; count
            // grows only when a picture is accepted.
            if (isAllowAdd() && filePath.isNotEmpty()) {
                count++
                imgList.add(filePath)
                // count % 3 picks the slot: 1 goes to slot 0 and 2 to slot 1, while 0 fills slot 2
                // and opens a new row unless the limit has been reached.
                when (count % 3) {
                    0 -> {
                        addItem(filePath, 2)
                        if (count >= maxCount) {
                            postInvalidate()
                        } else {
                            addNextLine()
                        }
                    }
                    1 -> {
                        addItem(filePath, 0)
                        postInvalidate()
                    }
                    2 -> {
                        addItem(filePath, 1)
                        postInvalidate()
                    }
                }
            }
        }
    }

    /**
     * 获取需要上传的图片
     */
    fun getNeedUploadImgList() = imgList.filterNot { it.startsWith("http") }.toMutableList()
    /**
     * 获取已上传的图片
     */
    fun getAlreadyUploadImgList() = imgList.filter { it.startsWith("http") }.toMutableList()

    private fun isAllowAdd() = count < maxCount

    /**
     * The row with the add button is used only while more pictures are allowed and adding is
     * enabled; otherwise the row holds three invisible one-pixel spacers.
     */
    private fun addNextLine() {
        if (isAllowAdd() && isShowAdd) {
            addView(createAddLine())
        } else {
            addView(createBlockLine())
        }
        postInvalidate()
    }

    /**
     * Slot order is [add, spacer, spacer], and addItem pushes the add button right as thumbnails
     * are inserted before it.
     */
    private fun createAddLine(): View {
        val line = LinearLayout(ctx!!)
        line.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        line.addView(getAddButton())
        line.addView(getItemBlockView())
        line.addView(getItemBlockView())
        return line
    }

    private fun createBlockLine(): View {
        val line = LinearLayout(ctx!!)
        line.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        line.addView(getBlockView())
        line.addView(getBlockView())
        line.addView(getBlockView())
        return line
    }

    private fun addItem(filePath: String, index: Int) {
        if (childCount <= 0) {
            log(tag, "[addItem] error childCount=$childCount  count=$count")
            return
        }
        // Thumbnails always go into the last row, which addNextLine created.
        val lineNow = getChildAt(childCount - 1) as LinearLayout
        // 重置添加按钮
        if (count >= maxCount) {
            // 到达图片最大数量
            when (index) {
                // At the limit, the add button in the slot after the new thumbnail is hidden but
                // still takes up space.
                0 -> lineNow.getChildAt(0).visibility = View.INVISIBLE
                1 -> lineNow.getChildAt(1).visibility = View.INVISIBLE
                2 -> { }
            }
        } else {
            // 未到达图片最大数量
            val v = lineNow.getChildAt(index)
            v.visibility = if (isShowAdd) View.VISIBLE else View.INVISIBLE
        }
        // 移除行末视图
        lineNow.removeViewAt(2)
        // Preview position is count - 1, fixed when the view is made; the delete handler rebuilds
        // everything, which keeps it in line with imgList.
        lineNow.addView(getItemView(filePath, count - 1), index)
    }

    private fun getItemView(filePath: String, index: Int): View {
        val item = RelativeLayout(ctx!!)
        item.setPadding(2, 2, 2, 2)
        item.setBackgroundResource(R.drawable.ic_imgbox_item_bg)
        item.layoutParams = getItemParams()
        item.addView(getItemImgView(filePath, index))
        val layoutParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // The delete badge is the item's second child, and both click handlers look it up at index
        // 1.
        item.addView(getItemDelImgView(filePath), layoutParam)
        return item
    }

    private fun getItemImgView(filePath: String, index: Int): View {
        val v = ImageView(ctx!!)
        v.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        v.scaleType = ImageView.ScaleType.CENTER_CROP
        v.setOnClickListener {
            // When delete badges are not shown by default, a tap hides any badge revealed by a
            // long press and opens the preview over the whole list.
            if (!isShowDel) {
                val lay = it.parent as RelativeLayout
                val delImg = lay.getChildAt(1)
                delImg.visibility = INVISIBLE
                OpenPreviewUtil.openPreviewPicActivity(ctx as Activity, imgList, index)
            }
        }
        if (isShowAdd) {
            // Long press shows this item's delete badge; it is only enabled when adding is
            // enabled.
            v.setOnLongClickListener {
                val lay = it.parent as RelativeLayout
                val delImgBtn = lay.getChildAt(1)
                delImgBtn.visibility = VISIBLE
                true
            }
        }
        showImgDefault(if (!filePath.startsWith("http")) { "file://$filePath" } else filePath, v)
        return v
    }

    private fun getItemDelImgView(filePath: String): View {
        val v = ImageView(ctx!!)
        val width = resources.getDimension(R.dimen.ic_del_width).toInt()
        // Both sides use ic_del_width, so the badge is square.
        val height = resources.getDimension(R.dimen.ic_del_width).toInt()
        v.layoutParams = LinearLayout.LayoutParams(width, height)
        v.setPadding(
                resources.getDimension(R.dimen.ic_del_padding).toInt(),
                resources.getDimension(R.dimen.ic_del_padding).toInt(),
                resources.getDimension(R.dimen.ic_del_padding).toInt(),
                resources.getDimension(R.dimen.ic_del_padding).toInt()
        )
        v.scaleType = ImageView.ScaleType.FIT_XY
        v.setImageResource(R.drawable.ic_search_del)
        if (isShowDel) {
            v.visibility = VISIBLE
        } else {
            v.visibility = GONE
        }
        v.setOnClickListener {
            // remove() drops only the first matching entry if a path appears more than once.
            if (imgList.contains(filePath)) {
                imgList.remove(filePath)
            }
            delListener?.invoke(filePath)
            // Copies the rest before clearing, because each addImage call below appends to imgList
            // again.
            val list = mutableListOf<String>()
            imgList.forEach {
                list.add(it)
            }
            imgList.clear()
            GlobalScope.launch(UI) {
                // Rebuilds from an empty layout: one fresh row, then every remaining path
                // re-added, each after addImage's delays.
                removeAllViews()
                count = 0
                addNextLine()
                list.forEach {
                    addImage(it)
                }
            }
        }
        return v
    }

    private fun getAddButton(): View {
        val v = ImageView(ctx!!)
        v.layoutParams = getItemParams()
        v.scaleType = ImageView.ScaleType.FIT_START
        v.setImageResource(R.drawable.icon_add_image2)
        v.setOnClickListener {
            // The click is ignored once count reaches maxCount.
            if (isAllowAdd()) {
                addListener?.invoke(imageBox!!)
            }
        }
        return v
    }

    private fun getItemBlockView(): View {
        val v = View(ctx!!)
        v.layoutParams = getItemParams()
        v.visibility = View.INVISIBLE
        return v
    }

    private fun getBlockView(): View {
        val v = View(ctx!!)
        v.layoutParams = getBlockParams()
        v.visibility = View.INVISIBLE
        return v
    }

    private fun getItemParams(): LinearLayout.LayoutParams {
        // Square item of itemWidth with a 20 margin on every side.
        val params = LinearLayout.LayoutParams(itemWidth, itemWidth)
        params.leftMargin = itemMarginWidth
        params.rightMargin = itemMarginWidth
        params.topMargin = itemMarginWidth
        params.bottomMargin = itemMarginWidth
        return params
    }

    private fun getBlockParams(): LinearLayout.LayoutParams {
        // One pixel high, so a row of these spacers is only about 41 pixels tall including
        // margins.
        val params = LinearLayout.LayoutParams(itemWidth, 1)
        params.leftMargin = itemMarginWidth
        params.rightMargin = itemMarginWidth
        params.topMargin = itemMarginWidth
        params.bottomMargin = itemMarginWidth
        return params
    }
}
