/*
 * Binds each comment to a list row showing the avatar, name, text, a shortened time, a delete
 * icon, a three-column picture grid, up to two reply previews, a "view all" link and a verified
 * badge. Taps on the row, the delete icon or any picture all go to the one inherited item
 * listener, along with the row position. That position is read back from each view's tag, so the
 * listener must use the view it is given to tell the taps apart. Picture taps pass the row's root
 * view, so they reach the listener exactly as a row tap would.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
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

/**
 * describe: 话题评论
 */
public class CommentAdapter extends BaseRecyclerViewAdapter<CommentBean> implements View.OnClickListener {

    /**
     * When true, the delete icon shows on every row, not just on the current user's own comments;
     * the three-argument constructor leaves it false.
     */
    private boolean isCUser = false;

    public CommentAdapter(Context context, List<CommentBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public CommentAdapter(Context context, List<CommentBean> data, int layoutId,boolean isCUser) {
        super(context, data, layoutId);
        this.isCUser = isCUser;
    }

    /**
     * Shared by the row root and the delete icon; the cast works because bindData gives both an
     * Integer position tag.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommentBean item, int position) {
        // The tag is reset on every bind because holders are recycled; otherwise a reused row
        // would report the position it had before.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView cpPhoto = (ImageView) holder.getView(R.id.cpPhoto);
        ImageView ivCommentDel = (ImageView) holder.getView(R.id.ivCommentDel);
        TextView cpUserName = (TextView) holder.getView(R.id.cpUserName);
        TextView cpComment = (TextView) holder.getView(R.id.cpComment);
        TextView cpTime = (TextView) holder.getView(R.id.cpTime);
        TextView tvReply = (TextView) holder.getView(R.id.tvReply);
        TextView itemComment1 = (TextView) holder.getView(R.id.item_comment_1);
        TextView itemComment2 = (TextView) holder.getView(R.id.item_comment_2);
        TextView itemCommentAll = (TextView) holder.getView(R.id.item_comment_all);
        LinearLayout llReply = (LinearLayout) holder.getView(R.id.llReply);
        NoScrollRecyclerView mlvComment = (NoScrollRecyclerView) holder.getView(R.id.nrvPictureList);
        ImageView ivVerified = (ImageView) holder.getView(R.id.iv2Verified);

        GlobalKt.showImg(item.getAvatarUrl(), cpPhoto);
        cpPhoto.setOnClickListener(view -> ActivityUtil.toUserCard(view.getContext(), item.getCreateUid(), item.getRealName()));
        cpUserName.setText(item.getRealName());
        cpComment.setText(item.getContent());
        // Reparses the stored "yyyy-MM-dd HH:mm:ss" text and drops the year and the seconds for
        // display.
        String createTime = DateUtils.str2Str(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm");
        cpTime.setText("" + createTime);

        //删除按钮是否展示
        //1,当前用户是留言发布者
        //2,isCUser 为真
        if (StringUtil.equals(item.getCreateUid(), GlobalKt.getUserId())) {
            ivCommentDel.setVisibility(View.VISIBLE);
            ivCommentDel.setOnClickListener(this);
            ivCommentDel.setTag(position);
        } else {
            if (isCUser) {
                ivCommentDel.setVisibility(View.VISIBLE);
                ivCommentDel.setOnClickListener(this);
                ivCommentDel.setTag(position);
            } else {
                ivCommentDel.setVisibility(View.GONE);
            }
        }


        // The picture list must not be null. A new picture adapter and grid layout manager are
        // built on every bind, so a recycled row never keeps the previous comment's pictures.
        if (item.getPicturesUrl().size() > 0) {
            mlvComment.setVisibility(View.VISIBLE);
            TopicPictureAdapter adapter = new TopicPictureAdapter(
                    holder.getRootView().getContext(),
                    item.getPicturesUrl(),
                R.layout.layout_comment_pic_item);
            // Any picture tap reports the row root and its position, not the picture index, so it
            // behaves like a tap on the whole comment.
            adapter.setOnItemClickListner((v, pos) -> {
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(holder.getRootView(), (Integer) holder.getRootView().getTag());
                }
            });
            mlvComment.setLayoutManager(new GridLayoutManager(holder.getRootView().getContext(), 3));
            mlvComment.setAdapter(adapter);
        } else {
            mlvComment.setVisibility(View.GONE);
        }

        //回复列表
        if (item.getList().size() > 0) {
            llReply.setVisibility(View.VISIBLE);

            //回复一
            itemComment1.setVisibility(View.VISIBLE);
            // Names and content are HTML-escaped before only the names are wrapped in blue markup.
            // A name such as "a<b" then shows literally instead of being parsed by Html.fromHtml.
            itemComment1.setText(Html.fromHtml(StringUtil.getBlueText(htmlText(item.getList().get(0).getRealName()))+"回复"+
                    StringUtil.getBlueText(htmlText(item.getList().get(0).getParentName()))+"："+htmlText(item.getList().get(0).getContent())));

            //回复二
            if (item.getList().size() > 1) {
                itemComment2.setText(Html.fromHtml(StringUtil.getBlueText(htmlText(item.getList().get(1).getRealName()))+"回复"+
                        StringUtil.getBlueText(htmlText(item.getList().get(1).getParentName()))+"："+htmlText(item.getList().get(1).getContent())));
                itemComment2.setVisibility(View.VISIBLE);
            } else {
                itemComment2.setVisibility(View.GONE);
            }

            //查看全部回复
            if (item.getList().size() > 2) {
                itemCommentAll.setText("查看全部"+item.getList().size()+"条评论及回复 >");
                itemCommentAll.setVisibility(View.VISIBLE);
            } else {
                itemCommentAll.setVisibility(View.GONE);
            }

        } else {
            llReply.setVisibility(View.GONE);
        }

        // The badge appears for any non-empty verified value, whatever its content.
        if (StringUtil.isEmpty(item.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else {
            ivVerified.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A null input is returned as null without encoding; any other text has its HTML special
     * characters escaped.
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
