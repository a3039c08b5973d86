/*
 * Shows blessing template choices from SystemDictBean entries as rows of text with a check box.
 * Row clicks pass through the same FastClickBlockAspect rapid-click filter as the other adapters
 * and then reach the inherited item listener along with the row position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.SystemDictBean;

import java.util.List;

public class BlessingTemplateAdapter extends BaseRecyclerViewAdapter<SystemDictBean> implements View.OnClickListener {

    public BlessingTemplateAdapter(Context context, List<SystemDictBean> listItems, int listItemRid) {
        super(context, listItems, listItemRid);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SystemDictBean bean, int position) {

        // Set on every bind so a reused row carries its current position to onClick.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvMessage = (TextView) holder.getView(R.id.tv_message);
        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);

        tvMessage.setText(bean.getDictName());
        // The check box only mirrors the bean's isCheckd flag; a selection change has to update
        // the bean and rebind the row before it shows.
        cbCheck.setChecked(bean.isCheckd());

    }

    @Override
    public void onClick(View view) {
        // drop repeated clicks on the same view that come faster than the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // A tap within the minimum delay is still dispatched when it lands on a different view
        // than the last recorded one, so switching between templates quickly is not blocked.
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

    private void dispatchItemClick(View view) {
        if (null != onItemClickListner) {
            // The position comes from the tag set in bindData; nothing happens when no listener is
            // registered.
            onItemClickListner.onItemClickListner(view, (int)view.getTag());
        }
    }

}
