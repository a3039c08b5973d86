// The view properties that the Kotlin Android Extensions plugin generated from layout layout_dialog_wallet_password.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.layout_dialog_wallet_password

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

val Activity.ivCancel: ImageView get() = findViewById<ImageView>(R.id.ivCancel)!!
val Fragment.ivCancel: ImageView get() = view!!.findViewById<ImageView>(R.id.ivCancel)!!
val Dialog.ivCancel: ImageView get() = findViewById<ImageView>(R.id.ivCancel)!!

val Activity.tvForgetPassword: TextView get() = findViewById<TextView>(R.id.tvForgetPassword)!!
val Fragment.tvForgetPassword: TextView get() = view!!.findViewById<TextView>(R.id.tvForgetPassword)!!
val Dialog.tvForgetPassword: TextView get() = findViewById<TextView>(R.id.tvForgetPassword)!!
