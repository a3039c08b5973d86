/*
 * Binds each CityListBean to a row that shows the city name, with a check marker and a highlight
 * colour when the item is checked, and turns row taps into item-click callbacks. bindData
 * registers the adapter as the click listener and stores the position in the row tag. onClick
 * passes a join point to onClickAdvice, which uses the shared FastClickBlockAspect state to drop
 * rapid repeat taps before onClickBody hands the tagged position to the item-click listener.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;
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

public class SelectCityAdapter extends BaseRecyclerViewAdapter<CityListBean> implements View.OnClickListener {

    private List<CityListBean> list=new ArrayList<>();

    public SelectCityAdapter(Context context, List<CityListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.list=list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CityListBean data, int position) {
        // A single listener serves every row, so the position tag is what identifies the tapped
        // item; it reflects the position at the latest bind.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView textView=holder.getView(R.id.tvCityName);
        textView.setText(data.getName());
        View vCheck=holder.getView(R.id.vCheck);
        // Each branch sets both the marker visibility and the text colour, so a recycled row never
        // keeps a previous city's checked look.
        if (data.isCheck()) {
            vCheck.setVisibility(View.VISIBLE);
            textView.setTextColor(holder.getRootView().getContext().getResources().getColor(R.color.text_homne_blue));
        }else {
            vCheck.setVisibility(View.GONE);
            textView.setTextColor(holder.getRootView().getContext().getResources().getColor(R.color.black_4646));
        }

    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument; onClickAdvice reads it back through
        // getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SelectCityAdapter.onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final  void onClickAdvice(SelectCityAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long now = System.currentTimeMillis();
        long elapsed = now - com.britetia.Aspect.FastClickBlockAspect.getLastClickTime(aspect);
        long minDelay = com.britetia.Aspect.FastClickBlockAspect.getMinClickDelayTime(aspect);
        // A click is accepted only if more than the minimum delay has passed since the last
        // accepted one. For example, with a 500 ms delay, a second tap on the same row 300 ms
        // later is ignored. An accepted click records its time and view in the aspect, which is
        // shared with the other adapters that call aspectOf().
        if (elapsed > minDelay) {
            onClickBody(adapter, v, proceedingJoinPoint);
            com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
            com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else {
            // Inside the delay, a tap still counts if it lands on a different view object,
            // compared by identity, than the last accepted one.
            if (com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect) == null || com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect) != (View)proceedingJoinPoint.getArgs()[0]) {
                com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
                com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
                onClickBody(adapter, v, proceedingJoinPoint);
            }

        }
    }

    private static final void onClickBody(SelectCityAdapter adapter, View v, JoinPoint joinPoint) {
        // The position comes from the Integer tag set in bindData; when no listener is set, the
        // tap has no effect.
        if(adapter.onItemClickListner!=null)
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // Runs when the class loads, so clickJoinPoint is set before any onClick builds a join
        // point from it.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SelectCityAdapter.java", SelectCityAdapter.class);
        // Describes the public void onClick(View) method of this class, which is the method the
        // join point stands for.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.SelectCityAdapter", "android.view.View", "v", "", "void"), 45);
    }
}
