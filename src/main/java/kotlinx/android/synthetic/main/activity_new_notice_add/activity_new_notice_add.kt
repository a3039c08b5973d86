// The view properties that the Kotlin Android Extensions plugin generated from layout activity_new_notice_add.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_new_notice_add

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import com.britetia.richeditor.RichEditor
import com.britetia.R

/**
 * Declares extension properties for all 48 view ids of the activity_new_notice_add layout, each on
 * Activity, support Fragment and Dialog. Every property calls findViewById with its R.id whenever
 * it is read, so each access walks the view tree again. The !! turns a missing view into a
 * NullPointerException rather than a null. Names such as tvTitle, rv or checkbox also exist in
 * sibling packages for other layouts, and they are separate declarations that differ only by
 * package.
 */
val Activity.btPre: Button get() = findViewById<Button>(R.id.btPre)!!
/**
 * The Fragment forms go through view!!, so they work only while the fragment holds an inflated
 * view, between onCreateView returning and onDestroyView.
 */
val Fragment.btPre: Button get() = view!!.findViewById<Button>(R.id.btPre)!!
/**
 * The Dialog forms search only the dialog's own window, so a view that lives in the hosting
 * Activity's layout is not found through a Dialog receiver and fails at the !!.
 */
val Dialog.btPre: Button get() = findViewById<Button>(R.id.btPre)!!

/**
 * This checkbox property shares its name and R.id with the one in activity_notice_add. Only the
 * import decides which declaration a call uses, and both search whatever hierarchy the receiver
 * holds.
 */
val Activity.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!
val Fragment.checkbox: CheckBox get() = view!!.findViewById<CheckBox>(R.id.checkbox)!!
val Dialog.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!

/**
 * Each read of editDes.text first does a fresh lookup, so text read twice in one method costs two
 * tree searches.
 */
val Activity.editDes: EditText get() = findViewById<EditText>(R.id.editDes)!!
val Fragment.editDes: EditText get() = view!!.findViewById<EditText>(R.id.editDes)!!
val Dialog.editDes: EditText get() = findViewById<EditText>(R.id.editDes)!!

val Activity.etTitle: EditText get() = findViewById<EditText>(R.id.etTitle)!!
val Fragment.etTitle: EditText get() = view!!.findViewById<EditText>(R.id.etTitle)!!
val Dialog.etTitle: EditText get() = findViewById<EditText>(R.id.etTitle)!!

/**
 * Of the 16 properties whose names start with ib, 10 are typed ImageButton and 6 are typed
 * ImageView. Since ImageButton extends ImageView, code that handles all 16 alike can treat them as
 * ImageView.
 */
val Activity.ibAction: ImageButton get() = findViewById<ImageButton>(R.id.ibAction)!!
val Fragment.ibAction: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibAction)!!
val Dialog.ibAction: ImageButton get() = findViewById<ImageButton>(R.id.ibAction)!!

/**
 * ibBold is typed ImageView, while ibAction above is an ImageButton. Each getter casts to exactly
 * the class written here, so the two cannot be swapped without changing the layout element as
 * well.
 */
val Activity.ibBold: ImageView get() = findViewById<ImageView>(R.id.ibBold)!!
val Fragment.ibBold: ImageView get() = view!!.findViewById<ImageView>(R.id.ibBold)!!
val Dialog.ibBold: ImageView get() = findViewById<ImageView>(R.id.ibBold)!!

val Activity.ibFile: ImageButton get() = findViewById<ImageButton>(R.id.ibFile)!!
val Fragment.ibFile: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibFile)!!
val Dialog.ibFile: ImageButton get() = findViewById<ImageButton>(R.id.ibFile)!!

val Activity.ibFont: ImageView get() = findViewById<ImageView>(R.id.ibFont)!!
val Fragment.ibFont: ImageView get() = view!!.findViewById<ImageView>(R.id.ibFont)!!
val Dialog.ibFont: ImageView get() = findViewById<ImageView>(R.id.ibFont)!!

val Activity.ibGif: ImageButton get() = findViewById<ImageButton>(R.id.ibGif)!!
val Fragment.ibGif: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibGif)!!
val Dialog.ibGif: ImageButton get() = findViewById<ImageButton>(R.id.ibGif)!!

/**
 * ibH1 is an ImageView and ibH2 below is an ImageButton. If either element's class in the layout
 * changes without a matching change here, the first read of that property throws
 * ClassCastException.
 */
val Activity.ibH1: ImageView get() = findViewById<ImageView>(R.id.ibH1)!!
val Fragment.ibH1: ImageView get() = view!!.findViewById<ImageView>(R.id.ibH1)!!
val Dialog.ibH1: ImageView get() = findViewById<ImageView>(R.id.ibH1)!!

val Activity.ibH2: ImageButton get() = findViewById<ImageButton>(R.id.ibH2)!!
val Fragment.ibH2: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibH2)!!
val Dialog.ibH2: ImageButton get() = findViewById<ImageButton>(R.id.ibH2)!!

