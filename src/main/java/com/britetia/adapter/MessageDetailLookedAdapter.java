/*
 * Binds the rows of members who viewed a message. Each row shows either a tourist count or one
 * member's avatar, name, organisation and view time, and every row can show a verified badge.
 * bindData tags each root view with its position and sets the adapter as its listener, so onClick
 * can pass that position to the item listener inherited from the base adapter. Row clicks go
 * through runUnlessFastClick, which reads and updates the shared FastClickBlockAspect state.
 * Avatar clicks open the user card directly.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.AtvMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.List;

public class MessageDetailLookedAdapter extends BaseRecyclerViewAdapter<AtvMemberBean> implements View.OnClickListener {

    public MessageDetailLookedAdapter(Context context, List<AtvMemberBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, AtvMemberBean bean, int position) {
        // The tag is set on the same root view that gets the listener, because onClick casts that
        // tag back to an Integer position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView cpPhoto = holder.getView(R.id.cpPhoto);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvCompany = holder.getView(R.id.tvCompany);
        TextView tvTime = holder.getView(R.id.tvTime);

        RelativeLayout rlUserInfoRead = holder.getView(R.id.rlUserInfoRead);
        LinearLayout rlTouristRead = holder.getView(R.id.rlTouristRead);
        TextView tvTouristNum = holder.getView(R.id.tvTouristNum);
        //认证
        ImageView icVerified = holder.getView(R.id.icVerified);

        // Only the exact string "1" marks a tourist row, and emptiness is checked before equals is
        // called. Both branches set the visibility of the same pair of layouts, so a recycled row
        // never shows both.
        if (!StringUtil.isEmpty(bean.getIsTourist()) && bean.getIsTourist().equals("1")) {
            tvTouristNum.setText(bean.getTouristNum() + "位游客");
            rlUserInfoRead.setVisibility(View.GONE);
            rlTouristRead.setVisibility(View.VISIBLE);
        } else {
            rlUserInfoRead.setVisibility(View.VISIBLE);
            rlTouristRead.setVisibility(View.GONE);

            GlobalKt.showImg(bean.getAvatarUrl(), cpPhoto);
            cpPhoto.setOnClickListener(v -> ActivityUtil.toUserCard(v.getContext(), bean.getId(), bean.getRealName()));
            if (StringUtil.isEmpty(bean.getRealName())) {
                tvName.setText("");
            }else {
                tvName.setText(bean.getRealName());
            }
            if (StringUtil.isEmpty(bean.getOrgStructure())) {
                tvCompany.setVisibility(View.GONE);
            }else {
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(bean.getOrgStructure());
            }
            // createTime must be in yyyy-MM-dd HH:mm:ss form. A time from today shows only hour
            // and minute, such as 14:05, while any other day shows month and day with the Chinese
            // month and day markers.
            if (DateUtils.dateIsToday(bean.getCreateTime())) {
                tvTime.setText(DateUtils.str2Str(bean.getCreateTime(),"yyyy-MM-dd HH:mm:ss", "HH:mm"));
            }else {
                tvTime.setText(DateUtils.str2Str(bean.getCreateTime(),"yyyy-MM-dd HH:mm:ss", "MM月dd日"));
            }
        }
        //认证
        if (StringUtil.isEmpty(bean.getVerified())) {
            // An empty verified value hides the badge and any non-empty value shows it, for
            // tourist and member rows alike.
            icVerified.setVisibility(View.GONE);
        }else {
            icVerified.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        runUnlessFastClick(v, () -> {
            if (this.onItemClickListner != null) {
                // The position is the one stored in the tag when the row was last bound.
                this.onItemClickListner.onItemClickListner(v, (Integer) (v.getTag()));
            }
        });
    }

    // Drops a repeated click on the same view within the aspect's minimum click delay
    private static void runUnlessFastClick(View v, Runnable action) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // Only a repeat tap on the same view within the delay matches neither branch, so its
        // action is dropped. For example, with a 500 ms delay, a second tap on this row 200 ms
        // later is ignored, while a tap on another view runs and becomes the new last view.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            action.run();
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != v) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
            action.run();
        }
    }
}
