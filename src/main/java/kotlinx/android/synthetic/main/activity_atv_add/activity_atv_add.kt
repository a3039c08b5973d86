// The view properties that the Kotlin Android Extensions plugin generated from layout activity_atv_add.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_atv_add

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.britetia.R

/**
 * Each read runs a fresh findViewById over the activity's current content and caches nothing. Code
 * that touches this view many times in a row can keep the result in a local variable instead.
 */
val Activity.atvTagsLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.atvTagsLayout)!!
/**
 * This needs the support-library Fragment; a platform android.app.Fragment is a different class
 * and does not get these properties. view!! throws NullPointerException whenever the fragment has
 * no view, such as before onCreateView returns or after onDestroyView.
 */
val Fragment.atvTagsLayout: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.atvTagsLayout)!!
/**
 * Every Dialog subclass gets this property, whatever its content. If the dialog's content has no
 * view with this id, findViewById returns null and !! throws NullPointerException.
 */
val Dialog.atvTagsLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.atvTagsLayout)!!

/**
 * The type argument acts as a cast: if the view under R.id.btnSave is not a Button, the read
 * throws ClassCastException instead of returning null.
 */
val Activity.btnSave: Button get() = findViewById<Button>(R.id.btnSave)!!
val Fragment.btnSave: Button get() = view!!.findViewById<Button>(R.id.btnSave)!!
val Dialog.btnSave: Button get() = findViewById<Button>(R.id.btnSave)!!

/**
 * The activity_login package also reads R.id.checkbox. The constant is the same, so either
 * property finds whichever view carries that id in the current content.
 */
val Activity.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!
val Fragment.checkbox: CheckBox get() = view!!.findViewById<CheckBox>(R.id.checkbox)!!
val Dialog.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!

/**
 * It returns the live widget, so isChecked read through it reflects the state at the moment of the
 * read.
 */
val Activity.cmReview: CheckBox get() = findViewById<CheckBox>(R.id.cmReview)!!
val Fragment.cmReview: CheckBox get() = view!!.findViewById<CheckBox>(R.id.cmReview)!!
val Dialog.cmReview: CheckBox get() = findViewById<CheckBox>(R.id.cmReview)!!

val Activity.cmSignIn: CheckBox get() = findViewById<CheckBox>(R.id.cmSignIn)!!
val Fragment.cmSignIn: CheckBox get() = view!!.findViewById<CheckBox>(R.id.cmSignIn)!!
val Dialog.cmSignIn: CheckBox get() = findViewById<CheckBox>(R.id.cmSignIn)!!

/**
 * editDes, rvDes and wvDes use three separate ids; reading one does not find the view of another.
 */
val Activity.editDes: EditText get() = findViewById<EditText>(R.id.editDes)!!
val Fragment.editDes: EditText get() = view!!.findViewById<EditText>(R.id.editDes)!!
val Dialog.editDes: EditText get() = findViewById<EditText>(R.id.editDes)!!

/**
 * Reading the text gives whatever the user has typed at that moment; the getter does no parsing or
 * checking.
 */
val Activity.edtMemberNum: EditText get() = findViewById<EditText>(R.id.edtMemberNum)!!
val Fragment.edtMemberNum: EditText get() = view!!.findViewById<EditText>(R.id.edtMemberNum)!!
val Dialog.edtMemberNum: EditText get() = findViewById<EditText>(R.id.edtMemberNum)!!

val Activity.etAddress: EditText get() = findViewById<EditText>(R.id.etAddress)!!
val Fragment.etAddress: EditText get() = view!!.findViewById<EditText>(R.id.etAddress)!!
val Dialog.etAddress: EditText get() = findViewById<EditText>(R.id.etAddress)!!

val Activity.etInitiatorTel: EditText get() = findViewById<EditText>(R.id.etInitiatorTel)!!
val Fragment.etInitiatorTel: EditText get() = view!!.findViewById<EditText>(R.id.etInitiatorTel)!!
val Dialog.etInitiatorTel: EditText get() = findViewById<EditText>(R.id.etInitiatorTel)!!

val Activity.etTheme: EditText get() = findViewById<EditText>(R.id.etTheme)!!
val Fragment.etTheme: EditText get() = view!!.findViewById<EditText>(R.id.etTheme)!!
val Dialog.etTheme: EditText get() = findViewById<EditText>(R.id.etTheme)!!

