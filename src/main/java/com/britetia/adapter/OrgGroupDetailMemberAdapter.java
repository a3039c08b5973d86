/*
 * Binds group member rows showing real name, structure and avatar, with the row's checkbox always
 * hidden. bindData tags each root view with its position and makes the adapter its click listener.
 * onClick debounces through the shared FastClickBlockAspect state and passes that position to the
 * item listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.OrgGroupInfoListBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class OrgGroupDetailMemberAdapter extends BaseRecyclerViewAdapter<OrgGroupInfoListBean> implements View.OnClickListener {

    /**
     * A click is forwarded when the minimum delay has elapsed since the last recorded click.
     * Inside that window it is forwarded only when the view differs from the last one clicked, so
     * a quick repeat on the same row is dropped.
     */
    @Override
    public void onClick(View view) {
        // Block repeated clicks within the shared minimum delay, unless a different view is clicked
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            dispatchItemClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            dispatchItemClick(view);
        }
    }

    /**
     * The tag holds the position set in bindData; with no item listener the click goes nowhere.
     */
    private void dispatchItemClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }

    public OrgGroupDetailMemberAdapter(Context context, List<OrgGroupInfoListBean> listsource, int layoutItemId) {
        super(context, listsource, layoutItemId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgGroupInfoListBean infoListBean, int position) {
        // Set on each bind so recycled rows carry their current position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvLevel = holder.getView(R.id.tv_level);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        CheckBox cbCheck = holder.getView(R.id.cb_check);

        // Hidden on every bind, so recycled rows never show the checkbox in this list.
        cbCheck.setVisibility(View.GONE);

        tvName.setText(infoListBean.getRealName());
        tvLevel.setText(infoListBean.getStructure());
        GlobalKt.showImg(infoListBean.getAvatarUrl(), ivPhoto);
    }
}
