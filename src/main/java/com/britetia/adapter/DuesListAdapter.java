/*
 * Binds each dues entry into a recycler row and forwards taps on the row to the base adapter's
 * item click listener, with rapid repeat taps filtered out. Every bound row gets this adapter as
 * its click listener and its position as its tag. onClick builds a join point and passes it, along
 * with the shared FastClickBlockAspect, to handleClickWithAspect. That method reads and updates
 * the aspect's last click time and last view before calling performClick. A tap on the user-info
 * area opens the creator's user card instead.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.DuesListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DuesListAdapter extends BaseRecyclerViewAdapter<DuesListBean> implements View.OnClickListener {
    private List<DuesListBean> list = new ArrayList<DuesListBean>();
    /**
     * Static description of the onClick execution, built once by the static initializer; onClick
     * needs it to be set before the first click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        handleClickWithAspect(DuesListAdapter.this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DuesListAdapter.java", DuesListAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.DuesListAdapter", "android.view.View", "v", "", "void"), 59);
    }

    /**
     * The same list object is handed to the base adapter and also kept in list.
     */
    public DuesListAdapter(Context context, List<DuesListBean> orders, int layoutRestId) {
        super(context, orders, layoutRestId);
        list = orders;
    }

    @Override
    protected void bindData(BaseViewHolder holder, DuesListBean bean, final int position) {
        // Rows are recycled, so the listener and the position tag are set again on every bind;
        // performClick reads the tag back as an int.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivOrgUrl = holder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        TextView tvDuesTime = holder.getView(R.id.tvDuesTime);
        TextView tvChanceTitle = holder.getView(R.id.tvChanceTitle);
        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        LinearLayout llPayType = holder.getView(R.id.llUserInfo);
        tvOrgName.setText(bean.getOrgName());
        tvOrgName.setText(bean.getOrgName());
        tvDuesTime.setText(bean.getCreateTime());
        tvChanceTitle.setText(bean.getNewsDigest());
        tvOrgName.setText(bean.getOrgName());
        tvUserName.setText(bean.getCreateName());
        GlobalKt.showImg(bean.getOrgUrl(),ivOrgUrl);
        GlobalKt.showImg(bean.getAvatarUrl(),ivUserUrl);
        // This listener is separate from the row listener, so it bypasses the repeat-click filter
        // and the item click listener.
        llPayType.setOnClickListener(view -> {
            ActivityUtil.toUserCard(holder.getRootView().getContext(), bean.getCreateUid(), bean.getCreateName());
        });
    }

    /**
     * Does nothing when no onItemClickListner has been set; the position comes from the tag that
     * bindData stored on the root view.
     */
    private static  void performClick(DuesListAdapter adapter, View v, JoinPoint joinPoint) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (int)v.getTag());
        }

    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static  void handleClickWithAspect(DuesListAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        // Worked example: if the minimum delay were 500 ms and the last click was at 1000, a click
        // at 1600 takes the first branch. A click at 1200 on the same view is dropped. A click at
        // 1200 on a different view still runs and restarts the timer.
        long temp = System.currentTimeMillis();
        if (temp - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performClick(adapter, v, thisJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, temp);
            // Argument zero of the join point is v itself, kept so the next click can be compared
            // with it by reference.
            FastClickBlockAspect.setLastView(aspect, (View) thisJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) != null
                && FastClickBlockAspect.getLastView(aspect) == thisJoinPoint.getArgs()[0]) {
        } else {
            // Here the stored time and view are updated before performClick, whereas the first
            // branch updates them after it.
            FastClickBlockAspect.setLastClickTime(aspect, temp);
            FastClickBlockAspect.setLastView(aspect, (View) thisJoinPoint.getArgs()[0]);
            performClick(adapter, v, thisJoinPoint);
        }

    }
}
