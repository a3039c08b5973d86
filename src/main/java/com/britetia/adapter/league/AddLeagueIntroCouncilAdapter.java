/*
 * Binds each search result into a selectable row showing avatar, real name, post and company, with
 * the checkbox mirroring the bean's check flag. The row's position is stored as the root view's
 * tag, so the shared onClick can report which item was tapped to the inherited item listener.
 * Tapping the avatar opens the person's user card by id and real name instead.
 */
package com.britetia.adapter.league;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.SearchLeagueIntroCouncilBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.util.List;

public class AddLeagueIntroCouncilAdapter extends BaseRecyclerViewAdapter<SearchLeagueIntroCouncilBean> implements View.OnClickListener{
    public AddLeagueIntroCouncilAdapter(Context context, List<SearchLeagueIntroCouncilBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SearchLeagueIntroCouncilBean bean, int position) {
        // The position tag is rewritten on every bind, so a recycled holder always reports the
        // position it was last bound to; onClick casts this tag back to int.
        holder.getRootView().setTag(position);
        holder.getRootView().setOnClickListener(this);

        ImageView ivUserIcon = holder.getView(R.id.ivUserIcon);

        TextView tvUserName = holder.getView(R.id.tvUserName);

        TextView tvUserInfo = holder.getView(R.id.tvUserInfo);

        TextView tvOrgIntroduce = holder.getView(R.id.tvOrgIntroduce);

        CheckBox cbSelect = holder.getView(R.id.cbSelect);

        //是否选中
        cbSelect.setChecked(bean.isCheck());
        //头像
        GlobalKt.showImg(bean.getAvatarUrl(), ivUserIcon);
        // The avatar has its own listener, so a tap on it consumes the click and opens the user
        // card instead of firing the row's item callback.
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserCard(holder.getRootView().getContext(), bean.getId(), bean.getRealName());
            }
        });

        tvUserName.setText(bean.getRealName());

        tvUserInfo.setText(bean.getPost());
        // An empty company explicitly clears the text, so a recycled row never keeps the previous
        // bean's company.
        if(StringUtil.isEmpty(bean.getCompany())){
            tvOrgIntroduce.setText("");
        }else {
            tvOrgIntroduce.setText(bean.getCompany());
        }

    }
    @Override
    public void onClick(View v) {
        // With no listener registered, row taps are ignored rather than throwing.
        if (this.onItemClickListner != null) {
            this.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
