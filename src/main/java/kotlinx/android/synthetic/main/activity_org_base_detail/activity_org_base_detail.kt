// The view properties that the Kotlin Android Extensions plugin generated from layout activity_org_base_detail.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_org_base_detail

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

/**
 * Each read runs a fresh findViewById over the Activity's window hierarchy and caches nothing, so
 * code that reads cpOrgLogo repeatedly in a loop pays for a tree search every time. If the id is
 * absent, for example before setContentView, the !! throws NullPointerException.
 */
val Activity.cpOrgLogo: ImageView get() = findViewById<ImageView>(R.id.cpOrgLogo)!!
/**
 * Fragment here is the support-library class, so framework android.app.Fragment subclasses cannot
 * use this property. view!! throws when the fragment has no view: before onCreateView returns one,
 * or after onDestroyView has cleared it.
 */
val Fragment.cpOrgLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.cpOrgLogo)!!
/**
 * Dialog.findViewById searches the dialog window's content, so reading this before the dialog has
 * its content view set also ends in the !! throwing.
 */
val Dialog.cpOrgLogo: ImageView get() = findViewById<ImageView>(R.id.cpOrgLogo)!!

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.ivCertification: ImageView get() = findViewById<ImageView>(R.id.ivCertification)!!
val Fragment.ivCertification: ImageView get() = view!!.findViewById<ImageView>(R.id.ivCertification)!!
val Dialog.ivCertification: ImageView get() = findViewById<ImageView>(R.id.ivCertification)!!

/**
 * The found view is cast to RecyclerView when the property returns, so a layout element with this
 * id of another class throws ClassCastException at the read, not at inflation.
 */
val Activity.rvDes: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDes)!!
val Fragment.rvDes: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rvDes)!!
val Dialog.rvDes: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDes)!!

val Activity.tvAuthStatus: TextView get() = findViewById<TextView>(R.id.tvAuthStatus)!!
val Fragment.tvAuthStatus: TextView get() = view!!.findViewById<TextView>(R.id.tvAuthStatus)!!
val Dialog.tvAuthStatus: TextView get() = findViewById<TextView>(R.id.tvAuthStatus)!!

val Activity.tvDesEdit: TextView get() = findViewById<TextView>(R.id.tvDesEdit)!!
val Fragment.tvDesEdit: TextView get() = view!!.findViewById<TextView>(R.id.tvDesEdit)!!
val Dialog.tvDesEdit: TextView get() = findViewById<TextView>(R.id.tvDesEdit)!!

val Activity.tvHot: TextView get() = findViewById<TextView>(R.id.tvHot)!!
val Fragment.tvHot: TextView get() = view!!.findViewById<TextView>(R.id.tvHot)!!
val Dialog.tvHot: TextView get() = findViewById<TextView>(R.id.tvHot)!!

val Activity.tvOrgInfoDes: TextView get() = findViewById<TextView>(R.id.tvOrgInfoDes)!!
val Fragment.tvOrgInfoDes: TextView get() = view!!.findViewById<TextView>(R.id.tvOrgInfoDes)!!
val Dialog.tvOrgInfoDes: TextView get() = findViewById<TextView>(R.id.tvOrgInfoDes)!!

val Activity.tvOrgName: TextView get() = findViewById<TextView>(R.id.tvOrgName)!!
val Fragment.tvOrgName: TextView get() = view!!.findViewById<TextView>(R.id.tvOrgName)!!
val Dialog.tvOrgName: TextView get() = findViewById<TextView>(R.id.tvOrgName)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
