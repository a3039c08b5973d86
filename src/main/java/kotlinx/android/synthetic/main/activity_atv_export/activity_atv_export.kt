// The view properties that the Kotlin Android Extensions plugin generated from layout activity_atv_export.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_atv_export

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

val Activity.btnFinish: Button get() = findViewById<Button>(R.id.btnFinish)!!
val Fragment.btnFinish: Button get() = view!!.findViewById<Button>(R.id.btnFinish)!!
val Dialog.btnFinish: Button get() = findViewById<Button>(R.id.btnFinish)!!

val Activity.etEmail: EditText get() = findViewById<EditText>(R.id.etEmail)!!
val Fragment.etEmail: EditText get() = view!!.findViewById<EditText>(R.id.etEmail)!!
val Dialog.etEmail: EditText get() = findViewById<EditText>(R.id.etEmail)!!

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.tvName: TextView get() = findViewById<TextView>(R.id.tvName)!!
val Fragment.tvName: TextView get() = view!!.findViewById<TextView>(R.id.tvName)!!
val Dialog.tvName: TextView get() = findViewById<TextView>(R.id.tvName)!!

val Activity.tvSize: TextView get() = findViewById<TextView>(R.id.tvSize)!!
val Fragment.tvSize: TextView get() = view!!.findViewById<TextView>(R.id.tvSize)!!
val Dialog.tvSize: TextView get() = findViewById<TextView>(R.id.tvSize)!!
