/*
 * Shows each SystemDictBean as a row with its dictionary name and a checkbox that reflects the
 * bean's checked flag. Row taps go to the inherited item click listener with the row position,
 * which is carried in the root view's tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.SystemDictBean;

import java.util.List;

public class OrgManageAuthAdapter extends BaseRecyclerViewAdapter<SystemDictBean> implements View.OnClickListener{
    /*
    适配器规定数据来源，创建此对象需传入（上下文对象，数据集合，适配器条目布局id）
     */
    public OrgManageAuthAdapter(Context context, List<SystemDictBean> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
    }



    @Override
    protected void bindData(BaseViewHolder viewHolder, SystemDictBean bean, int p) {

        //点击跳转
        viewHolder.getRootView().setOnClickListener(this);
        // The adapter itself is the click listener for every row, so the position stored as the
        // tag is the only way onClick can tell which row was tapped.
        viewHolder.getRootView().setTag(p);

        TextView tv_name=(TextView)viewHolder.getView(R.id.tv_name);
        CheckBox cb_check=(CheckBox) viewHolder.getView(R.id.cb_check);

        tv_name.setText(bean.getDictName());
        // The checkbox only mirrors the bean's flag when the row is bound; nothing in this adapter
        // changes that flag.
        cb_check.setChecked(bean.isCheckd());
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner!=null){
            // The tag was set as an int in bindData, so the Integer cast holds; if no listener is
            // registered, taps are ignored.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());;
        }
    }
}
