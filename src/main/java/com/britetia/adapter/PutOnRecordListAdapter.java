/*
 * Binds each BusinessReplyBean to a row that shows its index, title, submit date and a colored
 * status chosen from its reply code. For some states it also shows an action button that opens
 * PutInFundActivity or OnlineFilingActivity with an Intent built at bind time. Row clicks and
 * action-button clicks each pass through an onClick that wraps the click in an AspectJ join point
 * and hands it to onClickAdvice. onClickAdvice reads and updates the last click time and last
 * clicked view kept in FastClickBlockAspect, so a quick repeat on the same view is dropped.
 * Accepted row clicks reach the inherited item-click listener with the position read from the view
 * tag, and accepted button clicks start the stored Intent through the adapter's context.
 */
package com.britetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.PutOnRecord.OnlineFilingActivity;
import com.britetia.activity.policy.PutInFundActivity;
import com.britetia.bean.BusinessReplyBean;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The adapter is its own row listener, so one instance serves every row's root view and rows are
 * told apart only by their position tag.
 */
public class PutOnRecordListAdapter extends BaseRecyclerViewAdapter<BusinessReplyBean> implements View.OnClickListener{

    /**
     * Describes the execution of onClick(View) for AspectJ; it is built once in the static
     * initializer and reused for every join point made in onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private int type;

    /**
     * Package-private because ActionButtonClickListener reads it to start its activity.
     */
    Context context;

    /**
     * Organisation id, passed unchanged as the "orgId" extra of every Intent that bindData builds.
     */
    private String mOrgId;

    static {
        // Runs when the class loads, so clickJoinPoint is set before any click can reach onClick.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory;
        // The signature arguments give the modifiers, method name, declaring type, parameter type,
        // parameter name, thrown types and return type of onClick.
        clickJoinPoint = (factory = new Factory("PutOnRecordListAdapter.java", PutOnRecordListAdapter.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.PutOnRecordListAdapter",
                "android.view.View", "v", "", "void"), 173);
    }

    /**
     * Keeps its own context reference because bindData needs it for colors and Intents, and
     * ActionButtonClickListener needs it to start activities.
     */
    public PutOnRecordListAdapter(Context context, List<BusinessReplyBean> list, int layoutId, int type, String orgId) {
        super(context, list, layoutId);
        this.context = context;
        this.type = type;
        this.mOrgId = orgId;
    }

