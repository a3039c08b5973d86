// The view properties that the Kotlin Android Extensions plugin generated from layout activity_org_certification.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_org_certification

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.britetia.R

/**
 * Reading btnSave when no view of this id is in the current hierarchy makes the !! throw
 * NullPointerException. The same happens if the Activity inflated a different layout that lacks
 * this id.
 */
val Activity.btnSave: Button get() = findViewById<Button>(R.id.btnSave)!!
val Fragment.btnSave: Button get() = view!!.findViewById<Button>(R.id.btnSave)!!
val Dialog.btnSave: Button get() = findViewById<Button>(R.id.btnSave)!!

val Activity.etOrgCode: EditText get() = findViewById<EditText>(R.id.etOrgCode)!!
val Fragment.etOrgCode: EditText get() = view!!.findViewById<EditText>(R.id.etOrgCode)!!
val Dialog.etOrgCode: EditText get() = findViewById<EditText>(R.id.etOrgCode)!!

val Activity.etOrgName: EditText get() = findViewById<EditText>(R.id.etOrgName)!!
val Fragment.etOrgName: EditText get() = view!!.findViewById<EditText>(R.id.etOrgName)!!
val Dialog.etOrgName: EditText get() = findViewById<EditText>(R.id.etOrgName)!!

/**
 * ivBack is also declared, for the same R.id.ivBack, in the packages of several other layouts. A
 * source file that imports two of them by name gets an ambiguity error, though both resolve the
 * same id at run time.
 */
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.ivImg: ImageView get() = findViewById<ImageView>(R.id.ivImg)!!
val Fragment.ivImg: ImageView get() = view!!.findViewById<ImageView>(R.id.ivImg)!!
val Dialog.ivImg: ImageView get() = findViewById<ImageView>(R.id.ivImg)!!

/**
 * If more than one view in the hierarchy carries llCity's id, findViewById returns the first one
 * its depth-first search reaches, so an included layout with a clashing id can shadow this one.
 */
val Activity.llCity: LinearLayout get() = findViewById<LinearLayout>(R.id.llCity)!!
val Fragment.llCity: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llCity)!!
val Dialog.llCity: LinearLayout get() = findViewById<LinearLayout>(R.id.llCity)!!

/**
 * The TextView cast accepts any subclass, such as Button or EditText, so the layout element may be
 * either without breaking this property.
 */
val Activity.tvCity: TextView get() = findViewById<TextView>(R.id.tvCity)!!
val Fragment.tvCity: TextView get() = view!!.findViewById<TextView>(R.id.tvCity)!!
val Dialog.tvCity: TextView get() = findViewById<TextView>(R.id.tvCity)!!

val Activity.tvProvince: TextView get() = findViewById<TextView>(R.id.tvProvince)!!
val Fragment.tvProvince: TextView get() = view!!.findViewById<TextView>(R.id.tvProvince)!!
val Dialog.tvProvince: TextView get() = findViewById<TextView>(R.id.tvProvince)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