val Activity.ivAtvBg: ImageView get() = findViewById<ImageView>(R.id.ivAtvBg)!!
val Fragment.ivAtvBg: ImageView get() = view!!.findViewById<ImageView>(R.id.ivAtvBg)!!
val Dialog.ivAtvBg: ImageView get() = findViewById<ImageView>(R.id.ivAtvBg)!!

/**
 * ivBack is declared with the same name and receivers in several packages here. A file that
 * imports two of them gets an ambiguity error at the call, so import from one layout's package
 * only.
 */
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * Here ivLogo is typed ImageView, while the activity_atv_detail package types it as
 * RoundedImageView. The type a caller sees depends on which import it uses, though both look up
 * the same id.
 */
val Activity.ivLogo: ImageView get() = findViewById<ImageView>(R.id.ivLogo)!!
val Fragment.ivLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.ivLogo)!!
val Dialog.ivLogo: ImageView get() = findViewById<ImageView>(R.id.ivLogo)!!

val Activity.ivTjdptSing: ImageView get() = findViewById<ImageView>(R.id.ivTjdptSing)!!
val Fragment.ivTjdptSing: ImageView get() = view!!.findViewById<ImageView>(R.id.ivTjdptSing)!!
val Dialog.ivTjdptSing: ImageView get() = findViewById<ImageView>(R.id.ivTjdptSing)!!

/**
 * A missing view fails at the read, not at compile time, because R.id.llChangeOrg exists whenever
 * any layout declares that id.
 */
val Activity.llChangeOrg: LinearLayout get() = findViewById<LinearLayout>(R.id.llChangeOrg)!!
val Fragment.llChangeOrg: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llChangeOrg)!!
val Dialog.llChangeOrg: LinearLayout get() = findViewById<LinearLayout>(R.id.llChangeOrg)!!

/**
 * llMoney, rlMoney and tvMoney are three ids with three static types, and each cast is checked
 * against its own view.
 */
val Activity.llMoney: LinearLayout get() = findViewById<LinearLayout>(R.id.llMoney)!!
val Fragment.llMoney: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llMoney)!!
val Dialog.llMoney: LinearLayout get() = findViewById<LinearLayout>(R.id.llMoney)!!

val Activity.llOrgShow: LinearLayout get() = findViewById<LinearLayout>(R.id.llOrgShow)!!
val Fragment.llOrgShow: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llOrgShow)!!
val Dialog.llOrgShow: LinearLayout get() = findViewById<LinearLayout>(R.id.llOrgShow)!!

/**
 * These are top-level extensions, so they resolve statically by the receiver's declared type. A
 * Context that is not an Activity, Fragment or Dialog has none of them.
 */
val Activity.llSelectMe: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectMe)!!
val Fragment.llSelectMe: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llSelectMe)!!
val Dialog.llSelectMe: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectMe)!!

val Activity.llSelectOrg: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectOrg)!!
val Fragment.llSelectOrg: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llSelectOrg)!!
val Dialog.llSelectOrg: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectOrg)!!

val Activity.llSelectTheme: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectTheme)!!
val Fragment.llSelectTheme: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llSelectTheme)!!
val Dialog.llSelectTheme: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectTheme)!!

/**
 * The RelativeLayout cast is checked against the runtime class, so a view that subclasses
 * RelativeLayout passes.
 */
val Activity.rlAddress: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlAddress)!!
val Fragment.rlAddress: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlAddress)!!
val Dialog.rlAddress: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlAddress)!!

val Activity.rlDeadline: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlDeadline)!!
val Fragment.rlDeadline: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlDeadline)!!
val Dialog.rlDeadline: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlDeadline)!!

val Activity.rlEndTime: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlEndTime)!!
val Fragment.rlEndTime: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlEndTime)!!
val Dialog.rlEndTime: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlEndTime)!!

val Activity.rlInvite: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlInvite)!!
val Fragment.rlInvite: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlInvite)!!
val Dialog.rlInvite: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlInvite)!!

val Activity.rlMoney: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlMoney)!!
val Fragment.rlMoney: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlMoney)!!
val Dialog.rlMoney: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlMoney)!!

val Activity.rlRecommendPlatform: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlRecommendPlatform)!!
val Fragment.rlRecommendPlatform: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlRecommendPlatform)!!
val Dialog.rlRecommendPlatform: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlRecommendPlatform)!!

/**
 * rlStartTime and rlEndTime resolve separately, and each does its own tree search on every read.
 */
val Activity.rlStartTime: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlStartTime)!!
val Fragment.rlStartTime: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlStartTime)!!
val Dialog.rlStartTime: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlStartTime)!!

