/*
 * Lists organizations with a name, a people count and a checkbox that reflects only the bean's
 * checked flag. Clicks on the row root are debounced using the last click time and last view kept
 * in FastClickBlockAspect. Accepted clicks are forwarded, as the view plus its bound position, to
 * the item click listener from BaseRecyclerViewAdapter.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.MyOrgBean;

import java.util.List;
import java.util.Locale;

public class SelectMyOrgAdapter extends BaseRecyclerViewAdapter<MyOrgBean> implements View.OnClickListener {

    // Ignores repeated clicks on the same view within the shared minimum click delay
    @Override
    public void onClick(View view) {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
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

    public SelectMyOrgAdapter(Context context, List<MyOrgBean> list, int layId) {
        super(context, list, layId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MyOrgBean bean, int position) {
        // The position goes into the tag so dispatchClick can report which item was hit.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvNum = (TextView) holder.getView(R.id.tvNum);
        CheckBox cb = (CheckBox) holder.getView(R.id.cb);

        tvTitle.setText(bean.getOrgName());
        tvNum.setText(String.format(Locale.CANADA, "(%s人)", bean.getPeopleNumber()));
        // Set on every bind so a recycled row never shows the previous item's checked state.
        cb.setChecked(bean.isChecked());
    }
}
