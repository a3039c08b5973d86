/*
 * Shows selectable invitee groups with a title, a member count and a checkbox whose checked and
 * enabled states come from the bean. Row clicks are filtered through the shared state in
 * FastClickBlockAspect, so a second click on the same row within the minimum delay is ignored.
 * Accepted clicks go to the inherited item click listener with the bound position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.SelectInviteeBean;

import java.util.List;
import java.util.Locale;

public class SelectInviteeAdapter extends BaseRecyclerViewAdapter<SelectInviteeBean> implements View.OnClickListener {

    // Ignores repeated clicks on the same view within the shared minimum click delay
    @Override
    public void onClick(View view) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // Only an elapsed time strictly greater than the delay counts as a fresh click. An equal
        // gap falls through to the view comparison.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            dispatchClick(view);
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
            dispatchClick(view);
        }
    }

    /**
     * Does nothing when no listener is registered. The position passed on is the one stored as the
     * row tag during bindData.
     */
    private void dispatchClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }

    public SelectInviteeAdapter(Context context, List<SelectInviteeBean> list, int layId) {
        super(context, list, layId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SelectInviteeBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvNum = (TextView) holder.getView(R.id.tvNum);
        CheckBox cb = (CheckBox) holder.getView(R.id.cb);

        tvTitle.setText(bean.getStructure());
        // For a count of 12 this yields "(12人)".
        tvNum.setText(String.format(Locale.CANADA, "(%s人)", bean.getNum()));
        cb.setChecked(bean.isChecked());
        // Rows whose flag is set keep their checked state, but the checkbox is shown disabled.
        cb.setEnabled(!bean.isFlag());
    }
}
