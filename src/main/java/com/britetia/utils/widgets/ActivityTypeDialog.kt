/*
 * Offers the same four activity types in a bottom-anchored, full-width dialog built from
 * layout_dialog_activity_type, and hands the picked TYPE_ATV_* value to an OnDialogClickListener.
 * Construction inflates the layout and hooks up the clicks; show(listener) saves the callback and
 * then displays; onClick closes the dialog, records an analytics event and calls back.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.umeng.analytics.MobclickAgent
import com.britetia.R
import com.britetia.global.TYPE_ATV_BIRTHDAY
import com.britetia.global.TYPE_ATV_FETE
import com.britetia.global.TYPE_ATV_MEETING
import com.britetia.global.TYPE_ATV_SPORT
import com.britetia.minterface.OnDialogClickListener

class ActivityTypeDialog(context: Context, isShow: Int): Dialog(context), View.OnClickListener {

    /**
     * The listener field is declared below this block, so its null initializer runs after
     * initalize returns.
     */
    init {
        initalize(isShow)
    }

    private var dialogClickListener: OnDialogClickListener? = null

    /**
     * The callback must be set here; if the dialog is shown any other way, selections close it
     * without notifying anyone.
     */
    fun show(clickListener: OnDialogClickListener) {
        dialogClickListener = clickListener
        super.show()
    }

    private fun initalize(isShow: Int) {
        // The title feature has to be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        this.setContentView(R.layout.layout_dialog_activity_type)

        // The value 0 makes the sport and birthday options visible; every other value removes them
        // from the layout.
        if(isShow == 0) {
            this.findViewById<LinearLayout>(R.id.llSportAndBirthday).visibility = View.VISIBLE
        } else {
            this.findViewById<LinearLayout>(R.id.llSportAndBirthday).visibility = View.GONE
        }

        initWindow()

        findViewById<LinearLayout>(R.id.llFete).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llMeeting).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llSport).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llBirthday).setOnClickListener(this)
        findViewById<View>(R.id.vCancel).setOnClickListener(this)
    }

    private fun initWindow() {
        val window = this.window
        // The transparent background lets the layout's own drawing show; the window is non-null
        // here because the dialog has already been constructed.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val attributes = window.attributes
        attributes.width = context.resources.displayMetrics.widthPixels
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    override fun onClick(v: View) {
        // The dialog is dismissed before the listener runs; for example, tapping llBirthday logs
        // "app_act_blessing" and delivers TYPE_ATV_BIRTHDAY.
        if (v == this.findViewById<LinearLayout>(R.id.llFete)) {
            dismiss()
            MobclickAgent.onEvent(context, "app_act_banquet")
            if (dialogClickListener != null) {
                dialogClickListener!!.onClick(TYPE_ATV_FETE)
            }
        } else if (v == findViewById<LinearLayout>(R.id.llMeeting)) {
            dismiss()
            MobclickAgent.onEvent(context, "app_act_meeting")
            if (dialogClickListener != null) {
                dialogClickListener!!.onClick(TYPE_ATV_MEETING)
            }
        } else if (v == findViewById<LinearLayout>(R.id.llSport)) {
            dismiss()
            MobclickAgent.onEvent(context, "app_act_sports")
            if (dialogClickListener != null) {
                dialogClickListener!!.onClick(TYPE_ATV_SPORT)
            }
        } else if (v == findViewById<LinearLayout>(R.id.llBirthday)) {
            dismiss()
            MobclickAgent.onEvent(context, "app_act_blessing")
            if (dialogClickListener != null) {
                dialogClickListener!!.onClick(TYPE_ATV_BIRTHDAY)
            }
        } else if (v == findViewById<View>(R.id.vCancel)) {
            dismiss()
        }
    }
}