val Activity.ibImage: ImageButton get() = findViewById<ImageButton>(R.id.ibImage)!!
val Fragment.ibImage: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibImage)!!
val Dialog.ibImage: ImageButton get() = findViewById<ImageButton>(R.id.ibImage)!!

/**
 * Setting one click listener on each of the 16 ib views makes 16 separate findViewById walks, one
 * per property read.
 */
val Activity.ibLine: ImageButton get() = findViewById<ImageButton>(R.id.ibLine)!!
val Fragment.ibLine: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibLine)!!
val Dialog.ibLine: ImageButton get() = findViewById<ImageButton>(R.id.ibLine)!!

val Activity.ibLink: ImageButton get() = findViewById<ImageButton>(R.id.ibLink)!!
val Fragment.ibLink: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibLink)!!
val Dialog.ibLink: ImageButton get() = findViewById<ImageButton>(R.id.ibLink)!!

val Activity.ibListUL: ImageView get() = findViewById<ImageView>(R.id.ibListUL)!!
val Fragment.ibListUL: ImageView get() = view!!.findViewById<ImageView>(R.id.ibListUL)!!
val Dialog.ibListUL: ImageView get() = findViewById<ImageView>(R.id.ibListUL)!!

val Activity.ibRedo: ImageButton get() = findViewById<ImageButton>(R.id.ibRedo)!!
val Fragment.ibRedo: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibRedo)!!
val Dialog.ibRedo: ImageButton get() = findViewById<ImageButton>(R.id.ibRedo)!!

val Activity.ibULine: ImageView get() = findViewById<ImageView>(R.id.ibULine)!!
val Fragment.ibULine: ImageView get() = view!!.findViewById<ImageView>(R.id.ibULine)!!
val Dialog.ibULine: ImageView get() = findViewById<ImageView>(R.id.ibULine)!!

val Activity.ibUndo: ImageButton get() = findViewById<ImageButton>(R.id.ibUndo)!!
val Fragment.ibUndo: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibUndo)!!
val Dialog.ibUndo: ImageButton get() = findViewById<ImageButton>(R.id.ibUndo)!!

val Activity.ibVideo: ImageButton get() = findViewById<ImageButton>(R.id.ibVideo)!!
val Fragment.ibVideo: ImageButton get() = view!!.findViewById<ImageButton>(R.id.ibVideo)!!
val Dialog.ibVideo: ImageButton get() = findViewById<ImageButton>(R.id.ibVideo)!!

val Activity.ibYy: ImageView get() = findViewById<ImageView>(R.id.ibYy)!!
val Fragment.ibYy: ImageView get() = view!!.findViewById<ImageView>(R.id.ibYy)!!
val Dialog.ibYy: ImageView get() = findViewById<ImageView>(R.id.ibYy)!!

val Activity.ivTjdptSing: ImageView get() = findViewById<ImageView>(R.id.ivTjdptSing)!!
val Fragment.ivTjdptSing: ImageView get() = view!!.findViewById<ImageView>(R.id.ivTjdptSing)!!
val Dialog.ivTjdptSing: ImageView get() = findViewById<ImageView>(R.id.ivTjdptSing)!!

val Activity.iv_head_image: ImageView get() = findViewById<ImageView>(R.id.iv_head_image)!!
val Fragment.iv_head_image: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_head_image)!!
val Dialog.iv_head_image: ImageView get() = findViewById<ImageView>(R.id.iv_head_image)!!

/**
 * llAction and the other ll properties here are LinearLayout views. Changing an element's class in
 * the layout requires changing the type here too, because each getter casts on every read.
 */
val Activity.llAction: LinearLayout get() = findViewById<LinearLayout>(R.id.llAction)!!
val Fragment.llAction: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llAction)!!
val Dialog.llAction: LinearLayout get() = findViewById<LinearLayout>(R.id.llAction)!!

val Activity.llContent: LinearLayout get() = findViewById<LinearLayout>(R.id.llContent)!!
val Fragment.llContent: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llContent)!!
val Dialog.llContent: LinearLayout get() = findViewById<LinearLayout>(R.id.llContent)!!

val Activity.llFileInfo: LinearLayout get() = findViewById<LinearLayout>(R.id.llFileInfo)!!
val Fragment.llFileInfo: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llFileInfo)!!
val Dialog.llFileInfo: LinearLayout get() = findViewById<LinearLayout>(R.id.llFileInfo)!!

val Activity.llFontStyle: LinearLayout get() = findViewById<LinearLayout>(R.id.llFontStyle)!!
val Fragment.llFontStyle: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llFontStyle)!!
val Dialog.llFontStyle: LinearLayout get() = findViewById<LinearLayout>(R.id.llFontStyle)!!

val Activity.llRewardNotice: LinearLayout get() = findViewById<LinearLayout>(R.id.llRewardNotice)!!
val Fragment.llRewardNotice: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llRewardNotice)!!
val Dialog.llRewardNotice: LinearLayout get() = findViewById<LinearLayout>(R.id.llRewardNotice)!!

