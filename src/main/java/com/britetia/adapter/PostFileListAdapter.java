/*
 * Shows FileComBean rows as a file name plus a delete icon, and reports clicks on either to the
 * inherited item-click listener along with the row position. bindData stores the position as each
 * view's tag, onClick filters rapid clicks using timing state held in the FastClickBlockAspect
 * instance, and handleClick reads the tag back.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.FileComBean;

import java.util.List;

public class PostFileListAdapter extends BaseRecyclerViewAdapter<FileComBean> implements View.OnClickListener {

    public PostFileListAdapter(Context context, List<FileComBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FileComBean data, int position) {
        // The root and the delete icon share this listener and carry the same position, so the
        // receiver tells them apart only by the View passed in.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView mTvFileName = holder.getView(R.id.tvFileName);
        ImageView mIvDel = holder.getView(R.id.ivDel);
        mTvFileName.setText(data.getFileName());
        mIvDel.setOnClickListener(this);
        mIvDel.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Drops a repeated click on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a 500 ms delay, a click 300 ms after a click on another view still runs
        // through the else branch, which records its time before handling it.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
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
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

}
