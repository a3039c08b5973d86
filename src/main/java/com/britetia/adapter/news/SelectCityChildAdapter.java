/*
 * Binds each CityListBean to a row that shows the city name and, when the item is checked, a check
 * icon and a highlight colour; row taps become item-click callbacks. bindData makes the adapter
 * the listener of every row and tags the row with its position. onClick wraps the tap in a join
 * point for onClickAdvice, which checks and updates the shared FastClickBlockAspect state so that
 * rapid repeats are dropped. Only accepted taps reach onClickBody, which passes the tagged
 * position to the item-click listener.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectCityChildAdapter extends BaseRecyclerViewAdapter<CityListBean> implements View.OnClickListener {

    private List<CityListBean> list=new ArrayList<>();

    public SelectCityChildAdapter(Context context, List<CityListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.list=list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CityListBean data, int position) {
        // The adapter is the only listener for all rows, so the tag set next is how a tap is
        // mapped back to an item position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView textView=holder.getView(R.id.tvCityName);
        textView.setText(data.getName());
        ImageView ivCheck=holder.getView(R.id.ivCheck);
        // Setting both the icon visibility and the text colour in each branch keeps a reused row
        // from showing the previous city's state.
        if (data.isCheck()){
            ivCheck.setVisibility(View.VISIBLE);
            textView.setTextColor(holder.getRootView().getContext().getResources().getColor(R.color.text_homne_blue));
        }else {
            ivCheck.setVisibility(View.GONE);
            textView.setTextColor(holder.getRootView().getContext().getResources().getColor(R.color.black_4646));
        }

    }

    @Override
    public void onClick(View v) {

        // The clicked view becomes the join point's single argument and is read back in
        // onClickAdvice through getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SelectCityChildAdapter.onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final  void onClickAdvice(SelectCityChildAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The gap since the last accepted click must exceed the aspect's minimum delay. With a 500
        // ms delay, for example, a tap 300 ms after the previous one on the same view is dropped.
        // The recorded time and view sit in the aspect returned by aspectOf(), so clicks from the
        // other adapters that use it also count.
        long now = System.currentTimeMillis();
        long elapsed = now - com.britetia.Aspect.FastClickBlockAspect.getLastClickTime(aspect);
        long minDelay = com.britetia.Aspect.FastClickBlockAspect.getMinClickDelayTime(aspect);
        if (elapsed > minDelay) {
            onClickBody(adapter, v, proceedingJoinPoint);
            com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
            com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else {
            // Within the delay, a tap on another view, compared by reference, is still accepted
            // and becomes the new recorded view.
            if (com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect) == null || com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect) != (View)proceedingJoinPoint.getArgs()[0]) {
                com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
                com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
                onClickBody(adapter, v, proceedingJoinPoint);
            }

        }
    }

    private static final void onClickBody(SelectCityChildAdapter adapter, View v, JoinPoint joinPoint) {
        // Relies on the Integer position tag written in bindData; without a listener, the tap is
        // ignored.
        if(adapter.onItemClickListner!=null)
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
    }

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        // Sets clickJoinPoint as soon as the class loads, before the first onClick needs it.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SelectCityChildAdapter.java", SelectCityChildAdapter.class);
        // Describes this class's public void onClick(View) method, which is the signature the join
        // point in onClick refers to.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.SelectCityChildAdapter", "android.view.View", "v", "", "void"), 46);
    }
}
