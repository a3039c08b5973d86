/*
 * Binds review rows in a RecyclerView and forwards a click on a row's root view to the item
 * listener inherited from BaseRecyclerViewAdapter, passing that row's position. Each click first
 * goes through a fast-click check that keeps its last click time and last view in the object
 * FastClickBlockAspect.aspectOf() returns, the same call the other adapters use. A repeat tap on
 * the same view within the minimum delay is dropped, while a tap on another view still runs.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ReviewsBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FriendCommentAdapter extends BaseRecyclerViewAdapter<ReviewsBean>  implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FriendCommentAdapter.java", FriendCommentAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.FriendCommentAdapter", "android.view.View", "v", "", "void"), 41);
    }

    public FriendCommentAdapter(Context context, List<ReviewsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ReviewsBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        // The tag holds the position onClickBody reports; it is set on every bind so a reused
        // holder reports its current row.
        holder.getRootView().setTag(position);

        TextView tvOrgName = (TextView) holder.getView(R.id.tv_org_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvLevel = (TextView) holder.getView(R.id.tv_level);
        ImageView ivCertification = (ImageView) holder.getView(R.id.iv_certification);
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);

    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        blockFastClick(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs the click unless it repeats a click on the same view within the aspect's minimum delay.
     */
    private static void blockFastClick(FriendCommentAdapter adapter, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Runs when more than the minimum delay has passed since the last recorded click;
        // otherwise runs only for a different view or when no view is recorded yet, so the same
        // view tapped again too soon does nothing.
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
            // In this branch time and view are recorded before the handler runs, the reverse of
            // the first branch.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(adapter, v);
        }
    }

    private static void onClickBody(FriendCommentAdapter adapter, View v) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

}
