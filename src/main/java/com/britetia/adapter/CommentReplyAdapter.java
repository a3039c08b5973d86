/*
 * Binds reply rows, each titled "name 回复 parentName" with both names escaped and shown in blue,
 * plus the reply text, a shortened time, a delete icon, a reply button and a verified badge. Taps
 * on the row, the delete icon and the reply button all reach the one inherited listener, with the
 * row position taken from the view's tag. The listener must use the view it is given to tell these
 * taps apart.
 */
package com.britetia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.CommentAnyBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.List;

/**
 * describe: 话题评论回复
 */
public class CommentReplyAdapter extends BaseRecyclerViewAdapter<CommentAnyBean> implements View.OnClickListener {

    /**
     * Fixed at construction; if it matches the logged-in user, every row in this list shows the
     * delete icon.
     */
    private String actCreateUid; //创建者用户Id

    public CommentReplyAdapter(Context context, List<CommentAnyBean> data, int layoutId, String actCreateUid) {
        super(context, data, layoutId);
        this.actCreateUid = actCreateUid;
    }

    /**
     * The Integer cast relies on bindData tagging the row, the delete icon and the reply view with
     * their position.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommentAnyBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView cpPhoto = (ImageView) holder.getView(R.id.cpPhoto);
        ImageView ivCommentDel = (ImageView) holder.getView(R.id.ivCommentDel);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView cpComment = (TextView) holder.getView(R.id.cpComment);
        TextView cpTime = (TextView) holder.getView(R.id.cpTime);
        TextView tvReply = (TextView) holder.getView(R.id.tv_comment_reply);
        ImageView ivVerified = (ImageView) holder.getView(R.id.iv2Verified);

        GlobalKt.showImg(item.getAvatarUrl(), cpPhoto);
        cpPhoto.setOnClickListener(view -> ActivityUtil.toUserCard(view.getContext(), item.getCreateUid(), item.getRealName()));
        // Only the escaped names are put inside the blue markup, so any tag-like characters in a
        // name are shown as text.
        tvTitle.setText(Html.fromHtml(StringUtil.getBlueText(htmlText(item.getRealName()))+"回复"+
                StringUtil.getBlueText(htmlText(item.getParentName()))));
        cpComment.setText(item.getContent());
        String createTime = DateUtils.str2Str(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm");
        // Appends spaces and a bullet after the "MM-dd HH:mm" time, to sit before the reply
        // control.
        cpTime.setText(createTime + "   •");

        //删除按钮是否展示
        //1,当前用户是创建者
        //2,当前用户是留言发布者
        if (StringUtil.equals(actCreateUid, GlobalKt.getUserId()) || StringUtil.equals(GlobalKt.getUserId(), item.getCreateUid())) {
            ivCommentDel.setVisibility(View.VISIBLE);
            ivCommentDel.setOnClickListener(this);
            ivCommentDel.setTag(position);
        } else {
            ivCommentDel.setVisibility(View.GONE);
        }

        // The reply control is always clickable; its position tag is refreshed on each bind for
        // recycled holders.
        tvReply.setOnClickListener(this);
        tvReply.setTag(position);

        if (StringUtil.isEmpty(item.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else {
            ivVerified.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same escaping as the comment list: null passes through unchanged and other text is
     * HTML-escaped.
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }


}
