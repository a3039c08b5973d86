// The view properties that the Kotlin Android Extensions plugin generated from layout activity_recommend_message_detail.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_recommend_message_detail

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R

/**
 * Reading any property here before setContentView, or from an Activity showing a different layout,
 * searches a hierarchy without the id, and the !! throws NullPointerException.
 */
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * ivCertification shares its name and R.id with the property in the organisation detail layout's
 * package. Importing both packages' versions into one file is ambiguous, even though either finds
 * the same id.
 */
val Activity.ivCertification: ImageView get() = findViewById<ImageView>(R.id.ivCertification)!!
val Fragment.ivCertification: ImageView get() = view!!.findViewById<ImageView>(R.id.ivCertification)!!
val Dialog.ivCertification: ImageView get() = findViewById<ImageView>(R.id.ivCertification)!!

val Activity.ivReport: ImageView get() = findViewById<ImageView>(R.id.ivReport)!!
val Fragment.ivReport: ImageView get() = view!!.findViewById<ImageView>(R.id.ivReport)!!
val Dialog.ivReport: ImageView get() = findViewById<ImageView>(R.id.ivReport)!!

val Activity.ivSetting: ImageView get() = findViewById<ImageView>(R.id.ivSetting)!!
val Fragment.ivSetting: ImageView get() = view!!.findViewById<ImageView>(R.id.ivSetting)!!
val Dialog.ivSetting: ImageView get() = findViewById<ImageView>(R.id.ivSetting)!!

val Activity.llShare: LinearLayout get() = findViewById<LinearLayout>(R.id.llShare)!!
val Fragment.llShare: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llShare)!!
val Dialog.llShare: LinearLayout get() = findViewById<LinearLayout>(R.id.llShare)!!

/**
 * The RelativeLayout cast accepts only that class or its subclasses; swapping rlBottom for another
 * container in the layout makes this read throw ClassCastException.
 */
val Activity.rlBottom: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlBottom)!!
val Fragment.rlBottom: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.rlBottom)!!
val Dialog.rlBottom: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlBottom)!!

/**
 * rvComment is declared as the base RecyclerView, so callers get no subclass API and any
 * RecyclerView subclass in the layout passes the cast.
 */
val Activity.rvComment: RecyclerView get() = findViewById<RecyclerView>(R.id.rvComment)!!
val Fragment.rvComment: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rvComment)!!
val Dialog.rvComment: RecyclerView get() = findViewById<RecyclerView>(R.id.rvComment)!!

val Activity.smartRefreshComment: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefreshComment)!!
val Fragment.smartRefreshComment: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshComment)!!
val Dialog.smartRefreshComment: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefreshComment)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!

/**
 * vFavor is typed as plain View, so the cast accepts any element, and callers must cast again
 * themselves to use a narrower API.
 */
val Activity.vFavor: View get() = findViewById<View>(R.id.vFavor)!!
val Fragment.vFavor: View get() = view!!.findViewById<View>(R.id.vFavor)!!
val Dialog.vFavor: View get() = findViewById<View>(R.id.vFavor)!!

/**
 * Each read of webView re-runs the lookup but returns the view object held by the hierarchy, so
 * settings applied through one read are seen through the next.
 */
val Activity.webView: WebView get() = findViewById<WebView>(R.id.webView)!!
val Fragment.webView: WebView get() = view!!.findViewById<WebView>(R.id.webView)!!
val Dialog.webView: WebView get() = findViewById<WebView>(R.id.webView)!!

/**
 * ll_refuse and ll_pass are found by separate searches, so code that shows one and hides the other
 * performs two tree walks per call.
 */
val Activity.ll_refuse: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_refuse)!!
val Fragment.ll_refuse: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.ll_refuse)!!
val Dialog.ll_refuse: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_refuse)!!

val Activity.ll_pass: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_pass)!!
val Fragment.ll_pass: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.ll_pass)!!
val Dialog.ll_pass: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_pass)!!

val Activity.tvShareOrgName: TextView get() = findViewById<TextView>(R.id.tvShareOrgName)!!
val Fragment.tvShareOrgName: TextView get() = view!!.findViewById<TextView>(R.id.tvShareOrgName)!!
val Dialog.tvShareOrgName: TextView get() = findViewById<TextView>(R.id.tvShareOrgName)!!

/**
 * rivShareOrgUrl is cast only to ImageView, so the layout element may be any ImageView subclass;
 * code that needs that subclass's own methods must cast again.
 */
val Activity.rivShareOrgUrl: ImageView get() = findViewById<ImageView>(R.id.rivShareOrgUrl)!!
val Fragment.rivShareOrgUrl: ImageView get() = view!!.findViewById<ImageView>(R.id.rivShareOrgUrl)!!
val Dialog.rivShareOrgUrl: ImageView get() = findViewById<ImageView>(R.id.rivShareOrgUrl)!!

val Activity.ivShareUrl: ImageView get() = findViewById<ImageView>(R.id.ivShareUrl)!!
val Fragment.ivShareUrl: ImageView get() = view!!.findViewById<ImageView>(R.id.ivShareUrl)!!
val Dialog.ivShareUrl: ImageView get() = findViewById<ImageView>(R.id.ivShareUrl)!!

val Activity.cpLogo: ImageView get() = findViewById<ImageView>(R.id.cpLogo)!!
val Fragment.cpLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.cpLogo)!!
val Dialog.cpLogo: ImageView get() = findViewById<ImageView>(R.id.cpLogo)!!

/**
 * Whichever package a file imports tvOrgName from, the lookup uses the same R.id.tvOrgName, so the
 * view found depends only on which layout is currently shown.
 */
val Activity.tvOrgName: TextView get() = findViewById<TextView>(R.id.tvOrgName)!!
val Fragment.tvOrgName: TextView get() = view!!.findViewById<TextView>(R.id.tvOrgName)!!
val Dialog.tvOrgName: TextView get() = findViewById<TextView>(R.id.tvOrgName)!!

val Activity.tvTime: TextView get() = findViewById<TextView>(R.id.tvTime)!!
val Fragment.tvTime: TextView get() = view!!.findViewById<TextView>(R.id.tvTime)!!
val Dialog.tvTime: TextView get() = findViewById<TextView>(R.id.tvTime)!!

/**
 * When several views in the hierarchy share the id tvTopic, findViewById returns the first one its
 * depth-first search meets, which may not be the intended one.
 */
val Activity.tvTopic: TextView get() = findViewById<TextView>(R.id.tvTopic)!!
val Fragment.tvTopic: TextView get() = view!!.findViewById<TextView>(R.id.tvTopic)!!
val Dialog.tvTopic: TextView get() = findViewById<TextView>(R.id.tvTopic)!!
