/*
 * Binds organisation report rows in a RecyclerView list and forwards row taps to the item-click
 * listener inherited from BaseRecyclerViewAdapter. bindData stores each row's position as the root
 * view's tag and registers the adapter itself as the click listener. onClick packs the tapped view
 * into a join point and hands it to onClickAdvice, which checks the click time and view shared
 * through FastClickBlockAspect before onClickBody reports the position. The value from
 * getIsParentOrgRw picks which of two summary layouts is shown and filled. Count strings are
 * parsed as integers to choose red or dark text.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.OrgReportRtWorkListBean;
import com.britetia.global.GlobalKt;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrgReportRtWorkAdapter extends BaseRecyclerViewAdapter<OrgReportRtWorkListBean>
        implements View.OnClickListener {

    /**
     * Join-point descriptor for onClick, set by initJoinPoints when the class loads; it must exist
     * before the first tap because makeJP receives it on every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private List<OrgReportRtWorkListBean> list;
    /**
     * Used in bindData to look up the red and dark colour resources.
     */
    private Context context;
    private int isParentOrg;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrgReportRtWorkAdapter.java", OrgReportRtWorkAdapter.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgReportRtWorkAdapter",
                        "android.view.View", "v", "", "void"), 109);
    }

    /**
     * Keeps its own references to the list and context as well as passing them to the base class;
     * bindData reads colours through this context.
     */
    public OrgReportRtWorkAdapter(Context mContext, List<OrgReportRtWorkListBean> list, int layoutId) {
        super(mContext, list, layoutId);
        this.list = list;
        this.context = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, OrgReportRtWorkListBean datas, int position) {
        // Listener and tag are reset on every bind, so a recycled holder reports the position it
        // currently shows, which onClickBody reads back.
        viewHolder.getRootView().setOnClickListener(this);
        viewHolder.getRootView().setTag(position);

        LinearLayout llWsbOrg = viewHolder.getView(R.id.llWsbOrg);
        LinearLayout llYsbOrg = viewHolder.getView(R.id.llYsbOrg);

        RoundedImageView ivOrgPhoto = viewHolder.getView(R.id.ivOrgPhoto);
        GlobalKt.showImg(datas.getOrgUrl(), ivOrgPhoto);


        TextView tvOrgName = viewHolder.getView(R.id.tvOrgName);
        tvOrgName.setText(datas.getOrgName());

        TextView tvYsbNum = viewHolder.getView(R.id.tvYsbNum);
        TextView tvWsbNum = viewHolder.getView(R.id.tvWsbNum);
        TextView tvZglNum = viewHolder.getView(R.id.tvZglNum);
        TextView tvXgzNum = viewHolder.getView(R.id.tvXgzNum);
        TextView tvXgzNumTxt = viewHolder.getView(R.id.tvXgzNumTxt);
        TextView tvOrgFgNum = viewHolder.getView(R.id.tvOrgFgNum);
        TextView tvOrgFgl = viewHolder.getView(R.id.tvOrgFgl);

        TextView tvOrgZdGzNumTxt = viewHolder.getView(R.id.tvOrgZdGzNumTxt);
        TextView tvOrgZdGzNum = viewHolder.getView(R.id.tvOrgZdGzNum);
        TextView tvOrgDFglNumTxt = viewHolder.getView(R.id.tvOrgDFglNumTxt);
        TextView tvOrgDFglNum = viewHolder.getView(R.id.tvOrgDFglNum);

        // A value of 0 shows llWsbOrg and hides llYsbOrg, and any other value does the reverse;
        // both visibilities are set each time because a recycled holder may still carry the other
        // branch's state.
        if (datas.getIsParentOrgRw() == 0) {
            llWsbOrg.setVisibility(View.VISIBLE);
            llYsbOrg.setVisibility(View.GONE);

            tvZglNum.setText(datas.getRwNumber());

            tvXgzNum.setText(datas.getFollowNumber());
            tvYsbNum.setText(datas.getReportNumber());
            tvWsbNum.setText(datas.getNoReportNumber());
            // parseInt throws NumberFormatException unless the follow count is a plain integer
            // string. "3" turns the number and its caption red, while "0" or "-1" turns both dark.
            // The else branch matters: without it a recycled row that was once red would stay red.
            if (Integer.parseInt(datas.getFollowNumber()) > 0) {
                tvXgzNum.setTextColor(context.getResources().getColor(R.color.red_F41818));
                tvXgzNumTxt.setTextColor(context.getResources().getColor(R.color.red_F41818));
            } else {
                tvXgzNum.setTextColor(context.getResources().getColor(R.color.black_333));
                tvXgzNumTxt.setTextColor(context.getResources().getColor(R.color.black_333));
            }
        } else {
            llWsbOrg.setVisibility(View.GONE);
            llYsbOrg.setVisibility(View.VISIBLE);

            tvOrgFgNum.setText(datas.getRwOrgNumber());
            tvOrgFgl.setText(datas.getAvgOrgComplexPower());
            tvOrgZdGzNum.setText(datas.getFocuOrgNumber());
            tvOrgDFglNum.setText(datas.getLowOrgComplexPower());

            // Same red-or-dark rule applied to the focus count, so "2" gives red and "0" gives
            // dark.
            if (Integer.parseInt(datas.getFocuOrgNumber()) > 0) {
                tvOrgZdGzNum.setTextColor(context.getResources().getColor(R.color.red_F41818));
                tvOrgZdGzNumTxt.setTextColor(context.getResources().getColor(R.color.red_F41818));
            } else {
                tvOrgZdGzNum.setTextColor(context.getResources().getColor(R.color.black_333));
                tvOrgZdGzNumTxt.setTextColor(context.getResources().getColor(R.color.black_333));
            }

            // This value must also be an integer string here; something like "12.5" makes parseInt
            // throw NumberFormatException during binding.
            if (Integer.parseInt(datas.getLowOrgComplexPower()) > 0) {
                tvOrgDFglNum.setTextColor(context.getResources().getColor(R.color.red_F41818));
                tvOrgDFglNumTxt.setTextColor(context.getResources().getColor(R.color.red_F41818));
            } else {
                tvOrgDFglNum.setTextColor(context.getResources().getColor(R.color.black_333));
                tvOrgDFglNumTxt.setTextColor(context.getResources().getColor(R.color.black_333));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The join point carries this adapter and the clicked view; onClickAdvice reads the view
        // back from its arguments to compare it with the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a repeated click on the same view within the aspect's minimum click delay
    private static void onClickAdvice(OrgReportRtWorkAdapter adapter, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strict. With a delay of 500 ms, a last click at 1000 and now 1500, the
        // difference 500 is not greater, so the call falls through to the view check. Past the
        // delay, the body runs first and the time and view are stored only after it returns, so an
        // exception from the listener leaves the earlier click state unchanged.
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
            // Within the delay, a tap still runs if no view is stored yet or if it hits a
            // different view, and here the state is updated before the body. A second tap on the
            // same view inside the window matches neither branch and is ignored.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(adapter, v);
        }
    }

    private static void onClickBody(OrgReportRtWorkAdapter adapter, View v) {
        // the item position was stored as the tag in bindData
        if (adapter.onItemClickListner != null) {
            // The int cast unboxes the tag, so it depends on bindData having stored an Integer
            // position on this view.
            adapter.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
