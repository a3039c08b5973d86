/*
 * Binds each ThumbsBean item to a recycled row that shows an avatar, a real name, an optional
 * company line and a verified badge, and attaches click listeners to the row and to the avatar.
 * Every onClick in the file, the adapter's own included, wraps the call in a join point and passes
 * it to a local advice method. That method reads and writes the last click time and the last
 * clicked view through the object FastClickBlockAspect.aspectOf() returns. A handler body runs
 * only when the minimum delay has passed or a different view was clicked; otherwise the click is
 * dropped. The avatar body opens the user card, and the adapter body forwards the click to the
 * inherited item click listener with the position held in the view's tag.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Keeps the orgId and isAdmin values passed at construction. As a View.OnClickListener it forwards
 * debounced clicks to the onItemClickListner field, which this class reads but does not declare.
 */
public class PostDetailThumbsAdapter extends BaseRecyclerViewAdapter<ThumbsBean> implements View.OnClickListener {
    /**
     * Static description of this class's onClick, built once when the class loads. After that,
     * each click only has to create a join point carrying the target and the clicked view.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private List<ThumbsBean> list = new ArrayList<>();
    String orgId;
    private boolean isAdmin;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PostDetailThumbsAdapter.java", PostDetailThumbsAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter", "android.view.View", "v", "", "void"), 110);
    }

    public PostDetailThumbsAdapter(Context context, List<ThumbsBean> lists, int layoutId, String orgId, boolean isAdmin) {
        super(context, lists, layoutId);
        list = lists;
        this.orgId = orgId;
        this.isAdmin = isAdmin;
    }

    @Override
    protected void bindData(BaseViewHolder helper, ThumbsBean data, int pos) {
        // A new listener is set on every bind because recycled rows still carry the listeners of
        // the item they showed before. The avatar listener captures this row's holder and data for
        // the same reason, so it always opens the user now on screen.
        helper.getRootView().setOnClickListener(new RowClickListener(this));
        ImageView tvCircleUrl = helper.getView(R.id.ivCircleUrl);
        tvCircleUrl.setOnClickListener(new UserCardClickListener(this, helper, data));

        TextView tvRealName = helper.getView(R.id.tvRealName);
        TextView tvCompanyName = helper.getView(R.id.tvCompany);
        ImageView iare = helper.getView(R.id.iVRealNameAuth);
        GlobalKt.showImg(data.getAvatarUrl(), tvCircleUrl);
        tvRealName.setText(data.getRealName());
        // Both branches set visibility explicitly because rows are recycled. An item with a
        // company, bound after one without, must show the line again, and the reverse must hide
        // it.
        if (StringUtil.isEmpty(data.getCompany())) {
            tvCompanyName.setVisibility(View.GONE);
        } else {
            tvCompanyName.setVisibility(View.VISIBLE);
            tvCompanyName.setText(data.getCompany());
        }
        // The badge depends only on whether the verified string is empty, never on what it
        // contains.
        if (StringUtil.isEmpty(data.getVerified())) {
            iare.setVisibility(View.GONE);
        } else {
            iare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view becomes getArgs()[0] of the join point, and the advice compares it by
        // identity with the last view it saw.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only if enough time has passed or a different view was clicked
    private static final void onClickAdvice(PostDetailThumbsAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Worked example, assuming a minimum delay of 500 ms and a last accepted click at 1000 ms.
        // A click at 1600 gives 600 > 500, so it runs. A click at 1300 gives 300, which is not
        // over 500, so the else-if decides. Equality at exactly 500 also fails this test.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // In this branch the body runs before the time and view are stored. If the body
            // throws, the previous time and view stay in place.
            onClickBody(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // Within the delay, a click still runs if no view has been recorded yet or if it hits
            // another view, and the delay restarts from now. A repeat on the same view falls
            // through both branches and is dropped without updating the stored time. In the
            // example, a drop at 1300 leaves the stored 1000, so a click at 1600 passes.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(adapter, v, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(PostDetailThumbsAdapter adapter, View v, JoinPoint joinPoint) {
        // Does nothing when no item click listener is set. The view's tag must hold an Integer
        // position; any other tag type throws ClassCastException at the cast.
        if (adapter.onItemClickListner != null){
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    private void showPopWindow(Context ctx, View view, ThumbsBean itemData) {
        MyCustomPopWindow popWindow = new MyCustomPopWindow(ctx, view);
        TextView tv1 = popWindow.getTextView("发活动邀请", new InviteEntryClickListener(this, popWindow));
        popWindow.addChildView(tv1);
        if (isAdmin) {
            popWindow.addChildView(popWindow.getLineView());
            TextView tv2 = popWindow.getTextView("禁言", new MuteEntryClickListener(this, popWindow));
            popWindow.addChildView(tv2);
            popWindow.addChildView(popWindow.getLineView());
            TextView tv3 = popWindow.getTextView("拉黑", new BlockEntryClickListener(this, popWindow));
            popWindow.addChildView(tv3);
        }
    }

    /**
     * Listener set on each row's root view. It keeps the adapter so its body can read the
     * adapter's orgId, and it routes clicks through the same debounce check as the adapter.
     */
    static class RowClickListener implements View.OnClickListener {
        /**
         * A separate static part for this nested class, so its join points describe this
         * listener's onClick and not the adapter's.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final PostDetailThumbsAdapter adapter;

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("PostDetailThumbsAdapter.java", RowClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter$RowClickListener", "android.view.View", "v", "", "void"), 40);
        }

        @Override
        public void onClick(View view) {
            // Same wrapping as the adapter's onClick. The row's root view becomes the argument
            // that is compared with the last clicked view.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        RowClickListener(PostDetailThumbsAdapter adapter) {
            this.adapter = adapter;
        }

        private static final void onClickBody(RowClickListener rowClickListener, View view, JoinPoint joinPoint) {
            StringUtil.isEmpty(rowClickListener.adapter.orgId);
        }

        // Runs the click only if enough time has passed or a different view was clicked
        private static final void onClickAdvice(RowClickListener rowClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same accept rule as the adapter's advice, using the same aspect accessors. A row tap
            // followed quickly by an avatar tap counts as two different views, so both run.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                onClickBody(rowClickListener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect) == null
                    || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(rowClickListener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Avatar click handler created per bind. It holds the row's holder and item from that bind.
     * When the debounce check accepts a click, it opens the user card for that item.
     */
    static class UserCardClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final PostDetailThumbsAdapter adapter;
        final ThumbsBean data;
        final BaseViewHolder holder;

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("PostDetailThumbsAdapter.java", UserCardClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter$UserCardClickListener", "android.view.View", "v", "", "void"), 49);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        UserCardClickListener(PostDetailThumbsAdapter adapter, BaseViewHolder baseViewHolder, ThumbsBean thumbsBean) {
            this.adapter = adapter;
            this.holder = baseViewHolder;
            this.data = thumbsBean;
        }

