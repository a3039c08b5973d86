/*
 * Binds one comment per row of a comment list: avatar, name, body, shortened time, an optional
 * delete icon, a three-column picture grid and a preview of up to two replies. Row taps,
 * delete-icon taps and picture taps all end in the inherited item click listener. Each of them
 * carries the row position, which is read back from the Integer tag stored on the root view or
 * icon during binding.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.CommentBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.List;

public class RecommendCommentAdapter extends BaseRecyclerViewAdapter<CommentBean> implements View.OnClickListener {

    public RecommendCommentAdapter(Context context, List<CommentBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final CommentBean bean, final int position) {
        // The position is stored as an Integer tag because onClick recovers it with an int cast,
        // so every view given this listener must carry such a tag or the cast fails.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageView ivDel = holder.getView(R.id.ivCommentDel);
        TextView tvName = holder.getView(R.id.tv_nick_name);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvReply = holder.getView(R.id.tvReply);
        TextView tvComment1 = holder.getView(R.id.item_comment_1);
        TextView tvComment2 = holder.getView(R.id.item_comment_2);
        TextView tvCommentAll = holder.getView(R.id.item_comment_all);
        LinearLayout llReply = holder.getView(R.id.llReply);
        NoScrollRecyclerView nrvPictures = holder.getView(R.id.nrvPictureList);
        GlobalKt.showImg(bean.getCommentUrl(), ivAvatar);
        // Each bind replaces this listener, so a reused holder never opens the card of the row it
        // showed before.
        ivAvatar.setOnClickListener(v -> ActivityUtil.toUserCard(v.getContext(), bean.getCreateUid(), bean.getCommentName()));
        tvName.setText(bean.getCommentName());
        tvContent.setText(bean.getContent());
        // Reformats the stored timestamp to month, day, hours and minutes, dropping the year and
        // seconds, then appends three spaces to the result.
        tvTime.setText(DateUtils.str2Str(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm") + "   ");
        // The delete icon appears only on comments created by the current user, and the else
        // branch hides it again on reused holders.
        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId())) {
            ivDel.setVisibility(View.VISIBLE);
            ivDel.setOnClickListener(this);
            ivDel.setTag(position);
        } else {
            ivDel.setVisibility(View.GONE);
        }
        // Comments without pictures clear the grid, since holders are reused for other rows.
        if (bean.getPicUrlList().size() > 0) {
            // A new picture adapter is built on every bind, holding only this comment's own URL
            // list.
            RecommendCommentPictureAdapter pictureAdapter = new RecommendCommentPictureAdapter(holder.getRootView().getContext(), bean.getPicUrlList(), R.layout.layout_comment_pic_item);
            pictureAdapter.setOnItemClickListner((view, position1) -> {
                // Picture taps ignore the tapped picture's index and report the whole row instead,
                // using the position tag set on the root view at the top of this method.
                if (onItemClickListner != null) onItemClickListner.onItemClickListner(holder.getRootView(), (int) holder.getRootView().getTag());
            });
            // Three columns, so five pictures lay out as a row of three and a row of two.
            nrvPictures.setLayoutManager(new GridLayoutManager(holder.getRootView().getContext(), 3));
            nrvPictures.setAdapter(pictureAdapter);
        } else {
            nrvPictures.setAdapter(null);
        }
        // With three replies, the label shows the count 3, lines one and two hold the first two
        // replies, and the see-all text also shows 3. With one reply, only line one shows.
        if (bean.getOrgCommentsDtoList().size() > 0) {
            tvReply.setText(bean.getOrgCommentsDtoList().size() + "回复");
            tvReply.setBackground(holder.getRootView().getContext().getResources().getDrawable(R.drawable.bg_grey_35));
            llReply.setVisibility(View.VISIBLE);
            tvComment1.setVisibility(View.VISIBLE);
            // The combined string is parsed with Html.fromHtml, so any markup that
            // StringUtil.getBlueText adds around the two names is rendered rather than shown as
            // text.
            tvComment1.setText(Html.fromHtml(StringUtil.getBlueText(bean.getOrgCommentsDtoList().get(0).getCommentName()) + "回复" +
                    StringUtil.getBlueText(bean.getOrgCommentsDtoList().get(0).getRespondedName()) + "：" +
                    bean.getOrgCommentsDtoList().get(0).getContent()));
            if (bean.getOrgCommentsDtoList().size() > 1) {
                tvComment2.setText(Html.fromHtml(StringUtil.getBlueText(bean.getOrgCommentsDtoList().get(1).getCommentName()) + "回复" +
                        StringUtil.getBlueText(bean.getOrgCommentsDtoList().get(1).getRespondedName()) + "：" +
                        bean.getOrgCommentsDtoList().get(1).getContent()));
                tvComment2.setVisibility(View.VISIBLE);
            } else {
                tvComment2.setVisibility(View.GONE);
            }
            if (bean.getOrgCommentsDtoList().size() > 2) {
                tvCommentAll.setText("查看全部" + bean.getOrgCommentsDtoList().size() + "条评论  \u3009");
                tvCommentAll.setVisibility(View.VISIBLE);
            } else {
                tvCommentAll.setVisibility(View.GONE);
            }
        } else {
            // With no replies the reply panel is hidden and the label is reset to plain text on
            // white, undoing the grey background a reused holder may still carry.
            llReply.setVisibility(View.GONE);
            tvReply.setText("回复");
            tvReply.setBackgroundColor(holder.getRootView().getContext().getResources().getColor(R.color.white));
        }
    }

    // Rapid repeat clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        // The row and the delete icon both route here, so the listener can tell them apart only by
        // the view it receives.
        if (this.onItemClickListner !=null) {
            this.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
