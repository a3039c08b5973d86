/*
 * Lists organisational units with their name and headcount, and forwards row taps with their
 * position to the item listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgStructureBean;

import java.util.List;
import java.util.Locale;

public class OrgStructureAdapter extends BaseRecyclerViewAdapter<OrgStructureBean> implements View.OnClickListener {

    public OrgStructureAdapter(Context context, List<OrgStructureBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgStructureBean data, int position) {
        // The position goes into the tag because one listener serves every row.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tvOrgName = (TextView) holder.getView(R.id.tv_org_name);
        TextView tvSize = (TextView) holder.getView(R.id.tv_size);
        tvOrgName.setText(data.getStructure());
        // Locale.CHINA fixes the number formatting and 人 is appended, so 12 renders as "12人"; %d
        // needs getStructureNumber to return an integer type, or format throws
        // IllegalFormatConversionException.
        tvSize.setText(String.format(Locale.CHINA, "%d人", data.getStructureNumber()));
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
                }
                break;
        }
    }
}