        private static final void onClickBody(UserCardClickListener userCardClickListener, View view, JoinPoint joinPoint) {
            // The Context comes from the row's root view rather than the adapter. The user id and
            // real name come from the item captured at bind time, not from a position looked up
            // when the click happens.
            ActivityUtil.toUserCard(userCardClickListener.holder.getRootView().getContext(), userCardClickListener.data.getUserId(), userCardClickListener.data.getRealName());
        }

        // Runs the click only if enough time has passed or a different view was clicked
        private static final void onClickAdvice(UserCardClickListener userCardClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // For example, with a 500 ms delay, two taps on one avatar 100 ms apart open the card
            // once. A tap on a different avatar within that time opens it again and restarts the
            // delay.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                onClickBody(userCardClickListener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect) == null
                    || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(userCardClickListener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Listener for the first entry of the pop-up built by showPopWindow. It keeps the window so
     * that its body can dismiss it.
     */
    static class InviteEntryClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final PostDetailThumbsAdapter adapter;
        final MyCustomPopWindow window;

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("PostDetailThumbsAdapter.java", InviteEntryClickListener.class);
            // The static part is built once per nested listener class, like the others, so each
            // pop-up entry's join points name its own onClick.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter$InviteEntryClickListener", "android.view.View", "v", "", "void"), 78);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click only if enough time has passed or a different view was clicked
        private static final void onClickAdvice(InviteEntryClickListener inviteEntryClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same debounce rule as the other handlers. The pop-up is dismissed only when a click
            // is accepted, so a quick repeat tap on the same entry does nothing.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                onClickBody(inviteEntryClickListener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect) == null
                    || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(inviteEntryClickListener, view, proceedingJoinPoint);
            }
        }

        InviteEntryClickListener(PostDetailThumbsAdapter adapter, MyCustomPopWindow myCustomPopWindow) {
            this.adapter = adapter;
            this.window = myCustomPopWindow;
        }

        private static final void onClickBody(InviteEntryClickListener inviteEntryClickListener, View view, JoinPoint joinPoint) {
            inviteEntryClickListener.window.getCustomPopWindow().dissmiss();
        }
    }

