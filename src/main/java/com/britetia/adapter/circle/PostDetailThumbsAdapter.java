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
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Row adapter for a post's thumbs list. Each row shows the avatar, the real name, an optional
 * company line and a verified badge. The adapter is also its own click listener, and that listener
 * goes through the fast-click check.
 */
public class PostDetailThumbsAdapter extends BaseRecyclerViewAdapter<ThumbsBean> implements View.OnClickListener {
    /**
     * Built once when the class loads and describes onClick, so each click only creates the
     * per-call join point.
     */
    private static JoinPoint.StaticPart tjp0 = null;
    private List<ThumbsBean> list = new ArrayList<>();
    String orgId;
    private boolean isAdmin;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("PostDetailThumbsAdapter.java", PostDetailThumbsAdapter.class);
        tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter", "android.view.View", "v", "", "void"), 110);
    }

    /**
     * lists is kept as given and replaces the default empty list; the same reference is also
     * passed to the base class.
     */
    public PostDetailThumbsAdapter(Context context, List<ThumbsBean> lists, int layoutId, String orgId, boolean isAdmin) {
        super(context, lists, layoutId);
        list = lists;
        this.orgId = orgId;
        this.isAdmin = isAdmin;
    }

    @Override
    protected void bindData(BaseViewHolder helper, ThumbsBean data, int pos) {
        // Listeners are set on every bind because holders are reused across positions. The avatar
        // handler captures this position's holder and data.
        helper.getRootView().setOnClickListener(new PostDetailThumbsAdapter$1(this));
        ImageView tvCircleUrl = helper.getView(R.id.ivCircleUrl);
        tvCircleUrl.setOnClickListener(new PostDetailThumbsAdapter$2(this, helper, data));

        TextView tvRealName = helper.getView(R.id.tvRealName);
        TextView tvCompanyName = helper.getView(R.id.tvCompany);
        ImageView iare = helper.getView(R.id.iVRealNameAuth);
        GlobalKt.showImg(data.getAvatarUrl(), tvCircleUrl);
        tvRealName.setText(data.getRealName());
        // An empty company hides the line. The else branch must restore VISIBLE, because a reused
        // row may still be GONE from an earlier item.
        if (StringUtil.isEmpty(data.getCompany())) {
            tvCompanyName.setVisibility(View.GONE);
        } else {
            tvCompanyName.setVisibility(View.VISIBLE);
            tvCompanyName.setText(data.getCompany());
        }
        // The badge shows whenever verified is non-empty; its content is not checked.
        if (StringUtil.isEmpty(data.getVerified())) {
            iare.setVisibility(View.GONE);
        } else {
            iare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // aspectOf returns the one aspect instance, so lastClickTime and lastView are shared with
        // every other guarded handler.
        JoinPoint joinPoint = Factory.makeJP(tjp0, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only if enough time has passed or a different view was clicked
    private static final void onClickAdvice(PostDetailThumbsAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strictly greater, so a gap exactly equal to MIN_CLICK_DELAY_TIME counts as
        // too fast. A blocked click leaves lastClickTime unchanged, so the window runs from the
        // last accepted click.
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            onClickBody(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(adapter, v, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(PostDetailThumbsAdapter adapter, View v, JoinPoint joinPoint) {
        // The view's tag must hold an Integer position. A null tag fails on unboxing, and any
        // other type fails the cast.
        if (adapter.onItemClickListner != null){
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * Non-admins get one entry. Admins get two more, each preceded by a separator line, and every
     * entry's handler only dismisses the window.
     */
    private void showPopWindow(Context ctx, View view, ThumbsBean itemData) {
        MyCustomPopWindow popWindow = new MyCustomPopWindow(ctx, view);
        TextView tv1 = popWindow.getTextView("发活动邀请", new PostDetailThumbsAdapter$3(this, popWindow));
        popWindow.addChildView(tv1);
        if (isAdmin) {
            popWindow.addChildView(popWindow.getLineView());
            TextView tv2 = popWindow.getTextView("禁言", new PostDetailThumbsAdapter$4(this, popWindow));
            popWindow.addChildView(tv2);
            popWindow.addChildView(popWindow.getLineView());
            TextView tv3 = popWindow.getTextView("拉黑", new PostDetailThumbsAdapter$5(this, popWindow));
            popWindow.addChildView(tv3);
        }
    }
}
