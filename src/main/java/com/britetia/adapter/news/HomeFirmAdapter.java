/*
 * Binds organization card rows in a RecyclerView and reports row taps to the base adapter's item
 * click listener. bindData fills names, images and counts from each HomeFirmListBean. It also sets
 * the adapter itself as every row's click listener and stores the row position as the view's tag.
 * A tap runs through the same debounce as the listeners, then doOnClick reads the tag back and
 * passes view and position on. The type value chosen at construction switches which icon and count
 * appear in one slot.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.HomeFirmListBean;
import com.britetia.global.GlobalKt;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeFirmAdapter extends BaseRecyclerViewAdapter<HomeFirmListBean>
        implements View.OnClickListener {

    /**
     * Set in the static block when the class loads; onClick needs it non-null to build a join
     * point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Replaced in both constructors by the same list handed to the base adapter, so the empty
     * default is never the one used after construction.
     */
    private List<HomeFirmListBean> list = new ArrayList<>();
    private android.content.Context context;
    /**
     * Value 5 switches one slot to the league icon and union member count. Any other value,
     * including the default 0 from the shorter constructor, shows the follower icon and fan count.
     */
    public int type = 0;

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFirmAdapter.java", HomeFirmAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFirmAdapter", "android.view.View", "v", "", "void"), 90);
    }

    // Drops a repeated click on the same view within the aspect's minimum delay
    private static final void onClickAdvice(HomeFirmAdapter homeFirmAdapter, View view, org.aspectj.lang.JoinPoint point, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint joinPoint) {
        long timeInMillis = System.currentTimeMillis();
        // A gap above the aspect's minimum runs the click, then records the time and stores
        // argument 0, the clicked row view.
        if (timeInMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(homeFirmAdapter, view, joinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, timeInMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != joinPoint.getArgs()[0]) {
            // Inside the window a different row still goes through, while the same row tapped
            // again is dropped.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, timeInMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint.getArgs()[0]);
            doOnClick(homeFirmAdapter, view, joinPoint);
        }
    }

    /**
     * Leaves type at 0, so rows show fan counts.
     */
    public HomeFirmAdapter(Context context, List<HomeFirmListBean> list, int i) {
        super(context, list, i);
        this.context = context;
        this.list = list;
    }

    public HomeFirmAdapter(Context context, List<HomeFirmListBean> list, int i, int type) {
        super(context, list, i);
        this.list = list;
        this.type = type;
        this.context = context;
    }

    @Override // com.britetia.adapter.BaseRecyclerViewAdapter
    protected void bindData(BaseViewHolder baseViewHolder, HomeFirmListBean data, int i) {
        // Rebinding a recycled holder sets the listener again and overwrites the tag, so the tag
        // holds the position last bound to that view.
        baseViewHolder.getRootView().setOnClickListener(this);
        baseViewHolder.getRootView().setTag(Integer.valueOf(i));
        CardView cardView = (CardView) baseViewHolder.getView(R.id.cvMyConBusiness);
        ImageView ivOrgUrl = (ImageView) baseViewHolder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = (TextView) baseViewHolder.getView(R.id.tvOrgName);
        ImageView ivUserUrl = (ImageView) baseViewHolder.getView(R.id.ivUserUrl);
        TextView tvBossName = (TextView) baseViewHolder.getView(R.id.tvBossName);
        ImageView ivGzList = (ImageView) baseViewHolder.getView(R.id.ivGzList);
        TextView tvCyNum = (TextView) baseViewHolder.getView(R.id.tvCyNum);
        TextView tvGzNum = (TextView) baseViewHolder.getView(R.id.tvGzNum);
        TextView tvQzNum = (TextView) baseViewHolder.getView(R.id.tvQzNum);
        tvOrgName.setText(data.getOrgName());
        GlobalKt.showImg(data.getOrgUrl(), ivOrgUrl);
        GlobalKt.showImg(data.getBossHeadImg(), ivUserUrl);
        tvBossName.setText(data.getBoss());
        // Prefixing an empty string hands setText a String rather than a number.
        tvCyNum.setText("" + data.getMemberNum());
        // Shows two counts joined by a slash; for example, circleNum 3 and orgCircleNum 10 give
        // 3/10.
        tvQzNum.setText(data.getCircleNum() + "/" + data.getOrgCircleNum());
        if (type == 5) {
            ivGzList.setImageResource(R.drawable.icon_league_user);
            tvGzNum.setText("" + data.getUnionOrgMember());
        } else {
            ivGzList.setImageResource(R.drawable.icon_home_my_org_gz);
            tvGzNum.setText("" + data.getFanNum());
        }
    }

    private static final void doOnClick(HomeFirmAdapter homeFirmAdapter, View view, JoinPoint joinPoint) {
        // Without a registered listener the tap is ignored; otherwise the Integer tag set in
        // bindData is unboxed to the position.
        if (homeFirmAdapter.onItemClickListner != null)
            homeFirmAdapter.onItemClickListner.onItemClickListner(view, (int) view.getTag());
    }

}
