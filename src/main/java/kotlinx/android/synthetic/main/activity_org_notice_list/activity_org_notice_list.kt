// The view properties that the Kotlin Android Extensions plugin generated from layout activity_org_notice_list.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_org_notice_list

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.britetia.utils.EmptyRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R

/**
 * The property name equals the layout id exactly, so renaming empty_view in the XML renames this
 * property and every caller must follow.
 */
val Activity.empty_view: LinearLayout get() = findViewById<LinearLayout>(R.id.empty_view)!!
val Fragment.empty_view: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.empty_view)!!
val Dialog.empty_view: LinearLayout get() = findViewById<LinearLayout>(R.id.empty_view)!!

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * Like the others, ivDjPt's !! turns a missing view into an immediate NullPointerException rather
 * than a null passed on to callers.
 */
val Activity.ivDjPt: ImageView get() = findViewById<ImageView>(R.id.ivDjPt)!!
val Fragment.ivDjPt: ImageView get() = view!!.findViewById<ImageView>(R.id.ivDjPt)!!
val Dialog.ivDjPt: ImageView get() = findViewById<ImageView>(R.id.ivDjPt)!!

/**
 * The result is cast to EmptyRecyclerView, so the element with id rv must be that class or a
 * subclass; a plain RecyclerView there throws ClassCastException when rv is read.
 */
val Activity.rv: EmptyRecyclerView get() = findViewById<EmptyRecyclerView>(R.id.rv)!!
val Fragment.rv: EmptyRecyclerView get() = view!!.findViewById<EmptyRecyclerView>(R.id.rv)!!
val Dialog.rv: EmptyRecyclerView get() = findViewById<EmptyRecyclerView>(R.id.rv)!!

/**
 * The cast ties this layout to SmartRefreshLayout from the SmartRefreshLayout library; a view of
 * another class under this id throws ClassCastException on access.
 */
val Activity.smartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Fragment.smartRefresh: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Dialog.smartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!

val Activity.tvBottomTip: TextView get() = findViewById<TextView>(R.id.tvBottomTip)!!
val Fragment.tvBottomTip: TextView get() = view!!.findViewById<TextView>(R.id.tvBottomTip)!!
val Dialog.tvBottomTip: TextView get() = findViewById<TextView>(R.id.tvBottomTip)!!

/**
 * The Dialog variant finds tvFunction only if this layout is the dialog's content. An Activity or
 * Dialog showing another layout gets null, and the !! throws.
 */
val Activity.tvFunction: TextView get() = findViewById<TextView>(R.id.tvFunction)!!
val Fragment.tvFunction: TextView get() = view!!.findViewById<TextView>(R.id.tvFunction)!!
val Dialog.tvFunction: TextView get() = findViewById<TextView>(R.id.tvFunction)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
