// The view properties that the Kotlin Android Extensions plugin generated from layout activity_login.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.britetia.R

/**
 * It is typed TextView, so only TextView members are available without a further cast;
 * activity_forget_pwd reads this id the same way.
 */
val Activity.btnCheckCode: TextView get() = findViewById<TextView>(R.id.btnCheckCode)!!
val Fragment.btnCheckCode: TextView get() = view!!.findViewById<TextView>(R.id.btnCheckCode)!!
val Dialog.btnCheckCode: TextView get() = findViewById<TextView>(R.id.btnCheckCode)!!

/**
 * A read while no view with R.id.btnLogin is in the current content throws NullPointerException
 * from !!.
 */
val Activity.btnLogin: Button get() = findViewById<Button>(R.id.btnLogin)!!
val Fragment.btnLogin: Button get() = view!!.findViewById<Button>(R.id.btnLogin)!!
val Dialog.btnLogin: Button get() = findViewById<Button>(R.id.btnLogin)!!

/**
 * This shares R.id.checkbox with the activity_atv_add package, and both look up the same id
 * constant in whatever content is current.
 */
val Activity.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!
val Fragment.checkbox: CheckBox get() = view!!.findViewById<CheckBox>(R.id.checkbox)!!
val Dialog.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!

/**
 * etAccount and etPwd return the live fields, so their text is whatever it is at the moment the
 * caller reads it.
 */
val Activity.etAccount: EditText get() = findViewById<EditText>(R.id.etAccount)!!
val Fragment.etAccount: EditText get() = view!!.findViewById<EditText>(R.id.etAccount)!!
val Dialog.etAccount: EditText get() = findViewById<EditText>(R.id.etAccount)!!

val Activity.etPwd: EditText get() = findViewById<EditText>(R.id.etPwd)!!
val Fragment.etPwd: EditText get() = view!!.findViewById<EditText>(R.id.etPwd)!!
val Dialog.etPwd: EditText get() = findViewById<EditText>(R.id.etPwd)!!

/**
 * ivPhone, ivQq, ivQq2 and ivWx are four separate ids, each cast to ImageView on every read.
 */
val Activity.ivPhone: ImageView get() = findViewById<ImageView>(R.id.ivPhone)!!
val Fragment.ivPhone: ImageView get() = view!!.findViewById<ImageView>(R.id.ivPhone)!!
val Dialog.ivPhone: ImageView get() = findViewById<ImageView>(R.id.ivPhone)!!

val Activity.ivQq: ImageView get() = findViewById<ImageView>(R.id.ivQq)!!
val Fragment.ivQq: ImageView get() = view!!.findViewById<ImageView>(R.id.ivQq)!!
val Dialog.ivQq: ImageView get() = findViewById<ImageView>(R.id.ivQq)!!

val Activity.ivQq2: ImageView get() = findViewById<ImageView>(R.id.ivQq2)!!
val Fragment.ivQq2: ImageView get() = view!!.findViewById<ImageView>(R.id.ivQq2)!!
val Dialog.ivQq2: ImageView get() = findViewById<ImageView>(R.id.ivQq2)!!

val Activity.ivWx: ImageView get() = findViewById<ImageView>(R.id.ivWx)!!
val Fragment.ivWx: ImageView get() = view!!.findViewById<ImageView>(R.id.ivWx)!!
val Dialog.ivWx: ImageView get() = findViewById<ImageView>(R.id.ivWx)!!

/**
 * llThird and llWx are separate LinearLayout ids, and each is searched for on its own.
 */
val Activity.llThird: LinearLayout get() = findViewById<LinearLayout>(R.id.llThird)!!
val Fragment.llThird: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llThird)!!
val Dialog.llThird: LinearLayout get() = findViewById<LinearLayout>(R.id.llThird)!!

val Activity.llWx: LinearLayout get() = findViewById<LinearLayout>(R.id.llWx)!!
val Fragment.llWx: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llWx)!!
val Dialog.llWx: LinearLayout get() = findViewById<LinearLayout>(R.id.llWx)!!

/**
 * tvCheckCodeLogin and tvPwdLogin are distinct ids with distinct views.
 */
val Activity.tvCheckCodeLogin: TextView get() = findViewById<TextView>(R.id.tvCheckCodeLogin)!!
val Fragment.tvCheckCodeLogin: TextView get() = view!!.findViewById<TextView>(R.id.tvCheckCodeLogin)!!
val Dialog.tvCheckCodeLogin: TextView get() = findViewById<TextView>(R.id.tvCheckCodeLogin)!!

/**
 * The Fragment variant searches only the fragment's own view tree, starting at getView().
 */
val Activity.tvForgetPwd: TextView get() = findViewById<TextView>(R.id.tvForgetPwd)!!
val Fragment.tvForgetPwd: TextView get() = view!!.findViewById<TextView>(R.id.tvForgetPwd)!!
val Dialog.tvForgetPwd: TextView get() = findViewById<TextView>(R.id.tvForgetPwd)!!

val Activity.tvPwdLogin: TextView get() = findViewById<TextView>(R.id.tvPwdLogin)!!
val Fragment.tvPwdLogin: TextView get() = view!!.findViewById<TextView>(R.id.tvPwdLogin)!!
val Dialog.tvPwdLogin: TextView get() = findViewById<TextView>(R.id.tvPwdLogin)!!

/**
 * tvWx and llWx are different ids; one is cast to TextView and the other to LinearLayout.
 */
val Activity.tvWx: TextView get() = findViewById<TextView>(R.id.tvWx)!!
val Fragment.tvWx: TextView get() = view!!.findViewById<TextView>(R.id.tvWx)!!
val Dialog.tvWx: TextView get() = findViewById<TextView>(R.id.tvWx)!!

/**
 * tv_yhxy here and tvYhxy in activity_atv_add read separate id constants.
 */
val Activity.tv_yhxy: TextView get() = findViewById<TextView>(R.id.tv_yhxy)!!
val Fragment.tv_yhxy: TextView get() = view!!.findViewById<TextView>(R.id.tv_yhxy)!!
val Dialog.tv_yhxy: TextView get() = findViewById<TextView>(R.id.tv_yhxy)!!

/**
 * Snake-case names match their ids one to one, because each getter reads the R.id field with the
 * same name.
 */
val Activity.tv_yszc: TextView get() = findViewById<TextView>(R.id.tv_yszc)!!
val Fragment.tv_yszc: TextView get() = view!!.findViewById<TextView>(R.id.tv_yszc)!!
val Dialog.tv_yszc: TextView get() = findViewById<TextView>(R.id.tv_yszc)!!

/**
 * The cast is only to View, so any view under R.id.vSplit passes, and the caller gets no subclass
 * members without a further cast.
 */
val Activity.vSplit: View get() = findViewById<View>(R.id.vSplit)!!
val Fragment.vSplit: View get() = view!!.findViewById<View>(R.id.vSplit)!!
val Dialog.vSplit: View get() = findViewById<View>(R.id.vSplit)!!
