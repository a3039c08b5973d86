// The view properties that the Kotlin Android Extensions plugin generated from layout dialog_fragment_layout_atv_method_payment.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.dialog_fragment_layout_atv_method_payment

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.britetia.R

/**
 * Applied to a DialogFragment, the Fragment variant searches getView(), which is null unless
 * onCreateView returned a view. A layout set only on the dialog must therefore be read through the
 * Dialog variant.
 */
val Activity.ivTargetPhoto: ImageView get() = findViewById<ImageView>(R.id.ivTargetPhoto)!!
val Fragment.ivTargetPhoto: ImageView get() = view!!.findViewById<ImageView>(R.id.ivTargetPhoto)!!
val Dialog.ivTargetPhoto: ImageView get() = findViewById<ImageView>(R.id.ivTargetPhoto)!!

/**
 * rbqb is cast to RadioButton, and its checked state read through it is the live state of that
 * view.
 */
val Activity.rbqb: RadioButton get() = findViewById<RadioButton>(R.id.rbqb)!!
val Fragment.rbqb: RadioButton get() = view!!.findViewById<RadioButton>(R.id.rbqb)!!
val Dialog.rbqb: RadioButton get() = findViewById<RadioButton>(R.id.rbqb)!!

/**
 * The RadioGroup cast fails with ClassCastException if the element with this id is any other
 * container.
 */
val Activity.rg_pay_type: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_pay_type)!!
val Fragment.rg_pay_type: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.rg_pay_type)!!
val Dialog.rg_pay_type: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_pay_type)!!

val Activity.tvTarget: TextView get() = findViewById<TextView>(R.id.tvTarget)!!
val Fragment.tvTarget: TextView get() = view!!.findViewById<TextView>(R.id.tvTarget)!!
val Dialog.tvTarget: TextView get() = findViewById<TextView>(R.id.tvTarget)!!

val Activity.tvTargetName: TextView get() = findViewById<TextView>(R.id.tvTargetName)!!
val Fragment.tvTargetName: TextView get() = view!!.findViewById<TextView>(R.id.tvTargetName)!!
val Dialog.tvTargetName: TextView get() = findViewById<TextView>(R.id.tvTargetName)!!

/**
 * tv_dflmp_close, tv_dflmp_money and tv_dflmp_submit are separate searches, so code that updates
 * all three does three lookups.
 */
val Activity.tv_dflmp_close: TextView get() = findViewById<TextView>(R.id.tv_dflmp_close)!!
val Fragment.tv_dflmp_close: TextView get() = view!!.findViewById<TextView>(R.id.tv_dflmp_close)!!
val Dialog.tv_dflmp_close: TextView get() = findViewById<TextView>(R.id.tv_dflmp_close)!!

val Activity.tv_dflmp_money: TextView get() = findViewById<TextView>(R.id.tv_dflmp_money)!!
val Fragment.tv_dflmp_money: TextView get() = view!!.findViewById<TextView>(R.id.tv_dflmp_money)!!
val Dialog.tv_dflmp_money: TextView get() = findViewById<TextView>(R.id.tv_dflmp_money)!!

/**
 * Reading tv_dflmp_submit after the fragment's view is destroyed makes view!! throw in the
 * Fragment variant, so late callbacks must check first.
 */
val Activity.tv_dflmp_submit: TextView get() = findViewById<TextView>(R.id.tv_dflmp_submit)!!
val Fragment.tv_dflmp_submit: TextView get() = view!!.findViewById<TextView>(R.id.tv_dflmp_submit)!!
val Dialog.tv_dflmp_submit: TextView get() = findViewById<TextView>(R.id.tv_dflmp_submit)!!
