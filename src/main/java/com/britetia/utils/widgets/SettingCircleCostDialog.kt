/*
 * Shows a dialog anchored to the bottom of the screen where the user picks one of two charge
 * options, the second of which needs a day count from 1 to 1000, and reports the pick through a
 * confirm callback. The caller sets chargeType and chargeCycle before the dialog is shown.
 * onCreate then inflates the layout, and initView, initData and initEvent run in that order to
 * bind views, preselect from those fields and attach button handlers. Cancel flags from the
 * constructors or the overridden setters are kept in fields and only handed to the base dialog in
 * onCreate.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.britetia.R
import com.britetia.global.showToast
import com.britetia.utils.SoftKeyBoardListener
import com.britetia.utils.StringUtil

class SettingCircleCostDialog : Dialog {

    private var isCanceledOnTouchOutside = true
    private var isCancelable = true
    private var yesOnclickListener: onYesOnclickListener? = null
    private var noOnclickListener: onNoOnclickListener? = null

    // The context passed in by the caller, used for the soft keyboard
    private val context: Context

    private lateinit var yes: TextView
    private lateinit var no: TextView
    private lateinit var etDay: EditText
    private lateinit var ll1: LinearLayout
    private lateinit var ll2: LinearLayout
    private lateinit var radioButton1: RadioButton
    private lateinit var radioButton2: RadioButton

    /**
     * 1 checks the first radio button and 2 checks the second in initData; any other value,
     * including the default 0, leaves both unchecked. It is only read when onCreate runs, so later
     * changes do not alter the selection.
     */
    var chargeType: Int = 0
    /**
     * Copied into the day field only when chargeType is 2 and this is non-empty.
     */
    var chargeCycle: String? = null

    constructor(context: Context) : super(context, R.style.CustomDialog) {
        this.context = context
    }

    constructor(
        context: Context,
        canceledOnTouchOutside: Boolean,
    ) : super(context, R.style.CustomDialog) {
        this.isCanceledOnTouchOutside = canceledOnTouchOutside
        this.context = context
    }

    constructor(
        context: Context,
        canceledOnTouchOutside: Boolean,
        cancelable: Boolean
    ) : super(context, R.style.CustomDialog) {
        this.isCanceledOnTouchOutside = canceledOnTouchOutside
        this.isCancelable = cancelable
        this.context = context
    }

    // Only stored here; applied to the dialog in onCreate
    override fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        this.isCanceledOnTouchOutside = canceledOnTouchOutside
    }

    override fun setCancelable(cancelable: Boolean) {
        this.isCancelable = cancelable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_setting_circle_cost_day)

        // The overridden setters above never call super, so without these two calls the stored
        // flags would never reach the base Dialog.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        super.setCancelable(isCancelable)

        // initView must run first because initData and initEvent read lateinit views that it
        // assigns. Reading them earlier throws UninitializedPropertyAccessException.
        initView()
        initData()
        initEvent()

        // Set after the content view: the width becomes the full screen width in pixels, and
        // ADJUST_PAN with STATE_HIDDEN pans the window for the keyboard without opening it when
        // the dialog appears.
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val attributes = window.attributes
        val dm = getContext().resources.displayMetrics
        attributes.width = dm.widthPixels
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    private fun initView() {
        yes = findViewById(R.id.yes)
        no = findViewById(R.id.no)
        etDay = findViewById(R.id.etDay)

        ll1 = findViewById(R.id.ll1)
        ll2 = findViewById(R.id.ll2)
        radioButton1 = findViewById(R.id.radioButton1)
        radioButton2 = findViewById(R.id.radioButton2)

        ll1.setOnClickListener {
            radioButton1.isChecked = true
            SoftKeyBoardListener.hideSoftInput(context, etDay)
        }

        ll2.setOnClickListener {
            radioButton2.isChecked = true
            etDay.setFocusable(true)
            etDay.requestFocus()
            SoftKeyBoardListener.showSoftInput(context, etDay)
            // Puts the cursor after any existing text so new digits are appended.
            if (!StringUtil.isEmpty(etDay.text.toString())) etDay.setSelection(etDay.text.toString().length)
        }

        etDay.setOnClickListener {
            radioButton2.isChecked = true
        }
        // Returning false leaves normal focus and cursor handling to the EditText; the touch only
        // marks the second option.
        etDay.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                radioButton2.isChecked = true
                return false
            }
        })
        etDay.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Clamps typed values: "0" clears the field and "1500" becomes "1000" with the cursor
            // at the end. Each setText fires this watcher again, but the new text is empty or
            // 1000, so no further change follows.
            override fun afterTextChanged(p0: Editable?) {
                if (!StringUtil.isEmpty(p0.toString())) {
                    val inputNumber = p0.toString().toInt()
                    if (inputNumber == 0) etDay.setText("")
                    if (inputNumber > 1000) {
                        etDay.setText("1000")
                        etDay.setSelection(etDay.text.toString().length)
                    }
                }
            }
        })
    }

    private fun initData() {
        when (chargeType) {
            1 -> {
                radioButton1.isChecked = true
            }
            2 -> {
                radioButton2.isChecked = true
                if (!StringUtil.isEmpty(chargeCycle)) etDay.setText(chargeCycle)
            }
            else -> {
            }
        }
    }

    private fun initEvent() {
        //点击确定按钮事件
        yes.setOnClickListener {
            // Validation only runs when a listener is set. The dialog is not dismissed here, so
            // closing it is left to the callback.
            if (yesOnclickListener != null) {
                var type = 0
                // If both buttons are unchecked, type stays 0 and a toast is shown instead of
                // calling back.
                if (radioButton1.isChecked) type = 1
                if (radioButton2.isChecked) type = 2
                if (type == 0) {
                    showToast("\u8bf7\u8bbe\u7f6e\u6536\u8d39\u5468\u671f")
                    return@setOnClickListener
                }
                if (type == 2) {
                    if (StringUtil.isEmpty(etDay.text.toString())) {
                        showToast("\u8bf7\u8bbe\u7f6e\u5929\u6570")
                        return@setOnClickListener
                    }
                }
                // For type 1 the day text is passed as the field holds it, which may be empty or
                // hold earlier input.
                yesOnclickListener?.onYesOnclick(type, etDay.text.toString())
            }
        }
        //点击取消按钮事件
        no.setOnClickListener {
            // Like confirm, cancel does not dismiss the dialog itself.
            if (noOnclickListener != null) {
                noOnclickListener?.onNoClick()
            }
        }
    }

    fun setYesOnclickListener(onYesOnclickListener: onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener
    }

    fun setNoOnclickListener(onNoOnclickListener: onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener
    }

    /**
     * Receives type 1 or 2 and the raw text of the day field, which for type 2 is non-empty.
     */
    interface onYesOnclickListener {
        fun onYesOnclick(type: Int, day: String)
    }

    interface onNoOnclickListener {
        fun onNoClick()
    }
}
