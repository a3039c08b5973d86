/*
 * Renders ImgCollection rows as a file name, an upper-cased file suffix and a delete icon, and
 * forwards clicks on the row or the icon to the inherited item-click listener. The row position
 * travels as each view's tag from bindData to handleClick, and onClick filters rapid repeats using
 * timing state kept in the FastClickBlockAspect instance returned by aspectOf.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ImgCollection;
import com.britetia.utils.FileUtils;

import java.util.List;

public class PostFilesAdapter extends BaseRecyclerViewAdapter<ImgCollection> implements View.OnClickListener {

    public PostFilesAdapter(Context context, List<ImgCollection> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ImgCollection data, int position) {
        // The root and the delete icon both report to this adapter with the same position tag, so
        // the listener distinguishes them by the View it receives.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView mTvFileName = holder.getView(R.id.tvFileName);
        ImageView mIvDel = holder.getView(R.id.ivDel);
        mTvFileName.setText(data.getFileName());
        mIvDel.setOnClickListener(this);
        mIvDel.setTag(position);
        TextView mTvFileType = holder.getView(R.id.tvFileType);

        String imgNae = FileUtils.getFileSuffix(data.getFileName());
        // The suffix is trimmed and upper-cased for display, so a suffix of " pdf" shows as "PDF".
        mTvFileType.setText(imgNae.trim().toUpperCase());
    }

    @Override
    public void onClick(View v) {
        // Drops a repeated click on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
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
            // Unboxes the Integer position tag set in bindData; with no listener registered, the
            // click is consumed and nothing else happens.
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

}
