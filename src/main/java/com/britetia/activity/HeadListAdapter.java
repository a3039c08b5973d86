/*
 * Binds a list of image source strings into rows, each row showing one picture loaded through
 * showImgDefault. Each row's root view carries its position as a tag and uses the adapter itself
 * as its click listener. onClick can therefore recover the position and pass it to the base
 * class's item listener once the shared fast-click check lets the click through.
 */
package com.britetia.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.global.GlobalKt;

import java.util.List;

public class HeadListAdapter extends BaseRecyclerViewAdapter<String> implements View.OnClickListener {

    public HeadListAdapter(Context context, List<String> data, int resId) {
        super(context, data, resId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, String itemData, int position) {
        // The tag is set again on every bind, so a recycled row reports its current position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView circleImageView = (ImageView) holder.getView(R.id.cpPhoto);
        GlobalKt.showImgDefault(itemData, circleImageView);
    }

    @Override
    public void onClick(View view) {
        // Ignore a repeated click on the same view within the aspect's minimum click delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long now = System.currentTimeMillis();
        // A click more than the minimum delay after the last recorded click is always dispatched;
        // within the delay, a click on the same view as last time is dropped, while a click on a
        // different view is dispatched and becomes the new last view.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            dispatchItemClick(view);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, view);
        } else {
            View lastView = FastClickBlockAspect.getLastView(aspect);
            if (lastView == null || lastView != view) {
                FastClickBlockAspect.setLastClickTime(aspect, now);
                FastClickBlockAspect.setLastView(aspect, view);
                dispatchItemClick(view);
            }
        }
    }

    /**
     * Reads back the position tag set in bindData; nothing happens when no item listener is
     * registered.
     */
    private void dispatchItemClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }
}
