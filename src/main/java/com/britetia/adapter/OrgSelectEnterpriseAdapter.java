/*
 * Shows selectable enterprises by name with a checkbox that mirrors each bean's isCheck flag, and
 * passes row taps to the item listener with their position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hys.utils.R;
import com.britetia.bean.OrgSelectEnterpriseBean;

import java.util.List;

public class OrgSelectEnterpriseAdapter extends BaseRecyclerViewAdapter<OrgSelectEnterpriseBean> implements View.OnClickListener {

    public OrgSelectEnterpriseAdapter(Context context, List<OrgSelectEnterpriseBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgSelectEnterpriseBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        CheckBox checkbox = (CheckBox) holder.getView(R.id.checkbox);

        ((TextView) holder.getView(com.britetia.R.id.tvEnterpriseName)).setText(data.getOrgName());
        // Setting the state on every bind keeps a reused holder from showing another row's check
        // mark.
        checkbox.setChecked(data.isCheck());

    }

    // Repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                if (onItemClickListner != null) {
                    // The tag read here is the position stored by bindData as a boxed Integer.
                    onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
                }
                break;
        }
    }
}
