/*
 * Binds each CircleListBean to a recycled row showing the circle's image, name and introduction,
 * an optional friends line, and a wrapping strip of topic chips. bindData runs for every row and
 * rebuilds the chip strip from the bean's topic list each time, so no row state lives outside the
 * views. Row taps and chip taps both branch on the bean's isOrg flag: 1 opens the circle home
 * screen and any other value opens a preview. Only chip taps into the home screen pass along the
 * chip's index.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleFriendsTopic;
import com.britetia.bean.CircleListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.List;

// Fast repeated clicks on the onClick handlers below are filtered by FastClickBlockAspect at build time.
public class CircleServicesAdapter extends BaseRecyclerViewAdapter<CircleListBean> implements View.OnClickListener {

    /**
     * Set by the constructor to the same list reference that is passed to the base class.
     */
    private List<CircleListBean> list = new ArrayList<>();
    Context context;

    /**
     * Expects the view's tag to hold an Integer position, as bindData sets on the row root.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null)
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
    }

    public CircleServicesAdapter(Context context, List<CircleListBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
        list = datas;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleListBean bean, int position) {
        // The listener is set again on every bind so it captures the current bean, not one from an
        // earlier use of this recycled holder.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getIsOrg() == 1) {
                    ActivityUtil.toCircleHomeActivity(context, bean.getId());
                } else {
                    ActivityUtil.toCirclePreViewActivity(context, bean.getId());
                }
            }
        });
        holder.getRootView().setTag(position);
        ImageView ivCircleUrl = holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = holder.getView(R.id.tvCircleName);
        TextView tvCircleInfo = holder.getView(R.id.tvCircleInfo);
        TextView tvTag = holder.getView(R.id.tvTag);
        GlobalKt.showImg(bean.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(bean.getOrgName());
        tvCircleInfo.setText(bean.getOrgIntroduce());
        // The text is cleared as well as hidden, so a recycled row never keeps a previous bean's
        // friends line.
        if (StringUtil.isEmpty(bean.getFriendsListsStr())) {
            tvTag.setVisibility(View.GONE);
            tvTag.setText("");
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(bean.getFriendsListsStr());
        }
        LinearLayout llTagsLayout = holder.getView(R.id.llTagsLayout);
        // Expects a non-null topic list; an empty one hides the whole chip container.
        if (bean.getFriendsTopics().size() > 0) {
            llTagsLayout.setVisibility(View.VISIBLE);
            TagsLayout tagsLayout = holder.getView(R.id.tagsLayout);
            // Every chip shares this one params object. Chips are inflated without a parent, so
            // their XML layout params are dropped and these wrap-content params apply instead.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Old chips are removed first so a recycled row does not stack chips from earlier
            // binds.
            tagsLayout.removeAllViews();
            tagsLayout.setMaxLine(2);
            for (int i = 0; i < bean.getFriendsTopics().size(); i++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_circle_classify_item, null);
                TextView tvTopic = linearLayout.findViewById(R.id.tvTopic);
                LinearLayout llRootView = linearLayout.findViewById(R.id.llRootView);
                tvTopic.setText(((CircleFriendsTopic) bean.getFriendsTopics().get(i)).getTopic());
                // The chip's index is stored in its tag for the click handler; for the third chip,
                // i is 2, so the home screen receives 5.
                llRootView.setTag(i);
                llRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getIsOrg() == 1) {
                            ActivityUtil.toCircleHomeActivity(context, bean.getId(), 0, ((Integer) view.getTag()).intValue() + 3);
                        } else {
                            ActivityUtil.toCirclePreViewActivity(context, bean.getId());
                        }
                    }
                });
                tagsLayout.addView(linearLayout, layoutParams);
            }
        } else {
            llTagsLayout.setVisibility(View.GONE);
        }
    }

}
