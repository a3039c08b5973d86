/*
 * Binds organization rows for the privacy settings, each with a name, a switch that is on when
 * status is 1, and a state dot that is blue for delFlag 0 and grey otherwise. Rows with delFlag 1
 * or 2 get a group header where a run of that flag begins, found by comparing the row with the one
 * before it in the list passed to the constructor. The separator line is hidden under a header and
 * on the first row. Taps on a row report its tagged position to the inherited item listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.CadOrgPrivacyBean;

import java.util.List;

/**
 * 隐私设置页组织列表
 */
public class SettingCadOrgPrivacyAdapter extends BaseRecyclerViewAdapter<CadOrgPrivacyBean> implements View.OnClickListener {

    /**
     * This is the same list handed to the base adapter, kept so bindData can look at neighbouring
     * rows.
     */
    private List<CadOrgPrivacyBean> datas;

    public SettingCadOrgPrivacyAdapter(Context context, List<CadOrgPrivacyBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CadOrgPrivacyBean data, final int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvBackOrg = (TextView) holder.getView(R.id.tvBackOrg);
        TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);
        Switch orgSwitch = (Switch) holder.getView(R.id.orgSwitch);
        View line = holder.getView(R.id.line);
        View vState = holder.getView(R.id.vState);

        tvOrgName.setText(data.getOrgName());
        orgSwitch.setChecked(data.getStatus() == 1);

        // Show a group header above the first item of each deleted/removed group
        if (data.getDelFlag() == 0) {
            tvBackOrg.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        } else if (data.getDelFlag() == 1) {
            tvBackOrg.setText("已退出的组织");

            if (datas.size() == 1) {
                tvBackOrg.setVisibility(View.VISIBLE);
            } else if (datas.size() > 1) {
                // If the list starts with a delFlag 1 row, only position 0 gets the header;
                // otherwise the header goes on the row whose predecessor has a different flag.
                if (datas.get(0).getDelFlag() == 1) {
                    if (position == 0) {
                        tvBackOrg.setVisibility(View.VISIBLE);
                        line.setVisibility(View.GONE);
                    } else {
                        tvBackOrg.setVisibility(View.GONE);
                        line.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (datas.get(position - 1).getDelFlag() != data.getDelFlag()) {
                        tvBackOrg.setVisibility(View.VISIBLE);
                        line.setVisibility(View.GONE);
                    } else {
                        tvBackOrg.setVisibility(View.GONE);
                        line.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (data.getDelFlag() == 2) {
            tvBackOrg.setText("已下架或删除的组织");

            if (datas.size() == 1) {
                tvBackOrg.setVisibility(View.VISIBLE);
            } else if (datas.size() > 1) {
                // For example, flags 0, 0, 2, 2 put the header on position 2, because position 1
                // has flag 0, and hide it on position 3.
                if (position == 0 || datas.get(position - 1).getDelFlag() != data.getDelFlag()) {
                    tvBackOrg.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                } else {
                    tvBackOrg.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        }

        // The first row never shows a separator, and this overrides the choices made above.
        if (position == 0) {
            line.setVisibility(View.GONE);
        }

        if(data.getDelFlag()==0) {
            vState.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_text_blue_point));
        }else {
            vState.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_text_grey_point));
        }

    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {

        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }

    }
}
