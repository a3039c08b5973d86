/*
 * Binds organisation items in one of two display modes, fixed at construction by type. Type 0
 * shows the item's image in a card on the split colour. Any other value hides the image and shows
 * the organisation name on white. Taps on the row root are forwarded, together with the row
 * position read from its tag, to the base adapter's click listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.AuthFirmBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class AuthFirmRecyclerAdapter extends BaseRecyclerViewAdapter<AuthFirmBean> implements View.OnClickListener {
    private int type;
    private Context mCxt;

    public AuthFirmRecyclerAdapter(Context mCxt, List<AuthFirmBean> mData, int type, int mLayouId) {
        super(mCxt, mData, mLayouId);
        this.mCxt = mCxt;
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder helper, AuthFirmBean item, int position) {
        helper.getRootView().setOnClickListener(this);
        // This tag is what onClick reads back, and the root is the only view given this listener
        // here.
        helper.getRootView().setTag(position);
        LinearLayout llAuth = (LinearLayout) helper.getView(R.id.llAuth);
        final ImageView ivPic = (ImageView) helper.getView(R.id.ivPic);
        TextView tvOrgName = (TextView) helper.getView(R.id.tvOrgName);
        LinearLayout llAuthBg = (LinearLayout) helper.getView(R.id.llAuthBg);
        CardView cvPic = (CardView) helper.getView(R.id.cvPic);

        // Each branch sets the visibility of all three mode views and the background explicitly,
        // because a recycled row could otherwise keep the other mode's layout.
        if (0 == type) {
            llAuth.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            cvPic.setVisibility(View.VISIBLE);
            llAuthBg.setBackgroundColor(mCxt.getResources().getColor(R.color.split));

            // The URL and target view go to the shared showImgDefault helper, which does the
            // loading.
            GlobalKt.showImgDefault(item.getUrl(), ivPic);
        } else {
            llAuth.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);
            cvPic.setVisibility(View.GONE);
            llAuthBg.setBackgroundColor(mCxt.getResources().getColor(R.color.white));
            tvOrgName.setText(item.getOrgName());
        }
    }

    private void toOrg(AuthFirmBean item) {
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect, woven around this method.
    @Override
    public void onClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }
}
