/*
 * Fills each manager row with name, phone, an optional edit icon and a section title. The
 * constructor scans the whole list and sets isShowAdmin if any entry has the current user id and
 * isSupervisor 1, which turns the edit icon on for every row. Root, phone and edit icon carry the
 * row position as tag and share onClick, which forwards the clicked view and position to the
 * inherited item listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgManagerBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

public class OrgManageAdapter extends BaseRecyclerViewAdapter<OrgManagerBean> implements View.OnClickListener {
    /**
     * Set only in the constructor, so it reflects the list as first passed in.
     */
    private boolean isShowAdmin = false;

    @Override
    protected void bindData(BaseViewHolder holder, OrgManagerBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView title_bar = (TextView) holder.getView(R.id.title_bar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        ImageView iv_update = (ImageView) holder.getView(R.id.iv_update);
        View line = (View) holder.getView(R.id.line);
        tv_name.setText(item.getManager());
        tv_phone.setText(String.valueOf(item.getManagerPhone()));
        tv_phone.setTag(position);
        tv_phone.setOnClickListener(this);
        if (isShowAdmin) {
            iv_update.setVisibility(View.VISIBLE);
            // Tag and listener are attached only while the icon is visible.
            iv_update.setTag(position);
            iv_update.setOnClickListener(this);
        } else {
            iv_update.setVisibility(View.GONE);
        }
        // Example: for supervisor, manager, manager the rows show the 主管理员 title with no divider,
        // then the 管理员 title with a divider, then no title; a non-supervisor at index 0 gets no
        // title.
        if (position == 0 && item.getIsSupervisor() == 1) {
            title_bar.setText("主管理员");
            title_bar.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else if (position == 1 && item.getIsSupervisor() == 0) {
            title_bar.setText("管理员");
            title_bar.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            title_bar.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    public OrgManageAdapter(Context context, List<OrgManagerBean> list, int resLayoutId) {
        super(context, list, resLayoutId);
        //判断是否是主管理员显示编辑权限
        Iterator<OrgManagerBean> iterator = list.iterator();
        while (iterator.hasNext()){
            OrgManagerBean channelBean = iterator.next();
            if (StringUtil.equals(channelBean.getUserId(), GlobalKt.getUserId()) && channelBean.getIsSupervisor() == 1) {
                isShowAdmin = true;
            }
        }
    }
}
