/*
 * Binds each member record to a recycled row with photo, name, a joined info line, and three
 * optional sections whose containers are shown or hidden per record. Each row's root view stores
 * its adapter position as a tag, and onClick reads that tag back to call the inherited item
 * listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.CommerceIntroduceMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.HtmlUtil;
import com.britetia.utils.StringUtil;

import java.util.List;

public class GovShIntroElegantAdapter extends BaseRecyclerViewAdapter<CommerceIntroduceMemberBean> implements View.OnClickListener {

    public GovShIntroElegantAdapter(Context cxt, List<CommerceIntroduceMemberBean> list, int layout) {
        super(cxt, list, layout);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommerceIntroduceMemberBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView photo = (ImageView) holder.getView(R.id.ivUserImg);
        GlobalKt.showImg(bean.getPhoto(), photo);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        tvName.setText(bean.getName());
        TextView tvUserInfo = (TextView) holder.getView(R.id.tvUserInfo);
        // Nation, birthday text and birthplace are joined with a fixed separator, so values A, B
        // and C show as "A 丨 B 丨 C".
        tvUserInfo.setText(bean.getNation() + " 丨 " + bean.getBirthdayStr() + " 丨 " + bean.getBirthplace());

        //现任职务
        LinearLayout llPosition = (LinearLayout) holder.getView(R.id.llPosition);
        TextView tvPosition = (TextView) holder.getView(R.id.tvPosition);
        // Only the first current position is shown even when the list holds several. Visibility is
        // set in both branches, so a recycled row that showed this section for one record hides it
        // for the next.
        if (bean.getPosition().size() > 0) {
            llPosition.setVisibility(View.VISIBLE);
            tvPosition.setText("现任职务：" + bean.getPosition().get(0));
        } else
            llPosition.setVisibility(View.GONE);

        //历任职务
        LinearLayout llPrevPosition = (LinearLayout) holder.getView(R.id.llPrevPosition);
        TextView tvPrevPosition = (TextView) holder.getView(R.id.tvPrevPosition);
        // Same rule as above: only the first entry is shown, and the container is hidden when the
        // list is empty.
        if (bean.getPrevPosition().size() > 0) {
            llPrevPosition.setVisibility(View.VISIBLE);
            tvPrevPosition.setText("历任职务：" + bean.getPrevPosition().get(0));
        } else
            llPrevPosition.setVisibility(View.GONE);

        //成就
        LinearLayout llAchievement = (LinearLayout) holder.getView(R.id.llAchievement);
        TextView tvAchievement = (TextView) holder.getView(R.id.tvAchievement);
        // The label is prefixed before HtmlUtil.getTextFromHtml runs, so any markup in the stored
        // achievement is converted rather than shown raw.
        if (StringUtil.isEmpty(bean.getAchievement())) {
            llAchievement.setVisibility(View.GONE);
        } else {
            llAchievement.setVisibility(View.VISIBLE);
            tvAchievement.setText(HtmlUtil.getTextFromHtml("成就：" + bean.getAchievement()));
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            // The cast relies on the Integer tag that bindData put on the root view.
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

}