    /**
     * Listener for an entry that showPopWindow adds only when isAdmin is true. Like the invite
     * entry, it passes through the debounce check and then dismisses its pop-up.
     */
    static class MuteEntryClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final PostDetailThumbsAdapter adapter;
        final MyCustomPopWindow window;

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("PostDetailThumbsAdapter.java", MuteEntryClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter$MuteEntryClickListener", "android.view.View", "v", "", "void"), 94);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        MuteEntryClickListener(PostDetailThumbsAdapter adapter, MyCustomPopWindow myCustomPopWindow) {
            this.adapter = adapter;
            this.window = myCustomPopWindow;
        }

        // Runs the click only if enough time has passed or a different view was clicked
        private static final void onClickAdvice(MuteEntryClickListener muteEntryClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Shares the last time and view with every other handler here that receives the same
            // aspect object. A tap on this entry soon after tapping the row's avatar still runs,
            // because the views differ.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                onClickBody(muteEntryClickListener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect) == null
                    || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(muteEntryClickListener, view, proceedingJoinPoint);
            }
        }

        private static final void onClickBody(MuteEntryClickListener muteEntryClickListener, View view, JoinPoint joinPoint) {
            muteEntryClickListener.window.getCustomPopWindow().dissmiss();
        }
    }

    /**
     * Listener for the other entry added only for admins. It is held with its pop-up window so
     * that its body can close that window after an accepted click.
     */
    static class BlockEntryClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final PostDetailThumbsAdapter adapter;
        final MyCustomPopWindow window;

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("PostDetailThumbsAdapter.java", BlockEntryClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter$BlockEntryClickListener", "android.view.View", "v", "", "void"), 101);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click only if enough time has passed or a different view was clicked
        private static final void onClickAdvice(BlockEntryClickListener blockEntryClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // The two branches order their steps differently. Here the body runs before the state
            // is saved. After a click on a different view, the state is saved first, so that click
            // is recorded even if dismissing throws.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                onClickBody(blockEntryClickListener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect) == null
                    || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(blockEntryClickListener, view, proceedingJoinPoint);
            }
        }

        BlockEntryClickListener(PostDetailThumbsAdapter adapter, MyCustomPopWindow myCustomPopWindow) {
            this.adapter = adapter;
            this.window = myCustomPopWindow;
        }

        private static final void onClickBody(BlockEntryClickListener blockEntryClickListener, View view, JoinPoint joinPoint) {
            blockEntryClickListener.window.getCustomPopWindow().dissmiss();
        }
    }
}
