/*
 * Binds one reply per row of a comment's reply list: avatar, a title naming the replier and the
 * person replied to, body, shortened time, an optional delete icon and a reply button. The row,
 * the delete icon and the reply button share one click handler. It forwards the tapped view and
 * the row position, stored in each view's tag, to the inherited item click listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.text.Html;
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

public class RecommendCommentReplyAdapter extends BaseRecyclerViewAdapter<CommentAnyBean> implements View.OnClickListener {
    /**
     * Creator id passed in at construction; a current user matching it may delete every reply in
     * the list.
     */
    private String actCreateUid;

    public RecommendCommentReplyAdapter(Context context, List<CommentAnyBean> list, int layoutId, String actCreateUid) {
        super(context, list, layoutId);
        this.actCreateUid = actCreateUid;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommentAnyBean bean, final int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageView ivDel = holder.getView(R.id.ivCommentDel);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvReply = holder.getView(R.id.tv_comment_reply);
        GlobalKt.showImg(bean.getCommentUrl(), ivAvatar);
        // Unlike the comment list, the user card here is opened with the reply's real name rather
        // than its comment name.
        ivAvatar.setOnClickListener(v -> ActivityUtil.toUserCard(v.getContext(), bean.getCreateUid(), bean.getRealName()));
        tvTitle.setText(Html.fromHtml(StringUtil.getBlueText(bean.getCommentName()) + "回复" +
                StringUtil.getBlueText(bean.getRespondedName())));
        tvContent.setText(bean.getContent());
        tvTime.setText(DateUtils.str2Str(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm") + "   ");
        // The delete icon shows either for the user id given at construction or for the reply's
        // own author, and both checks compare against the current user id.
        if (StringUtil.equals(actCreateUid, GlobalKt.getUserId()) || StringUtil.equals(GlobalKt.getUserId(), bean.getCreateUid())) {
            ivDel.setVisibility(View.VISIBLE);
            ivDel.setOnClickListener(this);
            ivDel.setTag(position);
        } else {
            ivDel.setVisibility(View.GONE);
        }
        // The reply button is tagged like the row and the icon, so the int cast in onClick
        // succeeds for all three views.
        tvReply.setOnClickListener(this);
        tvReply.setTag(position);
    }

    // Rapid repeat clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        if (this.onItemClickListner !=null) {
            this.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
