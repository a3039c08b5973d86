// The view properties that the Kotlin Android Extensions plugin generated from layout activity_org_certification_relation.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_org_certification_relation

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

/**
 * Each access to btnSave searches the hierarchy anew; hold the result in a local when setting
 * several listeners or attributes in a row.
 */
val Activity.btnSave: Button get() = findViewById<Button>(R.id.btnSave)!!
val Fragment.btnSave: Button get() = view!!.findViewById<Button>(R.id.btnSave)!!
val Dialog.btnSave: Button get() = findViewById<Button>(R.id.btnSave)!!

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * ivOrgLogo resolves R.id.ivOrgLogo, a separate id from cpOrgLogo in the organisation detail
 * layout, so code moved between the two screens must switch property names.
 */
val Activity.ivOrgLogo: ImageView get() = findViewById<ImageView>(R.id.ivOrgLogo)!!
val Fragment.ivOrgLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.ivOrgLogo)!!
val Dialog.ivOrgLogo: ImageView get() = findViewById<ImageView>(R.id.ivOrgLogo)!!

val Activity.ivRelation: ImageView get() = findViewById<ImageView>(R.id.ivRelation)!!
val Fragment.ivRelation: ImageView get() = view!!.findViewById<ImageView>(R.id.ivRelation)!!
val Dialog.ivRelation: ImageView get() = findViewById<ImageView>(R.id.ivRelation)!!

/**
 * tvGfrzgh is bound to R.id.tvGfrzgh by name; renaming the id in the layout removes that field and
 * breaks this line at compile time rather than at run time.
 */
val Activity.tvGfrzgh: TextView get() = findViewById<TextView>(R.id.tvGfrzgh)!!
val Fragment.tvGfrzgh: TextView get() = view!!.findViewById<TextView>(R.id.tvGfrzgh)!!
val Dialog.tvGfrzgh: TextView get() = findViewById<TextView>(R.id.tvGfrzgh)!!

val Activity.tvOrgName: TextView get() = findViewById<TextView>(R.id.tvOrgName)!!
val Fragment.tvOrgName: TextView get() = view!!.findViewById<TextView>(R.id.tvOrgName)!!
val Dialog.tvOrgName: TextView get() = findViewById<TextView>(R.id.tvOrgName)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
/**
 * On the Fragment, the lookup goes through its root view only, so a view with this id that lives
 * in the hosting Activity outside the fragment's layout is not found and the !! throws.
 */
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
