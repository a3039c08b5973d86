/*
 * Binds birthday member rows in a recycler list and forwards row clicks to the item listener
 * inherited from BaseRecyclerViewAdapter. bindData tags each row root with its position and
 * registers this adapter as the root's click listener. onClick filters rapid repeats using state
 * kept on the FastClickBlockAspect singleton, then dispatchItemClick reads the tag back and passes
 * the view and position on. Tapping the avatar opens the wish screen directly and does not go
 * through that filter.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.BirthdayMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.util.List;

public class BirthdayManageAdapter  extends BaseRecyclerViewAdapter<BirthdayMemberBean> implements View.OnClickListener {

    public BirthdayManageAdapter(Context context, List<BirthdayMemberBean> listItems, int listItemRid) {
        super(context, listItems, listItemRid);
    }

    @Override
    protected void bindData(BaseViewHolder holder, BirthdayMemberBean bean, int position) {

        // The root listener and position tag are set on every bind because holders are reused, so
        // a recycled row must report the position it now shows.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvPosition = (TextView) holder.getView(R.id.tv_position);
        TextView tvBirthday = (TextView) holder.getView(R.id.tv_birthday);
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);

        tvName.setText(bean.getUserName());
        tvPosition.setText(bean.getOrgPositions());

        // A birthdayDefault of 1 selects the lunar string; any other value shows the plain
        // birthday text.
        if(bean.getBirthdayDefault() == 1) {
            tvBirthday.setText(bean.getBirthdayLunarStr());
        } else {
            tvBirthday.setText(bean.getBirthday());
        }

        GlobalKt.showImg(bean.getAvatarUrl(), ivAvatar);

        ivAvatar.setOnClickListener(view -> {
            // Navigation happens only when the displayed birthday text has at least two
            // characters, so an empty or one-character value makes the avatar tap do nothing; the
            // cast requires the row's context to be an Activity.
            if(tvBirthday.getText().toString().length() > 1) {
                ActivityUtil.toWishActivity((Activity) holder.getRootView().getContext(), bean.getBirthdayId(), 1);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // drop repeated clicks on the same view that come faster than the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            dispatchItemClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            dispatchItemClick(view);
        }
    }

    /**
     * Unboxes the Integer position tag set in bindData; when no listener is registered the click
     * is dropped.
     */
    private void dispatchItemClick(View view) {
        if (null != onItemClickListner) {
            onItemClickListner.onItemClickListner(view, (int)view.getTag());
        }
    }

}
