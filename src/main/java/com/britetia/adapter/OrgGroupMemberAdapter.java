/*
 * Binds member rows showing user name, identity name, avatar and a checkbox that mirrors each
 * bean's check flag. Row clicks are debounced through the shared FastClickBlockAspect state. They
 * are then reported to the item listener with the row position stored in the root view's tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.MemberBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class OrgGroupMemberAdapter extends BaseRecyclerViewAdapter<MemberBean> implements View.OnClickListener {

    /**
     * Uses the same debounce as the other group adapters: a click passes once the minimum delay
     * has elapsed, or sooner only when it hits a different view than the last one.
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
     * Unboxes the position tag set in bindData; nothing happens if no item listener is set.
     */
    private void dispatchItemClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }

    public OrgGroupMemberAdapter(Context context, List<MemberBean> listsource, int layoutItemId) {
        super(context, listsource, layoutItemId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MemberBean memberBean, int position) {
        // Listener and tag are set on every bind because rows are recycled and must report their
        // current position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvLevel = holder.getView(R.id.tv_level);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        CheckBox cbCheck = holder.getView(R.id.cb_check);

        tvName.setText(memberBean.getUserName());
        tvLevel.setText(memberBean.getIdentityAuthName());
        // Set from the bean on every bind so a recycled row shows this member's state rather than
        // the previous member's.
        cbCheck.setChecked(memberBean.getCheck());

        GlobalKt.showImg(memberBean.getAvatarUrl(), ivPhoto);
    }
}
