/*
 * Shows members in a BaseAdapter, each row with a user name and avatar. It shares its list with
 * the caller, so remove and insert mutate that list before calling notifyDataSetChanged. getView
 * reuses rows through a ViewHolder stored as the view tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.MemberBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class MoveOrgUserAdapter extends BaseAdapter
{
    List<MemberBean> list;

    Context context;

    private int mTouchItemPosition;

    public MoveOrgUserAdapter(Context context, List<MemberBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getCount()
    {
        return list.size();

    }

    public Object getItem(int position)
    {
        return list.get(position);
    }

    public void remove(int position)
    {
        // position must lie in 0..size-1, or the list throws.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void insert(MemberBean item, int position)
    {
        // Valid positions are 0..size, and inserting at size appends.
        list.add(position, item);
        notifyDataSetChanged();
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift after any remove or insert.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_move_org_user_item, null);
            holder = new ViewHolder();
            // The name view uses the tv_org_name id, here looked up inside the user item layout.
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_org_name);
            holder.ivUserAvatar = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
            convertView.setTag(holder);
        }
        else
        {
            // A reused row gets back the holder set in its tag at inflation, so both views are
            // found only once per row.
            holder = (ViewHolder) convertView.getTag();
        }

        MemberBean userData = list.get(position);
        if(userData != null)
        {
            holder.tv_name.setText(userData.getUserName());

            GlobalKt.showImg(userData.getAvatarUrl(),holder.ivUserAvatar);

        }

        return convertView;
    }




    class ViewHolder
    {
        TextView tv_name;
        ImageView ivUserAvatar;
    }

    public interface OnClickdelCallbackListner {
        public void delCallback(View view);
    }
}
