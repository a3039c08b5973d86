// The view properties that the Kotlin Android Extensions plugin generated from layout activity_notice_add.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_notice_add

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.britetia.R

/**
 * Exposes the 24 view ids of the activity_notice_add layout as extension properties on Activity,
 * support Fragment and Dialog. Each getter performs a new findViewById by id on every read and
 * keeps no reference. A missing id throws NullPointerException at the !!, and an element of
 * another class throws ClassCastException at the cast. Many names repeat those in
 * activity_new_notice_add, and only the import decides which package's property a call resolves
 * to.
 */
val Activity.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!
/**
 * The Fragment forms need the fragment's view, so calling them from code that runs before
 * onCreateView returns or after onDestroyView throws at view!!.
 */
val Fragment.checkbox: CheckBox get() = view!!.findViewById<CheckBox>(R.id.checkbox)!!
/**
 * The Dialog forms look only inside the dialog's window, so they find these views only when this
 * layout is the dialog's content.
 */
val Dialog.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!

/**
 * editDes is an EditText here, and the same layout also holds wvDes as a WebView, so the two are
 * reached through separate properties and separate lookups.
 */
val Activity.editDes: EditText get() = findViewById<EditText>(R.id.editDes)!!
val Fragment.editDes: EditText get() = view!!.findViewById<EditText>(R.id.editDes)!!
val Dialog.editDes: EditText get() = findViewById<EditText>(R.id.editDes)!!

val Activity.etTitle: EditText get() = findViewById<EditText>(R.id.etTitle)!!
val Fragment.etTitle: EditText get() = view!!.findViewById<EditText>(R.id.etTitle)!!
val Dialog.etTitle: EditText get() = findViewById<EditText>(R.id.etTitle)!!

/**
 * ivBack has the same name and type as in activity_map, activity_myatv_list and activity_org_add.
 * The R.id is shared, so any of those properties finds the back image of whichever of these
 * layouts is inflated.
 */
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.ivTjdptSing: ImageView get() = findViewById<ImageView>(R.id.ivTjdptSing)!!
val Fragment.ivTjdptSing: ImageView get() = view!!.findViewById<ImageView>(R.id.ivTjdptSing)!!
val Dialog.ivTjdptSing: ImageView get() = findViewById<ImageView>(R.id.ivTjdptSing)!!

val Activity.iv_head_image: ImageView get() = findViewById<ImageView>(R.id.iv_head_image)!!
val Fragment.iv_head_image: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_head_image)!!
val Dialog.iv_head_image: ImageView get() = findViewById<ImageView>(R.id.iv_head_image)!!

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
 * llUpdateImg is a LinearLayout under its own id, unlike rlUpdateImg in activity_new_notice_add,
 * so code for one screen cannot reach the other screen's view through this name.
 */
val Activity.llUpdateImg: LinearLayout get() = findViewById<LinearLayout>(R.id.llUpdateImg)!!
val Fragment.llUpdateImg: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llUpdateImg)!!
val Dialog.llUpdateImg: LinearLayout get() = findViewById<LinearLayout>(R.id.llUpdateImg)!!

/**
 * rlRecommendPlatform appears only in this layout's package. Reading it on a screen inflated from
 * activity_new_notice_add finds no such id and throws at the !!.
 */
val Activity.rlRecommendPlatform: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlRecommendPlatform)!!
val Fragment.rlRecommendPlatform: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlRecommendPlatform)!!
val Dialog.rlRecommendPlatform: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlRecommendPlatform)!!

val Activity.rl_add_show: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_add_show)!!
val Fragment.rl_add_show: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rl_add_show)!!
val Dialog.rl_add_show: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_add_show)!!

/**
 * This rv is a plain RecyclerView. Reading it twice, for instance to set a layout manager and then
 * an adapter, makes two lookups.
 */
val Activity.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
val Fragment.rv: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv)!!
val Dialog.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!

