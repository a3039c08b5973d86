/*
 * Binds organization group rows into a recycler list, each showing a 1-based index, the group
 * name, a member count and up to five avatars. An edit control is shown only to the group's
 * creator. bindData stores the row position as the root view's tag and registers the adapter as
 * the click listener, so onClick can read that tag back for the item listener. Row clicks and edit
 * clicks share the debounce state on the FastClickBlockAspect instance.
 */
package com.britetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.OrgAddGroupActivity;
import com.britetia.bean.OrgGroupBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

public class OrgGroupAdapter extends BaseRecyclerViewAdapter<OrgGroupBean> implements View.OnClickListener {

    /**
     * A click is forwarded when more than the minimum delay has passed since the last recorded
     * click; inside that window it is forwarded only if it hits a different view. For example,
     * with a 500 ms delay and a last click at 1000 ms, a second click on the same row at 1300 ms
     * is dropped, while a click on another row at 1300 ms is dispatched and becomes the new
     * reference.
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
     * Reads the position that bindData stored as the tag and unboxes it to int, so the tag must be
     * set before any click; with no item listener registered the click is ignored.
     */
    private void dispatchItemClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }

    public OrgGroupAdapter(Context context, List<OrgGroupBean> listsource, int layoutItemId) {
        super(context, listsource, layoutItemId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgGroupBean groupBean, int position) {
        // Reset on every bind because row views are recycled and the tag must match the currently
        // bound position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        LinearLayout llOpenIm = holder.getView(R.id.llOpenIm);
        TextView tvIndex = holder.getView(R.id.tv_index);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvNum = holder.getView(R.id.tv_num);

        ImageView imgUrl1 = holder.getView(R.id.iv_1);
        ImageView imgUrl2 = holder.getView(R.id.iv_2);
        ImageView imgUrl3 = holder.getView(R.id.iv_3);
        ImageView imgUrl4 = holder.getView(R.id.iv_4);
        ImageView imgUrl5 = holder.getView(R.id.iv_5);
        ImageView[] imgs = {imgUrl1, imgUrl2, imgUrl3, imgUrl4, imgUrl5};
        // All five slots are hidden first so a recycled row does not keep avatars from its
        // previous group.
        for (ImageView img : imgs) {
            img.setVisibility(View.GONE);
        }

        // One slot per avatar is shown in order, so the list may hold at most five entries; with
        // three avatars, iv_1 to iv_3 show and iv_4, iv_5 stay hidden.
        for (int i = 0; i < groupBean.getUserAvatarList().size(); i++) {
            imgs[i].setVisibility(View.VISIBLE);
            GlobalKt.showImg(groupBean.getUserAvatarList().get(i), imgs[i]);
        }

        // Position 0 is displayed as 1.
        tvIndex.setText(String.valueOf(position + 1));
        tvName.setText(groupBean.getGroupName());
        tvNum.setText(String.valueOf(groupBean.getNum()));

        if (StringUtil.equals(GlobalKt.getUserId(), groupBean.getCreateUid())) {
            llOpenIm.setVisibility(View.VISIBLE);
        } else {
            llOpenIm.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, even when the control is hidden, so it captures
        // the current holder and bean.
        llOpenIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block repeated clicks within the shared minimum delay, unless a different view is clicked
                FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis
                        - FastClickBlockAspect.getLastClickTime(aspect)
                        > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                    openEditGroup();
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
                    openEditGroup();
                }
            }

            // Starts OrgAddGroupActivity from the row's context, passing this group's id, its
            // organization id and a type of 2.
            private void openEditGroup() {
                Intent intent = new Intent(holder.getRootView().getContext(), OrgAddGroupActivity.class);
                intent.putExtra("groupId", groupBean.getId());
                intent.putExtra("orgId", groupBean.getOrgId());
                intent.putExtra("type", 2);
                holder.getRootView().getContext().startActivity(intent);
            }
        });
    }
}
