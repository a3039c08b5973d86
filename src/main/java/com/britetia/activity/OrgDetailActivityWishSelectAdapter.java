/*
 * Binds rows of birthday users for the wish selection list on the organization detail screen.
 * convert fills each row with the user's avatar, name and one of the activity's wish texts, sets
 * the checkbox from the bean's selection flag, and attaches a click listener that knows the row
 * position. Selection changes happen in that listener, which flips the flag and refreshes the list
 * so convert runs again and redraws the checkbox.
 */
package com.britetia.activity;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.List;

class OrgDetailActivityWishSelectAdapter extends CommonAdapter<BirthdayUserBean> {
   final OrgDetailActivity activity;

   OrgDetailActivityWishSelectAdapter(OrgDetailActivity activity, Context context, int layoutId, List list) {
      super(context, layoutId, list);
      this.activity = activity;
   }

   @Override
   protected void convert(ViewHolder holder, BirthdayUserBean bean, int position) {
      RelativeLayout rlWish = (RelativeLayout)holder.getView(R.id.rlWish);
      ImageView ivHead = (ImageView)holder.getView(R.id.ivHead);
      TextView tvName = (TextView)holder.getView(R.id.tvName);
      TextView tvWishInfo = (TextView)holder.getView(R.id.tvWishInfo);
      CheckBox cbWish = (CheckBox)holder.getView(R.id.cbWish);
      GlobalKt.showImg(bean.getAvatarUrl(), ivHead);
      tvName.setText(bean.getUserName());
      // Rows cycle through three texts by position, for example position 4 gives 4 % 3 = 1 and
      // shows wishTxts[1], so wishTxts needs at least three entries.
      int wishIndex = position % 3;
      if(wishIndex == 0) {
         tvWishInfo.setText(this.activity.wishTxts[0]);
      } else if(wishIndex == 1) {
         tvWishInfo.setText(this.activity.wishTxts[1]);
      } else {
         tvWishInfo.setText(this.activity.wishTxts[2]);
      }

      // The checkbox is set on every bind because row views are reused, so a recycled row must not
      // keep the previous user's state.
      cbWish.setChecked(bean.isSelect());
      // A new listener is made per bind so it captures the position of the row as currently bound.
      rlWish.setOnClickListener(new OrgDetailActivityWishSelectClickListener(this, position));
   }
}
