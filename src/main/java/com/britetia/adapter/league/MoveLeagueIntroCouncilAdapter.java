/*
 * Feeds a list view of council member beans that the user can prune. getView inflates a row, or
 * reuses one through the ViewHolder kept in its tag. It fills avatar, name, organisation post and
 * birthday-plus-address, and hides the post and self-introduction blocks when their text is empty.
 * Each delete icon carries its position as a tag and a MoveLeagueIntroCouncilDeleteListener, which
 * puts that bean into delList and removes it. The adapter edits the caller's list in place and
 * notifies observers after each change.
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
import com.britetia.bean.LeagueIntroCouncilBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MoveLeagueIntroCouncilAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount, getItem, insert, remove and the delete listener all
     * act on this same list, so a null list fails at getCount.
     */
    List<LeagueIntroCouncilBean> list;
    Context context;

    public MoveLeagueIntroCouncilAdapter(Context context, List<LeagueIntroCouncilBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift after any insert or remove.
        return position;
    }

    /**
     * Holds beans removed through the delete icon, in removal order. insert never takes one back
     * out, so a bean that is deleted, reinserted and deleted again appears twice.
     */
    List<LeagueIntroCouncilBean> delList = new ArrayList<>();

    public List<LeagueIntroCouncilBean> getDelList() {
        return delList;
    }

    private int mTouchItemPosition;

    /**
     * Later items shift down: removing 1 from [A, B, C] leaves [A, C]. notifyDataSetChanged makes
     * getView re-tag the delete icons with the new positions.
     */
    public void remove(int position) {
        list.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * position may equal the size to append. Anything beyond that throws
     * IndexOutOfBoundsException.
     */
    public void insert(LeagueIntroCouncilBean data, int position) {
        list.add(position, data);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvUserName;
        TextView tvOrgPost;//组织职位
        TextView tvUserInfo;//生日和地址
        ImageView tvDelete;//删除
        ImageView ivUserAvatar;//用户头像
        LinearLayout llUserPost;
        TextView tvUserPost;
        //介绍一下自己
        LinearLayout llUserIntroduction;
        TextView tvUserIntroduction;
    }

    public interface OnClickdelCallbackListner {
        void delCallback(View view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null root, the item layout's own layout_ parameters are not applied to the
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_move_leagur_intro_coruncil_item, null);
            holder = new ViewHolder();
            holder.tvUserName = convertView.findViewById(R.id.tvUserName);
            //组织
            holder.tvOrgPost = convertView.findViewById(R.id.tvOrgPost);
            //用户详情
            holder.tvUserInfo = convertView.findViewById(R.id.tvUserInfo);
            //删除
            holder.tvDelete = convertView.findViewById(R.id.tvDelete);
            //头像
            holder.ivUserAvatar = convertView.findViewById(R.id.ivUserAvatar);
            holder.llUserPost = convertView.findViewById(R.id.llUserPost);
            holder.tvUserPost = convertView.findViewById(R.id.tvUserPost);
            //介绍一下自己
            holder.llUserIntroduction = convertView.findViewById(R.id.llUserIntroduction);
            holder.tvUserIntroduction = convertView.findViewById(R.id.tvUserIntroduction);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**删除该项*/
        holder.tvDelete.setTag(position);
        holder.tvDelete.setOnClickListener(new MoveLeagueIntroCouncilDeleteListener(this));

        LeagueIntroCouncilBean data = list.get(position);
        // A null entry skips binding, so a reused row keeps its previous content.
        if (data != null) {
            //头像
            GlobalKt.showImg(data.getAvatarUrl(), holder.ivUserAvatar);
            //名称
            holder.tvUserName.setText(data.getApplyName());
            //组织职位
            holder.tvOrgPost.setText(data.getOrgPost());
            //生日和地址
            holder.tvUserInfo.setText(data.getBirthday() + " " + data.getAddress());
            // Visibility is set in both branches because a reused row may still carry the state of
            // the row it showed before.
            if (StringUtil.isEmpty(data.getPost())) {
                holder.llUserPost.setVisibility(View.GONE);
            } else {
                holder.llUserPost.setVisibility(View.VISIBLE);
                holder.tvUserPost.setText(data.getPost());
            }
            //介绍一下自己
            if (StringUtil.isEmpty(data.getSelfIntroduction())) {
                holder.llUserIntroduction.setVisibility(View.GONE);
            } else {
                holder.llUserIntroduction.setVisibility(View.VISIBLE);
                holder.tvUserIntroduction.setText(data.getSelfIntroduction());
            }
        }
        return convertView;
    }
}
