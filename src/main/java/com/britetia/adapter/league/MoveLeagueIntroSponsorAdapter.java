/*
 * Backs a list of league sponsor units with the same pruning flow as the member adapter. getView
 * shows each bean's unit name, its introduction converted from HTML to plain text, and its logo.
 * It also wires the delete icon to a SponsorDeleteClickListener, which moves the bean into delList
 * and calls remove. The list given to the constructor is edited in place.
 */
package com.britetia.adapter.league;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.LeagueIntroSponsorBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.HtmlUtil;

import java.util.ArrayList;
import java.util.List;

public class MoveLeagueIntroSponsorAdapter extends BaseAdapter {

    Context context;
    List<LeagueIntroSponsorBean> list;
    List<LeagueIntroSponsorBean> delList = new ArrayList<>();//删除的模型数据
    private int mTouchItemPosition;

    public List<LeagueIntroSponsorBean> getDelList() {
        return delList;
    }

    public MoveLeagueIntroSponsorAdapter(Context context, List<LeagueIntroSponsorBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the ID, so IDs move when rows change.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflates a row and caches its children only when no recycled view is offered.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_move_leagur_intro_sponsor_item, null);
            holder = new ViewHolder();
            holder.tv_name = view.findViewById(R.id.tv_org_name);
            holder.tv_unitIntroduce = view.findViewById(R.id.tv_unitIntroduce);
            holder.tvDelete = view.findViewById(R.id.iv_delete);
            holder.ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind so a recycled icon carries its current position, which the listener
        // uses as the index.
        holder.tvDelete.setTag(i);
        holder.tvDelete.setOnClickListener(new SponsorDeleteClickListener(this));
        LeagueIntroSponsorBean bean = list.get(i);
        if (bean != null) {
            holder.tv_name.setText(bean.getInitiateUnits());
            // The introduction is stored as HTML, so HtmlUtil turns it into text before display.
            holder.tv_unitIntroduce.setText(HtmlUtil.getTextFromHtml(bean.getUnitIntroduce()));
            GlobalKt.showImg(bean.getUnitLogo(), holder.ivUserAvatar);
        }
        return view;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_unitIntroduce;
        ImageView tvDelete;
        ImageView ivUserAvatar;
    }

    /**
     * Triggers a rebind so later rows get new position tags.
     */
    public void remove(int i) {
        list.remove(i);
        notifyDataSetChanged();
    }

    /**
     * pos may be 0 to getCount() inclusive.
     */
    public void insert(LeagueIntroSponsorBean bean, int pos) {
        list.add(pos, bean);
        this.notifyDataSetChanged();
    }

    public interface OnClickdelCallbackListner {
        void delCallback(View view);
    }
}
