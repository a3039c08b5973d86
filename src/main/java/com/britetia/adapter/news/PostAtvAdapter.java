/*
 * Binds each PostAtvListBean into a list row that shows its topic, start time, poster image,
 * address and a checked or unchecked selection icon, and turns taps on a row into item-click
 * callbacks. bindData makes the adapter itself the click listener of every row and stores the
 * row's position in the view tag. onClick builds a join point and hands it to onClickAdvice.
 * onClickAdvice reads and updates the shared FastClickBlockAspect state to drop rapid repeat taps,
 * and only accepted taps reach onClickBody, which reports the tagged position to the item-click
 * listener.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.PostAtvListBean;
import com.britetia.global.GlobalKt;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PostAtvAdapter extends BaseRecyclerViewAdapter<PostAtvListBean> implements View.OnClickListener {

    private Context context;//上下文
    private List<PostAtvListBean> list=new ArrayList<>();
    /**
     * Set only by the four-argument constructor; the three-argument constructor leaves it at 0.
     */
    private int type=0;

    public PostAtvAdapter(Context context, List<PostAtvListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context=context;
        this.list=list;
    }

    public PostAtvAdapter(Context context, List<PostAtvListBean> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.context=context;
        this.list=list;
        this.type=type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, PostAtvListBean data, int position) {
        // One listener instance serves every row, so the tag written next is the only thing that
        // tells onClickBody which item was tapped; it holds the position from the latest bind.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        LinearLayout llPostAtv=holder.getView(R.id.llPostAtv);
        ImageView ivArvFm=holder.getView(R.id.ivArvFm);
        TextView tvAtvName=holder.getView(R.id.tvAtvName);
        TextView tvAtvInfo=holder.getView(R.id.tvAtvInfo);
        TextView tvAtvTime=holder.getView(R.id.tvAtvTime);
        TextView tvAtvArs=holder.getView(R.id.tvAtvArs);

        ImageView ivSelect=holder.getView(R.id.IvSelect);

        llPostAtv.setVisibility(View.VISIBLE);
        ivSelect.setVisibility(View.VISIBLE);
        // Concatenating with an empty string turns the topic into text, so a null topic appears as
        // the word "null".
        tvAtvName.setText(""+data.getTopic());

        tvAtvTime.setText(data.getActStartTime());

        GlobalKt.showImg(data.getActPoster(), ivArvFm);

        tvAtvArs.setText(data.getActAddress());

        // Both branches set the icon, so a recycled row never keeps the previous item's selection
        // state.
        if (data.isSelect())
            ivSelect.setImageResource(R.drawable.ic_checked_business);
        else
            ivSelect.setImageResource(R.drawable.ic_uncheck_business);

    }

    static {
        // Fills clickJoinPoint when the class loads, before any onClick can use it; the field
        // declared further down has no initializer, so it does not overwrite this value.
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // The join point carries this adapter as target and the clicked view as its only argument,
        // which onClickAdvice reads back through getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        PostAtvAdapter.onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final  void onClickAdvice(PostAtvAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A click passes when more than the aspect's minimum delay has elapsed since the last
        // accepted click. For example, with a 500 ms delay, a tap 300 ms later on the same view is
        // dropped, but a tap on a different view still goes through. The time and view live in the
        // aspect returned by aspectOf(), so the other adapters that use it share them.
        long now = System.currentTimeMillis();
        long elapsed = now - com.britetia.Aspect.FastClickBlockAspect.getLastClickTime(aspect);
        long minDelay = com.britetia.Aspect.FastClickBlockAspect.getMinClickDelayTime(aspect);
        if (elapsed > minDelay) {
            onClickBody(adapter, v, proceedingJoinPoint);
            com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
            com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else {
            // Views are compared by identity, and RecyclerView reuses row views, so a reused view
            // that now shows another item still counts as the same view.
            if (com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect) == null || com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect) != (View)proceedingJoinPoint.getArgs()[0]) {
                com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
                com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
                onClickBody(adapter, v, proceedingJoinPoint);
            }

        }
    }

    private static final void onClickBody(PostAtvAdapter adapter, View v, JoinPoint joinPoint) {
        // The cast relies on the Integer tag set in bindData; if no listener is set, the click
        // does nothing.
        if(adapter.onItemClickListner!=null)
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PostAtvAdapter.java", PostAtvAdapter.class);
        // Describes this class's public void onClick(View) method, which is the signature the join
        // point built in onClick refers to.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.PostAtvAdapter", "android.view.View", "v", "", "void"), 76);
    }
}
