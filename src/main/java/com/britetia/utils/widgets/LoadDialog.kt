/*
 * Shows a loading dialog from layout_load_dialog with an optional message. Both constructors go
 * through initView, and the one without text passes an empty string. The dialog is made
 * non-cancelable and consumes every key press, so it stays up until code dismisses it.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.britetia.R
import com.britetia.utils.StringUtil

class LoadDialog : Dialog {

    constructor(paramContext: Context) : super(paramContext, R.style.LoadDialog) {
        this.initView("")
    }

    constructor(paramContext: Context, content: String) : super(paramContext, R.style.LoadDialog) {
        this.initView(content)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing) {
            // the back key is swallowed so the loading dialog stays open
        }
        // Returning true for every key code marks all key-down events as handled, not only back.
        return true
    }

    private fun initView(content: String) {
        setContentView(R.layout.layout_load_dialog)
        setCanceledOnTouchOutside(true)
        if (StringUtil.isEmpty(content)) {
            findViewById<TextView>(R.id.tvcontent).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvcontent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvcontent).text = content
        }
        // This call comes after setCanceledOnTouchOutside, so the final state is non-cancelable
        // and touches outside do not close the dialog either.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
