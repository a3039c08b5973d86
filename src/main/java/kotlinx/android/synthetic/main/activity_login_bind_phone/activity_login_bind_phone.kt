// The view properties that the Kotlin Android Extensions plugin generated from layout activity_login_bind_phone.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_login_bind_phone

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.britetia.R

/**
 * Turns each view id of the activity_login_bind_phone layout into an extension property on
 * Activity, support Fragment and Dialog, so screen code can read btnCheckCode instead of calling
 * findViewById itself. Every read runs a new findViewById and nothing is cached. When the id is
 * not in the receiver's current hierarchy, for example before setContentView, the !! throws
 * NullPointerException instead of returning null. btnCheckCode and login_progress_bar are both
 * typed TextView.
 */
val Activity.btnCheckCode: TextView get() = findViewById<TextView>(R.id.btnCheckCode)!!
/**
 * The Fragment forms first unwrap view!!, so they throw while the fragment has no view, that is,
 * before onCreateView returns or after onDestroyView. They extend only the support-library
 * Fragment.
 */
val Fragment.btnCheckCode: TextView get() = view!!.findViewById<TextView>(R.id.btnCheckCode)!!
val Dialog.btnCheckCode: TextView get() = findViewById<TextView>(R.id.btnCheckCode)!!

/**
 * Each read is a separate tree search. Reading etAccount and etPwd once each on three button
 * clicks makes six lookups, so keep a local val when one method uses a view many times.
 */
val Activity.etAccount: EditText get() = findViewById<EditText>(R.id.etAccount)!!
val Fragment.etAccount: EditText get() = view!!.findViewById<EditText>(R.id.etAccount)!!
val Dialog.etAccount: EditText get() = findViewById<EditText>(R.id.etAccount)!!

val Activity.etPwd: EditText get() = findViewById<EditText>(R.id.etPwd)!!
val Fragment.etPwd: EditText get() = view!!.findViewById<EditText>(R.id.etPwd)!!
val Dialog.etPwd: EditText get() = findViewById<EditText>(R.id.etPwd)!!

val Activity.ivCancel: ImageView get() = findViewById<ImageView>(R.id.ivCancel)!!
val Fragment.ivCancel: ImageView get() = view!!.findViewById<ImageView>(R.id.ivCancel)!!
val Dialog.ivCancel: ImageView get() = findViewById<ImageView>(R.id.ivCancel)!!

val Activity.llLogin: LinearLayout get() = findViewById<LinearLayout>(R.id.llLogin)!!
val Fragment.llLogin: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llLogin)!!
val Dialog.llLogin: LinearLayout get() = findViewById<LinearLayout>(R.id.llLogin)!!

val Activity.login_progress_bar: TextView get() = findViewById<TextView>(R.id.login_progress_bar)!!
val Fragment.login_progress_bar: TextView get() = view!!.findViewById<TextView>(R.id.login_progress_bar)!!
val Dialog.login_progress_bar: TextView get() = findViewById<TextView>(R.id.login_progress_bar)!!

val Activity.tvCountry: TextView get() = findViewById<TextView>(R.id.tvCountry)!!
val Fragment.tvCountry: TextView get() = view!!.findViewById<TextView>(R.id.tvCountry)!!
val Dialog.tvCountry: TextView get() = findViewById<TextView>(R.id.tvCountry)!!

val Activity.tv_yhxy: TextView get() = findViewById<TextView>(R.id.tv_yhxy)!!
val Fragment.tv_yhxy: TextView get() = view!!.findViewById<TextView>(R.id.tv_yhxy)!!
val Dialog.tv_yhxy: TextView get() = findViewById<TextView>(R.id.tv_yhxy)!!
