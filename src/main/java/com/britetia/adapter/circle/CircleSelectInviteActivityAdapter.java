/*
 * Binds invitation candidate rows in a recycler list, each showing a poster, topic, address, start
 * time, member count, a checkbox and at most three stacked avatars. The root of each row and its
 * checkbox container are tagged with the row position and use this adapter as their click
 * listener. onClick wraps the clicked view in a join point and sends it through a shared
 * fast-click filter, which then hands the view and position to the item listener. The static
 * join-point description is built once, when the class loads, and every click reuses it.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleSelectInviteActivityBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.widgets.PileView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleSelectInviteActivityAdapter extends BaseRecyclerViewAdapter<CircleSelectInviteActivityBean>
        implements View.OnClickListener {
    public CircleSelectInviteActivityAdapter(Context context, List<CircleSelectInviteActivityBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleSelectInviteActivityBean datasBean, int position) {

        // The root and the checkbox container report the same position, so the item listener can
        // tell them apart only by the view it receives.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivUrl = (ImageView) holder.getView(R.id.ivUrl);
        TextView tvAtvName = (TextView) holder.getView(R.id.tvAtvName);
        TextView tvAtvAddress = (TextView) holder.getView(R.id.tvAtvAddress);
        TextView tvAtvTime = (TextView) holder.getView(R.id.tvAtvTime);
        TextView tvAtvUserNum = (TextView) holder.getView(R.id.tvAtvUserNum);
        PileView pileView = (PileView) holder.getView(R.id.pileView);

        RelativeLayout rvCbSelect = (RelativeLayout) holder.getView(R.id.rvCbSelect);
        rvCbSelect.setTag(position);
        rvCbSelect.setOnClickListener(this);
        CheckBox cbSelect = (CheckBox) holder.getView(R.id.cbSelect);
        // Each bind sets the box from the bean's flag alone, so a checked state survives view
        // recycling only when it is stored in the bean.
        cbSelect.setChecked(datasBean.isCheck());


        tvAtvName.setText(datasBean.getTopic());
        tvAtvAddress.setText("地址：" + datasBean.getActAddress());
        tvAtvTime.setText("时间：" + datasBean.getActStartTime());
        tvAtvUserNum.setText("成员 " + datasBean.getNumber());

        GlobalKt.showImg(datasBean.getActPoster(),ivUrl);

        // A null or empty avatar list hides the pile, so no avatars from an earlier row stay
        // visible.
        if (datasBean.getAvatarUrls() != null && datasBean.getAvatarUrls().size() > 0) {
            List<String> urls = new ArrayList<>();
            pileView.setVisibility(View.VISIBLE);

            // Keeps at most three avatars: a list of five URLs keeps indices 0 to 2, and a list of
            // two is kept whole.
            if (datasBean.getAvatarUrls().size() > 3) {
                urls.addAll(datasBean.getAvatarUrls().subList(0, 3));
            } else {
                urls.addAll(datasBean.getAvatarUrls());
            }
            // Clears any avatars left from an earlier bind of this recycled holder; without this
            // step they would build up on each bind.
            pileView.removeAllViews();
            for (int i = 0; i < urls.size(); i++) {
                RoundedImageView ivAvatarUrl = (RoundedImageView) LayoutInflater.from(holder.getRootView().getContext()).inflate(R.layout.item_group_round_avert_10, pileView, false);
                GlobalKt.showImg(urls.get(i),ivAvatarUrl);
                pileView.addView(ivAvatarUrl);
            }
        } else {
            pileView.setVisibility(View.GONE);
        }
    }

    static {
        // This block runs before the field declaration below, and that declaration has no
        // initializer, so the value assigned during class initialization is kept.
        initClickJoinPoint();
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // The adapter is both the this and the target object, and the clicked view is the only
        // argument, which the filter reads back as args[0].
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleSelectInviteActivityAdapter.java", CircleSelectInviteActivityAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleSelectInviteActivityAdapter", "android.view.View", "v", "", "void"), 79);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay.
    private static final void onClickAdvice(CircleSelectInviteActivityAdapter circleSelectInviteActivityAdapter, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with a minimum delay of 500 ms, a tap 600 ms after the last accepted click
        // runs. A tap 200 ms later is dropped if it is on the same view and runs if it is on a
        // different one.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(circleSelectInviteActivityAdapter, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            // In this branch the listener runs before the time and view are recorded, while the
            // branch below records them first.
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(circleSelectInviteActivityAdapter, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(CircleSelectInviteActivityAdapter circleSelectInviteActivityAdapter, View view, JoinPoint joinPoint) {
        if (circleSelectInviteActivityAdapter.onItemClickListner != null) {
            // The cast holds because bindData gave every view that uses this adapter as its
            // listener its position as a tag.
            circleSelectInviteActivityAdapter.onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }
}
