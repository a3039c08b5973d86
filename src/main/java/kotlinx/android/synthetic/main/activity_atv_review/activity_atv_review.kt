// The view properties that the Kotlin Android Extensions plugin generated from layout activity_atv_review.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_atv_review

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R

/**
 * R.id.ivBack is one constant across every layout, so this finds the back view of whichever layout
 * is the current content.
 */
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * The cast is to the support RecyclerView; the activity_atv_delete_list package reads the same id
 * as EmptyRecyclerView.
 */
val Activity.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
val Fragment.rv: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv)!!
val Dialog.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!

/**
 * If the current content has no view with this id, the read throws instead of returning null.
 */
val Activity.smartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Fragment.smartRefresh: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Dialog.smartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!

/**
 * tvNoNum, tvOkNum and tvWaitNum are three separate ids, and each getter searches the tree again
 * on every read.
 */
val Activity.tvNoNum: TextView get() = findViewById<TextView>(R.id.tvNoNum)!!
val Fragment.tvNoNum: TextView get() = view!!.findViewById<TextView>(R.id.tvNoNum)!!
val Dialog.tvNoNum: TextView get() = findViewById<TextView>(R.id.tvNoNum)!!

val Activity.tvOkNum: TextView get() = findViewById<TextView>(R.id.tvOkNum)!!
val Fragment.tvOkNum: TextView get() = view!!.findViewById<TextView>(R.id.tvOkNum)!!
val Dialog.tvOkNum: TextView get() = findViewById<TextView>(R.id.tvOkNum)!!

/**
 * Importing this tvTitle together with another package's tvTitle into one file makes the call
 * ambiguous.
 */
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!

/**
 * It returns the TextView only; its text comes from whatever the caller sets.
 */
val Activity.tvWaitNum: TextView get() = findViewById<TextView>(R.id.tvWaitNum)!!
val Fragment.tvWaitNum: TextView get() = view!!.findViewById<TextView>(R.id.tvWaitNum)!!
val Dialog.tvWaitNum: TextView get() = findViewById<TextView>(R.id.tvWaitNum)!!
