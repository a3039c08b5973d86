/*
 * Binds review-application rows showing nickname, topic, time, avatar and review status, and
 * forwards row taps to the inherited item-click listener. bindData tags each root view with its
 * position and registers the adapter as the click listener. onClick goes through onClickAdvice,
 * which uses the time and view stored in FastClickBlockAspect to drop fast repeat taps before
 * onClickBody hands the position on. Status 1 and status 2 each get their own label, background
 * and text style plus the reviewer line, and any other value is shown as not yet reviewed.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ApplyAtvBean;
import com.britetia.global.GlobalKt;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrgReviewAtvAdapter extends BaseRecyclerViewAdapter<ApplyAtvBean> implements View.OnClickListener {

    /**
     * Join-point descriptor for onClick, set once when the class loads and passed to makeJP on
     * each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrgReviewAtvAdapter.java", OrgReviewAtvAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgReviewAtvAdapter",
                        "android.view.View", "v", "", "void"), 71);
    }

    public OrgReviewAtvAdapter(Context mContext, List<ApplyAtvBean> mData, int layoutId) {
        super(mContext, mData, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, ApplyAtvBean datas, int position) {
        // Listener and tag are refreshed on every bind, so a recycled row reports its current
        // position to onClickBody.
        viewHolder.getRootView().setOnClickListener(this);
        viewHolder.getRootView().setTag(position);
        TextView tvNickName = viewHolder.getView(R.id.tvNickName);
        final TextView tvNullVerify = viewHolder.getView(R.id.tvNullVerify);
        TextView tvTopic = viewHolder.getView(R.id.tvTopic);
        TextView tvShowTime = viewHolder.getView(R.id.tvShowTime);
        TextView tvStatus = viewHolder.getView(R.id.tvStatus);
        ImageView ivPhoto = viewHolder.getView(R.id.ivPhoto);
        // Hidden on every bind and shown again only in the default status case, so a recycled row
        // that was unreviewed does not keep the marker after it is rebound to a reviewed item.
        tvNullVerify.setVisibility(View.GONE);

        TextView tvCheckName = viewHolder.getView(R.id.tvCheckName);
        tvNickName.setText(datas.getNickName());
        tvTopic.setText(datas.getTopic());
        tvShowTime.setText(datas.getShowTime());
        // Each case sets the text, background, style and reviewer line together, so nothing from a
        // previous item survives recycling. For status 1 or 2 the reviewer line is a fixed prefix
        // plus getCheckName; a null name is appended as the text "null". Any other status, such as
        // 0 or 3, takes the default branch.
        switch (datas.getStatus()) {
            case 1:
                tvStatus.setText("已通过");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_3);
                tvStatus.setTextAppearance(viewHolder.getRootView().getContext(), R.style.text_5_green);
                tvCheckName.setText("审核人：" + datas.getCheckName());
                break;
            case 2:
                tvStatus.setText("未通过");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_2);
                tvStatus.setTextAppearance(viewHolder.getRootView().getContext(), R.style.text_5_red1);
                tvCheckName.setText("审核人：" + datas.getCheckName());
                break;
            default:
                tvNullVerify.setVisibility(View.VISIBLE);
                tvStatus.setText("未审核");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_1);
                tvStatus.setTextAppearance(viewHolder.getRootView().getContext(), R.style.text_5_blue);
                tvCheckName.setText("审核状态");
                break;
        }
        GlobalKt.showImg(datas.getAvatarUrl(), ivPhoto);
    }


    @Override
    public void onClick (View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The view travels inside the join point so onClickAdvice can compare it by identity with
        // the last clicked view.
        onClickAdvice(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a repeated click on the same view within the aspect's minimum click delay
    private static void onClickAdvice(OrgReviewAtvAdapter adapter, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strict. With a delay of 500 ms, a last click at 2000 and now 2500, the
        // gap is not greater, so the same-view check decides. Past the delay, the time and view
        // are stored only after the body returns.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(adapter, v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Inside the window, a first-ever tap or a tap on another view is recorded and then
            // run. A repeat tap on the same view matches neither branch and is dropped.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(adapter, v);
        }
    }

    private static void onClickBody(OrgReviewAtvAdapter adapter, View v) {
        // the item position was stored as the tag in bindData
        if (adapter.onItemClickListner != null) {
            // Relies on the Integer position that bindData stored as the tag of this root view.
            adapter.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