val Activity.llSelectMe: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectMe)!!
val Fragment.llSelectMe: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llSelectMe)!!
val Dialog.llSelectMe: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectMe)!!

val Activity.llSelectOrg: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectOrg)!!
val Fragment.llSelectOrg: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llSelectOrg)!!
val Dialog.llSelectOrg: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectOrg)!!

val Activity.llSelectTheme: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectTheme)!!
val Fragment.llSelectTheme: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llSelectTheme)!!
val Dialog.llSelectTheme: LinearLayout get() = findViewById<LinearLayout>(R.id.llSelectTheme)!!

val Activity.ll_tools: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_tools)!!
val Fragment.ll_tools: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.ll_tools)!!
val Dialog.ll_tools: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_tools)!!

/**
 * mEditor is typed as the RichEditor class imported from com.britetia.richeditor, so the element
 * under R.id.mEditor must be that class or a subclass for the cast to pass.
 */
val Activity.mEditor: RichEditor get() = findViewById<RichEditor>(R.id.mEditor)!!
val Fragment.mEditor: RichEditor get() = view!!.findViewById<RichEditor>(R.id.mEditor)!!
val Dialog.mEditor: RichEditor get() = findViewById<RichEditor>(R.id.mEditor)!!

/**
 * In this layout the update-image container is rlUpdateImg, a RelativeLayout, whereas
 * activity_notice_add exposes llUpdateImg, a LinearLayout under a different id. Code moved between
 * the two screens must switch both the name and the type.
 */
val Activity.rlUpdateImg: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlUpdateImg)!!
val Fragment.rlUpdateImg: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlUpdateImg)!!
val Dialog.rlUpdateImg: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlUpdateImg)!!

val Activity.rl_add_show: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_add_show)!!
val Fragment.rl_add_show: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rl_add_show)!!
val Dialog.rl_add_show: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_add_show)!!

/**
 * rv is typed RecyclerView here, matching activity_map but not activity_myatv_list, where the same
 * name is an EmptyRecyclerView.
 */
val Activity.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
val Fragment.rv: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv)!!
val Dialog.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!

/**
 * scrollView is found by id like the rest, so any scrolling done through it acts on whichever
 * ScrollView carries R.id.scrollView in the receiver's current hierarchy.
 */
val Activity.scrollView: ScrollView get() = findViewById<ScrollView>(R.id.scrollView)!!
val Fragment.scrollView: ScrollView get() = view!!.findViewById<ScrollView>(R.id.scrollView)!!
val Dialog.scrollView: ScrollView get() = findViewById<ScrollView>(R.id.scrollView)!!

/**
 * The three Switch properties return framework Switch widgets, so reading isChecked through
 * swOrgUserLook performs a lookup first and then returns the current state.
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
 * tl_content is typed LinearLayout, so the getter casts the element to that class regardless of
 * what its name suggests.
 */
val Activity.tl_content: LinearLayout get() = findViewById<LinearLayout>(R.id.tl_content)!!
val Fragment.tl_content: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.tl_content)!!
val Dialog.tl_content: LinearLayout get() = findViewById<LinearLayout>(R.id.tl_content)!!

/**
 * tvBack is a TextView, while several other layouts in this code use an ImageView named ivBack.
 * The two are different ids and different properties.
 */
val Activity.tvBack: TextView get() = findViewById<TextView>(R.id.tvBack)!!
val Fragment.tvBack: TextView get() = view!!.findViewById<TextView>(R.id.tvBack)!!
val Dialog.tvBack: TextView get() = findViewById<TextView>(R.id.tvBack)!!

val Activity.tvFmText: TextView get() = findViewById<TextView>(R.id.tvFmText)!!
val Fragment.tvFmText: TextView get() = view!!.findViewById<TextView>(R.id.tvFmText)!!
val Dialog.tvFmText: TextView get() = findViewById<TextView>(R.id.tvFmText)!!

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
 * tvTitle here and in sibling packages reads the same R.id.tvTitle, so it finds the title of
 * whichever of those layouts is inflated into the receiver.
 */
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!

val Activity.tvYhxy: TextView get() = findViewById<TextView>(R.id.tvYhxy)!!
val Fragment.tvYhxy: TextView get() = view!!.findViewById<TextView>(R.id.tvYhxy)!!
val Dialog.tvYhxy: TextView get() = findViewById<TextView>(R.id.tvYhxy)!!

/**
 * vAppendix is typed only as View, so callers get general View members such as visibility and
 * click listeners without a further cast.
 */
val Activity.vAppendix: View get() = findViewById<View>(R.id.vAppendix)!!
val Fragment.vAppendix: View get() = view!!.findViewById<View>(R.id.vAppendix)!!
val Dialog.vAppendix: View get() = findViewById<View>(R.id.vAppendix)!!
