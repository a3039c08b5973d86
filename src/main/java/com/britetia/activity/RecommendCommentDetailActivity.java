/*
 * Shows one comment from an intent extra, with its pictures and replies, and lets the user reply
 * to the comment or to a reply, or delete either. The reply list inside the comment object is
 * changed in place after each successful add or delete request, and the adapter is told to redraw.
 * The next reply's target is held in parentId, which initEditInputHint sets. Leaving the screen,
 * either through the back button or after the whole comment is deleted, returns the updated
 * comment, a deletion flag and the original position to the caller.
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
import com.britetia.R;
import com.britetia.adapter.RecommendCommentPictureAdapter;
import com.britetia.adapter.RecommendCommentReplyAdapter;
import com.britetia.bean.CommentAnyBean;
import com.britetia.bean.CommentBean;
import com.britetia.bean.RecommendCommentPicUrlBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RecommendCommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to setResult as the result code on every exit path, so the caller can identify this
     * screen's result.
     */
    public static int COMMENT_DETAIL = 0x333;
    private ImageView cpPhoto;
    private TextView tvName;
    private TextView tvComment;
    private ImageView ivCommentDel;
    private TextView tvTime;
    private TextView tvTitle;
    private EditText etInput;
    private TextView tvSend;
    private RecommendCommentReplyAdapter commentReplyAdapter;
    private RecyclerView rvPictureList;
    /**
     * Read from the intent and used without a null check, so a launcher must always supply the
     * "comment" extra.
     */
    private CommentBean commentBean;
    private RecyclerView rvComment;
    private String messageId;
    /**
     * Target of the next reply: the top comment's own id for a plain comment, or a reply's id when
     * answering that reply.
     */
    private String parentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        initView();
    }

    private void initView() {
        findViewById(R.id.rlBackFinish).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        Intent intent = getIntent();
        commentBean = (CommentBean) intent.getSerializableExtra("comment");
        messageId = intent.getStringExtra("messageId");
        cpPhoto = findViewById(R.id.cpPhoto);
        tvName = findViewById(R.id.tvName);
        tvComment = findViewById(R.id.tvComment);
        ivCommentDel = findViewById(R.id.ivCommentDel);
        tvTime = findViewById(R.id.tvTime);
        etInput = findViewById(R.id.etInput);
        tvSend = findViewById(R.id.tvSend);
        ivCommentDel.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        GlobalKt.showImg(commentBean.getCommentUrl(), cpPhoto);
        tvName.setText(commentBean.getCommentName());
        tvComment.setText(commentBean.getContent());
        // Reformats the server timestamp from full date-time to month-day hour:minute, dropping
        // the year and seconds.
        tvTime.setText(DateUtils.str2Str(commentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));

        rvPictureList = findViewById(R.id.rvPictureList);
        rvPictureList.setLayoutManager(new GridLayoutManager(this, 3));
        RecommendCommentPictureAdapter pictureAdapter = new RecommendCommentPictureAdapter(this, commentBean.getPicUrlList(), R.layout.layout_comment_pic_item);
        rvPictureList.setAdapter(pictureAdapter);
        // Builds the URL list in the same order as the adapter's data, so the clicked position
        // opens the matching picture in the preview.
        pictureAdapter.setOnItemClickListner((view, position) -> {
            List<String> pictureList = new ArrayList<>();
            for (RecommendCommentPicUrlBean pictureBean : commentBean.getPicUrlList()) {
                pictureList.add(pictureBean.getImgUrl());
            }
            OpenPreviewUtil.openPreviewPicActivity(RecommendCommentDetailActivity.this, pictureList, position);
        });

        rvComment = findViewById(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        //创建评论回复Adapter
        commentReplyAdapter = new RecommendCommentReplyAdapter(this,
                commentBean.getOrgCommentsDtoList(), R.layout.layout_comment_reply_jata_item,
                commentBean.getActCreateUid());
        rvComment.setAdapter(commentReplyAdapter);
        rvComment.setNestedScrollingEnabled(false);

        // The delete icon for the top comment appears only for the creator of the activity or the
        // author of the comment.
        if (StringUtil.equals(commentBean.getActCreateUid(), GlobalKt.getUserId()) || StringUtil.equals(commentBean.getCreateUid(), GlobalKt.getUserId())) {
            ivCommentDel.setVisibility(View.VISIBLE);
        } else {
            ivCommentDel.setVisibility(View.GONE);
        }
        // Position indexes the same reply list that add and delete modify, so every change to that
        // list is followed by notifyDataSetChanged to keep rows and indices aligned.
        commentReplyAdapter.setOnItemClickListner((view, position) -> {
            CommentAnyBean mCommentBean = commentBean.getOrgCommentsDtoList().get(position);
            if (view.getId() == R.id.tv_comment_reply) {
                initEditInputHint(mCommentBean.getId(), mCommentBean.getCommentName());
            } else if (view.getId() == R.id.ivCommentDel) {
                // A null id tells delComment to delete this reply by its own id and remove only
                // its row.
                showDelDialog(mCommentBean, position, null);
            }
        });
        initTitle();
    }

    private void initTitle() {
        // Called again after each add or delete, so the reply count stays current and the input
        // goes back to targeting the top comment.
        tvTitle.setText(commentBean.getOrgCommentsDtoList().size() + "条回复");
        initEditInputHint(commentBean.getId(), commentBean.getRealName());
    }

    // Rapid repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlBackFinish) {
            finishActivityToData(false);
        } else if (v.getId() == R.id.ivCommentDel) {
            // Passing the top comment's id, not a reply, makes a successful delete close the
            // screen with isDel true.
            showDelDialog(null, 0, commentBean.getId());
        } else if (v.getId() == R.id.tvSend) {
            String content = etInput.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                GlobalKt.showToast("请输入回复内容");
                return;
            }
            // Blank input, including whitespace only, is rejected with a toast before any request
            // is made.
            addComment(StringUtil.checkDirtyData(content));
        }
    }

    /**
     * Either pCommentBean with pPosition (a reply) or pId (the top comment) is used; the request
     * is sent only after the user confirms.
     */
    private void showDelDialog(CommentAnyBean pCommentBean, int pPosition, String pId) {
        CustomDialog com = new CustomDialog(RecommendCommentDetailActivity.this);
        com.setMessage("是否删除该条评论");
        com.setNoOnclickListener("取消", () -> com.dismiss());
        com.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                com.dismiss();
                delComment(pCommentBean, pPosition, pId);
            }
        });
        com.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as the back button, with the possibly
        // updated comment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivityToData(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses the launching intent, so the caller's original extras, including "position" (default
     * 0), are sent back with the updated comment and the deletion flag.
     */
    private void finishActivityToData(boolean pIsDel) {
        Intent commentIntent = getIntent();
        commentIntent.putExtra("comment", commentBean);
        commentIntent.putExtra("isDel", pIsDel);
        commentIntent.putExtra("position", commentIntent.getIntExtra("position", 0));
        setResult(COMMENT_DETAIL, commentIntent);
        finish();
    }

    //删除评论或回复
    private void delComment(CommentAnyBean pCommentAnyBean, int pPosition, String pId) {
        showLoad();
        HttpKt.http(http -> {
            http.setParamsMap(new HashMap<>());
            http.url = Url.INSTANCE.getHomeRemoveComment();
            http.getParamsMap().put("messageId", messageId);
            // A non-empty pId means the top comment is being deleted; otherwise the selected
            // reply's id is sent.
            http.getParamsMap().put("id", StringUtil.isEmpty(pId) ? pCommentAnyBean.getId() : pId);
            http.getParamsMap().put("type", 1);
            http.success(response -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // Reply deletion is handled locally. For example, removing position 2 of 5 replies
                // leaves 4, and initTitle then shows that count.
                if (StringUtil.isEmpty(pId)) {
                    commentBean.getOrgCommentsDtoList().remove(pPosition);
                    commentReplyAdapter.notifyDataSetChanged();
                    initTitle();
                } else {
                    finishActivityToData(true);
                }
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    //新增评论
    private void addComment(String pComment) {
        showLoad();
        HttpKt.http(http -> {
            http.setParamsMap(new HashMap<>());
            http.url = Url.INSTANCE.getAddNewComment();
            http.getParamsMap().put("messageId", messageId);
            http.getParamsMap().put("content", pComment);
            // Uses whatever target the last initEditInputHint call set, which is either the top
            // comment or the reply chosen with the reply button.
            http.getParamsMap().put("parentId", parentId);
            http.getParamsMap().put("type", 1);
            http.success(response -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                // Expects the response to hold a "data" object describing the newly created reply.
                String dataStr = jsonObject.getAsJsonObject("data").toString();
                // The new reply goes first and the existing replies follow, so the newest appears
                // at the top of the list.
                List<CommentAnyBean> commentList = new ArrayList<>();
                commentList.add(gson.fromJson(dataStr, CommentAnyBean.class));
                for (CommentAnyBean commentBean : commentBean.getOrgCommentsDtoList()) {
                    commentList.add(commentBean);
                }
                // The existing list object is cleared and refilled rather than replaced, so the
                // object the adapter was built with and the one returned to the caller stay the
                // same.
                commentBean.getOrgCommentsDtoList().clear();
                commentBean.getOrgCommentsDtoList().addAll(commentList);
                commentReplyAdapter.notifyDataSetChanged();
                initTitle();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    //初始化输入框
    private void initEditInputHint(String pId, String pTitle) {
        // Any draft text is discarded whenever the reply target changes, including after a send.
        etInput.setText("");
        parentId = pId;
        // When the target is the top comment itself, the hint is the generic comment prompt;
        // otherwise it names the person being replied to.
        if (StringUtil.equals(parentId, commentBean.getId())) {
            etInput.setHint("写评论...");
        } else {
            etInput.setHint("回复：" + pTitle);
        }
    }
}
