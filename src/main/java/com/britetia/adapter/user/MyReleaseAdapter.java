/*
 * Binds MyHomeReleaseBean items into RecyclerView rows, picking one of two card layouts from the
 * type given at construction, and opens a detail screen when a row is tapped. bindData fills the
 * row and installs a root click listener. That listener's handler builds an AspectJ join point and
 * passes it to a debounce check, which calls the navigation only when FastClickBlockAspect's
 * timing rules allow it. The adapter's own onClick follows the same debounce path and forwards the
 * row's position tag to onItemClickListner. The static initializer must build both join-point
 * static parts before any click, since each handler passes them to Factory.makeJP.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.MyHomeReleaseBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyReleaseAdapter extends BaseRecyclerViewAdapter<MyHomeReleaseBean> implements View.OnClickListener {
    /**
     * Selects the row layout and click target: 1 or 2 shows the news card and opens dues or notice
     * detail, and 3 shows the post card and opens post detail. Any other value shows neither card,
     * and a click does nothing.
     */
    int type = 0;
    /**
     * Used to start detail activities and to lay out text through TextViewUtil; the same context
     * is also passed to the superclass.
     */
    Context context;

    public MyReleaseAdapter(Context context, List<MyHomeReleaseBean> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final MyHomeReleaseBean bean, int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The join point carries the clicked view as its only argument, and the debounce
                // check reads it back through getArgs()[0] to compare it with the last clicked
                // view.
                JoinPoint joinPoint = Factory.makeJP(rootClickJoinPoint, this, this, view);
                onClickAdvice(view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private void onClickBody(View view, JoinPoint joinPoint) {
                // Uses the bean captured by this binding, so each row's listener opens its own
                // item. Message type 14 goes to the dues screen; other message types go to the
                // notice screen together with the organisation id.
                if (type == 1 || type == 2) {
                    if (bean.getMessageType() == 14) {
                        ActivityUtil.toDuesDetailActivity(context, bean.getId());
                    } else {
                        ActivityUtil.toNoticeDetailActivity(context, bean.getId(), bean.getOrgId());
                    }
                } else if (type == 3) {
                    ActivityUtil.toPostDetailActivity(context, bean.getId(), false);
                }
            }

            // Ignores repeated clicks on the same view within the aspect's minimum delay
            private void onClickAdvice(View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint thisJoinPoint) {
                // For example, with a 500 ms minimum delay, two clicks on the same row 300 ms
                // apart run the body once, while clicks 600 ms apart run it twice.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                    onClickBody(view, thisJoinPoint);
                    FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                    View clickedView = (View) thisJoinPoint.getArgs()[0];
                    FastClickBlockAspect.setLastView(aspect, clickedView);
                } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != thisJoinPoint.getArgs()[0]) {
                    FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                    View clickedView = (View) thisJoinPoint.getArgs()[0];
                    FastClickBlockAspect.setLastView(aspect, clickedView);
                    onClickBody(view, thisJoinPoint);
                }
            }
        });
        // Position tag read back by the adapter's onClick, which casts it to Integer.
        holder.getRootView().setTag(position);
        //热点新闻
        CardView cdFindZx = (CardView) holder.getView(R.id.cdFindZx);
        CardView cdFindPost = (CardView) holder.getView(R.id.cdFindPost);
        // Both cards are hidden first, so a recycled holder never keeps the card from a previous
        // row of another type.
        cdFindZx.setVisibility(View.GONE);
        cdFindPost.setVisibility(View.GONE);
        if (type == 1 || type == 2) {
            cdFindZx.setVisibility(View.VISIBLE);
            View slZxContent = holder.getView(R.id.slZxContent);
            ImageView ivZxContent = (ImageView) holder.getView(R.id.ivZxContent);
            ImageView ivZxLogo = (ImageView) holder.getView(R.id.cpZxLogo);
            TextView tvZxTitle = (TextView) holder.getView(R.id.tvZxTitle);
            TextView tvZxOrgName = (TextView) holder.getView(R.id.tvZxOrgName);
            TextView tvZxVipNum = (TextView) holder.getView(R.id.tvZxVipNum);
            TextView tvZxPlNum = (TextView) holder.getView(R.id.tvZxPlNum);
            TextView tvZxTime = (TextView) holder.getView(R.id.tvZxTime);
            // Without an image URL the whole image container is hidden, so no empty ImageView is
            // shown.
            if (StringUtil.isEmpty(bean.getImageUrl())) {
                slZxContent.setVisibility(View.GONE);
            } else {
                slZxContent.setVisibility(View.VISIBLE);
                GlobalKt.showImg(bean.getImageUrl(), ivZxContent);
            }
            GlobalKt.showImg(bean.getOrgUrl(), ivZxLogo);
            tvZxTitle.setText(bean.getNewsDigest());
            tvZxOrgName.setText(bean.getOrgName());
            tvZxVipNum.setText("会员  " + bean.getUserCount() +
                    "    关注  " + bean.getAttentionCount());
            // A comment count of zero or less shows only the label, without a number.
            if (bean.getCommentsNumber() > 0) {
                tvZxPlNum.setText(bean.getCommentsNumber() + "评论");
            } else {
                tvZxPlNum.setText("评论");
            }
            tvZxTime.setText(bean.getShowDate());
        } else if (type == 3) {
            cdFindPost.setVisibility(View.VISIBLE);
            ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);
            ImageView ivPostUserUrl = (ImageView) holder.getView(R.id.cpPostUserUrl);
            ImageView ivPostContent = (ImageView) holder.getView(R.id.ivPostContent);
            ImageView ivPostOrgLogo = (ImageView) holder.getView(R.id.cpPostOrgLogo);
            TextView tvPostOrgName = (TextView) holder.getView(R.id.tvPostOrgName);
            TextView tvPostUserName = (TextView) holder.getView(R.id.tvPostUserName);
            TextView tvPostTitle = (TextView) holder.getView(R.id.tvPostTitle);
            TextView tvPostUserPost = (TextView) holder.getView(R.id.tvPostUserPost);
            TextView tvPostTime = (TextView) holder.getView(R.id.tvPostTime);
            TextView tvPostCompany = (TextView) holder.getView(R.id.tvPostCompany);
            TextView tvPostVipNum = (TextView) holder.getView(R.id.tvPostVipNum);
            TextView tvQzPlNum = (TextView) holder.getView(R.id.tvQzPlNum);
            TextView tvQzTime = (TextView) holder.getView(R.id.tvQzTime);
            // Post rows keep the image slot and fall back to the launcher icon when no image URL
            // is set.
            if (StringUtil.isEmpty(bean.getImageUrl())) {
                ivPostContent.setImageResource(R.drawable.ic_launcher);
            } else {
                GlobalKt.showImg(bean.getImageUrl(), ivPostContent);
            }
            // Empty content gets a fixed placeholder line; otherwise TextViewUtil lays out the
            // content with a 全文 link in the given colour.
            if (StringUtil.isEmpty(bean.getContent())) {
                tvPostTitle.setText("更多精彩内容，尽在一起来往");
            } else {
                TextViewUtil.toggleEllipFontSize(context, tvPostTitle, 3, bean.getContent(), "全文",
                        R.color.text_homne_blue, 15, false);
            }
            GlobalKt.showImg(bean.getAvatarUrl(), ivPostUserUrl);
            GlobalKt.showImg(bean.getOrgUrl(), ivPostOrgLogo);
            tvPostOrgName.setText(bean.getOrgName());
            tvPostTime.setText(bean.getShowDate());
            tvPostUserName.setText(bean.getRealName());
            tvPostUserPost.setText("" + bean.getPost());
            tvPostCompany.setText(bean.getCompany());
            tvPostVipNum.setText(" 成员  " + bean.getUserCount() +
                    "    微帖  " + bean.getPostCount());
            // Counts of zero or less leave the field blank. tvQzPlNum shows the thumbs count and
            // tvQzTime shows the comment count.
            if (bean.getThumbsCount() > 0) {
                tvQzPlNum.setText("" + bean.getThumbsCount());
            } else {
                tvQzPlNum.setText("");
            }
            if (bean.getCommentsNumber() > 0) {
                tvQzTime.setText("" + bean.getCommentsNumber());
            } else {
                tvQzTime.setText("");
            }
            // The verified badge appears only when the verified value is non-empty.
            if (StringUtil.isEmpty(bean.getVerified())) {
                ivVerified.setVisibility(View.GONE);
            } else {
                ivVerified.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static part for the adapter's own onClick, built once in the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Static part for the row listener created in bindData, described by a signature on the nested
     * listener class.
     */
    private static JoinPoint.StaticPart rootClickJoinPoint;

    @Override
    public void onClick(View v) {
        // Here the join point's target is the adapter, and its single argument is the clicked
        // view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(MyReleaseAdapter adapter, View v, JoinPoint joinPoint) {
        // With no listener set, the click is dropped silently. The view's tag must be an Integer
        // position, as set in bindData, or the cast fails.
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * Applies the same debounce rule as the row listener. Both read and write the last click time
     * and last view on the instance that aspectOf() returns.
     */
    private static final void onClickAdvice(MyReleaseAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The body runs before the time is recorded, so an exception from the listener leaves the
        // previous timestamp in place.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(adapter, v, thisJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            View view = (View) thisJoinPoint.getArgs()[0];
            FastClickBlockAspect.setLastView(aspect, view);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != thisJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            View view = (View) thisJoinPoint.getArgs()[0];
            FastClickBlockAspect.setLastView(aspect, view);
            onClickBody(adapter, v, thisJoinPoint);
        }
    }

    static {
        // Runs at class load, before any instance exists, so both static parts are ready before
        // the first click handler calls makeJP.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        // The factory ties the static parts to this source file and class; each makeSJP call pairs
        // an execution kind with a method signature.
        Factory factory = new Factory("MyReleaseAdapter.java", MyReleaseAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyReleaseAdapter", "android.view.View", "v", "", "void"), 137);
        rootClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyReleaseAdapter$1", "android.view.View", "v", "", "void"), 41);
    }
}
