/*
 * Shows organisation structures in a BaseAdapter, one structure name per row. The adapter works on
 * the list passed to its constructor, so remove and insert change the caller's list and then call
 * notifyDataSetChanged to redraw. getView reuses rows through a ViewHolder kept in the view tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.OrgStructureBean;

import java.util.List;

public class MoveOrgStructureAdapter extends BaseAdapter
{
    List<OrgStructureBean> list;

   Context context;

    private int mTouchItemPosition;

    public MoveOrgStructureAdapter(Context context, List<OrgStructureBean> list) {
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

    public void insert(OrgStructureBean item, int position)
    {
        // Valid positions are 0..size, and inserting at size appends.
        list.add(position, item);
        notifyDataSetChanged();
    }

    public long getItemId(int position)
    {
        // The id is the position, so it shifts after any remove or insert and is not stable for a
        // given structure.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if(convertView == null)
        {
            // Inflating with a null parent means the item root's layout_ attributes are not
            // applied from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_move_org_structure_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_org_name);
            convertView.setTag(holder);
        }
        else
        {
            // A reused row gets back the holder stored in its tag when it was first inflated,
            // which avoids another findViewById.
            holder = (ViewHolder) convertView.getTag();
        }

        OrgStructureBean skillData = list.get(position);
        if(skillData != null)
        {
            holder.tv_name.setText(skillData.getStructure());
        }

        return convertView;
    }

    class ViewHolder
    {
        TextView tv_name;
    }

    public interface OnClickdelCallbackListner {
        public void delCallback(View view);
    }
}
