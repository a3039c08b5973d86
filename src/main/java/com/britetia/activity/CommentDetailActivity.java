/*
 * Shows one comment with its pictures and replies, and lets the user reply to it or to one of its
 * replies, or delete it or a reply. The launching intent supplies the CommentBean, a messageId and
 * a muted flag. initView binds everything, and initTitle sets the reply count and points the input
 * back at the main comment. addComment and delComment send HttpKt requests and edit commentBean's
 * reply list in place. Every exit through finishActivityToData hands commentBean back to the
 * caller with result code COMMENT_DETAIL.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.adapter.CommentReplyAdapter;
import com.britetia.adapter.TopicPictureAdapter;
import com.britetia.bean.CommentAnyBean;
import com.britetia.bean.CommentBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 评论详情
 * 主要处理评论及回复
 */
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code that finishActivityToData passes to setResult.
     */
    public static int COMMENT_DETAIL = 819;

    private TextView tvTitle;//标题
    private ImageView ivBigV;//认证标识
    private ImageView cpPhoto;//头像
    private TextView tvName;//姓名
    private TextView tvComment;//评论
    private ImageView ivCommentDel;//删除
    private TextView tvTime;//时间
    private EditText etInput;//回复
    private TextView tvSend;//发送

    private RecyclerView rvPictureList;//图片
    private NoScrollRecyclerView rvComment;//回复列表
    private CommentReplyAdapter commentReplyAdapter;//评论适配器

    /**
     * The comment being shown. addComment and delComment edit its reply list in place, and
     * finishActivityToData returns it to the caller.
     */
    private CommentBean commentBean;
    /**
     * Id that the next reply attaches to. initEditInputHint sets it to either the main comment's
     * id or a reply's id.
     */
    private String parentId;
    /**
     * Sent only to the message endpoints, which are used when commentBean has an empty activityId.
     */
    private String messageId;
    private boolean isEstoppel = false;//当前用户被禁言 true是 false不是

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_comment_detail);
        initView();
    }



    /**
     * Extras are read before any view is filled, because every bound value comes from commentBean.
     */
    private void initView(){

        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);

        Intent intent = getIntent();
        commentBean = (CommentBean) intent.getSerializableExtra("comment");
        messageId = intent.getStringExtra("messageId");
        isEstoppel = intent.getBooleanExtra("isEstoppel",false);

        ivBigV = findViewById(R.id.ivBigV);//认证标识
        cpPhoto = findViewById(R.id.cpPhoto);//头像
        tvName = findViewById(R.id.tvName);//名字
        tvComment = findViewById(R.id.tvComment);//评论
        ivCommentDel = findViewById(R.id.ivCommentDel);//删除
        tvTime = findViewById(R.id.tvTime);//时间
        etInput = findViewById(R.id.etInput);//回复
        tvSend = findViewById(R.id.tvSend);//发送


        ivCommentDel.setOnClickListener(this);
        tvSend.setOnClickListener(this);//发送


        GlobalKt.showImg(commentBean.getAvatarUrl(),cpPhoto);//头像
        tvName.setText(commentBean.getRealName());//名字
        tvComment.setText(commentBean.getContent());//评论
        //时间
        tvTime.setText(DateUtils.str2Str(commentBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));

        rvPictureList = findViewById(R.id.rvPictureList);//图片列表
        // Pictures are laid out in a three-column grid.
        rvPictureList.setLayoutManager(new GridLayoutManager(this, 3));
        TopicPictureAdapter picturesAdapter = new TopicPictureAdapter(this,commentBean.getPicturesUrl(),R.layout.layout_comment_pic_item);
        rvPictureList.setAdapter(picturesAdapter);

        // A tapped picture opens the previewer on the full URL list, starting at the tapped index.
        picturesAdapter.setOnItemClickListner((view, pos) ->
                OpenPreviewUtil.openPreviewPicActivity(CommentDetailActivity.this,commentBean.getPicturesUrl(),pos));


        rvComment = findViewById(R.id.rv_comment);//评论列表
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds commentBean's own list, so the in-place edits in addComment and
        // delComment appear once notifyDataSetChanged runs.
        commentReplyAdapter = new CommentReplyAdapter(this, commentBean.getList(), R.layout.layout_comment_reply_jata_item,commentBean.getActCreateUid());
        rvComment.setAdapter(commentReplyAdapter);
        // Nested scrolling is off, so the reply list moves with the enclosing page rather than
        // scrolling by itself.
        rvComment.setNestedScrollingEnabled(false);

        // The delete icon shows only for the activity creator or the comment's author.
        if (StringUtil.equals(commentBean.getActCreateUid(), GlobalKt.getUserId()) || StringUtil.equals(commentBean.getCreateUid(), GlobalKt.getUserId())){
            ivCommentDel.setVisibility(View.VISIBLE);
        }else {
            ivCommentDel.setVisibility(View.GONE);
        }

        commentReplyAdapter.setOnItemClickListner((view, pos) -> {
            // pos indexes commentBean's list directly, which works because the adapter shows that
            // same list.
            CommentAnyBean commentAnyBean = commentBean.getList().get(pos);
            if (view.getId() == R.id.tv_comment_reply) {//回复
                initEditInputHint(commentAnyBean.getId(),commentAnyBean.getRealName());
                //显示输入框
                SoftKeyBoardListener.showSoftInput(this,etInput);

            } else if (view.getId() == R.id.ivCommentDel){//删除评论
                // A null commentId tells delComment to delete a reply and remove it from the list.
                showDelDialog(commentAnyBean,pos,null);
            }
        });
        // Besides setting the count, this sets parentId to the main comment, which is the default
        // reply target.
        initTitle();

        //圈主禁言特殊处理
        if (isEstoppel){
            // Muted users cannot focus the input, and onClick also rejects their sends.
            etInput.setFocusable(false);
        }

        //认证标识
        if (StringUtil.isEmpty(commentBean.getVerified())){
            ivBigV.setVisibility(View.GONE);
        }else {
            ivBigV.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Called again after every add and delete, so the count stays current; for example, three
     * replies give "3条回复".
     */
    private void initTitle(){
        //标题
        tvTitle.setText(commentBean.getList().size() + "条回复");

        // This also clears the input, so a half-typed reply aimed at another reply is dropped.
        initEditInputHint(commentBean.getId(),commentBean.getRealName());
    }


    /**
     * 删除评论
     * @param commentAnyBean
     * @param pos
     * @param commentId//直接传
     */
    private void showDelDialog(CommentAnyBean commentAnyBean, int pos, String commentId){

        // Deletion runs only from the confirm button, after the dialog closes.
        CustomDialog customDialog = new CustomDialog(CommentDetailActivity.this);
        customDialog.setMessage("是否删除该条评论");
        customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
        customDialog.setYesOnclickListener("确认", () -> {
            customDialog.dismiss();
            //del comment
            delComment(commentAnyBean,pos,commentId);
        });
        customDialog.show();

    }

    private void initEditInputHint(String pid, String realName){

        // Text is cleared whenever the target changes, so text typed for one target is not sent to
        // another.
        etInput.setText("");
        parentId = pid;
        if (StringUtil.equals(parentId,commentBean.getId())){//回复主评论
            etInput.setHint("写评论...");
        }else {//回复某条回复
            etInput.setHint("回复：" + realName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack://返回

                finishActivityToData(false);

                break;
            case R.id.ivCommentDel://评论删除
                // A null reply with the main comment's id makes delComment delete the whole
                // comment and then close the page.
                showDelDialog(null,0,commentBean.getId());

                break;
            case R.id.tvSend://回复
                if (isEstoppel){
                    GlobalKt.showToast("您已被圈主禁言");
                    return;
                }

                //发送回复
                String inputStr = etInput.getText().toString().trim();
                // Input is trimmed first, so text made only of spaces counts as empty.
                if (StringUtil.isEmpty(inputStr)){
                    GlobalKt.showToast("请输入回复内容");
                    return;
                }
                //敏感词处理
                inputStr = StringUtil.checkDirtyData(inputStr);

                addComment(inputStr);
                break;
        }
    }

    private void finishActivityToData(boolean isDel){
        // The starting intent is reused, so the caller's own extras come back along with the
        // updated comment.
        Intent intent1 = getIntent();
        intent1.putExtra("comment",commentBean);//对象就传对象 不传变化数据
        intent1.putExtra("isDel",isDel);
        // The caller's position extra is echoed back, or 0 if it sent none.
        int position = intent1.getIntExtra("position", 0);
        intent1.putExtra("position",position);//这是条目的位置 不是数据列表的
        setResult(COMMENT_DETAIL,intent1);
        finish();
    }

    /**
     * 删除评论
     * @param commentAnyBean
     */
    private void delComment(CommentAnyBean commentAnyBean, int pos, String commentId){
        showLoad();
        HttpKt.http(http -> {
            http.setParamsMap(new HashMap<>());
            // Endpoint choice: an empty activityId uses the message comment endpoint with
            // messageId; otherwise the activity endpoint with activityId.
            if (StringUtil.isEmpty(commentBean.getActivityId())){
                http.url = Url.INSTANCE.getRemoveComment();
                http.getParamsMap().put("messageId", messageId);
            }else {
                http.url = Url.INSTANCE.getDeleteComments();
                http.getParamsMap().put("activityId", commentBean.getActivityId());
            }

            // An empty commentId means a reply is being deleted, so the reply's own id is sent.
            if (StringUtil.isEmpty(commentId)){//回复
                http.getParamsMap().put("id", commentAnyBean.getId());
            }else {//主评论
                http.getParamsMap().put("id", commentId);
            }
            http.success(response -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                if (StringUtil.isEmpty(commentId)){//从列表中移除回复
                    // The reply is removed by object, and initTitle then lowers the count and
                    // resets the target.
                    commentBean.getList().remove(commentAnyBean);
                    commentReplyAdapter.notifyDataSetChanged();

                    initTitle();
                }else {//主评论已删除，返回上一页
                    // The main comment is gone, so the page closes with isDel true.
                    finishActivityToData(true);
                }
                return null;
            });
            http.fail(error -> {
                closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }


    private void addComment(String inputStr){
        showLoad();
        HttpKt.http(http -> {
            http.setParamsMap(new HashMap<>());
            if (StringUtil.isEmpty(commentBean.getActivityId())){//动态
                http.url = Url.INSTANCE.getSaveComment();
                http.getParamsMap().put("messageId", messageId);
            }else {//活动
                http.url = Url.INSTANCE.getActCommentsSave();
                http.getParamsMap().put("activityId", commentBean.getActivityId());
                // The analytics event is logged only for activity replies.
                MobclickAgent.onEvent(CommentDetailActivity.this, "app_act_reply");
            }

            http.getParamsMap().put("content", inputStr);
            // parentId is whatever the last initEditInputHint call set: the main comment or the
            // reply being answered.
            http.getParamsMap().put("parentId", parentId);
            http.success(response -> {
                closeLoad();

                Gson gson = new Gson();
                // The "data" object of the response is turned into the new reply.
                JsonObject object = gson.fromJson(response, JsonObject.class);
                String data = object.getAsJsonObject("data").toString();


                // The new reply is placed first; for example, [a, b] becomes [new, a, b].
                List<CommentAnyBean> commentAnyBeans = new ArrayList<>();//新回复放在最前
                commentAnyBeans.add(gson.fromJson(data, CommentAnyBean.class));
                for (CommentAnyBean bean : commentBean.getList()) {
                    commentAnyBeans.add(bean);
                }

                // Clearing and refilling keeps the same list instance that the adapter and the
                // caller hold.
                commentBean.getList().clear();
                commentBean.getList().addAll(commentAnyBeans);

                commentReplyAdapter.notifyDataSetChanged();

                initTitle();

                return null;
            });
            http.fail(error -> {
                closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode){
            case KeyEvent.KEYCODE_BACK://返回键
                // The result is set and finish is called before super.onKeyDown handles the back
                // key.
                finishActivityToData(false);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