/**
 * The cast target is the support-library RecyclerView; a view of another RecyclerView class under
 * this id fails the cast.
 */
val Activity.rvDes: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDes)!!
val Fragment.rvDes: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rvDes)!!
val Dialog.rvDes: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDes)!!

/**
 * The cast is to the platform android.widget.Switch; a support SwitchCompat does not extend it and
 * fails the cast.
 */
val Activity.swOrgShow: Switch get() = findViewById<Switch>(R.id.swOrgShow)!!
val Fragment.swOrgShow: Switch get() = view!!.findViewById<Switch>(R.id.swOrgShow)!!
val Dialog.swOrgShow: Switch get() = findViewById<Switch>(R.id.swOrgShow)!!

/**
 * A read while the view is absent from the content yields NullPointerException rather than a stale
 * reference, since nothing is stored between reads.
 */
val Activity.swRecommendPlatform: Switch get() = findViewById<Switch>(R.id.swRecommendPlatform)!!
val Fragment.swRecommendPlatform: Switch get() = view!!.findViewById<Switch>(R.id.swRecommendPlatform)!!
val Dialog.swRecommendPlatform: Switch get() = findViewById<Switch>(R.id.swRecommendPlatform)!!

/**
 * It is typed TextView, so only TextView members can be reached through it without a further cast.
 */
val Activity.tvChangePhoto: TextView get() = findViewById<TextView>(R.id.tvChangePhoto)!!
val Fragment.tvChangePhoto: TextView get() = view!!.findViewById<TextView>(R.id.tvChangePhoto)!!
val Dialog.tvChangePhoto: TextView get() = findViewById<TextView>(R.id.tvChangePhoto)!!

val Activity.tvDeadline: TextView get() = findViewById<TextView>(R.id.tvDeadline)!!
val Fragment.tvDeadline: TextView get() = view!!.findViewById<TextView>(R.id.tvDeadline)!!
val Dialog.tvDeadline: TextView get() = findViewById<TextView>(R.id.tvDeadline)!!

val Activity.tvEndTime: TextView get() = findViewById<TextView>(R.id.tvEndTime)!!
val Fragment.tvEndTime: TextView get() = view!!.findViewById<TextView>(R.id.tvEndTime)!!
val Dialog.tvEndTime: TextView get() = findViewById<TextView>(R.id.tvEndTime)!!

val Activity.tvInvite: TextView get() = findViewById<TextView>(R.id.tvInvite)!!
val Fragment.tvInvite: TextView get() = view!!.findViewById<TextView>(R.id.tvInvite)!!
val Dialog.tvInvite: TextView get() = findViewById<TextView>(R.id.tvInvite)!!

val Activity.tvMoney: TextView get() = findViewById<TextView>(R.id.tvMoney)!!
val Fragment.tvMoney: TextView get() = view!!.findViewById<TextView>(R.id.tvMoney)!!
val Dialog.tvMoney: TextView get() = findViewById<TextView>(R.id.tvMoney)!!

val Activity.tvOrgName: TextView get() = findViewById<TextView>(R.id.tvOrgName)!!
val Fragment.tvOrgName: TextView get() = view!!.findViewById<TextView>(R.id.tvOrgName)!!
val Dialog.tvOrgName: TextView get() = findViewById<TextView>(R.id.tvOrgName)!!

val Activity.tvStartTime: TextView get() = findViewById<TextView>(R.id.tvStartTime)!!
val Fragment.tvStartTime: TextView get() = view!!.findViewById<TextView>(R.id.tvStartTime)!!
val Dialog.tvStartTime: TextView get() = findViewById<TextView>(R.id.tvStartTime)!!

/**
 * tvYhxy and the activity_login package's tv_yhxy read separate id constants, so they do not
 * return the same view.
 */
val Activity.tvYhxy: TextView get() = findViewById<TextView>(R.id.tvYhxy)!!
val Fragment.tvYhxy: TextView get() = view!!.findViewById<TextView>(R.id.tvYhxy)!!
val Dialog.tvYhxy: TextView get() = findViewById<TextView>(R.id.tvYhxy)!!

/**
 * It returns the view only; loading pages into it or configuring it is up to the caller.
 */
val Activity.wvDes: WebView get() = findViewById<WebView>(R.id.wvDes)!!
val Fragment.wvDes: WebView get() = view!!.findViewById<WebView>(R.id.wvDes)!!
val Dialog.wvDes: WebView get() = findViewById<WebView>(R.id.wvDes)!!
