// The view properties that the Kotlin Android Extensions plugin generated from layout activity_set_login_pwd.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_set_login_pwd

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

/**
 * btnCheckCode is declared as TextView, so the layout element may be a TextView or any subclass
 * such as Button. Declaring it Button here would make a plain TextView fail with
 * ClassCastException.
 */
val Activity.btnCheckCode: TextView get() = findViewById<TextView>(R.id.btnCheckCode)!!
val Fragment.btnCheckCode: TextView get() = view!!.findViewById<TextView>(R.id.btnCheckCode)!!
val Dialog.btnCheckCode: TextView get() = findViewById<TextView>(R.id.btnCheckCode)!!

val Activity.btnOk: Button get() = findViewById<Button>(R.id.btnOk)!!
val Fragment.btnOk: Button get() = view!!.findViewById<Button>(R.id.btnOk)!!
val Dialog.btnOk: Button get() = findViewById<Button>(R.id.btnOk)!!

/**
 * etAccount returns the live EditText, so its text reflects whatever the user has typed at the
 * moment of the read.
 */
val Activity.etAccount: EditText get() = findViewById<EditText>(R.id.etAccount)!!
val Fragment.etAccount: EditText get() = view!!.findViewById<EditText>(R.id.etAccount)!!
val Dialog.etAccount: EditText get() = findViewById<EditText>(R.id.etAccount)!!

/**
 * A Fragment that reads etNewPwd after onDestroyView, for example from a late callback, hits
 * view!! on a null view and throws.
 */
val Activity.etNewPwd: EditText get() = findViewById<EditText>(R.id.etNewPwd)!!
val Fragment.etNewPwd: EditText get() = view!!.findViewById<EditText>(R.id.etNewPwd)!!
val Dialog.etNewPwd: EditText get() = findViewById<EditText>(R.id.etNewPwd)!!

val Activity.etPwd: EditText get() = findViewById<EditText>(R.id.etPwd)!!
val Fragment.etPwd: EditText get() = view!!.findViewById<EditText>(R.id.etPwd)!!
val Dialog.etPwd: EditText get() = findViewById<EditText>(R.id.etPwd)!!

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * If the hierarchy has no tvPhoneMsg, the !! throws at the read, so a layout variant that drops
 * the view breaks every caller at run time, not at compile time.
 */
val Activity.tvPhoneMsg: TextView get() = findViewById<TextView>(R.id.tvPhoneMsg)!!
val Fragment.tvPhoneMsg: TextView get() = view!!.findViewById<TextView>(R.id.tvPhoneMsg)!!
val Dialog.tvPhoneMsg: TextView get() = findViewById<TextView>(R.id.tvPhoneMsg)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