    @Override
    protected void bindData(BaseViewHolder holder, BusinessReplyBean bean, int position) {
        // Set on every bind, including recycled holders, so the tag below always holds the row's
        // current position when a click arrives.
        holder.getRootView().setOnClickListener(this);
        // The position is stored as an Integer and cast back to int in doOnClick.
        // Storing any other type here would throw on click.
        holder.getRootView().setTag(position);
        TextView tvSetting = (TextView) holder.getView(R.id.tvSetting);
        TextView tvIndex = (TextView) holder.getView(R.id.tvIndex);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvDate = (TextView) holder.getView(R.id.tvDate);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        // Shows a 1-based index, so position 0 is shown as "项目 1 ".
        tvIndex.setText(String.format(Locale.CHINA, "项目 %d ", position + 1));
        tvTitle.setText(bean.getTitle());
        tvDate.setText(String.format(Locale.CHINA, "%s 提交", bean.getCreatedDateStr()));
        // Stays null for states without an action; only a non-null intent gets a button listener
        // after the switch.
        Intent intent = null;
        // The reply code picks the status text, its color and whether the action button shows.
        // Codes 3, 5 and 7 split again on getIsPass, and only -1 shows a retry button. Any code
        // outside 0 to 7 falls to default.
        switch (bean.getReply()) {
            case 0:
                tvSetting.setText("");
                tvSetting.setVisibility(View.GONE);
                tvStatus.setText("已结束");
                tvStatus.setTextColor(context.getResources().getColor(R.color.bg_green));
                break;
            case 1:
                tvSetting.setText("");
                tvSetting.setVisibility(View.GONE);
                tvStatus.setText("资金已拨付");
                tvStatus.setTextColor(context.getResources().getColor(R.color.bg_green));
                break;
            case 2:
                tvSetting.setText("");
                tvSetting.setVisibility(View.GONE);
                tvStatus.setText("资金申请已通过");
                tvStatus.setTextColor(context.getResources().getColor(R.color.bg_green));
                break;
            case 3:
                if (bean.getIsPass() == -1) {
                    tvSetting.setText("重新申请");
                    // VISIBLE must be set explicitly because a recycled holder may have hidden
                    // this button on an earlier bind.
                    tvSetting.setVisibility(View.VISIBLE);
                    tvStatus.setText("资金申请被退回");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.red_F41818));
                    // A returned fund request reopens PutInFundActivity with flag 1, isRenew 1,
                    // its projectType and the bean's attachments as "files". The Serializable cast
                    // throws ClassCastException if the attachment object is not Serializable.
                    intent = new Intent(context, PutInFundActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("orgId", mOrgId);
                    intent.putExtra("flag", 1);
                    intent.putExtra("projectType", bean.getProjectType());
                    intent.putExtra("files", (Serializable) bean.getAttachments());
                    intent.putExtra("isRenew", 1);
                } else {
                    tvSetting.setText("");
                    tvSetting.setVisibility(View.GONE);
                    tvStatus.setText("资金申请待审核");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.text_homne_blue));
                }
                break;
            case 4:
                tvSetting.setText("申请资金");
                tvSetting.setVisibility(View.VISIBLE);
                tvStatus.setText("正式备案已通过审核");
                tvStatus.setTextColor(context.getResources().getColor(R.color.bg_green));
                // A passed formal filing starts a fresh fund request with flag 0, and with no
                // isRenew, projectType or files extras.
                intent = new Intent(context, PutInFundActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("orgId", mOrgId);
                intent.putExtra("flag", 0);
                break;
            case 5:
                if (bean.getIsPass() == -1) {
                    tvSetting.setText("重新申请");
                    tvSetting.setVisibility(View.VISIBLE);
                    tvStatus.setText("正式备案被退回");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.red_F41818));
                    // Resubmits a returned formal filing through OnlineFilingActivity with type 2
                    // and isRenew 1. Attachments are added only when present, so otherwise the
                    // extra is absent rather than null.
                    intent = new Intent(context, OnlineFilingActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("orgId", mOrgId);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("entityId", bean.getId());
                    intent.putExtra("isRenew", 1);
                    if (bean.getAttachments() != null) {
                        intent.putExtra("attachments", (Serializable) bean.getAttachments());
                    }
                } else {
                    tvSetting.setText("");
                    tvSetting.setVisibility(View.GONE);
                    tvStatus.setText("正式备案待审核");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.text_homne_blue));
                }
                break;
            case 6:
                tvSetting.setText("转正式备案");
                tvSetting.setVisibility(View.VISIBLE);
                tvStatus.setText("预备案已通过审核");
                tvStatus.setTextColor(context.getResources().getColor(R.color.bg_green));
                // Turning a passed pre-filing into a formal one opens the same screen with type 2,
                // but without isRenew or attachments.
                intent = new Intent(context, OnlineFilingActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("orgId", mOrgId);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("entityId", bean.getId());
                break;
            case 7:
                if (bean.getIsPass() == -1) {
                    tvSetting.setText("重新申请");
                    tvSetting.setVisibility(View.VISIBLE);
                    tvStatus.setText("预备案被退回");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.red_F41818));
                    // A returned pre-filing reopens the screen with type 1, unlike the type 2 that
                    // cases 5 and 6 use.
                    intent = new Intent(context, OnlineFilingActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("orgId", mOrgId);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("entityId", bean.getId());
                    intent.putExtra("isRenew", 1);
                    if (bean.getAttachments() != null) {
                        intent.putExtra("attachments", (Serializable) bean.getAttachments());
                    }
                } else {
                    tvSetting.setText("");
                    tvSetting.setVisibility(View.GONE);
                    tvStatus.setText("预备案待审核");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.text_homne_blue));
                }
                break;
            // Any reply code outside 0 to 7 shows a grey status and no button.
            default:
                tvSetting.setText("");
                tvSetting.setVisibility(View.GONE);
                tvStatus.setText("暂无进度");
                tvStatus.setTextColor(context.getResources().getColor(R.color.black_999));
                break;
        }

        // Every branch that leaves intent null sets the button GONE, so no visible button is left
        // without an action. Each bind makes a new listener that holds this bind's Intent.
        if (intent != null) {
            tvSetting.setOnClickListener(new ActionButtonClickListener(this, intent));
        }
    }

    @Override
    public void onClick(View v) {
        // Wraps the click as a join point and hands it to FastClickBlockAspect's around advice.
        // The actual handler is doOnClick.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        // The same JoinPoint is passed twice, once plain and once cast to ProceedingJoinPoint,
        // whose getArgs()[0] is the clicked view v.
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the click only if enough time has passed since the last click, or if a different view was clicked
    private static final void onClickAdvice(PutOnRecordListAdapter adapter, View v, JoinPoint point,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The comparison is strict, so a click exactly the minimum delay after the last one still
        // counts as fast. Example with a 500 ms delay and a row click accepted at t=0: the same
        // row at t=300 is dropped and nothing is recorded; a different row at t=300 runs and
        // becomes the last view; the first row at t=900 runs because 900-300=600 > 500.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // In this branch doOnClick runs before the time and view are recorded, so if it
            // throws, neither is updated; the else-if branch records first.
            doOnClick(adapter, v, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != proceedingPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingPoint.getArgs()[0]);
            doOnClick(adapter, v, proceedingPoint);
        }
    }

    private static final void doOnClick(PutOnRecordListAdapter adapter, View v, JoinPoint point) {
        // onItemClickListner is inherited; while it is null, an accepted row click is consumed
        // with no effect.
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (int)v.getTag());
        }
    }

    /**
     * Listener for the action button. It holds the Intent chosen in bindData and, after the same
     * throttling as the rows, starts it through the adapter's context. Rows and buttons both read
     * FastClickBlockAspect.aspectOf(), so a button tap right after its row tap still runs because
     * the clicked view differs.
     */
    static class ActionButtonClickListener implements View.OnClickListener {

        /**
         * A separate static part for this class's own onClick, set when the nested class loads.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;

        final PutOnRecordListAdapter adapter;
        final Intent finalIntent;

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory;
            clickJoinPoint = (factory = new Factory("PutOnRecordListAdapter.java", ActionButtonClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.adapter.PutOnRecordListAdapter$ActionButtonClickListener",
                    "android.view.View", "v", "", "void"), 165);
        }

        ActionButtonClickListener(PutOnRecordListAdapter putOnRecordListAdapter, Intent intent) {
            this.adapter = putOnRecordListAdapter;
            this.finalIntent = intent;
        }

        @Override
        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            // Same wrapping as the adapter's onClick; the clicked view is the join point's only
            // argument.
            onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // Runs the click only if enough time has passed since the last click, or if a different view was clicked
        private static final void onClickAdvice(ActionButtonClickListener listener, View v, JoinPoint point,
                FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
            // Same rule as the adapter's onClickAdvice: a repeat tap on the same button within the
            // minimum delay is dropped, so one quick double tap starts the activity once.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                doOnClick(listener, v, proceedingPoint);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != proceedingPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingPoint);
            }
        }

        private static final void doOnClick(ActionButtonClickListener listener, View v, JoinPoint point) {
            // finalIntent carries the extras written when bindData made this listener; rebinding
            // the row replaces the listener with a new one.
            listener.adapter.context.startActivity(listener.finalIntent);
        }
    }
}
