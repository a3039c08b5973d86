/*
 * Renders member-management rows: avatar, nickname, a sign-in marker with an optional count, a
 * verified badge, and a stack of registration lines. The registration lines are built at bind time
 * from whichever bean fields are filled in. isEnrollment, fixed at construction, decides whether a
 * companion-count line is added. Row clicks carry the position tag and pass through
 * blockFastClick, which keeps its timing state on the click aspect, before reaching the base
 * adapter's item click listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.AtvMemberBean;
import com.britetia.bean.CustomFieldBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AtvMemberMngAdapter extends BaseRecyclerViewAdapter<AtvMemberBean> implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    /**
     * Used to create the TextView added for each registration line.
     */
    private Context context;
    /**
     * Only the value 1 adds the companion-count line; any other value leaves it out.
     */
    private int isEnrollment = 0;

    static {
        Factory factory = new Factory("AtvMemberMngAdapter.java", AtvMemberMngAdapter.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.AtvMemberMngAdapter",
                        "android.view.View", "v", "", "void"), 113);
    }

    public AtvMemberMngAdapter(Context context, List<AtvMemberBean> data, int isEnrollment, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.isEnrollment = isEnrollment;
    }

    @Override
    protected void bindData(BaseViewHolder holder, AtvMemberBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);
        ImageView cpPhoto = (ImageView) holder.getView(R.id.cpPhoto);
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);
        TextView tvSignNum = (TextView) holder.getView(R.id.tvSignNum);
        View vStatus = holder.getView(R.id.vStatus);
        LinearLayout llRegist = (LinearLayout) holder.getView(R.id.llRegistrationInformation);

        // Cleared first because a recycled row still holds the lines of its previous bean, and
        // addRegist only appends.
        llRegist.removeAllViews();

        GlobalKt.showImg(data.getAvatarUrl(), cpPhoto);
        tvNickName.setText(data.getNickName());
        // Both indicators start hidden so a recycled row does not keep them. For example, signNum
        // 3 shows the marker and the count text for 3, signNum 1 shows the marker without a count,
        // and 0 or less shows neither.
        tvSignNum.setVisibility(View.GONE);
        vStatus.setVisibility(View.GONE);
        if (data.getSignNum() > 1) {
            vStatus.setVisibility(View.VISIBLE);
            vStatus.setBackgroundResource(R.drawable.ic_signin);

            String str = data.getSignNum() + "次签到";
            tvSignNum.setText(str);
            tvSignNum.setVisibility(View.VISIBLE);
        } else if (data.getSignNum() == 1) {
            vStatus.setVisibility(View.VISIBLE);
            vStatus.setBackgroundResource(R.drawable.ic_signin);
        }
        // Checked after the sign-in branch so a delFlag of "1" overrides it: the count is hidden
        // and the marker switches to the other drawable, whatever signNum was.
        if (StringUtil.equals(data.getDelFlag(), "1")) {
            tvSignNum.setVisibility(View.GONE);
            vStatus.setVisibility(View.VISIBLE);
            vStatus.setBackgroundResource(R.drawable.ic_out);
        }

        if (!StringUtil.isEmpty(data.getName())) {
            addRegist(llRegist, "姓名：" + data.getName());
        }
        // A sex of "0" is skipped. A value of 1 maps to the first label and any other number to
        // the second.
        if (!StringUtil.isEmpty(data.getSex()) && !StringUtil.equals(data.getSex(), "0")) {
            addRegist(llRegist, "性别：" + (Integer.valueOf(data.getSex()) == 1 ? "男" : "女"));
        }
        if (!StringUtil.isEmpty(data.getTelphone())) {
            addRegist(llRegist, "手机号：" + data.getTelphone());
        }
        if (!StringUtil.isEmpty(data.getIdcard())) {
            addRegist(llRegist, "身份证号：" + data.getIdcard());
        }
        if (!StringUtil.isEmpty(data.getEmail())) {
            addRegist(llRegist, "邮箱：" + data.getEmail());
        }
        // Only the constructor flag is checked, so the line appears whatever the bean's enrollment
        // value is.
        if (this.isEnrollment == 1) {
            //参与人数报名
            addRegist(llRegist, "随行人数：" + data.getEnrollment());
        }
        if (!StringUtil.isEmpty(data.getCompany())) {
            addRegist(llRegist, "公司名称：" + data.getCompany());
        }
        // Custom fields always come after the fixed lines, in list order, each shown as the field
        // name and its content joined by the same separator.
        for (CustomFieldBean item : data.getParticipationFields()) {
            addRegist(llRegist, item.getFields() + "：" + item.getFieldsContent());
        }

        // Badge visibility is set in both branches so recycled rows are corrected.
        if (StringUtil.isEmpty(data.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one plain TextView. Duplicates are avoided only by the removeAllViews call at the
     * start of bindData.
     */
    private void addRegist(LinearLayout llRegist, String content) {
        TextView item = new TextView(context);
        item.setText(content);
        llRegist.addView(item);
    }

    @Override
    public void onClick(View v) {
        // Wraps the view in a join point so blockFastClick can compare it with the aspect's last
        // recorded view.
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        blockFastClick(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Passes the click on unless the same view is clicked again within the aspect's minimum delay
    private void blockFastClick(View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // A click passes once the elapsed time exceeds the aspect's minimum delay. Inside the
        // delay, it passes only when it lands on a different view.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        // The position comes from the tag that bindData set on the root view.
        if (this.onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
