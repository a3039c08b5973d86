// The view properties that the Kotlin Android Extensions plugin generated from layout layout_dialog_org_check.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.layout_dialog_org_check

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.TextView
import com.britetia.R

val Activity.tvCancle: TextView get() = findViewById<TextView>(R.id.tvCancle)!!
val Fragment.tvCancle: TextView get() = view!!.findViewById<TextView>(R.id.tvCancle)!!
val Dialog.tvCancle: TextView get() = findViewById<TextView>(R.id.tvCancle)!!

val Activity.tvLook: TextView get() = findViewById<TextView>(R.id.tvLook)!!
val Fragment.tvLook: TextView get() = view!!.findViewById<TextView>(R.id.tvLook)!!
val Dialog.tvLook: TextView get() = findViewById<TextView>(R.id.tvLook)!!

val Activity.tvReport: TextView get() = findViewById<TextView>(R.id.tvReport)!!
val Fragment.tvReport: TextView get() = view!!.findViewById<TextView>(R.id.tvReport)!!
val Dialog.tvReport: TextView get() = findViewById<TextView>(R.id.tvReport)!!
