// The view properties that the Kotlin Android Extensions plugin generated from layout activity_atv_money_manage.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_atv_money_manage

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R

/**
 * Each package declares its own ivBack, and all of them read R.id.ivBack. The getter finds the
 * view in whatever content is current, not a view tied to this layout.
 */
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * llCollect and llReturn are separate ids, and each is looked up again on every read.
 */
val Activity.llCollect: LinearLayout get() = findViewById<LinearLayout>(R.id.llCollect)!!
val Fragment.llCollect: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llCollect)!!
val Dialog.llCollect: LinearLayout get() = findViewById<LinearLayout>(R.id.llCollect)!!

val Activity.llReturn: LinearLayout get() = findViewById<LinearLayout>(R.id.llReturn)!!
val Fragment.llReturn: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llReturn)!!
val Dialog.llReturn: LinearLayout get() = findViewById<LinearLayout>(R.id.llReturn)!!

/**
 * The cast is to RelativeLayout; a view of another layout class under R.id.rlBottom makes the read
 * throw ClassCastException.
 */
val Activity.rlBottom: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlBottom)!!
val Fragment.rlBottom: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlBottom)!!
val Dialog.rlBottom: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlBottom)!!

/**
 * Here R.id.rv is cast to the support RecyclerView, while the activity_atv_delete_list package
 * casts it to EmptyRecyclerView. The import decides the static type.
 */
val Activity.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
val Fragment.rv: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv)!!
val Dialog.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!

/**
 * rv and rvDrawback read different ids and do not return the same view.
 */
val Activity.rvDrawback: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDrawback)!!
val Fragment.rvDrawback: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rvDrawback)!!
val Dialog.rvDrawback: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDrawback)!!

/**
 * smartRefresh and smartRefreshDrawback are two SmartRefreshLayout ids. Code that drives both must
 * read each property, since neither getter knows about the other.
 */
val Activity.smartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Fragment.smartRefresh: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Dialog.smartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!

/**
 * A Fragment read of this id throws NullPointerException while the fragment has no view, even if
 * the layout holds the id.
 */
val Activity.smartRefreshDrawback: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefreshDrawback)!!
val Fragment.smartRefreshDrawback: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshDrawback)!!
val Dialog.smartRefreshDrawback: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefreshDrawback)!!

/**
 * It returns the view only and sets no text and no click handling.
 */
val Activity.tvAllDrawback: TextView get() = findViewById<TextView>(R.id.tvAllDrawback)!!
val Fragment.tvAllDrawback: TextView get() = view!!.findViewById<TextView>(R.id.tvAllDrawback)!!
val Dialog.tvAllDrawback: TextView get() = findViewById<TextView>(R.id.tvAllDrawback)!!

/**
 * tvCollectNum and tvReturnNum return views only; any number shown in them is written by the
 * caller through setText.
 */
val Activity.tvCollectNum: TextView get() = findViewById<TextView>(R.id.tvCollectNum)!!
val Fragment.tvCollectNum: TextView get() = view!!.findViewById<TextView>(R.id.tvCollectNum)!!
val Dialog.tvCollectNum: TextView get() = findViewById<TextView>(R.id.tvCollectNum)!!

val Activity.tvReturnNum: TextView get() = findViewById<TextView>(R.id.tvReturnNum)!!
val Fragment.tvReturnNum: TextView get() = view!!.findViewById<TextView>(R.id.tvReturnNum)!!
val Dialog.tvReturnNum: TextView get() = findViewById<TextView>(R.id.tvReturnNum)!!

/**
 * tvSelect and tvSelectAll are distinct ids with distinct views.
 */
val Activity.tvSelect: TextView get() = findViewById<TextView>(R.id.tvSelect)!!
val Fragment.tvSelect: TextView get() = view!!.findViewById<TextView>(R.id.tvSelect)!!
val Dialog.tvSelect: TextView get() = findViewById<TextView>(R.id.tvSelect)!!

val Activity.tvSelectAll: TextView get() = findViewById<TextView>(R.id.tvSelectAll)!!
val Fragment.tvSelectAll: TextView get() = view!!.findViewById<TextView>(R.id.tvSelectAll)!!
val Dialog.tvSelectAll: TextView get() = findViewById<TextView>(R.id.tvSelectAll)!!

/**
 * tvTitle also exists in the delete-list and review packages with the same id, and importing two
 * of them into one file makes calls ambiguous.
 */
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
