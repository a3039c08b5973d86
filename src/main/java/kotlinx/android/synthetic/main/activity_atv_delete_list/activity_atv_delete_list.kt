// The view properties that the Kotlin Android Extensions plugin generated from layout activity_atv_delete_list.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_atv_delete_list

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
 * The cast is to LinearLayout; any other view class under R.id.emptyRecyclerView makes the read
 * throw ClassCastException.
 */
val Activity.emptyRecyclerView: LinearLayout get() = findViewById<LinearLayout>(R.id.emptyRecyclerView)!!
val Fragment.emptyRecyclerView: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.emptyRecyclerView)!!
val Dialog.emptyRecyclerView: LinearLayout get() = findViewById<LinearLayout>(R.id.emptyRecyclerView)!!

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * Here R.id.rv is cast to EmptyRecyclerView, while the activity_atv_money_manage and
 * activity_atv_review packages cast the same id to RecyclerView. The import chosen fixes the type
 * the caller gets.
 */
val Activity.rv: EmptyRecyclerView get() = findViewById<EmptyRecyclerView>(R.id.rv)!!
val Fragment.rv: EmptyRecyclerView get() = view!!.findViewById<EmptyRecyclerView>(R.id.rv)!!
val Dialog.rv: EmptyRecyclerView get() = findViewById<EmptyRecyclerView>(R.id.rv)!!

/**
 * SmartRefreshLayout comes from a third-party library; the cast requires that class or a subclass
 * under this id.
 */
val Activity.smartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Fragment.smartRefresh: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!
val Dialog.smartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!

/**
 * tvTitle is also declared in other packages here, and importing more than one of them into a file
 * makes the call ambiguous.
 */
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
