/*
 * Renders organization structure entries as a name plus a checkbox that mirrors the bean's check
 * flag. Clicking a row runs the same debounce as the other selection adapters, against state in
 * FastClickBlockAspect. Accepted clicks call the inherited item click listener with the row
 * position held in the view tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.OrgStructureBean;

import java.util.List;

public class SelectStructureAdapter extends BaseRecyclerViewAdapter<OrgStructureBean> implements View.OnClickListener {

    // Ignores repeated clicks on the same view within the shared minimum click delay
    @Override
    public void onClick(View view) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // In this branch the listener runs before the time and view are recorded. The else
            // branch records them first and then dispatches.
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

    private void dispatchClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }

    public SelectStructureAdapter(Context context, List<OrgStructureBean> list, int layId) {
        super(context, list, layId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgStructureBean bean, int position) {
        // Set again on each bind, since the holder may now show a different position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tv = (TextView) holder.getView(R.id.tv_org_name);
        CheckBox cbStructure = (CheckBox) holder.getView(R.id.cb);
        tv.setText(bean.getStructure());
        // The checked state is taken from the bean on each bind, so updating the bean and
        // rebinding is what changes the box.
        cbStructure.setChecked(bean.isCheck());
    }
}
