/*
 * Renders a mixed home feed of HomeOrgListBean rows in which dataType picks one of three sections:
 * 1 shows a vertical nested list of organizations, 2 shows a horizontal nested list of users, and
 * 0 with a non-null notice bean shows a notice card. bindData hides all three sections, reveals
 * the one that matches the row, and wires every tap to ActivityUtil navigation. Notice cards show
 * at most three images in a grid and a settings button that opens a report dialog. delNotice sends
 * a delete request and, on success, removes the matching notice from the list it shares with the
 * base adapter.
 */
package com.britetia.adapter.org;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.NoticeAddNewActivity;
import com.britetia.activity.ReportUserActivity;
import com.britetia.activity.org.RemOrgListActivity;
import com.britetia.activity.org.RemOrgUserListActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.HomeOrgListBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.MyOrgListBean;
import com.britetia.bean.MyOrgUserListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.HtmlUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.ShareComListDialog;

import java.util.HashMap;
import java.util.List;

public class HomeNoticeAdapter extends BaseRecyclerViewAdapter<HomeOrgListBean> implements View.OnClickListener {

    Context context;
    /**
     * Each of these three adapter fields is replaced on every bind, so it only ever holds the
     * adapter made for the most recently bound row of that kind.
     */
    private HomeRemOrgAdapter remOrgAdapter;
    private HomeRemUserAdapter remUserAdapter;
    private CommonAdapter mImgAdapter;
    /**
     * Kept so delNotice can search the rows and remove one by notice id.
     */
    private List<HomeOrgListBean> list;

