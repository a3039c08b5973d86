/*
 * Binds the rows of users who gave a reward on a message: avatar, name, company, display date, an
 * optional blessing text and a verified badge. Each root view gets its own listener, which opens
 * that user's card and is throttled by runUnlessFastClick through the shared FastClickBlockAspect
 * state. The adapter's own onClick forwards the tagged position to the inherited item listener,
 * but bindData attaches the per-row listener rather than the adapter itself.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.MessageRewardUserRecodeBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.util.List;

public class MessageRewardUserRecordAdapter extends BaseRecyclerViewAdapter<MessageRewardUserRecodeBean>
        implements View.OnClickListener {

    /**
     * Keeps the construction context so the row listener can open the user card from it.
     */
    Context context;

    public MessageRewardUserRecordAdapter(Context context, List<MessageRewardUserRecodeBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MessageRewardUserRecodeBean bean, int position) {
        // A new listener is built on every bind so it captures the current bean, and a recycled
        // row therefore opens the card of the user it now shows.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runUnlessFastClick(v, () -> ActivityUtil.toUserCard(context, bean.getUid(), bean.getRealName()));
            }
        });
        // onClick reads this tag back as an Integer.
        holder.getRootView().setTag(position);

        ImageView icVerified = holder.getView(R.id.icVerified);//认证
        ImageView ivRewardAvatar = holder.getView(R.id.iv_user_avatar);
        TextView tvRewardUserName = holder.getView(R.id.tvRewardUserName);
        TextView tvRewardUserCompany = holder.getView(R.id.tvRewardUserCompany);
        TextView tvRewardTime = holder.getView(R.id.tvTime);
        LinearLayout llReward = holder.getView(R.id.llReward);
        TextView tvRewardContent = holder.getView(R.id.tvRewardContent);

        GlobalKt.showImg(bean.getAvatarUrl(), ivRewardAvatar);
        tvRewardUserName.setText(bean.getRealName());
        tvRewardUserCompany.setText(bean.getCompany());
        tvRewardTime.setText(bean.getShowDate());
        //祝福语
        if (StringUtil.isEmpty(bean.getBlessWorld())) {
            // Both branches set visibility, so a recycled row never keeps an earlier blessing
            // visible when the new text is empty.
            llReward.setVisibility(View.GONE);
        }else {
            llReward.setVisibility(View.VISIBLE);
            tvRewardContent.setText(bean.getBlessWorld());
        }
        //认证
        if (StringUtil.isEmpty(bean.getVerified())) {
            icVerified.setVisibility(View.GONE);
        }else {
            icVerified.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        runUnlessFastClick(v, () -> {
            if (this.onItemClickListner != null) {
                this.onItemClickListner.onItemClickListner(v, (Integer) (v.getTag()));
            }
        });
    }

    // Drops a repeated click on the same view within the aspect's minimum click delay
    private static void runUnlessFastClick(View v, Runnable action) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // The action runs when the delay has passed or when the tap is on a different view from
        // the last one. A repeat tap on the same view within the delay is dropped.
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
