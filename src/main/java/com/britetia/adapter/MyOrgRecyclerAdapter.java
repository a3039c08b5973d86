/*
 * Adapter for the user's organization list. bindData fills each row from an OrgListBean: the
 * background by type name, the certification badge by auth status, and the joined or followed tag.
 * It also shows a second badge only for org types 1 and 2 that have a non-empty digital commerce
 * value. Each row's root view uses this adapter as its click listener and stores the row position
 * as its tag. Clicks pass through FastClickBlockAspect's shared state, which drops rapid repeats,
 * and then reach onItemClickListner with that position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.OrgListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyOrgRecyclerAdapter extends BaseRecyclerViewAdapter<OrgListBean> implements View.OnClickListener {

    public MyOrgRecyclerAdapter(Context context, List<OrgListBean> listData, int layoutID) {
        super(context, listData, layoutID);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgListBean member, int position) {
        // onClickBody reads the position tag back as an Integer, so it is reset on every bind
        // because holders are recycled.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivOrgBg = holder.getView(R.id.ivOrgBg);
        ImageView ivOrgIcon = holder.getView(R.id.ivOrgIcon);
        ImageView ivOrgRenZheng = holder.getView(R.id.vCertification);
        ImageView ivShlm = holder.getView(R.id.ivShlm);
        TextView tvOrgName = holder.getView(R.id.tv_groupName);
        TextView tvPeopleNumber = holder.getView(R.id.tvPeopleNumber);
        TextView tvIcValue = holder.getView(R.id.tv_zouyinTxt);
        TextView tvGz = holder.getView(R.id.tvOrgGzOrJoin);

        GlobalKt.showImg(member.getOrgUrl(), ivOrgIcon);
        tvOrgName.setText(member.getOrgName());
        tvPeopleNumber.setText(String.valueOf(member.getPeopleNumber()));
        tvIcValue.setText(member.getCalorificValue());

        if (StringUtil.equals(member.getOrgTypeName(), "商会")) {
            ivOrgBg.setImageResource(R.drawable.bg_org1);
        } else if (StringUtil.equals(member.getOrgTypeName(), "协会")) {
            ivOrgBg.setImageResource(R.drawable.bg_org2);
        } else {
            ivOrgBg.setImageResource(R.drawable.bg_org3);
        }
        if (StringUtil.equals(member.getAuthStatus(), "2")) {
            ivOrgRenZheng.setVisibility(View.VISIBLE);
        } else {
            ivOrgRenZheng.setVisibility(View.GONE);
        }
        // Joined takes priority, so a joined org shows the yellow tag even if it is also followed.
        // Only orgs that are not joined fall through to the grey followed tag, and if neither
        // applies the tag is hidden.
        if (member.getJoinOrgStatus().equals("1")) {
            tvGz.setVisibility(View.VISIBLE);
            tvGz.setText("已加入");
            tvGz.setBackgroundResource(R.drawable.bg_org_list_gz_yellow);
        } else {
            if (member.getAttentionStatus().equals("1")) {
                tvGz.setVisibility(View.VISIBLE);
                tvGz.setText("已关注");
                tvGz.setBackgroundResource(R.drawable.bg_org_list_gz_grey);
            } else {
                tvGz.setVisibility(View.GONE);
            }
        }

        // The badge needs both conditions. For example, orgType 3 hides it even when a digital
        // commerce value is set.
        if ( member.getOrgType() == 1  || member.getOrgType() == 2){
            if (StringUtil.isEmpty(member.getDigitalCommerce())){
                ivShlm.setVisibility(View.GONE);
            }else {
                ivShlm.setVisibility(View.VISIBLE);
            }
        }else {
            ivShlm.setVisibility(View.GONE);
        }



    }

    // ------------------------------------------ Aspect ---------------------------------------------

    static {
        // This runs at class load, so onClickJoinPoint is set before any click. The field is
        // declared later without an initializer, so nothing resets it after this assignment.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyOrgRecyclerAdapter.java", MyOrgRecyclerAdapter.class);

        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.britetia.adapter.MyOrgRecyclerAdapter", "android.view.View", "v", "",
                    "void"), 88);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;
    @Override
    public void onClick(View view) {

        // Builds a join point that carries this adapter and the clicked view, and the aspect logic
        // reads the view back from its arguments.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAround(this, view, joinPoint,
                FastClickBlockAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void onClickAround(MyOrgRecyclerAdapter adapter, View view,
                                            JoinPoint jointPoint, FastClickBlockAspect aspect,
                                            ProceedingJoinPoint point) {
        long currentTime = System.currentTimeMillis();
        // Suppose lastClickTime is 1000 and the minimum delay is 500. A click at 1300 on the same
        // view is dropped, but a click at 1300 on another view still runs. A click at 1600 runs on
        // any view, since 600 exceeds 500.
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(adapter, view, point);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) point.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != point.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) point.getArgs()[0]);
            onClickBody(adapter, view, point);
        }
    }

    private static final void onClickBody(MyOrgRecyclerAdapter adapter,
                                          View view, JoinPoint jointPoint ){
        // If no listener is set, the click is consumed quietly, although the aspect has still
        // recorded its time and view.
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }

}
