/*
 * Binds each ThumbsBean in a recycler list to a row showing avatar, name, company, post count and
 * an admin badge, and a tap on the avatar opens that user's card. The base adapter supplies the
 * rows and calls bindData for each position. The adapter is also a click listener that passes a
 * view's tagged position to the inherited item listener. A private helper builds a popup menu
 * whose extra entries appear only when the adapter was built with isAdmin true.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.ThumbsBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ThumbsAdapter extends BaseRecyclerViewAdapter<ThumbsBean> implements View.OnClickListener {
    private List<ThumbsBean> list = new ArrayList<>();
    /**
     * This flag comes from the constructor and covers the whole adapter; it is separate from each
     * bean's own getIsAdmin value, which drives the badge.
     */
    private boolean isAdmin;
    String orgId;

    public ThumbsAdapter(Context context, List<ThumbsBean> list, int layoutId, String orgId,boolean isAdmin) {
        super(context, list, layoutId);
        // The same list reference given to the base class is kept here, so both refer to the same
        // items.
        this.list = list;
        this.orgId = orgId;
        this.isAdmin = isAdmin;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final ThumbsBean bean, int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(orgId)){

                }
            }
        });
        ImageView ivHead = holder.getView(R.id.ivCircleUrl);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is read from the row's root view at click time, and the bean used is
                // the one bound to this row.
                ActivityUtil.toUserCard(holder.getRootView().getContext(),bean.getUserId(),bean.getRealName());
            }
        });
        ImageView ivVip = holder.getView(R.id.ivLevelImg);
        // The level image is hidden on every bind, whatever the bean holds.
        ivVip.setVisibility(View.GONE);
        TextView tvName = holder.getView(R.id.tvRealName);
        TextView tvCompany = holder.getView(R.id.tvCompany);
        TextView tvIsOrg = holder.getView(R.id.tvIsOrg);
        TextView tvPostNumber = holder.getView(R.id.tvPostNumber);
        GlobalKt.showImg(bean.getAvatarUrl(), ivHead);
        tvName.setText(bean.getRealName());
        // The post count follows a fixed label and a space, so a count of 12 shows the label, a
        // space and 12.
        tvPostNumber.setText("发帖 "+bean.getPostCount());
        tvCompany.setText(bean.getCompany());
        // Only a value of exactly 1 shows the badge, and any other value, 0 included, hides it.
        // Setting GONE explicitly matters because recycled rows keep their earlier visibility.
        if(bean.getIsAdmin()==1){
            tvIsOrg.setVisibility(View.VISIBLE);
        }else {
            tvIsOrg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // the item position is carried in the view's tag
        if (onItemClickListner != null) {
            // The view's tag must already hold an Integer, because it is cast and unboxed here.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    private void showPopWindow(Context context, View view, final ThumbsBean bean) {
        final MyCustomPopWindow popWindow = new MyCustomPopWindow(context, view);
        popWindow.addChildView(popWindow.getTextView("发活动邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry closes the popup through the wrapped window when tapped.
                popWindow.getCustomPopWindow().dissmiss();
            }
        }));
        // For admins, two more entries are added, each preceded by a separator line; otherwise the
        // popup holds a single entry.
        if (isAdmin) {
            popWindow.addChildView(popWindow.getLineView());
            popWindow.addChildView(popWindow.getTextView("禁言", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.getCustomPopWindow().dissmiss();
                }
            }));
            popWindow.addChildView(popWindow.getLineView());
            popWindow.addChildView(popWindow.getTextView("拉黑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.getCustomPopWindow().dissmiss();
                }
            }));
        }
    }
}
