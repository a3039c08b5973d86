// The view properties that the Kotlin Android Extensions plugin generated from layout fragment_mine.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.fragment_mine

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.britetia.R

val Activity.cpPhoto: ImageView get() = findViewById<ImageView>(R.id.cpPhoto)!!
/**
 * Called from a Fragment, this variant reads view!!, so touching cpPhoto before onCreateView
 * returns or after onDestroyView throws NullPointerException.
 */
val Fragment.cpPhoto: ImageView get() = view!!.findViewById<ImageView>(R.id.cpPhoto)!!
val Dialog.cpPhoto: ImageView get() = findViewById<ImageView>(R.id.cpPhoto)!!

/**
 * Each read of llAtv, like every property here, runs a new search of the hierarchy with no
 * caching, so repeated reads in a refresh method repeat the search.
 */
val Activity.llAtv: LinearLayout get() = findViewById<LinearLayout>(R.id.llAtv)!!
val Fragment.llAtv: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llAtv)!!
val Dialog.llAtv: LinearLayout get() = findViewById<LinearLayout>(R.id.llAtv)!!

val Activity.llCard: LinearLayout get() = findViewById<LinearLayout>(R.id.llCard)!!
val Fragment.llCard: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llCard)!!
val Dialog.llCard: LinearLayout get() = findViewById<LinearLayout>(R.id.llCard)!!

/**
 * LinearLayout is the declared type, so the element with id llFriend must be a LinearLayout or a
 * subclass; any other container there throws ClassCastException when read.
 */
val Activity.llFriend: LinearLayout get() = findViewById<LinearLayout>(R.id.llFriend)!!
val Fragment.llFriend: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llFriend)!!
val Dialog.llFriend: LinearLayout get() = findViewById<LinearLayout>(R.id.llFriend)!!

val Activity.llOrg: LinearLayout get() = findViewById<LinearLayout>(R.id.llOrg)!!
val Fragment.llOrg: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llOrg)!!
val Dialog.llOrg: LinearLayout get() = findViewById<LinearLayout>(R.id.llOrg)!!

val Activity.llVisitor: LinearLayout get() = findViewById<LinearLayout>(R.id.llVisitor)!!
val Fragment.llVisitor: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.llVisitor)!!
val Dialog.llVisitor: LinearLayout get() = findViewById<LinearLayout>(R.id.llVisitor)!!

/**
 * tvActivityNum returns the live view, so text set through one read is visible through the next,
 * because both reads return the same view object.
 */
val Activity.tvActivityNum: TextView get() = findViewById<TextView>(R.id.tvActivityNum)!!
val Fragment.tvActivityNum: TextView get() = view!!.findViewById<TextView>(R.id.tvActivityNum)!!
val Dialog.tvActivityNum: TextView get() = findViewById<TextView>(R.id.tvActivityNum)!!

val Activity.tvFriendNum: TextView get() = findViewById<TextView>(R.id.tvFriendNum)!!
val Fragment.tvFriendNum: TextView get() = view!!.findViewById<TextView>(R.id.tvFriendNum)!!
val Dialog.tvFriendNum: TextView get() = findViewById<TextView>(R.id.tvFriendNum)!!

/**
 * The Activity variant searches the whole window, which includes a fragment's views once they are
 * attached inside it, so it can reach tvMyWallet from the host as well.
 */
val Activity.tvMyWallet: TextView get() = findViewById<TextView>(R.id.tvMyWallet)!!
val Fragment.tvMyWallet: TextView get() = view!!.findViewById<TextView>(R.id.tvMyWallet)!!
val Dialog.tvMyWallet: TextView get() = findViewById<TextView>(R.id.tvMyWallet)!!

val Activity.tvNickname: TextView get() = findViewById<TextView>(R.id.tvNickname)!!
val Fragment.tvNickname: TextView get() = view!!.findViewById<TextView>(R.id.tvNickname)!!
val Dialog.tvNickname: TextView get() = findViewById<TextView>(R.id.tvNickname)!!

/**
 * tvOrgNum's id is looked up by its exact name; renaming the id in the layout removes
 * R.id.tvOrgNum, and this line stops compiling.
 */
val Activity.tvOrgNum: TextView get() = findViewById<TextView>(R.id.tvOrgNum)!!
val Fragment.tvOrgNum: TextView get() = view!!.findViewById<TextView>(R.id.tvOrgNum)!!
val Dialog.tvOrgNum: TextView get() = findViewById<TextView>(R.id.tvOrgNum)!!

/**
 * If the same hierarchy has a duplicate of tvRiCheng's id, findViewById returns the first match
 * its depth-first search reaches.
 */
val Activity.tvRiCheng: TextView get() = findViewById<TextView>(R.id.tvRiCheng)!!
val Fragment.tvRiCheng: TextView get() = view!!.findViewById<TextView>(R.id.tvRiCheng)!!
val Dialog.tvRiCheng: TextView get() = findViewById<TextView>(R.id.tvRiCheng)!!

val Activity.tvSet: TextView get() = findViewById<TextView>(R.id.tvSet)!!
val Fragment.tvSet: TextView get() = view!!.findViewById<TextView>(R.id.tvSet)!!
val Dialog.tvSet: TextView get() = findViewById<TextView>(R.id.tvSet)!!

val Activity.tvShare: TextView get() = findViewById<TextView>(R.id.tvShare)!!
val Fragment.tvShare: TextView get() = view!!.findViewById<TextView>(R.id.tvShare)!!
val Dialog.tvShare: TextView get() = findViewById<TextView>(R.id.tvShare)!!

val Activity.tvStore: TextView get() = findViewById<TextView>(R.id.tvStore)!!
val Fragment.tvStore: TextView get() = view!!.findViewById<TextView>(R.id.tvStore)!!
val Dialog.tvStore: TextView get() = findViewById<TextView>(R.id.tvStore)!!

/**
 * A tvValue result held in a field across onDestroyView keeps the old view, while reading the
 * property again after a new onCreateView returns the new one.
 */
val Activity.tvValue: TextView get() = findViewById<TextView>(R.id.tvValue)!!
val Fragment.tvValue: TextView get() = view!!.findViewById<TextView>(R.id.tvValue)!!
val Dialog.tvValue: TextView get() = findViewById<TextView>(R.id.tvValue)!!

val Activity.tvVisitorAddNum: TextView get() = findViewById<TextView>(R.id.tvVisitorAddNum)!!
val Fragment.tvVisitorAddNum: TextView get() = view!!.findViewById<TextView>(R.id.tvVisitorAddNum)!!
val Dialog.tvVisitorAddNum: TextView get() = findViewById<TextView>(R.id.tvVisitorAddNum)!!

/**
 * tvVisitorNum and tvVisitorAddNum are separate ids searched independently. Either one missing
 * from the layout throws only when that property is read.
 */
val Activity.tvVisitorNum: TextView get() = findViewById<TextView>(R.id.tvVisitorNum)!!
val Fragment.tvVisitorNum: TextView get() = view!!.findViewById<TextView>(R.id.tvVisitorNum)!!
val Dialog.tvVisitorNum: TextView get() = findViewById<TextView>(R.id.tvVisitorNum)!!

/**
 * tv_level keeps its underscored id as the property name, and its !! turns a missing view into an
 * immediate NullPointerException rather than a null passed to callers.
 */
val Activity.tv_level: TextView get() = findViewById<TextView>(R.id.tv_level)!!
val Fragment.tv_level: TextView get() = view!!.findViewById<TextView>(R.id.tv_level)!!
val Dialog.tv_level: TextView get() = findViewById<TextView>(R.id.tv_level)!!
