// The view properties that the Kotlin Android Extensions plugin generated from layout activity_atv_detail.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_atv_detail

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.britetia.R

/**
 * The cast is to RoundedImageView, an ImageView subclass. If the view under R.id.ivLogo is a plain
 * ImageView, the read throws ClassCastException.
 */
val Activity.ivLogo: RoundedImageView get() = findViewById<RoundedImageView>(R.id.ivLogo)!!
val Fragment.ivLogo: RoundedImageView get() = view!!.findViewById<RoundedImageView>(R.id.ivLogo)!!
val Dialog.ivLogo: RoundedImageView get() = findViewById<RoundedImageView>(R.id.ivLogo)!!

/**
 * Snake-case property names match their ids exactly, because each getter reads the R.id field with
 * the same name.
 */
val Activity.iv_share_user_image: ImageView get() = findViewById<ImageView>(R.id.iv_share_user_image)!!
val Fragment.iv_share_user_image: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_share_user_image)!!
val Dialog.iv_share_user_image: ImageView get() = findViewById<ImageView>(R.id.iv_share_user_image)!!

/**
 * ll_atv_pass and ll_atv_refuse are separate ids, each found by its own search on every read.
 */
val Activity.ll_atv_pass: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_atv_pass)!!
val Fragment.ll_atv_pass: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.ll_atv_pass)!!
val Dialog.ll_atv_pass: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_atv_pass)!!

val Activity.ll_atv_refuse: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_atv_refuse)!!
val Fragment.ll_atv_refuse: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.ll_atv_refuse)!!
val Dialog.ll_atv_refuse: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_atv_refuse)!!

/**
 * The getters return the RecyclerViews only; nothing here attaches an adapter or a layout manager.
 */
val Activity.rvComment: RecyclerView get() = findViewById<RecyclerView>(R.id.rvComment)!!
val Fragment.rvComment: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rvComment)!!
val Dialog.rvComment: RecyclerView get() = findViewById<RecyclerView>(R.id.rvComment)!!

/**
 * During adapter setup, each repeated read searches the tree again, while a local variable keeps
 * one result.
 */
val Activity.rvJoined: RecyclerView get() = findViewById<RecyclerView>(R.id.rvJoined)!!
val Fragment.rvJoined: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rvJoined)!!
val Dialog.rvJoined: RecyclerView get() = findViewById<RecyclerView>(R.id.rvJoined)!!

val Activity.rvMember: RecyclerView get() = findViewById<RecyclerView>(R.id.rvMember)!!
val Fragment.rvMember: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rvMember)!!
val Dialog.rvMember: RecyclerView get() = findViewById<RecyclerView>(R.id.rvMember)!!

/**
 * The Fragment variant starts its search at the fragment's root view. An id that exists only in
 * the host activity's own content is not found there, and !! throws.
 */
val Activity.share_atv_apply_layout_bg: LinearLayout get() = findViewById<LinearLayout>(R.id.share_atv_apply_layout_bg)!!
val Fragment.share_atv_apply_layout_bg: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.share_atv_apply_layout_bg)!!
val Dialog.share_atv_apply_layout_bg: LinearLayout get() = findViewById<LinearLayout>(R.id.share_atv_apply_layout_bg)!!

/**
 * The Dialog variant throws NullPointerException when this id is not in the dialog's content,
 * which includes any read before the content is set.
 */
val Activity.tvRestInTime: TextView get() = findViewById<TextView>(R.id.tvRestInTime)!!
val Fragment.tvRestInTime: TextView get() = view!!.findViewById<TextView>(R.id.tvRestInTime)!!
val Dialog.tvRestInTime: TextView get() = findViewById<TextView>(R.id.tvRestInTime)!!

/**
 * tv_comments and rvComment are different ids and return different views.
 */
val Activity.tv_comments: TextView get() = findViewById<TextView>(R.id.tv_comments)!!
val Fragment.tv_comments: TextView get() = view!!.findViewById<TextView>(R.id.tv_comments)!!
val Dialog.tv_comments: TextView get() = findViewById<TextView>(R.id.tv_comments)!!

/**
 * Like every view returned here, it may be changed only from the thread that created its
 * hierarchy; other threads get CalledFromWrongThreadException on most changes.
 */
val Activity.tv_share_user_name: TextView get() = findViewById<TextView>(R.id.tv_share_user_name)!!
val Fragment.tv_share_user_name: TextView get() = view!!.findViewById<TextView>(R.id.tv_share_user_name)!!
val Dialog.tv_share_user_name: TextView get() = findViewById<TextView>(R.id.tv_share_user_name)!!
