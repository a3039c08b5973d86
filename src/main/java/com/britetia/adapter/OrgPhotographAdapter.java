/*
 * Fills a list of photo thumbnails from OrgPhotographBean items and reuses row views through a
 * ViewHolder stored in each view's tag. The delete-mode flag, switched from outside with setDel,
 * controls a check overlay. The overlay shows only in delete mode and only on items whose delete
 * flag is 1. Tapping the overlay flips that bean's check state and its checkbox. Tapping a
 * thumbnail opens a preview of every item's picture URL, starting at the tapped position.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.britetia.R;
import com.britetia.bean.OrgPhotographBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.OpenPreviewUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgPhotographAdapter extends BaseAdapter {

    Context context;
    List<OrgPhotographBean> list;
    /**
     * getView reads this flag each time it binds a row, so a change shows only on rows bound after
     * it.
     */
    private boolean isDel=false;

    public OrgPhotographAdapter(Context context, List<OrgPhotographBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }




    @Override public View getView(final int position, View contentView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_select_pic_list, null);
            holder=new ViewHolder();
            holder.cbPic= (CheckBox)contentView.findViewById(R.id.cb_pic);
            holder.icon=(ImageView)contentView.findViewById(R.id.img_select_pic);
            holder.rlCheck=(RelativeLayout) contentView.findViewById(R.id.rlCheck);
            contentView.setTag(holder);
        }else{
            // This is a recycled view, so the holder made when it was first inflated is reused and
            // the findViewById lookups are skipped.
            holder=(ViewHolder) contentView.getTag();
        }

        OrgPhotographBean selectPic=list.get(position);

        GlobalKt.showImgDefault(selectPic.getPictureUrl(),holder.icon,300,25);
        // In delete mode an item with delete flag 1 shows the overlay, and one with flag 0 hides
        // it; outside delete mode it is always hidden.
        if(isDel){
            if(selectPic.getIsDelFlag()==1){
                holder.rlCheck.setVisibility(View.VISIBLE);
            }else{
                holder.rlCheck.setVisibility(View.GONE);
            }
        }else{
            holder.rlCheck.setVisibility(View.GONE);
        }


        // This final copy lets the anonymous listener below capture the holder.
        final ViewHolder finalHolder = holder;
        holder.rlCheck.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A new listener is attached on every bind, so a recycled view always toggles the
                // item it currently shows.
                list.get(position).setCheck(!list.get(position).isCheck());          /*将当前选择项状态取反*/
                finalHolder.cbPic.setChecked(list.get(position).isCheck());
            }
        });

        // The checked state is set on every bind so that a recycled view does not keep the
        // previous item's state.
        holder.cbPic.setChecked(list.get(position).isCheck());  /*根据状态设置是否选择*/

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                /*打开图片预览*/
                List<String> listUrl=new ArrayList<>();
                for (OrgPhotographBean bean:list
                     ) {
                    listUrl.add(bean.getPictureUrl());
                }
                // The URL list is built when the thumbnail is tapped, so it reflects the list at
                // that moment; the context must be an Activity, or the cast throws
                // ClassCastException.
                OpenPreviewUtil.openPreviewPicActivity((Activity) context,listUrl,position);
            }
        });
        return  contentView;
    }


    class ViewHolder {
        ImageView icon;
        CheckBox cbPic;
        RelativeLayout rlCheck;
    }
}
