/*
 * Binds the user's circles into a row list whose first row is a create-circle entry rather than
 * circle data, and reports taps with the row position. bindData chooses between those two looks by
 * position and picks one of three unread-badge styles from the unread count. onClick and
 * dispatchItemClick filter taps through the state held in FastClickBlockAspect and pass the
 * position tag to the inherited listener.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class HomeMyCircleAdapter extends BaseRecyclerViewAdapter<CircleBean> implements View.OnClickListener {
    /**
     * Kept so bindData can load the badge background drawables.
     */
    private Context context;

    public HomeMyCircleAdapter(Context context, List<CircleBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivCreateCircle = holder.getView(R.id.ivCreateCircle);
        CardView cvCircleList = holder.getView(R.id.cvCircleList);
        ImageView ivCircleUrl = holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = holder.getView(R.id.tvCircleName);
        TextView tvCirclePopNum = holder.getView(R.id.tvCirclePopNum);
        TextView tvUnReadNum = holder.getView(R.id.tvUnReadNum);
        TextView tvUnReadNum2 = holder.getView(R.id.tvUnReadNum2);

        // Position 0 always shows the create-circle image and hides the circle card and both
        // badges, whatever CircleBean sits at index 0; every later position shows its own data.
        if (position == 0) {
            ivCreateCircle.setVisibility(View.VISIBLE);
            cvCircleList.setVisibility(View.GONE);
            tvUnReadNum.setVisibility(View.GONE);
            tvUnReadNum2.setVisibility(View.GONE);
        }else {
            ivCreateCircle.setVisibility(View.GONE);
            cvCircleList.setVisibility(View.VISIBLE);
            tvCircleName.setText(data.getOrgName());
            tvCirclePopNum.setText(data.getPeopleNumber() + "人已加入");
            GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);

            // Rows are recycled, so each branch sets the visibility of both badge views rather
            // than relying on the layout's defaults.
            if (data.getUnreadNum() > 0){
                tvUnReadNum.setVisibility(View.VISIBLE);
                // Counts above 99 show tvUnReadNum with no text over the ic_circle_unread_num
                // background; for example, 150 draws that badge with no number.
                if (data.getUnreadNum() > 99){
                    tvUnReadNum.setText("");
                    tvUnReadNum.setBackground(context.getResources().getDrawable(R.drawable.ic_circle_unread_num));
                    tvUnReadNum2.setVisibility(View.GONE);
                    tvUnReadNum.setVisibility(View.VISIBLE);
                }else if (data.getUnreadNum() > 9 && data.getUnreadNum() < 100){
                    tvUnReadNum.setText(data.getUnreadNum() + "");
                    tvUnReadNum.setBackground(context.getResources().getDrawable(R.drawable.ic_circle_unread_num_one));
                    tvUnReadNum2.setVisibility(View.GONE);
                    tvUnReadNum.setVisibility(View.VISIBLE);
                }else {
                    tvUnReadNum2.setText(data.getUnreadNum() + "");
                    tvUnReadNum2.setVisibility(View.VISIBLE);
                    tvUnReadNum.setVisibility(View.GONE);
                }
            }else {
                tvUnReadNum.setVisibility(View.GONE);
                tvUnReadNum2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drop a repeated click on the same view that comes within the minimum click delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long now = System.currentTimeMillis();
        // The last-click time and view live in the object returned by aspectOf, not in this
        // adapter, so a tap recorded anywhere else that uses it also resets the timer checked
        // here.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            dispatchItemClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
            dispatchItemClick(v);
        }
    }

    private void dispatchItemClick(View v) {
        if (onItemClickListner != null) {
            // The cast relies on the Integer position set as the root tag in bindData.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
