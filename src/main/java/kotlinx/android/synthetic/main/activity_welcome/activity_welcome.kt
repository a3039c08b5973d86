// The view properties that the Kotlin Android Extensions plugin generated from layout activity_welcome.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_welcome

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

val Activity.btnJump: TextView get() = findViewById<TextView>(R.id.btnJump)!!
val Fragment.btnJump: TextView get() = view!!.findViewById<TextView>(R.id.btnJump)!!
val Dialog.btnJump: TextView get() = findViewById<TextView>(R.id.btnJump)!!

val Activity.ivAdv: ImageView get() = findViewById<ImageView>(R.id.ivAdv)!!
val Fragment.ivAdv: ImageView get() = view!!.findViewById<ImageView>(R.id.ivAdv)!!
val Dialog.ivAdv: ImageView get() = findViewById<ImageView>(R.id.ivAdv)!!

val Activity.ivSysBg: ImageView get() = findViewById<ImageView>(R.id.ivSysBg)!!
val Fragment.ivSysBg: ImageView get() = view!!.findViewById<ImageView>(R.id.ivSysBg)!!
val Dialog.ivSysBg: ImageView get() = findViewById<ImageView>(R.id.ivSysBg)!!
