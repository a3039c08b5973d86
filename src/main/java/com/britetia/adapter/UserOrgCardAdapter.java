/*
 * Binds organisation cards in a RecyclerView. Each card shows the logo and name, then either
 * member and post counts or heat value and fan count, depending on the type chosen at
 * construction. Row clicks go through the adapter itself, which reads the row position from the
 * root view's tag and passes it to the base class's item click listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.UserOrgBean;
import com.britetia.global.GlobalKt;

import java.util.List;

/**
 * 类描述：组织卡片列表
 */
public class UserOrgCardAdapter extends BaseRecyclerViewAdapter<UserOrgBean> implements View.OnClickListener {

    /**
     * 3：显示成员数与微帖数；其他：显示热度值与粉丝数
     */
    private int type;

    /**
     * Leaves type at its default of 0, so cards built this way take the heat value and fan count
     * branch.
     */
    public UserOrgCardAdapter(Context mContext, List<UserOrgBean> mDatas, int layoutId) {
        super(mContext, mDatas, layoutId);
    }

    /**
     *
     * @param mContext 上下文
     * @param mDatas 数据
     * @param type 3：显示成员数与微帖数；其他：显示热度值与粉丝数
     * @param layoutId 布局
     */
    public UserOrgCardAdapter(Context mContext, List<UserOrgBean> mDatas, int type, int layoutId) {
        super(mContext, mDatas, layoutId);
        this.type = type;
    }

    // 快速连点由 FastClickBlockAspect 拦截
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            // The tag read here is the position that bindData stored on the root view when it
            // attached this listener.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, UserOrgBean dataBean, int position) {
        holder.getRootView().setOnClickListener(this);
        // The position is stored again on each bind, so a recycled view reports its current row
        // rather than the row it was first bound to.
        holder.getRootView().setTag(position);

        TextView tvOrgName = (TextView) holder.getView(R.id.tv_org_name);
        TextView tvLevel = (TextView) holder.getView(R.id.tv_level);
        TextView tvFans = (TextView) holder.getView(R.id.tv_fans);
        ImageView ivCertification = (ImageView) holder.getView(R.id.iv_certification);
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);

        GlobalKt.showImg(dataBean.getOrgUrl(), ivLogo);
        tvOrgName.setText(dataBean.getOrgName());

        if (type == 3) {
            tvLevel.setText("成员 " + dataBean.getPeopleNumber());
            tvFans.setText("微帖 " + dataBean.getPostNumber());
            ivCertification.setVisibility(View.GONE);
        } else {
            tvLevel.setText("热度值 " + dataBean.getCalorificValue());
            tvFans.setText("粉丝 " + dataBean.getFansCount());
            // 认证状态为 2 时显示认证标识
            if (dataBean.getAuthStatus() == 2) {
                ivCertification.setImageResource(R.drawable.icon_org_rz);
                ivCertification.setVisibility(View.VISIBLE);
            } else {
                ivCertification.setVisibility(View.GONE);
            }

        }
    }
}
