/*
 * Binds each AttachmentsBean to a row showing its name and a delete icon, with both views
 * clickable, tagged with the row position and handled by this adapter. A click builds a join point
 * from the static part made when the class loads. It then passes the fast-click check in
 * onClickAdvice against state held by FastClickBlockAspect, and only then reaches doOnClick, which
 * reports the view and position to onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.AttachmentsBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OnlineFilingFileListAdapter extends BaseRecyclerViewAdapter<AttachmentsBean> implements View.OnClickListener {
    /**
     * Set once by the static initializer and reused by every onClick to build its join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OnlineFilingFileListAdapter.java", OnlineFilingFileListAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OnlineFilingFileListAdapter",
                        "android.view.View", "v", "", "void"), 37);
    }

    public OnlineFilingFileListAdapter(Context context, List<AttachmentsBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, AttachmentsBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView fileName = (TextView) holder.getView(2131233548);
        ImageView delFile = (ImageView) holder.getView(2131231502);

        fileName.setText(item.getName());
        // The delete icon is wired on every bind with no condition; its tag is refreshed because
        // recycled views keep old tags.
        delFile.setOnClickListener(this);
        delFile.setTag(position);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doOnClick(OnlineFilingFileListAdapter adapter, View v, JoinPoint joinPoint) {
        if (adapter.onItemClickListner!=null){
            // Callers receive the tapped view and the position from the latest bind; comparing v
            // with the row or the icon separates the two actions.
            adapter.onItemClickListner.onItemClickListner(v,(Integer)v.getTag());
        }
    }

    // Fast-click guard: ignores repeated clicks on the same view within the aspect's delay
    private static final void onClickAdvice(OnlineFilingFileListAdapter adapter, View v,
            JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The last click time and view live in the aspect object, not in this adapter; if the gap
        // exceeds the delay, the listener runs first and then the new time and view are stored.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(adapter, v, proceedingJoinPoint);
        }
    }
}
