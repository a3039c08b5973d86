/*
 * Binds review rows for submitted messages, showing the author, a type label, digest, date, avatar
 * and review status, and forwards row taps to the inherited item-click listener. bindData tags
 * each root view with its position and makes the adapter its click listener. onClick passes
 * through onClickAdvice, which uses FastClickBlockAspect's stored time and view to drop fast
 * repeat taps before onClickBody reports the position. The avatar has a separate listener that
 * opens the author's user card through ActivityUtil. The type label comes from comparing the
 * message type with four GlobalKt constants, and the status switch sets the label, background,
 * style and reviewer line.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ApplyTaskBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrgReviewResourcesAdapter extends BaseRecyclerViewAdapter<ApplyTaskBean> implements View.OnClickListener {

    /**
     * Join-point descriptor for onClick, created once when the class loads and reused by every
     * click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrgReviewResourcesAdapter.java", OrgReviewResourcesAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgReviewResourcesAdapter",
                        "android.view.View", "v", "", "void"), 81);
    }

    public OrgReviewResourcesAdapter(Context mContext, List<ApplyTaskBean> mData, int layoutId) {
        super(mContext, mData, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, ApplyTaskBean datas, int position) {
        // Re-set on each bind so a recycled holder carries the position it now shows; onClickBody
        // reads it back.
        viewHolder.getRootView().setOnClickListener(this);
        viewHolder.getRootView().setTag(position);
        TextView tvUserName = viewHolder.getView(R.id.tvNickName);
        final TextView tvNullVerify = viewHolder.getView(R.id.tvNullVerify);
        TextView tvTypeLabel = viewHolder.getView(R.id.tvTypeLabel);
        TextView tvDigest = viewHolder.getView(R.id.tvTopic);
        TextView tvShowData = viewHolder.getView(R.id.tvShowTime);
        TextView tvStatus = viewHolder.getView(R.id.tvStatus);
        ImageView ivPhoto = viewHolder.getView(R.id.ivPhoto);
        TextView tvCheckName = viewHolder.getView(R.id.tvCheckName);
        // Reset here and shown only in the default status case, so the marker does not linger on a
        // recycled row that is rebound to a reviewed item.
        tvNullVerify.setVisibility(View.GONE);
        tvUserName.setText(datas.getUserName());
        // Starts empty, so a message type equal to none of the four constants shows no label; the
        // chain stops at the first match.
        String msgType = "";
        if (datas.getMessageType() == GlobalKt.getTYPE_NEWS()) {
            msgType = "文章：";
        } else if (datas.getMessageType() == GlobalKt.getTYPE_NOTICE()) {
            msgType = "通知：";
        } else if (datas.getMessageType() == GlobalKt.getTYPE_REQUIRE()) {
            msgType = "资源：";
        } else if (datas.getMessageType() == GlobalKt.getTYPE_PARTY_BUILDING()) {
            msgType = "党建：";
        }
        tvTypeLabel.setText(msgType);
        tvDigest.setText(datas.getNewsDigest());
        tvShowData.setText(datas.getShowData());
        // Status 1 and 2 each set the label, background, style and a reviewer line of prefix plus
        // getCheckName, where a null name appears as "null". Any other value, for example 0, falls
        // to the default case and is shown as unreviewed with the marker visible.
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
        // Taps on the avatar go to this listener instead of the row's onClick, so they skip the
        // click throttle. The lambda captures this bind's item and holder, and the next bind
        // replaces it.
        ivPhoto.setOnClickListener(v -> ActivityUtil.toUserCard(viewHolder.getRootView().getContext(), datas.getCreateUid(), datas.getUserName()));
    }

    @Override
    public void onClick (View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The clicked view rides in the join point's arguments for the last-view comparison in
        // onClickAdvice.
        onClickAdvice(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a repeated click on the same view within the aspect's minimum click delay
    private static void onClickAdvice(OrgReviewResourcesAdapter adapter, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strict: with a delay of 500 ms, a gap of exactly 500 ms goes to the
        // same-view check. Past the delay, the body runs before the time and view are stored, so
        // an exception from the listener leaves the old state.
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
            // Within the delay, only a first-ever tap or a tap on a different view gets through,
            // and its state is stored before the body runs. A same-view repeat is ignored.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(adapter, v);
        }
    }

    private static void onClickBody(OrgReviewResourcesAdapter adapter, View v) {
        // the item position was stored as the tag in bindData
        if (adapter.onItemClickListner != null) {
            // The int cast expects the Integer position that bindData set as the tag of this root
            // view.
            adapter.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
