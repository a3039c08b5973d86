/*
 * Binds followed organizations into rows showing name, logo, heat value and follower count, plus a
 * certification mark when the auth status is 2. A row tap goes through onClick, which reads the
 * position stored in the row's tag and forwards it to the base class's item listener.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.OrgGzListBean;
import com.britetia.global.GlobalKt;

import java.util.ArrayList;
import java.util.List;

public class MyGzOrgAdapter extends BaseRecyclerViewAdapter<OrgGzListBean> implements View.OnClickListener{
    private Context mContext;
    private List<OrgGzListBean> list = new ArrayList<>();
    private int type = 0;

    @Override
    public void onClick(View v) {
        if(onItemClickListner != null) {
            // The cast relies on bindData storing the boxed position as the root view's tag.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    public MyGzOrgAdapter(Context context, List<OrgGzListBean> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
        this.list = data;
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgGzListBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        // The explicit cast means the layout's ivOrgUrl view must be a RoundedImageView.
        RoundedImageView ivOrgUrl = (RoundedImageView) holder.getView(R.id.ivOrgUrl);

        View vCertification = holder.getView(R.id.vCertification);

        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        TextView tvRdz = holder.getView(R.id.tvRdz);
        TextView tvFss = holder.getView(R.id.tvFss);

        tvOrgName.setText(data.getOrgName());
        GlobalKt.showImg(data.getOrgUrl(), ivOrgUrl);
        // The labels read "heat value" and "followers". For example, a calorific value of 15 shows
        // as "热度值 15".
        tvRdz.setText("热度值 " + data.getCalorificValue());
        tvFss.setText("粉丝数 " + data.getAttentionCount());

        if (data.getAuthStatus() == 2) {
            vCertification.setVisibility(View.VISIBLE);
        } else {
            vCertification.setVisibility(View.GONE);
        }
    }
}
