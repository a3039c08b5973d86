/*
 * Binds each date group of exchange-card requests into one row: the row shows the group's date and
 * hosts a nested vertical list whose rows are bound by ExchangeCardsAdapter from the group's
 * member cards. Taps on the row go through onClick, which passes the view and the position stored
 * in its tag to the inherited item click listener.
 */
package com.britetia.adapter.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.ExchangeCardsBean;
import com.britetia.bean.MemberCardBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends BaseRecyclerViewAdapter<ExchangeCardsBean> implements View.OnClickListener {
    private List<ExchangeCardsBean> datas = new ArrayList<>();
    private Context context;

    public ExchangeAdapter(Context context, List<ExchangeCardsBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.datas = list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ExchangeCardsBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        // onClick casts this tag back to int, so it must stay an Integer position.
        holder.getRootView().setTag(position);

        //日期
        TextView tvShowDate = (TextView) holder.getView(R.id.tvShowDate);
        //消息列表
        RecyclerView rvUser = (RecyclerView) holder.getView(R.id.rvUser);


        tvShowDate.setText(bean.getShowDate());

        // A fresh list and nested adapter are built on every bind, so a recycled row never keeps
        // showing the cards of the group it held before.
        List<MemberCardBean> list = new ArrayList<>();

        rvUser.setLayoutManager(new LinearLayoutManager(context));
        ExchangeCardsAdapter exchangeCardsAdapter = new ExchangeCardsAdapter(context, list, R.layout.layout_exchange_list_item);
        rvUser.setAdapter(exchangeCardsAdapter);

        // The list is filled only after the adapter is attached, so notifyDataSetChanged is what
        // makes the nested list draw this group's cards.
        list.clear();
        list.addAll(bean.getSocialMessageEntityDtoList());
        exchangeCardsAdapter.notifyDataSetChanged();
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
