/*
 * Binds each member organization into a selectable row with its icon, name and a checkbox
 * mirroring the bean's check flag. A second line shows the president name behind a fixed label, or
 * nothing when the name is empty. Row taps go through one shared onClick that reads the position
 * back from the root view's tag and forwards it to the inherited item listener.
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
import com.britetia.bean.LeagueIntroMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

public class AddLeagueIntroMemberAdapter extends BaseRecyclerViewAdapter<LeagueIntroMemberBean> implements View.OnClickListener{
    public AddLeagueIntroMemberAdapter(Context context, List<LeagueIntroMemberBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, LeagueIntroMemberBean bean, int position) {
        // onClick casts this tag back to int, so it must be set on every bind, including for
        // recycled holders.
        holder.getRootView().setTag(position);
        holder.getRootView().setOnClickListener(this);

        ImageView ivOrgUrl = holder.getView(R.id.ivOrgUrl);

        TextView tvOrgName = holder.getView(R.id.tvOrgName);

        TextView tvOrgIntroduce = holder.getView(R.id.tvOrgIntroduce);

        CheckBox cbSelect = holder.getView(R.id.cbSelect);

        //是否选中
        cbSelect.setChecked(bean.isCheck());
        //图标
        GlobalKt.showImg(bean.getOrgUrl(), ivOrgUrl);
        //单位名称
        tvOrgName.setText(bean.getOrgName());
        //会长
        if(StringUtil.isEmpty(bean.getPresident())){
            // Cleared explicitly so a recycled row never shows the previous bean's president.
            tvOrgIntroduce.setText("");
        }else {
            tvOrgIntroduce.setText("会长 " + bean.getPresident());
        }

    }
    @Override
    public void onClick(View v) {
        // Without a registered listener, taps do nothing.
        if (this.onItemClickListner != null) {
            this.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
