/*
 * Shows the detail of one notice, whose id arrives as the "msgId" intent extra, with its comments
 * in a paged list under a pull-to-refresh layout. onCreate starts two independent requests.
 * LoadData fetches the notice, and refreshLayout binds it, creating the comment adapter on the
 * first call. loadCommentData fills listComment, the list the adapter reads, one page at a time.
 * New comments come back from a separate screen through onActivityResult and are posted by
 * sendComment; the settings popup offers report or delete depending on the viewer's relation to
 * the notice.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.utils.Log;
import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.adapter.CommentAdapter;
import com.britetia.bean.CommentBean;
import com.britetia.bean.NoticeBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests run through HttpKt.http; every success and fail callback calls closeLoad to match the
 * showLoad made before the request.
 */
public class MemberHomeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid of the notice's images, used whenever the image count is not exactly one.
     */
    private RecyclerView rv;
    private NoScrollRecyclerView rvComment;
    /**
     * Stays null until the first notice response reaches refreshLayout, so a comment page that
     * arrives earlier only fills listComment and skips the notify.
     */
    private CommentAdapter commentAdapter;

    private ImageView cpLogo, ivImage1, ivImage2, ivCertification, ivOrgPhoto, ivSetting;
    private TextView tvOrgName, tvName, tvContent, tvAddress, tvTime, tvWriteComment, tvCommentAll, tvCommentNull, isOnlyOrg;

    /**
     * Notice id from the launching intent; it is sent with the detail, comment-list, add-comment
     * and remove-comment requests.
     */
    private String msgId;

    private SmartRefreshLayout srlMemberHome;

    /**
     * Page to request next, starting at 1; a successful load advances it, while pull-to-refresh
     * and a successful sendComment set it back to 1.
     */
    private int pageNumberComment = 1;
    /**
     * Same list instance given to CommentAdapter, so it is only changed in place (clear, addAll,
     * remove) and never reassigned.
     */
    private List<CommentBean> listComment = new ArrayList<>();

    /**
     * Null until LoadData succeeds; the settings click checks it before building the popup.
     */
    private NoticeBean noticeBean;

    /**
     * Kept so the popup's own item listener can dismiss it before acting.
     */
    private CustomPopWindow mCustomPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_member_home_detail);
        // Read before the two loads below because both put it in their request parameters.
        msgId = getIntent().getStringExtra("msgId");
        initView();
        LoadData();
        // Runs in parallel with LoadData, with no ordering between the two responses.
        loadCommentData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("详情");
        findViewById(R.id.ivBack).setOnClickListener(this);

        cpLogo = (ImageView) findViewById(R.id.cpLogo);
        ivImage1 = (ImageView) findViewById(R.id.ivImage1);
        ivImage2 = (ImageView) findViewById(R.id.ivImage2);
        ivCertification = (ImageView) findViewById(R.id.ivCertification);
        ivOrgPhoto = (ImageView) findViewById(R.id.ivOrgPhoto);
        tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        tvName = (TextView) findViewById(R.id.tvName);
        ivSetting = (ImageView) findViewById(R.id.ivMemberHomeDetailSetting);

        tvContent = (TextView) findViewById(R.id.tvContent);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTime = (TextView) findViewById(R.id.tvTime);

        tvWriteComment = (TextView) findViewById(R.id.tvWriteComment);
        tvCommentAll = (TextView) findViewById(R.id.tvCommentAll);
        tvCommentNull = (TextView) findViewById(R.id.tvCommentNull);
        isOnlyOrg = (TextView) findViewById(R.id.isOnlyOrg);

        srlMemberHome = (SmartRefreshLayout) findViewById(R.id.srlMemberHome);
        rv = (RecyclerView) findViewById(R.id.rv);

        ivSetting.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);

        rvComment = (NoScrollRecyclerView) findViewById(R.id.rvComment);
        rvComment.setLayoutManager(new LinearLayoutManager(this));

        srlMemberHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishLoadmoreWithNoMoreData in loadCommentData may have shut off loading more,
                // so a refresh turns it back on before reloading page 1.
                srlMemberHome.setEnableLoadmore(true);
                srlMemberHome.resetNoMoreData();
                pageNumberComment = 1;
                loadCommentData();
            }
        });

        srlMemberHome.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Uses pageNumberComment as already advanced by the previous successful load, so
                // no increment is needed here.
                loadCommentData();
            }
        });
    }

    /**
     * Binds noticeBean into the header views and the image area; it needs a non-null noticeBean,
     * which only LoadData's success provides.
     */
    private void refreshLayout() {
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(MemberHomeDetailActivity.this, listComment, R.layout.layout_comment_item);
            // Taps on the delete icon inside a row open the delete confirmation, and any other tap
            // in the row opens the comment detail for that position.
            commentAdapter.setOnItemClickListner((view, position) -> {
                if (view.getId() == R.id.ivCommentDel) {
                    showDelDialog(listComment.get(position).getId(), position);
                } else {
                    CommentBean commentBean = listComment.get(position);
                    ActivityUtil.toCommentDetail(MemberHomeDetailActivity.this, msgId, commentBean, position);
                }
            });
            rvComment.setAdapter(commentAdapter);

        }
        GlobalKt.showImg(noticeBean.getAvatarUrl(), cpLogo);
        GlobalKt.showImg(noticeBean.getOrgUrl(), ivOrgPhoto);
        tvName.setText(noticeBean.getUserName());
        tvOrgName.setText(noticeBean.getOrgName());
        // Only the exact authStatus value "2" shows the certification badge; any other value,
        // including null, hides it.
        if (StringUtil.equals(noticeBean.getAuthStatus(), "2")) {
            ivCertification.setVisibility(View.VISIBLE);
        } else {
            ivCertification.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(noticeBean.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(noticeBean.getContent());
        }
        tvTime.setText(noticeBean.getShowDate());
        if (StringUtil.isEmpty(noticeBean.getLocation())) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(noticeBean.getLocation());
        }
        if (noticeBean.isOnlyOrg() == 1) {
            isOnlyOrg.setVisibility(View.VISIBLE);
        } else {
            isOnlyOrg.setVisibility(View.GONE);
        }
        // With exactly one image, both single-image views load the same URL, and the layout
        // listeners below keep one visible based on its measured shape.
        if (noticeBean.getImgCollection().size() == 1) {
            rv.setVisibility(View.GONE);
            ivImage1.setVisibility(View.VISIBLE);
            String url = noticeBean.getImgCollection().get(0) + "?imageView2/1/q/10/ignore-error/1";
            Picasso.get().load(url).into(ivImage1);
            ivImage1.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                int imgWidth = ivImage1.getWidth();
                int imgeHeight = ivImage1.getHeight();
                // Skips passes where a view has not been measured yet, which also keeps a zero
                // height out of the division.
                if ((imgWidth > 0) && (imgeHeight > 0)) {
                    // Integer division: 300 by 400 gives 0, so a taller-than-wide view switches to
                    // ivImage2; 400 by 300 or a square gives at least 1, which keeps ivImage1.
                    if ((imgWidth / imgeHeight) < 1) {
                        ivImage1.setVisibility(View.GONE);
                        ivImage2.setVisibility(View.VISIBLE);
                    } else {
                        ivImage1.setVisibility(View.VISIBLE);
                        ivImage2.setVisibility(View.GONE);
                    }
                }
            });

            Picasso.get().load(url).into(ivImage2);
            ivImage2.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                int imgWidth = ivImage2.getWidth();
                int imgeHeight = ivImage2.getHeight();
                if ((imgWidth > 0) && (imgeHeight > 0)) {
                    if ((imgWidth / imgeHeight) < 1) {
                        ivImage1.setVisibility(View.GONE);
                        ivImage2.setVisibility(View.VISIBLE);
                    } else {
                        ivImage1.setVisibility(View.VISIBLE);
                        ivImage2.setVisibility(View.GONE);
                    }
                }
            });

            // A single image always opens the preview at index 0.
            ivImage1.setOnClickListener(v -> OpenPreviewUtil.openPreviewPicActivity(MemberHomeDetailActivity.this, noticeBean.getImgCollection(), 0));
            ivImage2.setOnClickListener(v -> OpenPreviewUtil.openPreviewPicActivity(MemberHomeDetailActivity.this, noticeBean.getImgCollection(), 0));
        } else {
            // Two or more images, or none, go to the grid, and both single-image views are hidden.
            ivImage1.setVisibility(View.GONE);
            ivImage2.setVisibility(View.GONE);
            // Two or four images use two columns so they form even rows; every other count,
            // including zero, uses three.
            if (noticeBean.getImgCollection().size() == 2 || noticeBean.getImgCollection().size() == 4) {
                rv.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                rv.setLayoutManager(new GridLayoutManager(this, 3));
            }
            HeadListAdapter adapter = new HeadListAdapter(this, noticeBean.getImgCollection(), R.layout.layout_org_member_home_item_image);
            // Opens the preview at the tapped grid position over the full image list.
            adapter.setOnItemClickListner((view, position) -> OpenPreviewUtil.openPreviewPicActivity(MemberHomeDetailActivity.this, noticeBean.getImgCollection(), position));
            rv.setAdapter(adapter);
        }
    }

    @FastClickBlock
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
            case R.id.ivMemberHomeDetailSetting: {
                if (noticeBean == null) {
                    break;
                }
                // The first flag is 1 when the user is admin or the creator and shows delete; the
                // second is 1 when the user is not the creator and shows report. A creator who is
                // not admin gets delete only, and an admin on someone else's notice gets both.
                showPopTopWithDarkBg(v,
                        noticeBean.isAdmin() == 1
                                || StringUtil.equals(noticeBean.getCreateUid(), GlobalKt.getUserId()) ? 1 : 0,
                        !StringUtil.equals(noticeBean.getCreateUid(), GlobalKt.getUserId()) ? 1 : 0
                );
                break;
            }
            case R.id.tvWriteComment: {
                // The entered comment returns through onActivityResult, which posts it.
                ActivityUtil.toAddComment(this);
                break;
            }
        }
    }

    /*加深背景色*/
    private void showPopTopWithDarkBg(View view, int status, int reportStatus) {
        // Inflated without a parent because the popup window hosts it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_member_home_more, null);
        handleLogic(contentView, status, reportStatus);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setOnDissmissListener(() -> Log.e("TAG", "onDismiss"))
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(view, 10, -20);
    }

    /**
     * The divider line shows only when both items are visible. With status 1 and reportStatus 0,
     * the first branch shows the line and the second hides it again.
     */
    private void handleLogic(View contentView, int status, int reportStatus) {
        TextView tvReport = contentView.findViewById(R.id.tv_1);
        TextView tvDel = contentView.findViewById(R.id.tv_2);
        View lineView = contentView.findViewById(R.id.line_pop1);
        if (status == 0) {
            tvDel.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            tvDel.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        if (reportStatus == 0) {
            tvReport.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
            // Both items visible only when status is also non-zero, so the divider follows status
            // here.
            lineView.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        }
        // One listener serves both items: tv_1 opens the report screen, and the other item asks
        // for confirmation before calling del.
        View.OnClickListener listener = view -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            if (noticeBean != null) {
                if (view.getId() == R.id.tv_1) {
                    ReportUserActivity.startActivity(MemberHomeDetailActivity.this, noticeBean.getId(), 10);
                } else {
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("是否删除？");
                    dialog.setYesOnclickListener("确认", () -> {
                        dialog.dismiss();
                        del(noticeBean.getId(), noticeBean.getOrgId());
                    });
                    dialog.setNoOnclickListener("取消", dialog::dismiss);
                    dialog.show();
                }
            }
        };
        tvReport.setOnClickListener(listener);
        tvDel.setOnClickListener(listener);
    }

    /**
     * Only a confirmed dialog calls delComment; cancel just closes the dialog.
     */
    private void showDelDialog(String commentId, int position) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("是否删除该条评论");
        dialog.setNoOnclickListener("取消", dialog::dismiss);
        dialog.setYesOnclickListener("确认", () -> {
            dialog.dismiss();
            delComment(commentId, position);
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only a non-null result carrying
        // AddCommentActivity.ADD_COMMENT_RESULT_CODE posts a comment, with its text and image
        // URLs.
        if (data != null) {
            if (resultCode == AddCommentActivity.ADD_COMMENT_RESULT_CODE) {
                sendComment(data.getStringExtra("content"),
                        data.getStringArrayListExtra("imgUrl"));
            }
        }
    }

    /**
     * Posts a JSON body with the notice id and sourceType 2, then deserializes the response's
     * "data" member into noticeBean before binding.
     */
    private void LoadData() {
        JSONObject params = new JSONObject();
        try {
            params.put("id", msgId);
            params.put("sourceType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetOrgNoticeDetail();
            http.paramsJson = params;
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // The "data" element is turned back into a JSON string so Gson can map it onto
                // NoticeBean.
                String str1 = jsonObject.get("data").toString();
                noticeBean = gson.fromJson(str1, NoticeBean.class);
                refreshLayout();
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

    /**
     * On success the comment is removed from the local list instead of reloading, so the current
     * page counter stays valid.
     */
    private void delComment(String commentId, int position) {
        showLoad();
        HttpKt.http(http -> {
            http.setParamsMap(new HashMap<>());
            http.url = Url.INSTANCE.getRemoveComment();
            http.getParamsMap().put("messageId", msgId);
            http.getParamsMap().put("id", commentId);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // This removes the entry with the deleted comment's id, then redraws the list.
                for (int i = 0; i < listComment.size(); i++) {
                    if (StringUtil.equals(commentId, listComment.get(i).getId())) {
                        listComment.remove(i);
                        break;
                    }
                }
                commentAdapter.notifyDataSetChanged();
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

    /**
     * Builds a JSON body with an empty parentId; pictureList is added only when at least one image
     * URL was returned.
     */
    private void sendComment(String content, List<String> listImg) {
        JSONObject params = new JSONObject();
        try {
            params.put("messageId", msgId);
            params.put("content", content);
            params.put("parentId", "");
            if (listImg.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String baseImgUrl : listImg) {
                    jsonArray.put(baseImgUrl);
                }
                params.put("pictureList", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSaveComment();
            http.paramsJson = params;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("评论发布成功");
                // Going back to page 1 makes the next load clear and refetch the list, so the new
                // comment shows in server order.
                pageNumberComment = 1;
                loadCommentData();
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

    /**
     * Requests one page of the notice's comments by messageId, pageSize and pageNumberComment,
     * merges it into listComment and updates the empty-state labels and load-more state.
     */
    private void loadCommentData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetCommentList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("messageId", msgId);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", pageNumberComment);
            http.success(s -> {
                closeLoad();
                // Both finish calls run on every response, because this method serves both the
                // refresh and the load-more gestures.
                srlMemberHome.finishLoadmore();
                srlMemberHome.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                String strRow = jsonObject.getAsJsonObject("data").getAsJsonArray("rows").toString();
                // The list is cleared only after page 1 has arrived, so a failed refresh leaves
                // the old comments on screen.
                if (pageNumberComment == 1) {
                    listComment.clear();
                }
                Type listType = new TypeToken<List<CommentBean>>() {
                }.getType();
                List<CommentBean> list = gson.fromJson(strRow, listType);
                // Advanced on every successful response, even an empty page.
                pageNumberComment++;
                if (list != null) {
                    listComment.addAll(list);
                }

                // The empty label shows against the whole accumulated list rather than the page
                // just received.
                if (listComment.isEmpty()) {
                    tvCommentNull.setVisibility(View.VISIBLE);
                    tvCommentAll.setVisibility(View.GONE);
                } else {
                    tvCommentNull.setVisibility(View.GONE);
                    tvCommentAll.setVisibility(View.VISIBLE);
                }

                // A short page marks the end. With a page size of 10, a response of 7 rows stops
                // further load-more until a refresh resets it.
                if (list.size() < GlobalKt.getPageSize()) {
                    srlMemberHome.finishLoadmoreWithNoMoreData();
                }
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(s -> {
                closeLoad();
                srlMemberHome.finishLoadmore();
                srlMemberHome.finishRefresh();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Deletes the notice itself, sending relationId as the notice id, its orgId and a fixed type
     * of 10.
     */
    private void del(String relationId, String orgId) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgDeleteAct();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("relationId", relationId);
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("type", 10);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // MessageEvent(MessageEvent.LOAD_ORG_MEMBER_HOME_LIST) is posted only after the server confirms the deletion. The
                // screen then closes.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MEMBER_HOME_LIST));
                finish();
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
}
