/*
 * Binds each ImageTextBean row to either an image view or a text view, and forwards row taps to
 * the item click listener through a time-based throttle. bindData tags the row root with its
 * position, and onClick reads that tag back. runUnlessFastClick checks the last click time and
 * view kept in the instance returned by FastClickBlockAspect.aspectOf(), so that record is shared
 * with any other code reading the same instance.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ImageTextBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class ImageTextAdapter extends BaseRecyclerViewAdapter<ImageTextBean> implements View.OnClickListener {
    public ImageTextAdapter(Context context, List<ImageTextBean> datas, int layoutRes) {
        super(context, datas, layoutRes);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final ImageTextBean data, int pos) {
        // The holder is marked non-recyclable, so RecyclerView does not reuse it for another
        // position while this flag is set.
        holder.setIsRecyclable(false);
        holder.getRootView().setOnClickListener(this);
        // onClick casts this tag back to Integer, so the root's tag must stay the adapter
        // position.
        holder.getRootView().setTag(pos);
        TextView textView = holder.getView(R.id.tvName);
        ImageView ivContent = holder.getView(R.id.ivContent);
        // Both views are hidden first and exactly one is shown below. Type 1 loads the content
        // with showImgDefault, type 2 with showImgByVideo, and any other type shows the content as
        // text.
        textView.setVisibility(View.GONE);
        ivContent.setVisibility(View.GONE);
        if (data.getContentType() == 1) {
            ivContent.setVisibility(View.VISIBLE);
            GlobalKt.showImgDefault(data.getContent(),ivContent);
        } else if (data.getContentType() == 2) {
            ivContent.setVisibility(View.VISIBLE);
            GlobalKt.showImgByVideo(data.getContent(), ivContent);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        runUnlessFastClick(v, () -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
            }
        });
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay
    private static void runUnlessFastClick(View v, Runnable click) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // A click passes if more than the minimum delay has elapsed, or if it hits a different
        // view than the last one. For example, with a 500 ms delay and a click on this view at
        // 1000, a second click on it at 1300 is dropped, while a click on another view at 1300
        // runs.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            click.run();
            // In this branch the time and view are recorded only after the click returns, so a
            // click that throws leaves the previous record in place.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    v);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != v) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    v);
            click.run();
        }
    }
}
