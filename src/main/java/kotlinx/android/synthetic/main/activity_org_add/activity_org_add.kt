// The view properties that the Kotlin Android Extensions plugin generated from layout activity_org_add.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_org_add

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.britetia.R

/**
 * Gives Activity, support Fragment and Dialog typed extension properties for the views of the
 * activity_org_add layout, each resolved by findViewById with its R.id every time it is read. No
 * reference is stored, so reads after the hierarchy changes find the new views. A missing view
 * throws NullPointerException at the !!, and the Fragment forms also throw when the fragment has
 * no view.
 */
val Activity.btnFinish: Button get() = findViewById<Button>(R.id.btnFinish)!!
val Fragment.btnFinish: Button get() = view!!.findViewById<Button>(R.id.btnFinish)!!
val Dialog.btnFinish: Button get() = findViewById<Button>(R.id.btnFinish)!!

/**
 * checkboxyhxy is a CheckBox, so its checked state is read through a fresh lookup each time.
 */
val Activity.checkboxyhxy: CheckBox get() = findViewById<CheckBox>(R.id.checkboxyhxy)!!
val Fragment.checkboxyhxy: CheckBox get() = view!!.findViewById<CheckBox>(R.id.checkboxyhxy)!!
val Dialog.checkboxyhxy: CheckBox get() = findViewById<CheckBox>(R.id.checkboxyhxy)!!

/**
 * etOrgDes is typed TextView while etOrgName is an EditText. Because EditText extends TextView, an
 * EditText under this id still passes the cast, but only TextView members are visible without a
 * further cast.
 */
val Activity.etOrgDes: TextView get() = findViewById<TextView>(R.id.etOrgDes)!!
val Fragment.etOrgDes: TextView get() = view!!.findViewById<TextView>(R.id.etOrgDes)!!
val Dialog.etOrgDes: TextView get() = findViewById<TextView>(R.id.etOrgDes)!!

val Activity.etOrgName: EditText get() = findViewById<EditText>(R.id.etOrgName)!!
val Fragment.etOrgName: EditText get() = view!!.findViewById<EditText>(R.id.etOrgName)!!
val Dialog.etOrgName: EditText get() = findViewById<EditText>(R.id.etOrgName)!!

/**
 * ivAddOrgLogo and ivOrgLogo are two separate ImageView ids, each reached by its own lookup.
 */
val Activity.ivAddOrgLogo: ImageView get() = findViewById<ImageView>(R.id.ivAddOrgLogo)!!
val Fragment.ivAddOrgLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.ivAddOrgLogo)!!
val Dialog.ivAddOrgLogo: ImageView get() = findViewById<ImageView>(R.id.ivAddOrgLogo)!!

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.ivOrgLogo: ImageView get() = findViewById<ImageView>(R.id.ivOrgLogo)!!
val Fragment.ivOrgLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.ivOrgLogo)!!
val Dialog.ivOrgLogo: ImageView get() = findViewById<ImageView>(R.id.ivOrgLogo)!!

val Activity.iv_share_user_image: ImageView get() = findViewById<ImageView>(R.id.iv_share_user_image)!!
val Fragment.iv_share_user_image: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_share_user_image)!!
val Dialog.iv_share_user_image: ImageView get() = findViewById<ImageView>(R.id.iv_share_user_image)!!

val Activity.rlSelectType: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlSelectType)!!
val Fragment.rlSelectType: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlSelectType)!!
val Dialog.rlSelectType: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlSelectType)!!

/**
 * sw is a Switch under the id R.id.sw. Each read repeats the search, so one click handler that
 * reads isChecked and then sets it performs two lookups.
 */
val Activity.sw: Switch get() = findViewById<Switch>(R.id.sw)!!
val Fragment.sw: Switch get() = view!!.findViewById<Switch>(R.id.sw)!!
val Dialog.sw: Switch get() = findViewById<Switch>(R.id.sw)!!

val Activity.tvOrgType: TextView get() = findViewById<TextView>(R.id.tvOrgType)!!
val Fragment.tvOrgType: TextView get() = view!!.findViewById<TextView>(R.id.tvOrgType)!!
val Dialog.tvOrgType: TextView get() = findViewById<TextView>(R.id.tvOrgType)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!

val Activity.tvYhxy: TextView get() = findViewById<TextView>(R.id.tvYhxy)!!
val Fragment.tvYhxy: TextView get() = view!!.findViewById<TextView>(R.id.tvYhxy)!!
val Dialog.tvYhxy: TextView get() = findViewById<TextView>(R.id.tvYhxy)!!

/**
 * tv_share_org_name, tv_share_user_name and iv_share_user_image are resolved like every other
 * property here: they are found only while this layout is inflated into the receiver, and
 * otherwise they throw at the !!.
 */
val Activity.tv_share_org_name: TextView get() = findViewById<TextView>(R.id.tv_share_org_name)!!
val Fragment.tv_share_org_name: TextView get() = view!!.findViewById<TextView>(R.id.tv_share_org_name)!!
val Dialog.tv_share_org_name: TextView get() = findViewById<TextView>(R.id.tv_share_org_name)!!

val Activity.tv_share_user_name: TextView get() = findViewById<TextView>(R.id.tv_share_user_name)!!
val Fragment.tv_share_user_name: TextView get() = view!!.findViewById<TextView>(R.id.tv_share_user_name)!!
val Dialog.tv_share_user_name: TextView get() = findViewById<TextView>(R.id.tv_share_user_name)!!
