/*
 * Fills reward record rows in one of two layouts, chosen by type, and routes their taps. Type 1
 * shows the message author's details and the record's date. Any other type shows the org message
 * together with the rewarding user and, for records whose isAccount is 0, an estimated time. A row
 * tap goes through guardedClick to the inherited item listener with the row's position. The
 * content area opens the message detail through DetailClickListener, and in the second layout the
 * ll1 block gets its own listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.RewardMessage;
import com.britetia.bean.RewardRecordBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.HtmlUtil;
import com.britetia.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RewardRecordAdapter extends BaseRecyclerViewAdapter<RewardRecordBean> implements View.OnClickListener {
    /**
     * 1 selects the message-author layout. Any other value selects the org layout with the user
     * block.
     */
    private int type = 1;


    public RewardRecordAdapter(Context context, List<RewardRecordBean> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, RewardRecordBean bean, int position) {
        // The root view uses this adapter as its listener and carries its position as a tag, which
        // performClick unboxes to report the row.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivMessageUrl = holder.getView(R.id.ivMessageUrl);
        TextView tvUserName1 = holder.getView(R.id.tvUserName1);
        TextView tvUserCompany1 = holder.getView(R.id.tvUserCompany1);
        TextView tvTime1 = holder.getView(R.id.tvTime1);
        TextView tvTime2 = holder.getView(R.id.tvTime2);
        TextView tvMoney = holder.getView(R.id.tvMoney);
        TextView tvContent = holder.getView(R.id.tvContent);
        LinearLayout ll1 = holder.getView(R.id.ll1);
        LinearLayout contentParent = holder.getView(R.id.contentParent);
        ImageView ivAvatar2 = holder.getView(R.id.ivAvatar2);
        TextView tvUserName2 = holder.getView(R.id.tvUserName2);
        TextView tvUserCompany2 = holder.getView(R.id.tvUserCompany2);
        TextView tvTime3 = holder.getView(R.id.tvTime3);
        TextView tvBlessWord = holder.getView(R.id.tvBlessWord);
        LinearLayout llBlessWord = holder.getView(R.id.llBlessWord);
        final TextView tvDzTime = holder.getView(R.id.tvDzTime);
        // Always shows two decimals: 5 appears as ¥5.00 and 0.5 as ¥0.50.
        tvMoney.setText("¥" + new DecimalFormat("0.00").format(bean.getMoney()));

        // Both branches set visibility because rows are recycled, and a bless row hidden for one
        // bean would otherwise stay hidden for the next.
        if (StringUtil.isEmpty(bean.getBlessWord())) {
            llBlessWord.setVisibility(View.GONE);
        } else {
            tvBlessWord.setText(bean.getBlessWord());
            llBlessWord.setVisibility(View.VISIBLE);
        }


        // Both layouts and the detail listener use this without a null check, so every bean must
        // carry a message.
        RewardMessage webOrgRewardMessageDto = bean.getWebOrgRewardMessageDto();

        if (type == 1) {
            ll1.setVisibility(View.GONE);
            tvTime1.setVisibility(View.VISIBLE);
            tvTime1.setText(bean.getShowDate());
            GlobalKt.showImg(webOrgRewardMessageDto.getAvatarUrl(), ivMessageUrl);
            tvUserName1.setText(webOrgRewardMessageDto.getUserName());
            tvUserCompany1.setText(webOrgRewardMessageDto.getCompany());
            tvTime2.setText(webOrgRewardMessageDto.getShowDate());
            tvContent.setText(HtmlUtil.delHTMLTag(webOrgRewardMessageDto.getContent()));
        } else {
            // Each branch sets both ll1 and tvTime1 visibility, so a recycled row never keeps the
            // other layout's state.
            ll1.setVisibility(View.VISIBLE);
            tvTime1.setVisibility(View.GONE);

            // The explicit GONE keeps a recycled row from showing another record's estimated time.
            if (bean.getIsAccount() == 0) {
                tvDzTime.setText(bean.getEstimatedTimeStr());
                tvDzTime.setVisibility(View.VISIBLE);
            } else {
                tvDzTime.setVisibility(View.GONE);
            }

            GlobalKt.showImg(bean.getCreateUrl(), ivAvatar2);
            tvUserName2.setText(bean.getCreateName());
            tvUserCompany2.setText(bean.getCompany());
            tvTime3.setText(bean.getShowDate());

            GlobalKt.showImg(webOrgRewardMessageDto.getOrgUrl(), ivMessageUrl);
            tvUserName1.setText(webOrgRewardMessageDto.getOrgName());
            tvTime2.setText(webOrgRewardMessageDto.getShowDate());
            tvContent.setText(HtmlUtil.delHTMLTag(webOrgRewardMessageDto.getContent()));


            // Only this layout gives ll1 a click target; in type 1, ll1 is hidden.
            ll1.setOnClickListener(new UserCardClickListener(this, bean));
        }

        // Bound in both layouts, so the content area always opens the message detail.
        contentParent.setOnClickListener(new DetailClickListener(this, webOrgRewardMessageDto));
    }

    /**
     * Filled by the static block below, and the declaration must come first so the null
     * initializer does not overwrite it.
     */
    private static JoinPoint.StaticPart clickJoinPoint=null;
    static {
        Factory factory=new Factory("RewardRecordAdapter.java",RewardRecordAdapter.class);
        clickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.britetia.adapter.RewardRecordAdapter","android.view.View","v","","void"),123);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint= Factory.makeJP(clickJoinPoint,this,this,v);
        guardedClick(this,v,joinPoint,FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    private static final void performClick(RewardRecordAdapter rewardRecordAdapter, View v, JoinPoint joinPoint){
        // Without a listener the tap is dropped, though guardedClick still records its time and
        // view.
        if (rewardRecordAdapter.onItemClickListner!=null){
            rewardRecordAdapter.onItemClickListner.onItemClickListner(v,(int)v.getTag());
        }
    }
    // 拦截同一个 View 在间隔时间内的重复点击
    private static final  void guardedClick(RewardRecordAdapter rewardRecordAdapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint){
        long currentTime=System.currentTimeMillis();
        // The gap must be strictly greater: with the last click at 1000 ms and a 500 ms delay, a
        // tap at 1500 ms falls inside the window.
        if (currentTime-FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)>FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)){
            performClick(rewardRecordAdapter,v,proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect,currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect,(View)proceedingJoinPoint.getArgs()[0]);
        }else if (FastClickBlockAspect.getLastView(fastClickBlockAspect)!=null&&FastClickBlockAspect.getLastView(fastClickBlockAspect)==((View)proceedingJoinPoint.getArgs()[0])){

        }else {
            // Inside the window, a tap on the last view is dropped by the empty branch, while a
            // different view is recorded first and then runs.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect,currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect,(View)proceedingJoinPoint.getArgs()[0]);
            performClick(rewardRecordAdapter,v,proceedingJoinPoint);
        }
    }

    /**
     * Set in the constructor; DetailClickListener reads this context to start detail screens.
     */
    Context context;

}
