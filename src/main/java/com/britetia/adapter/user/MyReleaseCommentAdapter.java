/*
 * Binds each comment record into a list row: the author header, then the comment text built as one
 * spannable string with an optional "//@parent" reply and a tappable picture label, then either an
 * activity card (type 0) or a parent-message card (type 1). Small private listener classes each
 * capture the row's bean and open the activity, message or organization screen, or ask to confirm
 * deletion. A confirmed delete goes through delComment, which posts to the remove-comment URL and,
 * on success, drops the bean from the held list and rebinds every row. bindData tags each row's
 * root view with its position, which onClick reads to forward clicks to onItemClickListner.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.MyHomeReleaseCommentBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyReleaseCommentImageTextView;
import com.britetia.utils.widgets.PileView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的评论
 */
public class MyReleaseCommentAdapter extends BaseRecyclerViewAdapter<MyHomeReleaseCommentBean>
        implements View.OnClickListener {
    /**
     * Used for resources, the confirm dialog and navigation from the listener classes.
     */
    Context context;
    /**
     * Held so delComment can remove a deleted bean from it before calling notifyDataSetChanged.
     */
    private List<MyHomeReleaseCommentBean> list;

    public MyReleaseCommentAdapter(Context context, List<MyHomeReleaseCommentBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, MyHomeReleaseCommentBean data, int position) {
        // onClick casts this tag back to Integer, so it must stay an int; since rows are recycled,
        // it is rewritten on every bind.
        viewHolder.getRootView().setTag(position);


        ImageView ivAvatar = viewHolder.getView(R.id.ivAvatar);
        TextView tvCommentContent = viewHolder.getView(R.id.tvCommentContent);
        TextView tvUserName = viewHolder.getView(R.id.tvUserName);
        TextView tvCompany = viewHolder.getView(R.id.tvCompany);
        TextView tvTime = viewHolder.getView(R.id.tvTime);

        //加载用户头像
        GlobalKt.showImg(data.getAvatarUrl(),ivAvatar);
        tvUserName.setText(data.getRealName());
        tvCompany.setText(data.getCompany());
        tvTime.setText(data.getCreateTime());

        //加载评论内容
        if (!StringUtil.isEmpty(data.getContent())){
            //如果评论不为空
            SpannableStringBuilder stringBuffer = new SpannableStringBuilder(data.getContent());

            //如果父评论人不为空 拼接父评论数据
            if (!StringUtil.isEmpty(data.getParentName())){
                stringBuffer.append("//@"+data.getParentName());
                // The span starts at the '@' and stops after the name, so "@name" is blue but "//"
                // is not; for content "好" and parent "Tom" the text is "好//@Tom" and the span
                // covers indices 3 to 7, which is "@Tom".
                stringBuffer.setSpan(new ForegroundColorSpan(viewHolder.getRootView().getContext().getResources().getColor(R.color.blue_1963EF)),data.getContent().length()+2,data.getContent().length()+3+data.getParentName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The parent's content follows the name with no separator.
                stringBuffer.append(data.getParentContent());

            }


            //插入图片
            if (data.getPictureUrls().size()>0){
                // The start is taken before appending so that the span covers exactly the appended
                // label; the comment's own pictures take precedence, and the parent's pictures are
                // used only when the comment has none.
                int postion = stringBuffer.length();
                stringBuffer.append("[查看图片]"); ForegroundColorSpan foregroundColorSpan1=new ForegroundColorSpan(viewHolder.getRootView().getContext().getResources().getColor(R.color.blue_1963EF));
                // The span object receives the whole URL list, so one label stands for every
                // picture of the comment.
                stringBuffer.setSpan(new MyReleaseCommentImageTextView(viewHolder.getRootView().getContext(),data.getPictureUrls()),postion,stringBuffer.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (data.getParentPictureUrls().size()>0) {
                int postion = stringBuffer.length();
                stringBuffer.append("[查看图片]"); ForegroundColorSpan foregroundColorSpan1=new ForegroundColorSpan(viewHolder.getRootView().getContext().getResources().getColor(R.color.blue_1963EF));

                stringBuffer.setSpan(new MyReleaseCommentImageTextView(viewHolder.getRootView().getContext(),data.getParentPictureUrls()),postion,stringBuffer.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // LinkMovementMethod routes touches on the TextView to clickable spans in its text;
            // without it, spans in the text would not respond to taps.
            tvCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvCommentContent.setText(stringBuffer);
        } else {
            // Cleared so a recycled row does not keep the previous item's text; with empty
            // content, the parent reply and picture label are not shown either.
            tvCommentContent.setText("");
        }

        //父级

        LinearLayout llCommentParentDataMessage=viewHolder.getView(R.id.llCommentParentDataMessage);
        LinearLayout llAtv=viewHolder.getView(R.id.llAtv);

        // Both cards are hidden first because views are recycled; a type other than 0 or 1 leaves
        // both hidden.
        llCommentParentDataMessage.setVisibility(View.GONE);
        llAtv.setVisibility(View.GONE);

        if (data.getType() == 0){

            llAtv.setVisibility(View.VISIBLE);

            //活动展示类型
            ImageView ivAtvImg=viewHolder.getView(R.id.ivAtvImg);
            TextView tvAtvName=viewHolder.getView(R.id.tvAtvName);
            TextView tvAtvAddress=viewHolder.getView(R.id.tvAtvAddress);
            TextView tvAtvTime=viewHolder.getView(R.id.tvAtvTime);
            TextView tvAtvUserNum=viewHolder.getView(R.id.tvAtvUserNum);
            PileView pileView=viewHolder.getView(R.id.pileView);


            tvAtvName.setText(data.getMessage().getTopic());
            tvAtvAddress.setText("地址："+data.getMessage().getActAddress());
            tvAtvTime.setText("时间："+data.getMessage().getActStartTime());
            tvAtvUserNum.setText("成员 "+data.getMessage().getUserCount());
            //加载活动图片
            GlobalKt.showImg(data.getMessage().getActPoster(),ivAtvImg);

            //判断是否存在成员头像
            if (data.getMessage().getAvatarUrls()!=null&&data.getMessage().getAvatarUrls().size()>0){
                //存在参与的群成员  并且 不等于0
                List<String> avatarUrlsModels = new ArrayList<>();
                pileView.setVisibility(View.VISIBLE);
                // At most three avatars are shown; with five URLs only the first three are used.
                if (data.getMessage().getAvatarUrls().size()>3){
                    avatarUrlsModels.addAll(data.getMessage().getAvatarUrls().subList(0,3));
                }else {
                    avatarUrlsModels.addAll(data.getMessage().getAvatarUrls());
                }

                // The pile view is reused across binds, so old avatars must be removed or they
                // would accumulate.
                pileView.removeAllViews();

                for(int i = 0; i< avatarUrlsModels.size(); i++){
                    // Inflated with attachToRoot false and then added by hand, so the pile view's
                    // layout params apply and each avatar is added exactly once.
                    RoundedImageView iv = (RoundedImageView) LayoutInflater.from(viewHolder.getRootView().getContext()).inflate(R.layout.item_group_round_avert_10,pileView,false);
                    GlobalKt.showImg(avatarUrlsModels.get(i),iv);
                    pileView.addView(iv);
                }
            }else {
                pileView.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so that the click uses the bean currently bound
            // to this row.
            llAtv.setOnClickListener(new AtvDetailClickListener(data));


        } else if (data.getType() == 1) {
            //加载父级消息模板
            ImageView ivIdentityIcon=viewHolder.getView(R.id.ivIdentityIcon);

            llCommentParentDataMessage.setVisibility(View.VISIBLE);
            //父级类型数据
            ImageView ivParentImage=viewHolder.getView(R.id.ivParentImage);
            ImageView ivParentOrgUrl=viewHolder.getView(R.id.ivParentOrgUrl);
            ImageView ivDel=viewHolder.getView(R.id.ivDel);
            ImageView ivThumbs=viewHolder.getView(R.id.ivThumbs);
            TextView tvParentContent=viewHolder.getView(R.id.tvParentContent);
            TextView tvParentOrgName=viewHolder.getView(R.id.tvParentOrgName);
            TextView tvParentType=viewHolder.getView(R.id.tvParentType);
            TextView tvQzPlNum=viewHolder.getView(R.id.tvQzPlNum);
            TextView tvParentPl=viewHolder.getView(R.id.tvParentPl);
            LinearLayout llParentData=viewHolder.getView(R.id.llParentData);
            LinearLayout llThumbs=viewHolder.getView(R.id.llThumbs);

            //点赞，评论数量
            tvQzPlNum.setText(""+data.getMessage().getThumbsCount());
            tvParentPl.setText(""+data.getMessage().getCommentsNumber());


            tvParentOrgName.setText(data.getMessage().getOrgName());

            // Message type 13 is handled as a circle post and shows the post content; every other
            // type is handled as an organization item and shows its news digest.
            if (data.getMessage().getMessageType()==13) {//圈子
                tvParentType.setText("圈子：");
                if (StringUtil.isEmpty(data.getMessage().getContent()))
                {
                    // Fallback text used when the circle post has no content.
                    tvParentContent.setText("更多精彩内容，尽在一起来往");
                }else
                {
                    //如果父类消息内容不为空
                    tvParentContent.setText(data.getMessage().getContent());
                }

            }else
            {
                tvParentType.setText("组织：");
                //消息摘要
                tvParentContent.setText(data.getMessage().getNewsDigest());
            }

            //加载组织头像
            GlobalKt.showImg(data.getMessage().getOrgUrl(),ivParentOrgUrl);

            // Visibility is set in both branches so a recycled row never shows the previous item's
            // image.
            if (StringUtil.isEmpty(data.getMessage().getImageUrl()))
            {
                //没有图片
                ivParentImage.setVisibility(View.GONE);
            }else
            {
                //讲图片加入
                ivParentImage.setVisibility(View.VISIBLE);
                GlobalKt.showImg(data.getMessage().getImageUrl(),ivParentImage);
            }


            //点击查看组织详情
            llParentData.setOnClickListener(new OrgDetailClickListener(data));
            //点击查看消息详情
            llCommentParentDataMessage.setOnClickListener(new MessageDetailClickListener(data));
            //判断是否点赞
            if (data.getMessage().getIsThumbs() == 1){
                //已点赞的状态
                tvQzPlNum.setTextColor(context.getResources().getColor(R.color.text_homne_blue));
                // A value of 1 shows the liked color and icon; any other value shows the unliked
                // ones.
                ivThumbs.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_item_fabulous_blue));
            }else
            {
                tvQzPlNum.setTextColor(context.getResources().getColor(R.color.black_333));
                ivThumbs.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_item_fabulous_back));
            }

            //点赞点击事件
            llThumbs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //删除事件
            ivDel.setOnClickListener(new DeleteCommentClickListener(data));

            //是否已认证
            if(StringUtil.isEmpty(data.getVerified()))
            {
                // The identity icon shows whenever the verified string is non-empty, whatever its
                // value.
                ivIdentityIcon.setVisibility(View.GONE);
            }else
            {
                ivIdentityIcon.setVisibility(View.VISIBLE);
            }


        }

    }


    /**
     * Opens a confirm dialog for one comment and calls delComment only if the user confirms.
     */
    private class DeleteCommentClickListener implements View.OnClickListener {
        private final MyHomeReleaseCommentBean data;


        private DeleteCommentClickListener(MyHomeReleaseCommentBean data){
            this.data=data;
        }


        @Override
        public void onClick(View view) {

            final CustomDialog customDialog =new CustomDialog(context);
            customDialog.setMessage("是否确认删除该评论");
            // The confirm button is wired through the dialog's "no" callback, and this is the only
            // path that deletes; the dialog is dismissed before the request starts.
            customDialog.setNoOnclickListener("确认", new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    customDialog.dismiss();
                    //删除评论
                    delComment(data);
                }
            });
            // The "yes" callback only closes the dialog, leaving the comment in place.
            customDialog.setYesOnclickListener("再想想", new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    customDialog.dismiss();
                }
            });
            customDialog.show();

        }
    }


    /**
     * Opens the parent message, choosing the post screen for type 13 and the notice screen, which
     * also needs the org id, for every other type.
     */
    private class MessageDetailClickListener implements View.OnClickListener {

        private final MyHomeReleaseCommentBean data;


        private MessageDetailClickListener(MyHomeReleaseCommentBean data){
            this.data=data;
        }


        @Override
        public void onClick(View view) {
            if (data.getMessage().getMessageType() == 13) {//圈子
                ActivityUtil.toPostDetailActivity(context,data.getMessage().getId(),false);
            } else //公告
            {
                ActivityUtil.toNoticeDetailActivity(context,data.getMessage().getId(),data.getMessage().getOrgId());
            }
        }
    }

    /**
     * Uses the same type-13 split as the card text: type 13 opens the circle preview, every other
     * type opens the organization detail, and both are given the message's org id.
     */
    private class OrgDetailClickListener implements View.OnClickListener {

        private final MyHomeReleaseCommentBean data;


        private OrgDetailClickListener(MyHomeReleaseCommentBean data){
            this.data=data;
        }


        @Override
        public void onClick(View view) {
            if (data.getMessage().getMessageType() == 13) {//圈子
                ActivityUtil.toCirclePreViewActivity(context,data.getMessage().getOrgId());
            } else //公告
            {
                ActivityUtil.toOrgDetail(context,data.getMessage().getOrgId());
            }
        }
    }




    /**
     * For type-0 rows, the message id is passed as the activity id.
     */
    private class AtvDetailClickListener implements View.OnClickListener {

        private final MyHomeReleaseCommentBean data;

        private AtvDetailClickListener(MyHomeReleaseCommentBean data){
            this.data=data;
        }


        @Override
        public void onClick(View view) {
            ActivityUtil.toAtvDetailActivity(context,data.getMessage().getId());
        }
    }
    @Override
    public void onClick(View view) {
        // Clicks are dropped when no item listener is registered.
        if (onItemClickListner == null) {
            return;
        }
        // The view must be a row root tagged in bindData, otherwise the cast fails.
        onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
    }

    //删除评论

    final void delComment(MyHomeReleaseCommentBean item) {
        // The loading indicator is closed in both the success and the failure callback.
        showLoad();
        MyReleaseCommentAdapter adapter=this;
        HttpKt.http(http -> {
            // A fresh map per request keeps parameters from an earlier delete from carrying over.
            http.setParamsMap(new HashMap());
            http.url = Url.INSTANCE.getRemoveComment();
            //如果类型为0
            if (item.getType() == 0){
                // The parent id is sent under a different key per row type: activityId for type 0,
                // messageId otherwise, in both cases next to the comment's own id.
                http.getParamsMap().put("activityId",item.getMessage().getId());
            }else {
                http.getParamsMap().put("messageId",item.getMessage().getId());
            }

            http.getParamsMap().put("id",item.getId());


            // Each lambda returns null because the callback type expects a return value.
            http.success(s -> {
                adapter.closeLoad();
                GlobalKt.showToast("删除成功");
                //从列表移除
                adapter.list.remove(item);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail( s -> {
                adapter.closeLoad();
                // The failure text is shown to the user as is, and the list is left unchanged.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

}