/**
 * The three Switch getters each search again on every read, so checking isChecked on all three
 * switches costs three lookups.
 */
val Activity.swOrgUserLook: Switch get() = findViewById<Switch>(R.id.swOrgUserLook)!!
val Fragment.swOrgUserLook: Switch get() = view!!.findViewById<Switch>(R.id.swOrgUserLook)!!
val Dialog.swOrgUserLook: Switch get() = findViewById<Switch>(R.id.swOrgUserLook)!!

val Activity.swRecommendNotice: Switch get() = findViewById<Switch>(R.id.swRecommendNotice)!!
val Fragment.swRecommendNotice: Switch get() = view!!.findViewById<Switch>(R.id.swRecommendNotice)!!
val Dialog.swRecommendNotice: Switch get() = findViewById<Switch>(R.id.swRecommendNotice)!!

val Activity.swRewardNotice: Switch get() = findViewById<Switch>(R.id.swRewardNotice)!!
val Fragment.swRewardNotice: Switch get() = view!!.findViewById<Switch>(R.id.swRewardNotice)!!
val Dialog.swRewardNotice: Switch get() = findViewById<Switch>(R.id.swRewardNotice)!!

/**
 * tl_content is cast to LinearLayout on each read, as in activity_new_notice_add.
 */
val Activity.tl_content: LinearLayout get() = findViewById<LinearLayout>(R.id.tl_content)!!
val Fragment.tl_content: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.tl_content)!!
val Dialog.tl_content: LinearLayout get() = findViewById<LinearLayout>(R.id.tl_content)!!

val Activity.tvFunction: TextView get() = findViewById<TextView>(R.id.tvFunction)!!
val Fragment.tvFunction: TextView get() = view!!.findViewById<TextView>(R.id.tvFunction)!!
val Dialog.tvFunction: TextView get() = findViewById<TextView>(R.id.tvFunction)!!

val Activity.tvSelectMe: TextView get() = findViewById<TextView>(R.id.tvSelectMe)!!
val Fragment.tvSelectMe: TextView get() = view!!.findViewById<TextView>(R.id.tvSelectMe)!!
val Dialog.tvSelectMe: TextView get() = findViewById<TextView>(R.id.tvSelectMe)!!

val Activity.tvSelectOrg: TextView get() = findViewById<TextView>(R.id.tvSelectOrg)!!
val Fragment.tvSelectOrg: TextView get() = view!!.findViewById<TextView>(R.id.tvSelectOrg)!!
val Dialog.tvSelectOrg: TextView get() = findViewById<TextView>(R.id.tvSelectOrg)!!

/**
 * tvTitle resolves R.id.tvTitle in the current hierarchy, so the same name works on any inflated
 * layout that has that id.
 */
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!

val Activity.tvYhxy: TextView get() = findViewById<TextView>(R.id.tvYhxy)!!
val Fragment.tvYhxy: TextView get() = view!!.findViewById<TextView>(R.id.tvYhxy)!!
val Dialog.tvYhxy: TextView get() = findViewById<TextView>(R.id.tvYhxy)!!

/**
 * vAppendix returns a bare View, enough for visibility and listeners but needing a further cast
 * for any subclass member.
 */
val Activity.vAppendix: View get() = findViewById<View>(R.id.vAppendix)!!
val Fragment.vAppendix: View get() = view!!.findViewById<View>(R.id.vAppendix)!!
val Dialog.vAppendix: View get() = findViewById<View>(R.id.vAppendix)!!

/**
 * Nothing is cached, so after the content view is replaced, wvDes finds the WebView of the new
 * hierarchy, or throws if that hierarchy has no wvDes id.
 */
val Activity.wvDes: WebView get() = findViewById<WebView>(R.id.wvDes)!!
val Fragment.wvDes: WebView get() = view!!.findViewById<WebView>(R.id.wvDes)!!
val Dialog.wvDes: WebView get() = findViewById<WebView>(R.id.wvDes)!!
