/*
 * Binds each CircleInviteToJoinBean of a RecyclerView list to its row (real name, company,
 * selection checkbox and avatar) and passes row clicks through a fast-click filter before they
 * reach the base adapter's onItemClickListner. bindData registers this adapter as the click
 * listener of every row's root view and stores the row position as that view's tag. onClick builds
 * an AspectJ join point and hands it to onClickAdvice. onClickAdvice decides from the timing state
 * held in the FastClickBlockAspect instance whether to call onClickBody, which reads the position
 * back from the tag.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.global.GlobalKt;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddressBookAdapter extends BaseRecyclerViewAdapter<CircleInviteToJoinBean> implements View.OnClickListener {
    /**
     * Describes onClick's signature; it is set in the static initializer, so it is ready before
     * any instance can receive a click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AddressBookAdapter.java", AddressBookAdapter.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.britetia.adapter.news.AddressBookAdapter", "android.view.View", "v", "", "void"), 44);
    }

    public AddressBookAdapter(Context context, List<CircleInviteToJoinBean> listData, int layoutId) {
        super(context, listData, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, CircleInviteToJoinBean t, final int p) {
        baseViewHolder.getRootView().setOnClickListener(this);
        // The position is stored as a boxed int; onClickBody casts the tag back with (int), so
        // nothing else may overwrite this tag.
        baseViewHolder.getRootView().setTag(p);
        ImageView ivCircleUrl = (ImageView) baseViewHolder.getView(R.id.ivCircleUrl);
        TextView tvRealName = (TextView) baseViewHolder.getView(R.id.tvRealName);
        TextView tvUserHint = (TextView) baseViewHolder.getView(R.id.tvUserHint);
        TextView tvCompany = (TextView) baseViewHolder.getView(R.id.tvCompany);
        CheckBox cbSelect = (CheckBox) baseViewHolder.getView(R.id.cbSelect);

        tvRealName.setText(t.getRealName());
        tvUserHint.setText(t.getCompany());
        // Set on every bind so a recycled row never keeps the previous item's check state.
        cbSelect.setChecked(t.isCheck());
        GlobalKt.showImg(t.getAvatarUrl(), ivCircleUrl);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is recorded as the join point's only argument; onClickAdvice reads it
        // back through getArgs()[0] to track the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(AddressBookAdapter adapter, View view, JoinPoint joinPoint) {
        // Without a registered listener the click is silently dropped.
        if (adapter.onItemClickListner != null)
            adapter.onItemClickListner.onItemClickListner(view, (int) view.getTag());
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(AddressBookAdapter adapter, View view, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint point) {
        long now = System.currentTimeMillis();
        // Example: with a minimum delay of 500 and a last accepted click at 1000, a click at 1600
        // passes here; a click at 1400 falls to the next check.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The listener runs before the timestamp is recorded, so if it throws, the time and
            // view are left unchanged.
            onClickBody(adapter, view, point);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) point.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != point.getArgs()[0]) {
            // Within the delay a click on a different view (compared by identity) still goes
            // through and becomes the new reference.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) point.getArgs()[0]);
            onClickBody(adapter, view, point);
        }
    }

}
