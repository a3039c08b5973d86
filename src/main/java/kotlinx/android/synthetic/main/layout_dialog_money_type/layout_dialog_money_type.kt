// The view properties that the Kotlin Android Extensions plugin generated from layout layout_dialog_money_type.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.layout_dialog_money_type

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.britetia.R

/**
 * Each getter calls findViewById on every read and caches nothing, so two reads walk the view tree
 * twice. The !! turns an id missing from the current views into a NullPointerException at the
 * read, not a null.
 */
val Activity.etAa: EditText get() = findViewById<EditText>(R.id.etAa)!!
/**
 * The Fragment form first takes the fragment's view. So it throws when that view does not exist,
 * such as before onCreateView returns or after onDestroyView, even when the id is in the layout.
 */
val Fragment.etAa: EditText get() = view!!.findViewById<EditText>(R.id.etAa)!!
/**
 * The Dialog form searches the dialog's window, so it finds the view only after the dialog's
 * content holds this layout.
 */
val Dialog.etAa: EditText get() = findViewById<EditText>(R.id.etAa)!!

val Activity.etQk: EditText get() = findViewById<EditText>(R.id.etQk)!!
val Fragment.etQk: EditText get() = view!!.findViewById<EditText>(R.id.etQk)!!
val Dialog.etQk: EditText get() = findViewById<EditText>(R.id.etQk)!!

/**
 * The type argument only sets the static type. If the view with this id is of another class, the
 * read fails with a ClassCastException.
 */
val Activity.llQk: LinearLayout get() = findViewById<LinearLayout>(R.id.llQk)!!
val Fragment.llQk: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llQk)!!
val Dialog.llQk: LinearLayout get() = findViewById<LinearLayout>(R.id.llQk)!!

val Activity.rbAa: RadioButton get() = findViewById<RadioButton>(R.id.rbAa)!!
val Fragment.rbAa: RadioButton get() = view!!.findViewById<RadioButton>(R.id.rbAa)!!
val Dialog.rbAa: RadioButton get() = findViewById<RadioButton>(R.id.rbAa)!!

val Activity.rbNone: RadioButton get() = findViewById<RadioButton>(R.id.rbNone)!!
val Fragment.rbNone: RadioButton get() = view!!.findViewById<RadioButton>(R.id.rbNone)!!
val Dialog.rbNone: RadioButton get() = findViewById<RadioButton>(R.id.rbNone)!!

val Activity.rbQk: RadioButton get() = findViewById<RadioButton>(R.id.rbQk)!!
val Fragment.rbQk: RadioButton get() = view!!.findViewById<RadioButton>(R.id.rbQk)!!
val Dialog.rbQk: RadioButton get() = findViewById<RadioButton>(R.id.rbQk)!!

val Activity.rbVoluntarily: RadioButton get() = findViewById<RadioButton>(R.id.rbVoluntarily)!!
val Fragment.rbVoluntarily: RadioButton get() = view!!.findViewById<RadioButton>(R.id.rbVoluntarily)!!
val Dialog.rbVoluntarily: RadioButton get() = findViewById<RadioButton>(R.id.rbVoluntarily)!!

val Activity.tvCancel: TextView get() = findViewById<TextView>(R.id.tvCancel)!!
val Fragment.tvCancel: TextView get() = view!!.findViewById<TextView>(R.id.tvCancel)!!
val Dialog.tvCancel: TextView get() = findViewById<TextView>(R.id.tvCancel)!!

val Activity.tvOk: TextView get() = findViewById<TextView>(R.id.tvOk)!!
val Fragment.tvOk: TextView get() = view!!.findViewById<TextView>(R.id.tvOk)!!
val Dialog.tvOk: TextView get() = findViewById<TextView>(R.id.tvOk)!!
