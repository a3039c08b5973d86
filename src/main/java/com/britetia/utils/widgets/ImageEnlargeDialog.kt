/*
 * Shows one image enlarged in a centred window sized to the full screen width and height. The
 * layout is set up in the constructor, so show(filePath) can find the image view at once.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.britetia.R
import com.britetia.global.showImg

class ImageEnlargeDialog constructor(context: Context) : Dialog(context) {


    init {
        initalize()
    }

    fun show(filePath: String) {
        val path: String = if (!filePath.startsWith("http")) {
            "file://$filePath"
        } else {
            filePath
        }
        val imageView = findViewById<ImageView>(R.id.imageEnlargeView)
        showImg(path, imageView)
        super.show()
    }

    private fun initalize() {
        //设置标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置对话框引用布局
        setContentView(R.layout.layout_dialog_image_enlarge)
        initWindow()
    }

    private fun initWindow() {
        val dialogWindow = window
        dialogWindow.let {
            // 去掉Dialog顶部的白线
            it.setBackgroundDrawable(ColorDrawable(0x000000))
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            val lp = it.attributes
            val dm: DisplayMetrics = context.resources.displayMetrics
            lp.width = dm.widthPixels
            lp.height = dm.heightPixels
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }
    }

}
