/*
 * Binds industry rows into a list, showing each row's name and marking selected rows with a check
 * view and a blue text color. Row clicks go through a time-and-view filter kept in
 * FastClickBlockAspect. Accepted clicks reach the item click listener inherited from
 * BaseRecyclerViewAdapter, along with the row position that bindData stored in the view tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.IndustryBean;

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryParentAdapter extends BaseRecyclerViewAdapter<IndustryBean> implements View.OnClickListener {

    /**
     * The empty list is assigned after the super constructor runs and is then replaced at once by
     * the caller's list object.
     */
    private List<IndustryBean> list = new ArrayList<>();

    // Ignores repeated clicks on the same view within the shared minimum click delay
    @Override
    public void onClick(View view) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // Example with a 500 ms delay: row A at 1000 and then row A again at 1300 is dropped,
        // because 300 is not above 500 and the last view is A. Row B at 1300 passes the else
        // branch and resets the stored time to 1300.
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

    private void dispatchClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }

    public SelectIndustryParentAdapter(Context context, List<IndustryBean> list, int layId) {
        super(context, list, layId);
        this.list = list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, IndustryBean bean, int position) {
        // The listener and tag are set on every bind because holders are recycled, and the tag
        // must match the current position for dispatchClick.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tv = (TextView) holder.getView(2131233811);
        tv.setText(bean.getIndustry());

        View check = holder.getView(R.id.vCheck);
        if (bean.isCheck()) {
            check.setVisibility(View.VISIBLE);
            tv.setTextColor(holder.getRootView().getContext().getResources().getColor(R.color.text_homne_blue));
        } else {
            check.setVisibility(View.GONE);
            tv.setTextColor(holder.getRootView().getContext().getResources().getColor(R.color.black_4646));
        }
    }
}
