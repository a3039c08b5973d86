/*
 * Backs a list of league member organizations that the user can prune. getView shows each bean's
 * name, an optional president line, an auth badge and a logo, and tags the delete icon with its
 * position and a new MemberDeleteClickListener. That listener moves the bean into delList and
 * calls remove, which refreshes the view. The caller's list is held by reference, so removals and
 * inserts change it in place, and getDelList returns the removed beans afterwards.
 */
package com.britetia.adapter.league;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.LeagueIntroMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MoveLeagueIntroMemberAdapter extends BaseAdapter {

    Context context;
    List<LeagueIntroMemberBean> list;
    List<LeagueIntroMemberBean> delList = new ArrayList<>();//删除的模型数据
    private int mTouchItemPosition;

    public List<LeagueIntroMemberBean> getDelList() {
        return delList;
    }

    public MoveLeagueIntroMemberAdapter(Context context, List<LeagueIntroMemberBean> list) {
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
        // The position doubles as the ID, so IDs shift whenever rows are removed or inserted.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Child views are looked up only for a new row; recycled rows reuse the holder stored in
        // the view's tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_move_leagur_intro_member_item, null);
            holder = new ViewHolder();
            holder.tvOrgName = view.findViewById(2131233611);
            holder.llOrgPresident = view.findViewById(R.id.llOrgPresident);
            holder.tvOrgPresident = view.findViewById(R.id.tvOrgPresident);
            holder.tvDelete = view.findViewById(R.id.iv_delete);
            holder.ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
            holder.ivAuthStatus = view.findViewById(R.id.ivAuthStatus);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The tag and listener are reset on every bind, including on recycled views, so the icon
        // carries the position it currently shows; the listener reads this tag to choose the row.
        holder.tvDelete.setTag(i);
        holder.tvDelete.setOnClickListener(new MemberDeleteClickListener(this));
        LeagueIntroMemberBean bean = list.get(i);
        // For a null entry, a recycled view keeps whatever it last showed.
        if (bean != null) {
            holder.tvOrgName.setText(bean.getOrgName());
            // The president row is hidden when StringUtil.isEmpty reports the name empty, so no
            // blank label is left.
            if (StringUtil.isEmpty(bean.getPresident())) {
                holder.llOrgPresident.setVisibility(View.GONE);
            } else {
                holder.llOrgPresident.setVisibility(View.VISIBLE);
                holder.tvOrgPresident.setText(bean.getPresident());
            }
            // The badge shows only for authStatus 2; any other value hides it, which also clears a
            // badge left on a recycled view.
            if (bean.getAuthStatus() == 2) {
                holder.ivAuthStatus.setVisibility(View.VISIBLE);
            } else {
                holder.ivAuthStatus.setVisibility(View.GONE);
            }
            GlobalKt.showImg(bean.getOrgUrl(), holder.ivUserAvatar);
        }
        return view;
    }

    class ViewHolder {
        TextView tvOrgName;
        LinearLayout llOrgPresident;
        TextView tvOrgPresident;
        ImageView tvDelete;
        ImageView ivUserAvatar;
        ImageView ivAuthStatus;
    }

    /**
     * i must be a valid index. notifyDataSetChanged makes the list rebind, which renumbers the
     * delete-icon tags for the rows after i.
     */
    public void remove(int i) {
        list.remove(i);
        notifyDataSetChanged();
    }

    /**
     * pos may run from 0 to getCount(); a value of getCount() appends the bean.
     */
    public void insert(LeagueIntroMemberBean bean, int pos) {
        list.add(pos, bean);
        this.notifyDataSetChanged();
    }

    public interface OnClickdelCallbackListner {
        void delCallback(View view);
    }
}