    /**
     * The id is just the current position, so it shifts for every row after a removed one and is
     * not stable across deletions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public HomeNoticeAdapter(Context context, List<HomeOrgListBean> list, int resLayout) {
        super(context, list, resLayout);
        this.list = list;
        this.context = context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void bindData(BaseViewHolder holder, HomeOrgListBean data, int position) {
        // The row tap follows the same dispatch as the section chosen below, so a dataType 0 row
        // with a null notice bean, or any other dataType, does nothing when tapped.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getDataType() == 0 && data.getNoticeBean() != null) {
                    ActivityUtil.toNoticeDetailActivity(context, data.getNoticeBean().getId(), data.getNoticeBean().getOrgId());
                } else if (data.getDataType() == 1) {
                    context.startActivity(new Intent(context, RemOrgListActivity.class));
                } else if (data.getDataType() == 2) {
                    context.startActivity(new Intent(context, RemOrgUserListActivity.class));
                }
            }
        });
        // onClick at the end of the class casts this tag back to Integer to report the row, so a
        // view reaching it without the tag would throw.
        holder.getRootView().setTag(position);
        LinearLayout llRemOrg = holder.getView(R.id.llRemOrg);
        LinearLayout llRemOrgMore = holder.getView(R.id.llRemOrgMore);
        RecyclerView rvRemOrg = holder.getView(R.id.rvRemOrg);
        LinearLayout llRemOrgUser = holder.getView(R.id.llRemOrgUser);
        LinearLayout llRemOrgUserMore = holder.getView(R.id.llRemOrgUserMore);
        RecyclerView rvOrgUser = holder.getView(R.id.rvOrgUser);
        LinearLayout llNotice = holder.getView(R.id.llNotice);
        ImageView ivLogo = holder.getView(R.id.ivLogo);
        LinearLayout ll_setting = holder.getView(R.id.llSetting);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvZw = holder.getView(R.id.tvZw);
        TextView tvUserZw = holder.getView(R.id.tvUserZw);
        TextView tvDigest = holder.getView(R.id.tvDigest);
        LinearLayout llImg = holder.getView(R.id.llImg);
        GridView gvImgList = holder.getView(R.id.gvImgList);
        TextView tvTime = holder.getView(R.id.tvCircleTime);
        ImageView ivShare = holder.getView(R.id.ivShare);
        ImageView ivComment = holder.getView(R.id.ivComment);
        TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
        ImageView ivVip = holder.getView(R.id.ivVip);
        // Holders are recycled, so all three sections are hidden first; otherwise a holder that
        // last showed a notice would keep showing it under an org or user row, and a dataType 0
        // row without a notice bean ends up with nothing visible.
        llRemOrg.setVisibility(View.GONE);
        llRemOrgUser.setVisibility(View.GONE);
        llNotice.setVisibility(View.GONE);

        if (data.getDataType() == 1) {
            showOrgList(data.getOrgList(), rvRemOrg);
            llRemOrg.setVisibility(View.VISIBLE);
        } else if (data.getDataType() == 2) {
            llRemOrgUser.setVisibility(View.VISIBLE);
            showOrgUserList(data.getUserList(), rvOrgUser);
        } else if (data.getDataType() == 0 && data.getNoticeBean() != null) {
            llNotice.setVisibility(View.VISIBLE);
            // Message type 1 presents the posting user (avatar, name, post, org name) with the
            // badge shown only when the verified string is non-empty; any other type presents the
            // organization itself with its member and follower counts and no badge.
            if (data.getNoticeBean().getOrgMessageType() == 1) {
                GlobalKt.showImg(data.getNoticeBean().getAvatarUrl(), ivLogo);
                tvZw.setText(data.getNoticeBean().getOrgName());
                tvUserZw.setText(data.getNoticeBean().getPost());
                tvName.setText(data.getNoticeBean().getUserName());
                if (StringUtil.isEmpty(data.getNoticeBean().getVerified())) {
                    ivVip.setVisibility(View.GONE);
                } else {
                    ivVip.setVisibility(View.VISIBLE);
                }
            } else {
                tvName.setText(data.getNoticeBean().getOrgName());
                GlobalKt.showImg(data.getNoticeBean().getOrgUrl(), ivLogo);
                tvZw.setText("会员：" + data.getNoticeBean().getOrgMembers());
                tvUserZw.setText("关注：" + data.getNoticeBean().getOrgAttentions());
                ivVip.setVisibility(View.GONE);
            }
            // Mirrors the header branch: a user message opens that user's card, while an org
            // message opens org detail when isOrg is 1 and org info otherwise.
            ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getNoticeBean().getOrgMessageType() == 1) {
                        ActivityUtil.toUserCard(context, data.getNoticeBean().getCreateUid(), data.getNoticeBean().getUserName());
                    } else {
                        if (data.getNoticeBean().getIsOrg() == 1) {
                            ActivityUtil.toOrgDetail(context, data.getNoticeBean().getOrgId());
                        } else {
                            ActivityUtil.toOrgInfo(context, data.getNoticeBean().getOrgId());
                        }
                    }
                }
            });
            // Any image in the grid opens the same notice detail as the row tap; the tapped
            // image's position is not used.
            gvImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivityUtil.toNoticeDetailActivity(context, data.getNoticeBean().getId(), data.getNoticeBean().getOrgId());
                }
            });
            tvTime.setText(data.getNoticeBean().getShowTime());
            // When the text that HtmlUtil extracts from the content is empty, only the digest is
            // shown; otherwise they are joined by a full-width colon, so digest "A" with extracted
            // text "B" shows "A：B".
            if (StringUtil.isEmpty(HtmlUtil.getTextFromHtml(data.getNoticeBean().getContent()))) {
                tvDigest.setText(data.getNoticeBean().getNewsDigest());
            } else {
                tvDigest.setText(data.getNoticeBean().getNewsDigest() + "：" + HtmlUtil.getTextFromHtml(data.getNoticeBean().getContent()));
            }

            // Passes the root view's context because showShare2 casts it to Activity to start the
            // report screen.
            ll_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare2(holder.getRootView().getContext(), position, data);
                }
            });
            // A count of 0 or less shows the label text instead of a number.
            if (data.getNoticeBean().getCommentsCount() > 0) {
                tvCommentCount.setText(data.getNoticeBean().getCommentsCount() + "");
            } else {
                tvCommentCount.setText("评论");
            }
            // An empty image collection hides the whole image strip; otherwise the grid is rebuilt
            // for this row.
            if (data.getNoticeBean().getImgCollection().size() < 1) {
                llImg.setVisibility(View.GONE);
            } else {
                llImg.setVisibility(View.VISIBLE);
                showImgList(data.getNoticeBean().getImgCollection(), gvImgList);
            }
            tvTime.setText(data.getNoticeBean().getShowTime());
        }
    }

    /**
     * Builds a fresh vertical layout manager and adapter on every bind; item taps index into the
     * captured remOrgList and open org info for that organization's id.
     */
    private void showOrgList(List<MyOrgListBean> remOrgList, RecyclerView recyclerview) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(manager);
        remOrgAdapter = new HomeRemOrgAdapter(context, remOrgList, R.layout.item_rem_org_list);
        remOrgAdapter.setOnItemClickListner(new OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                ActivityUtil.toOrgInfo(context, remOrgList.get(position).getId());
            }
        });
        recyclerview.setAdapter(remOrgAdapter);
        remOrgAdapter.notifyDataSetChanged();
    }


    /**
     * Same pattern as showOrgList but horizontal, and a tap opens the user card using the tapped
     * user's id and real name.
     */
    private void showOrgUserList(List<MyOrgUserListBean> remOrgList, RecyclerView recyclerview) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(manager);
        remUserAdapter = new HomeRemUserAdapter(context, remOrgList, R.layout.item_home_join_org_user_list);
        remUserAdapter.setOnItemClickListner(new OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                ActivityUtil.toUserCard(context, remOrgList.get(position).getId(), remOrgList.get(position).getRealName());
            }
        });
        recyclerview.setAdapter(remUserAdapter);
        remUserAdapter.notifyDataSetChanged();
    }

    /**
     * 数据显示
     */
    private void showImgList(List<ImgCollection> images, GridView gridView) {
        //最多显示三张图片
        List img;
        // Caps the grid at three images: with five images, subList(0, 3) keeps indices 0 to 2 as a
        // view over the original list rather than a new list.
        if (images.size() > 3) {
            img = images.subList(0, 3);
        } else {
            img = images;
        }
        mImgAdapter = new CommonAdapter<ImgCollection>(context, R.layout.item_hot_post_img_list, img) {
            @Override
            protected void convert(ViewHolder holder, ImgCollection imgCollection, int position) {
                // Each grid cell loads its image from the ImgCollection's file URL.
                ImageView iv = holder.getView(R.id.ivServiceImg);
                GlobalKt.showLoogImg(imgCollection.getFileUrl(), iv, 200, 100);
            }
        };
        gridView.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a popup anchored to showView with a single report entry that dismisses the popup
     * before starting the report screen; the context has to be an Activity for the cast.
     */
    private void showPopWindow(Context context, View showView, int position, HomeOrgListBean bean) {
        MyCustomPopWindow pop = new MyCustomPopWindow(context, showView);
        pop.addChildView(pop.getTextView("举报", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.getCustomPopWindow().dissmiss();
                ReportUserActivity.startActivity((Activity) context, bean.getNoticeBean().getId(), 13);
            }
        }));
    }


    /**
     * Two-option dialog whose second option calls delNotice for this row's notice.
     */
    private void showShare(Context context, int position, HomeOrgListBean bean) {
        ShareComListDialog dialog = new ShareComListDialog(context, "修改", "删除");
        dialog.setOnShare1CallBack(new ShareComListDialog.OnShare1CallBack() {
            @Override
            public void shareCallBack() {
                Intent intent = new Intent(context, NoticeAddNewActivity.class);
                intent.putExtra("orgId", bean.getNoticeBean().getOrgId());
                intent.putExtra("addMsg", 1);
                intent.putExtra("orgSearch", 1);
                intent.putExtra("type", GlobalKt.getTYPE_PARTY_BUILDING());
            }
        });
        dialog.setOnShare2CallBack(new ShareComListDialog.OnShare2CallBack() {
            @Override
            public void shareCallBack() {
                delNotice(position, bean);
            }
        });
        dialog.show();
    }

    /**
     * Single-option dialog whose only action starts the report screen for this notice's id;
     * context must be an Activity or the cast throws.
     */
    final void showShare2(Context context, int position, HomeOrgListBean bean) {
        ShareComListDialog dialog = new ShareComListDialog(context, "举报");
        dialog.setOnShare1CallBack(new ShareComListDialog.OnShare1CallBack() {
            @Override
            public void shareCallBack() {
                ReportUserActivity.startActivity((Activity) context, bean.getNoticeBean().getId(), 13);
            }
        });
        dialog.show();
    }

    /**
     * 删除公告
     */
    private void delNotice(int position, HomeOrgListBean bean) {
        // Request parameters identify the notice by relationId and its organization by orgId, with
        // type fixed at 1.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("relationId", bean.getNoticeBean().getId());
        map.put("orgId", bean.getNoticeBean().getOrgId());
        map.put("type", 1);
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgDeleteAct();
            http.setParamsMap(map);
            http.success(s -> {
                GlobalKt.showToast("删除成功");
                // The list is the same one passed to the base adapter, so removing the notice with
                // this id here and doing a full refresh rebinds every row and resets the position
                // tags.
                for (int i = 0; i < list.size(); i++) {
                    // The null check skips org and user rows, which carry no notice bean, and the
                    // break stops after the first id match, so at most one row is removed.
                    if (list.get(i).getNoticeBean() != null
                            && StringUtil.equals(bean.getNoticeBean().getId(), list.get(i).getNoticeBean().getId())) {
                        list.remove(i);
                        break;
                    }
                }
                this.notifyDataSetChanged();
                return null;
            });
            // On failure the message from the request is shown as a toast and the list is left
            // unchanged.
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    // 连续快速点击由 FastClickBlockAspect 过滤
    @Override
    public void onClick(View v) {
        // onItemClickListner is the listener field inherited from the base adapter; when none has
        // been set the click is ignored.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
