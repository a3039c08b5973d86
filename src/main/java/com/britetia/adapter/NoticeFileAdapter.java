/*
 * Binds each FileBean to a row showing its file name and, unless type is 1, a delete icon. The row
 * and the icon are both tagged with the row position and both use this adapter as their click
 * listener. A click builds a join point from the static part prepared when the class loads and
 * goes through onClickAdvice, which checks timing state held by FastClickBlockAspect. Only a click
 * that passes that check reaches doOnClick, which hands the view and its position to
 * onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.FileBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NoticeFileAdapter extends BaseRecyclerViewAdapter<FileBean> implements View.OnClickListener {
    /**
     * Built once in the static initializer, so it exists before any onClick can use it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private int type = 0;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("NoticeFileAdapter.java", NoticeFileAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.NoticeFileAdapter", "android.view.View",
                        "v", "", "void"), 45);
    }

    public NoticeFileAdapter(Context context, List<FileBean> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, FileBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView fileName = (TextView) holder.getView(R.id.tv_file_name);
        ImageView delFile = (ImageView) holder.getView(R.id.iv_del_file);

        fileName.setText(item.getFile());
        // Visibility is set in both branches because recycled rows keep the previous item's state.
        if (type == 1){
            delFile.setVisibility(View.GONE);
        }else {
            delFile.setVisibility(View.VISIBLE);
            delFile.setOnClickListener(this);
            delFile.setTag(position);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doOnClick(NoticeFileAdapter adapter, View v, JoinPoint joinPoint) {
        if (adapter.onItemClickListner!=null){
            // The Integer tag is the position from this view's latest bind; the listener tells a
            // row tap from a delete tap by comparing v.
            adapter.onItemClickListner.onItemClickListner(v,(Integer)v.getTag());
        }
    }

    // Fast-click guard: ignores repeated clicks on the same view within the aspect's delay
    private static final void onClickAdvice(NoticeFileAdapter adapter, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // With a delay of 500 and a last accepted click at 1000, a click at 1600 passes (600 >
        // 500); here the listener runs before the time and view are recorded.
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
