/*
 * Binds each ChanceCollectsBean to a showroom list row: org logo, name, date, a product title
 * taken from the extra properties, HTML content as plain text, and either one large image or a
 * three-column image grid, each opening a picture preview. Row taps and the two entries of the
 * per-row more popup all go to the inherited item click listener with the row position. The
 * message button hands off to ShowroomSendMessageListener.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.tencent.mm.opensdk.utils.Log;
import com.britetia.R;
import com.britetia.activity.HeadListAdapter;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.bean.extraPropertiesBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.HtmlUtil;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShowroomListAdapter extends BaseRecyclerViewAdapter<ChanceCollectsBean> implements View.OnClickListener {
    Context mCxt;
    /**
     * Holds the most recently shown popup so the popup entry listener can dismiss it; it is
     * replaced on each more tap.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Set once in the constructor; lets an admin see the first popup entry on rows created by
     * other users.
     */
    private boolean isAdmin;

    public ShowroomListAdapter(Context context, List<ChanceCollectsBean> datas, int layoutId, boolean isAdmin) {
        super(context, datas, layoutId);
        mCxt = context;
        this.isAdmin=isAdmin;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ChanceCollectsBean bean, int position) {
        // The adapter itself is the root listener for every row; onClick casts the position tag
        // set next back to an int, so the two lines must stay together.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        LinearLayout llImage1 = holder.getView(R.id.llImage1);
        LinearLayout llImage2 = holder.getView(R.id.llImage2);
        // Holders are recycled, so both image layouts are hidden first and exactly one is shown
        // again below, depending on the attachment count.
        llImage1.setVisibility(View.GONE);
        llImage2.setVisibility(View.GONE);
        ImageView cpLogo = holder.getView(R.id.cpChanceOrgLogo);
        ImageView ivMore = holder.getView(R.id.id_opportunity_list_more);
        TextView tvOrgName = holder.getView(R.id.tvChanceOrgName);
        TextView tvTime = holder.getView(R.id.tvChanceTime);
        TextView tvMsg = holder.getView(R.id.tvSendMessage);
        tvMsg.setOnClickListener(new ShowroomSendMessageListener(this,bean));
        ivMore.setOnClickListener(view -> {
            showPopTopWithDarkBg(view, position,bean);
        });

        GlobalKt.showImg(bean.getOrgUrl(), cpLogo);
        tvOrgName.setText(bean.getOrgName());
        tvTime.setText(bean.getShowDate());

        // URLs are kept in attachment order, and the same list backs the thumbnails and the
        // preview, so a thumbnail's index is the preview start index.
        List<String> mList = new ArrayList<>();
        for (AttachmentsBean attBean : bean.getAttachments()) {
            mList.add(attBean.getUrl());
        }

        // Only exactly one attachment gets the single large image layout; zero or two or more take
        // the grid, e.g. zero gives an empty grid and four give two rows of three.
        if (mList.size() == 1) {
            llImage2.setVisibility(View.VISIBLE);
            ImageView cpImage = holder.getView(R.id.ivImage1);
            GlobalKt.showImg(mList.get(0), cpImage);
            cpImage.setOnClickListener(v -> {
                OpenPreviewUtil.openPreviewPicActivity((Activity) holder.getRootView().getContext(), mList, 0);
            });
            TextView tvShowroomName = holder.getView(R.id.tvChanceTitle1);
            TextView tvShowroomDescribe = holder.getView(R.id.tvContent1);
            // The first "productName" wins. If none exists, the title stays empty.
            tvShowroomName.setText("");
            for (extraPropertiesBean proBean : bean.getExtraProperties()) {
                if (proBean.getFieldName().equals("productName")) {
                    tvShowroomName.setText(proBean.getFieldValue());
                    break;
                }
            }
            tvShowroomDescribe.setText(HtmlUtil.getTextFromHtml(bean.getContent()));
        } else {
            llImage1.setVisibility(View.VISIBLE);
            TextView tvShowroomName = holder.getView(R.id.tvChanceTitle);
            TextView tvShowroomDescribe = holder.getView(R.id.tvContent);
            // Cleared first so a recycled view never keeps the previous row's title when this bean
            // has no productName property.
            tvShowroomName.setText("");
            for (extraPropertiesBean proBean : bean.getExtraProperties()) {
                if (proBean.getFieldName().equals("productName")) {
                    tvShowroomName.setText(proBean.getFieldValue());
                    break;
                }
            }
            tvShowroomDescribe.setText(HtmlUtil.getTextFromHtml(bean.getContent()));
            NoScrollRecyclerView rcCpImage = holder.getView(R.id.rcImages);
            rcCpImage.setLayoutManager(new GridLayoutManager(mCxt, 3));
            HeadListAdapter adapter = new HeadListAdapter(holder.getRootView().getContext(), mList, R.layout.layout_showroom_list_image_item);
            adapter.setOnItemClickListner((view, position1) -> {
                OpenPreviewUtil.openPreviewPicActivity((Activity) holder.getRootView().getContext(), mList, position1);
            });
            rcCpImage.setAdapter(adapter);
        }

    }

    // Rapid repeated clicks are filtered by FastClickBlockAspect, woven in at build time.
    @Override
    public void onClick(View v) {
        // The listener is inherited and may be unset, in which case taps do nothing; the tag is
        // the position stored in bindData.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    private void showPopTopWithDarkBg(final View anchorView, int postiton,ChanceCollectsBean bean) {
        // Content is inflated and wired before the popup is built; the entry listener reads
        // mCustomPopWindow only when tapped, after the assignment below. The popup drops from the
        // more icon, offset 10 px right and 20 px up.
        View contentView = LayoutInflater.from(mCxt).inflate(R.layout.layout_popup_opportunity_more, null);
        // 处理popWindow 显示内容
        handleLogic(contentView, postiton,bean);
        // 创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mCxt)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(() -> {
                    Log.e("TAG", "onDismiss");
                })
                .create()
                .showAsDropDown(anchorView, 10, -20);
    }

    private void handleLogic(View contentView, int position, ChanceCollectsBean bean) {
        TextView tv1 = contentView.findViewById(R.id.tv_1);
        TextView tv2 = contentView.findViewById(R.id.tv_2);
        tv1.setText("下架");
        tv2.setText("举报");

        // The first entry shows for admins or the creator, the second only for non-creators. E.g.
        // an admin on someone else's post sees both, a creator sees only the first, and an
        // ordinary user on another's post sees only the second.
        if (isAdmin || StringUtil.equals(bean.getCreator(), GlobalKt.getUserId())) {
            tv1.setVisibility(View.VISIBLE);
        } else {
            tv1.setVisibility(View.GONE);
        }

        if(StringUtil.equals(bean.getCreator(), GlobalKt.getUserId())){
            tv2.setVisibility(View.GONE);
        }else{
            tv2.setVisibility(View.VISIBLE);
        }

        contentView.findViewById(R.id.line_pop1);

        // Both entries share this listener: it closes the popup first, then passes the tapped
        // TextView rather than the row, so the receiver can tell entries apart by view id while
        // the tag gives the position.
        View.OnClickListener listener = v -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(v, (int) v.getTag());
            }
        };
        tv1.setOnClickListener(listener);
        tv1.setTag(position);
        tv2.setOnClickListener(listener);
        tv2.setTag(position);
    }
}
