/*
 * Lists organisations in an uncertified group and a certified group, each row showing logo, name,
 * a status link and a date. bindData picks the status text, colour, date label and ll1 visibility
 * from getCertification, then decides whether the row gets a group title by comparing it with the
 * previous item in datas. The title logic assumes equal certification values sit next to each
 * other in the list; onClick reports the tagged position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.DateUtils;

import java.util.List;

public class CertificationListAdapter extends BaseRecyclerViewAdapter<OrgBean> implements View.OnClickListener {

    private Context context;
    private List<OrgBean> datas;

    public CertificationListAdapter(Context context, List<OrgBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgBean itemData, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView iv_org_url = (ImageView) holder.getView(R.id.iv_org_url);
        TextView tv_org_name = (TextView) holder.getView(R.id.tv_org_name);
        TextView tv_create_time = (TextView) holder.getView(R.id.tv_create_time);  //认证或创建时间
        TextView tv_auth_status = (TextView) holder.getView(R.id.tv_auth_status);
        TextView title = (TextView) holder.getView(R.id.title);
        LinearLayout ll1 = (LinearLayout) holder.getView(R.id.ll1);
        //赋值
        tv_org_name.setText(itemData.getOrgName());
        // The raw createTime stays only when certification is neither 0 nor 1, because both
        // branches below overwrite it with a labelled, reformatted date.
        tv_create_time.setText(itemData.getCreateTime());
        GlobalKt.showImg(itemData.getOrgUrl(),iv_org_url);
        if (itemData.getCertification() == 1) {
            tv_auth_status.setText("更新认证>");
            tv_auth_status.setTextColor(context.getResources().getColor(R.color.text_homne_blue));
            ll1.setVisibility(View.VISIBLE);
            // str2Str gets the full timestamp pattern and the date-only pattern, so the label
            // drops the time part.
            tv_create_time.setText("认证时间：" + DateUtils.str2Str(itemData.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        } else if (itemData.getCertification() == 0) {
            tv_auth_status.setText("立即认证>");
            ll1.setVisibility(View.GONE);
            tv_auth_status.setTextColor(context.getResources().getColor(R.color.red));
            tv_create_time.setText("创建时间：" + DateUtils.str2Str(itemData.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }

        // A title appears at position 0 and wherever certification differs from the previous row:
        // for values 0, 0, 1, rows 0 and 2 get titles and row 1 hides it.
        if (position == 0 && itemData.getCertification() == 0) {
            title.setText("未完成认证的组织");
            title.setVisibility(View.VISIBLE);
        } else if (position == 0 && itemData.getCertification() == 1) {
            title.setText("已完成认证的组织");
            title.setVisibility(View.VISIBLE);
        } else if (position == 0 || datas.get(position - 1).getCertification() != itemData.getCertification()) {
            if (itemData.getCertification() == 0) {
                title.setText("未完成认证的组织");
                title.setVisibility(View.VISIBLE);
            } else {
                title.setText("已完成认证的组织");
                title.setVisibility(View.VISIBLE);
            }
        } else {
            title.setVisibility(View.GONE);
        }
    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
