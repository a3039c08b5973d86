/*
 * Shows one organisation per row, with its logo and name, from a list of LeagueUserListBean items.
 * Each root view carries its position as a tag, and this adapter, acting as the click listener,
 * passes that position to onItemClickListner from the base adapter.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.LeagueUserListBean;
import com.britetia.global.GlobalKt;

import java.util.ArrayList;
import java.util.List;

public class LeagueUserAdapter extends BaseRecyclerViewAdapter<LeagueUserListBean>implements View.OnClickListener{


    private Context context;
    private List<LeagueUserListBean> list = new ArrayList<>();
    public int type = 1;

    // Rapid repeated clicks are filtered out by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        // The cast reads back the position that bindData stored as the root view's tag.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, ((int) v.getTag()));
        }
    }

    public LeagueUserAdapter(Context context, List<LeagueUserListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, LeagueUserListBean item, int position) {
        // The tag is set again on every bind, so a recycled view reports the position it now
        // shows.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivOrgUrl = holder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);

        GlobalKt.showImg(item.getOrgUrl(), ivOrgUrl);
        tvOrgName.setText(item.getOrgName());
    }
}
