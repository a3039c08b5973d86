/*
 * Binds each BookListBean into a list row, showing a one- or two-character badge taken from the
 * category next to the full category text. The adapter itself is the click listener for every row,
 * and each row carries its position as a tag so that clicks can be passed on to the inherited item
 * listener.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.BookListBean;
import com.britetia.utils.StringUtil;

import java.util.List;

public class BookListAdapter extends BaseRecyclerViewAdapter<BookListBean> implements View.OnClickListener {
    private Context context;

    public BookListAdapter(Context context, List<BookListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }


    @Override
    protected void bindData(BaseViewHolder viewHolder, BookListBean dataBean, int position) {
        viewHolder.getRootView().setOnClickListener(this);
        // onClick casts this tag back to int, so it must stay an Integer position.
        viewHolder.getRootView().setTag(position);
        TextView tvTextPic = (TextView) viewHolder.getView(R.id.tvTextPic);
        TextView tvBookName = (TextView) viewHolder.getView(R.id.tvBookName);
        // Badge rule: "Novel" gives "No", "A" gives "A", and an empty category gives "".
        tvTextPic.setText(StringUtil.isEmpty(dataBean.getCategory())?"":(dataBean.getCategory().length() == 1 ? dataBean.getCategory() :
                (dataBean.getCategory().length() >= 2 ? dataBean.getCategory().substring(0, 2) : "")));
        tvBookName.setText(dataBean.getCategory());
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            // The position comes from the bind-time tag, not from a live lookup.
            onItemClickListner.onItemClickListner(v, (int) v
                    .getTag());
        }
    }


}
