/*
 * Builds a vertical grid of image tiles, three per row, with an optional add button that shifts
 * right as images fill a row. The first global layout sets the tile width, and both init(Boolean,
 * Int, listener) and addImage wait in main-thread coroutines until that has happened before
 * touching rows. maxCount starts at 0, so addImage adds nothing until init sets a limit and
 * creates the first row. addImage then fills the last row from left to right and appends a new row
 * after every third image. imgList keeps paths in insertion order and feeds previews and the
 * upload lists, while each tile's check box updates imgCheckedList.
 */
package com.britetia.utils.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.britetia.R
import com.britetia.global.log
import com.britetia.global.showImg
import com.britetia.utils.OpenPreviewUtil
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImageHouse : LinearLayout {

    private val tag = ImageHouse::class.java.simpleName

    private var ctx:Context? = null
    private var imageHouse:ImageHouse? = null

    /**
     * Stays 0 until the first layout pass, so tiles built earlier would have no size; this is why
     * the coroutines wait for isDrawFinish.
     */
    private var itemWidth = 0
    /**
     * Margin in pixels on every side of each tile; a row has six horizontal margins, two per tile.
     */
    private var itemMarginWidth = 20

    private var isShowAdd = true
    private var maxCount = 0
    private var count = 0
    /**
     * Set once by the first global layout and polled by the coroutines in init and addImage.
     */
    private var isDrawFinish = false

    private var addListener:((imageHouse:ImageHouse)->Unit)? = null

    val imgList = mutableListOf<String>()
    /**
     * Filled only by the check box listeners and holds each path at most once.
     */
    private val imgCheckedList = mutableListOf<String>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        ctx = context
        imageHouse = this
        orientation = LinearLayout.VERTICAL
        viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (!isDrawFinish){
                    // Example: a width of 1080 gives (1080 - 120) / 3 = 320, so three tiles plus
                    // their margins exactly fill the row.
                    itemWidth = (width - (itemMarginWidth * 6)) / 3
                    // Flips to true only once, so later layouts keep the width from the first
                    // pass.
                    isDrawFinish = !isDrawFinish
                }
            }
        })
    }

    fun init(isShowAdd:Boolean, maxCount: Int, listener:((imageHouse:ImageHouse)->Unit)?){
        removeAllViews()
        count = 0
        imgList.clear()
        this.isShowAdd = isShowAdd
        this.maxCount = maxCount
        addListener = listener
        GlobalScope.launch(UI){
            async{
                // Polls every 50 ms on the main thread, so the first row is built only after the
                // tile width is known.
                while (!isDrawFinish){
                    delay(50)
                }
            }.await()
            addNextLine()
        }
    }

    fun addImage(filePath:String){
        GlobalScope.launch(UI){
            async{
                while (!isDrawFinish){
                    delay(50)
                }
                delay(500)
            }.await()
            if (isAllowAdd() && filePath.isNotEmpty()){
                count++
                imgList.add(filePath)
                // Counts 1, 2 and 3 give i values 1, 2 and 0, which map to columns 0, 1 and 2.
                val i = count % 3
                when {
                    i == 0 -> {
                        addItem(filePath, 2)
                        // A new row follows a full row only while below the limit; with maxCount
                        // 6, a row is added after image 3 but not after image 6.
                        if (count >= maxCount)postInvalidate()
                        else addNextLine()
                    }
                    i == 1 -> {
                        addItem(filePath, 0)
                        postInvalidate()
                    }
                    i == 2 -> {
                        addItem(filePath, 1)
                        postInvalidate()
                    }
                }
            }
        }
    }

    // 需要上传的图片列表（本地图片）
    fun getNeedUploadImgList():MutableList<String>{
        // Classifies only by the "http" prefix, so "https" paths also count as uploaded; each call
        // returns a new list.
        return imgList.filterNot { it.startsWith("http") }.toMutableList()
    }

    // 已经上传的图片列表（网络图片）
    fun getAlreadyUploadImgList():MutableList<String>{
        return imgList.filter { it.startsWith("http") }.toMutableList()
    }

    /**
     * Walks rows, then tiles, then check boxes; setting isChecked fires each box's listener, so
     * this also adds all shown paths to imgCheckedList or removes them.
     */
    fun showSelectIcon(showSelect:Boolean, allSelected:Boolean){
        for (i in 0 until childCount){
            if (getChildAt(i) is LinearLayout){
                val layout = getChildAt(i) as LinearLayout
                for (i in 0 until layout.childCount){
                    if (layout.getChildAt(i) is RelativeLayout){
                        val layout1 = layout.getChildAt(i) as RelativeLayout
                        for (i in 0 until layout1.childCount){
                            if (layout1.getChildAt(i) is CheckBox){
                                layout1.getChildAt(i).visibility = if (showSelect) View.VISIBLE else View.INVISIBLE
                                (layout1.getChildAt(i) as CheckBox).isChecked = allSelected
                            }
                        }
                    }
                }
            }
        }
        invalidate()
    }

    fun getSelectedImgList():MutableList<String>{
        // Returns the live list rather than a copy, so callers see later check changes.
        return imgCheckedList
    }

    private fun isAllowAdd():Boolean{
        return count < maxCount
    }

    private fun addNextLine(){
        // With add enabled and room left, the row starts with the add button; otherwise it has
        // three invisible spacers that are 1 pixel high.
        if (isAllowAdd() && isShowAdd) addView(createAddLine())
        else addView(createBlockLine())
        postInvalidate()
    }

    private fun createAddLine():LinearLayout{
        // 添加一行
        val layout2 = LinearLayout(ctx!!)
        layout2.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layout2.addView(getAddButton())
        layout2.addView(getItemBlockView())
        layout2.addView(getItemBlockView())
        return layout2
    }

    private fun createBlockLine():LinearLayout{
        val layout2 = LinearLayout(ctx!!)
        layout2.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layout2.addView(getBlockView())
        layout2.addView(getBlockView())
        layout2.addView(getBlockView())
        return layout2
    }

    private fun addItem(filePath:String, index:Int){
        // No row exists yet, so there is no slot to fill.
        if (childCount <= 0){
            log(tag, "[addItem] error childCount=${childCount}  count=${count}")
            return
        }
        val layout = getChildAt(childCount - 1) as LinearLayout
        // Trace for row [add, blank, blank]: image 1 removes slot 2 and inserts at 0, giving [img,
        // add, blank]; image 2 gives [img, img, add]; image 3 removes the add button, giving [img,
        // img, img]. Before each insert, the view at index is the add button, so it is hidden here
        // once the limit is reached.
        if (count >= maxCount) when(index){
            0,1 -> layout.getChildAt(index).visibility = View.INVISIBLE
        }
        else layout.getChildAt(index).visibility = if (isShowAdd) View.VISIBLE else View.INVISIBLE
        layout.removeViewAt(2)
        layout.addView(getItemView(filePath, index), index)
    }

    private fun getItemView(filePath: String, index:Int):View{
        val relativeLayout = RelativeLayout(ctx!!)
        relativeLayout.setPadding(2, 2, 2, 2)
        relativeLayout.setBackgroundResource(R.drawable.ic_imgbox_item_bg)
        relativeLayout.layoutParams = getItemParams()
        relativeLayout.addView(getItemImgView(filePath, index))
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        relativeLayout.addView(getItemDelCheckBox(filePath), layoutParams)
        return relativeLayout
    }

    private fun getItemImgView(filePath: String, index:Int):ImageView{
        val imageView = ImageView(ctx!!)
        imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // filePath was appended to imgList just before this tile is built, so it is the last entry.
        val position = imgList.size - 1
        // Hides this tile's check box, child 1 of the tile, and then opens the preview on the full
        // list at this image's position.
        imageView.setOnClickListener {
            ((it.parent) as RelativeLayout).getChildAt(1).visibility = View.INVISIBLE
            // position is the index of this image in the full list.
            OpenPreviewUtil.openPreviewPicActivity(ctx as Activity, imgList, position)
        }
        // Long press reveals the check box only when the add button is enabled.
        if (isShowAdd){
            imageView.setOnLongClickListener {
                ((it.parent) as RelativeLayout).getChildAt(1).visibility = View.VISIBLE
                true
            }
        }
        showImg(if (!filePath.startsWith("http")) "file://$filePath" else filePath, imageView)
        return imageView
    }

    private fun getItemDelCheckBox(filePath: String):CheckBox{
        val check = CheckBox(ctx!!)
        val delWidth = resources.getDimension(R.dimen.ic_del_width).toInt()
        val delHeight = resources.getDimension(R.dimen.ic_del_width).toInt()
        check.layoutParams = LayoutParams(delWidth, delHeight)
        val padding = resources.getDimension(R.dimen.ic_del_padding).toInt()
        check.setPadding(padding, padding, padding, padding)
        check.visibility = View.INVISIBLE
        // Checking adds the path only if it is absent, and unchecking removes it only if it is
        // present.
        check.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                if (!imgCheckedList.contains(filePath)){
                    imgCheckedList.add(filePath)
                }
            } else if (imgCheckedList.contains(filePath)){
                imgCheckedList.remove(filePath)
            }
        }
        return check
    }

    private fun getAddButton():ImageView{
        val addButton = ImageView(ctx!!)
        addButton.layoutParams = getItemParams()
        addButton.scaleType = ImageView.ScaleType.FIT_START
        addButton.setImageResource(R.drawable.ic_add_img)
        addButton.setOnClickListener {
            // Checked again at click time, so the callback runs only while below maxCount.
            if (isAllowAdd()) addListener?.invoke(imageHouse!!)
        }
        return addButton
    }

    private fun getItemBlockView():View{
        val view = View(ctx!!)
        view.layoutParams = getItemParams()
        view.visibility = View.INVISIBLE
        return view
    }

    private fun getBlockView():View{
        val view = View(ctx!!)
        view.layoutParams = getBlockParams()
        view.visibility = View.INVISIBLE
        return view
    }

    private fun getItemParams(): LayoutParams {
        // Square tile of itemWidth with the same margin on all four sides.
        val addParams = LayoutParams(itemWidth, itemWidth)
        addParams.leftMargin = itemMarginWidth
        addParams.rightMargin = itemMarginWidth
        addParams.topMargin = itemMarginWidth
        addParams.bottomMargin = itemMarginWidth
        return addParams
    }

    private fun getBlockParams(): LayoutParams {
        // One pixel tall, so spacer rows keep column widths without taking visible height.
        val blockParams = LayoutParams(itemWidth, 1)
        blockParams.leftMargin = itemMarginWidth
        blockParams.rightMargin = itemMarginWidth
        blockParams.topMargin = itemMarginWidth
        blockParams.bottomMargin = itemMarginWidth
        return blockParams
    }

}
