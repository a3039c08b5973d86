/*
 * Holds the views of one list row that shows an organisation header, an activity's title, image,
 * status, time, address, counts of joined, comment and share, and a description. Each lookup runs
 * once when the holder is built, so an adapter's bind step can fill the row without searching the
 * view tree again.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.britetia.R

class AtvViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var rlOrg: RelativeLayout = view.findViewById(R.id.rlOrg) as RelativeLayout
    var cpLogo: ImageView = view.findViewById(R.id.cpLogo) as ImageView
    /**
     * Left as a plain View with no cast, so the layout may use any view type for this id.
     */
    var vCertification: View = view.findViewById(R.id.vCertification)
    var tvOrgName: TextView = view.findViewById(R.id.tvOrgName) as TextView
    var tvTime: TextView = view.findViewById(R.id.tvTime) as TextView
    var tvTitle: TextView = view.findViewById(R.id.tvTitle) as TextView
    var ivAtv: ImageView = view.findViewById(R.id.ivAtv) as ImageView
    var tvStatus: TextView = view.findViewById(R.id.tvStatus) as TextView
    var tvAtvTime: TextView = view.findViewById(R.id.tvAtvTime) as TextView
    var tvAtvAddress: TextView = view.findViewById(R.id.tvAtvAddress) as TextView
    var tvAtvJoinedNum: TextView = view.findViewById(R.id.tvAtvJoinedNum) as TextView
    var tvAtvCommentNum: TextView = view.findViewById(R.id.tvAtvCommentNum) as TextView
    var tvAtvSharedNum: TextView = view.findViewById(R.id.tvAtvSharedNum) as TextView
    var tvDes: TextView = view.findViewById(R.id.tvDes) as TextView
    /**
     * Found under the id container, not an id matching the field name; each cast here throws at
     * construction if the id is missing or holds another type.
     */
    var llContent: LinearLayout = view.findViewById(R.id.container) as LinearLayout
}
