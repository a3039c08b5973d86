/*
 * Binds organization report entries to rows showing the organization name and image, plus the
 * reporter's name and phone number behind Chinese label prefixes. Row taps are passed to the
 * inherited item click listener with the row position, which travels as the root view's tag. The
 * constructor also keeps the context, the list and the isOrg string in its own fields.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.bean.OrgReportEpidemicListBean;
import com.britetia.global.GlobalKt;

import java.util.List;

/**
 * 类描述：RecycleView定义的Adapter
 */

public class OrgReportEpidemicAdapter extends BaseRecyclerViewAdapter<OrgReportEpidemicListBean> implements View.OnClickListener {

    private Context context;
    private List<OrgReportEpidemicListBean> list;
    private String isOrg;

    /** 创建此对象需传入（上下文对象，数据集合，适配器条目布局id） */
    public OrgReportEpidemicAdapter(Context context, List<OrgReportEpidemicListBean> listDatas, int layoutId,String isOrg) {
        super(context, listDatas, layoutId);
        this.list=listDatas;
        this.context=context;
        this.isOrg=isOrg;
    }


    /**
     * 绑定数据源的方法:根据定义的逻辑来绑定有关数据源
     *
     * @param viewHolder recyclerView每个条目的viewHolder对象
     * @param bean JavayBean数据实体类对象
     * @param position position条目的位置(索引)
     */
    @Override
    protected void bindData(BaseViewHolder viewHolder, OrgReportEpidemicListBean bean, int position) {
        //点击跳转
        viewHolder.getRootView().setOnClickListener(this);
        // Because one shared onClick handles every row, this position tag is what identifies the
        // tapped row.
        viewHolder.getRootView().setTag(position);

        //引用对象
        RoundedImageView cpPhoto=(RoundedImageView)viewHolder.getView(R.id.cpPhoto);
        TextView tvOrgName=(TextView)viewHolder.getView(R.id.tvOrgName);
        TextView tvOrgFzUserName=(TextView)viewHolder.getView(R.id.tvOrgFzUserName);
        TextView tvOrgFzUserPhone=(TextView)viewHolder.getView(R.id.tvOrgFzUserPhone);
        TextView tvLookInfo=(TextView)viewHolder.getView(R.id.tvLookInfo);

        tvOrgName.setText(bean.getOrgName());
        GlobalKt.showImg(bean.getOrgUrl(),cpPhoto);

        // Java string concatenation turns a null name or phone into the text "null" after the
        // label.
        tvOrgFzUserName.setText("组织负责人："+bean.getReportName());
        tvOrgFzUserPhone.setText("联系电话："+bean.getReportTel());
    }

    /**
     *  recycleView条目点击事件，给需要点击跳转的条目的布局添加事件监听
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner!=null){
            // The tag holds the int stored in bindData, so the Integer cast succeeds; with no
            // listener registered the tap does nothing.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());;
        }
    }
}
