/*
 * Binds each HomePostListBean in a home feed list into one recycler row that has two alternative
 * sections. Types 1, 2 and 3 fill the post section: author line, description, like state and
 * avatars, post images, a card for the owning group with a join or enter button, and up to three
 * preview comments. Type 4 fills a compact news section instead. Taps on the row, on the image
 * grid and on several buttons start detail screens through ActivityUtil. The dislike and delete
 * helpers post a request through HttpKt and, on success, drop the bean from the list given to the
 * constructor and refresh the whole adapter.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CommentBean;
import com.britetia.bean.HomePostListBean;
import com.britetia.bean.ImgCollection;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HomeCirclePostAdapter extends BaseRecyclerViewAdapter<HomePostListBean> implements View.OnClickListener {

    Context context;
    /**
     * isShowDislike is read by showPopWindow to add a third menu entry; only the first constructor
     * sets it, so the other two leave it false.
     */
    private boolean isShowParent, isAdmin, isShowDislike;

    private boolean isShowEssencesSetting = false;
    /**
     * Same list reference that is passed to the base adapter; setDislike and delData remove beans
     * from it before calling notifyDataSetChanged.
     */
    private List<HomePostListBean> list;
    /**
     * Replaced by a new adapter on every showImgList call, so it only refers to the grid bound
     * most recently.
     */
    private CommonAdapter mImgAdapter;

    /**
     * Feed variant: the parent card is flagged on, admin off, and the caller decides whether the
     * popup offers the dislike entry.
     */
    public HomeCirclePostAdapter(Context context, List<HomePostListBean> list, int itemLayout, boolean isShowDislike) {
        super(context, list, itemLayout);
        this.list = list;
        this.isShowParent = true;
        this.isAdmin = false;
        this.isShowDislike = isShowDislike;
        this.context = context;
    }

    public HomeCirclePostAdapter(Context context, List<HomePostListBean> list, int itemLayout, boolean isShowParent, boolean isAdmin) {
        super(context, list, itemLayout);
        this.list = list;
        this.isShowParent = isShowParent;
        this.isAdmin = isAdmin;
        this.context = context;
    }

    /**
     * Same as the five-argument constructor, plus the essence-setting flag; isShowDislike stays at
     * its default of false.
     */
    public HomeCirclePostAdapter(Context context, List<HomePostListBean> list, int itemLayout, boolean isShowParent, boolean isAdmin, boolean isShowEssencesSetting) {
        super(context, list, itemLayout);
        this.list = list;
        this.isShowParent = isShowParent;
        this.isAdmin = isAdmin;
        this.context = context;
        this.isShowEssencesSetting = isShowEssencesSetting;
    }

    /**
     * Context.getColor(int) exists only from API 23, which is why the whole bind method is
     * annotated for that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void bindData(BaseViewHolder holder, HomePostListBean data, int position) {
        // The root click picks the target screen from the item type: 1 opens the activity detail,
        // 2 the post detail and 3 the notice detail, each keyed by the item id. Type 3 also passes
        // orgId. Other types set no navigation.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getType() == 1) {
                    ActivityUtil.toAtvDetailActivity(context, data.getId());
                } else if (data.getType() == 2) {
                    ActivityUtil.toPostDetailActivity(context, data.getId(), false);
                } else if (data.getType() == 3) {
                    ActivityUtil.toNoticeDetailActivity(context, data.getId(), data.getOrgId());
                }
            }
        });
        // The row position is stored as the root tag because onClick at the end of the class reads
        // it back as an Integer.
        holder.getRootView().setTag(position);
        LinearLayout llHotPost = (LinearLayout) holder.getView(R.id.llHotPost);
        LinearLayout llGovNew = (LinearLayout) holder.getView(R.id.llGovNew);
        // Views are recycled between item types, so each branch sets the visibility of both
        // sections explicitly rather than relying on the layout defaults.
        if (data.getType() == 1 || data.getType() == 2 || data.getType() == 3) {
            llHotPost.setVisibility(View.VISIBLE);
            llGovNew.setVisibility(View.GONE);
            ImageView ivUserAvatar = (ImageView) holder.getView(R.id.ivUserAvatar);
            ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);
            ImageView ivPostType = (ImageView) holder.getView(R.id.ivPostType);
            TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
            TextView tvUserCompany = (TextView) holder.getView(R.id.tvUserCompany);
            TextView tvPostTime = (TextView) holder.getView(R.id.tvPostTime);
            TextView tvDescription = (TextView) holder.getView(R.id.tvDescription);
            TextView tvEssences = (TextView) holder.getView(R.id.tvEssences);
            TextView tvTop = (TextView) holder.getView(R.id.tvTop);
            LinearLayout llImg = (LinearLayout) holder.getView(R.id.llImg);
            ImageView ivImageH = (ImageView) holder.getView(R.id.ivImgH);
            ImageView ivImageW = (ImageView) holder.getView(R.id.ivImgW);
            GridView gvImgList = (GridView) holder.getView(R.id.gvImgList);
            // A GridView handles taps on its cells itself. This repeats the row's type-based
            // navigation so that tapping an image opens the same detail screen as tapping the row.
            gvImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (data.getType() == 1) {
                        ActivityUtil.toAtvDetailActivity(context, data.getId());
                    } else if (data.getType() == 2) {
                        ActivityUtil.toPostDetailActivity(context, data.getId(), false);
                    } else if (data.getType() == 3) {
                        ActivityUtil.toNoticeDetailActivity(context, data.getId(), data.getOrgId());
                    }
                }
            });
            LinearLayout llParent = (LinearLayout) holder.getView(R.id.llParent);
            ImageView ivParentUrl = (ImageView) holder.getView(R.id.ivParentUrl);
            TextView tvParentTitle = (TextView) holder.getView(R.id.tvParentTitle);
            TextView tvParentHint = (TextView) holder.getView(R.id.tvParentHint);
            TextView tvOpenParent = (TextView) holder.getView(R.id.tvOpenParent);
            PileAvertView pileAvertView = (PileAvertView) holder.getView(R.id.pileAvertView);
            ImageView ivFabulous = (ImageView) holder.getView(R.id.ivFabulous);
            TextView tvFabulous = (TextView) holder.getView(R.id.tvFabulous);
            LinearLayout llComment = (LinearLayout) holder.getView(R.id.llComment);
            ImageView ivComment = (ImageView) holder.getView(R.id.ivComment);
            TextView tvIsGoods = (TextView) holder.getView(R.id.tvIsGoods);
            TextView tvReplyNum = (TextView) holder.getView(R.id.tvReplyNum);

            LinearLayout llCommentContent = (LinearLayout) holder.getView(R.id.llCommentContent);

            LinearLayout llComment1 = (LinearLayout) holder.getView(R.id.llComment1);
            TextView tvCommentName1 = (TextView) holder.getView(R.id.tvCommentName1);
            TextView tvCommentImage1 = (TextView) holder.getView(R.id.tvCommentImage1);
            TextView tvCommentContent1 = (TextView) holder.getView(R.id.tvCommentContent1);

            LinearLayout llComment2 = (LinearLayout) holder.getView(R.id.llComment2);
            TextView tvCommentName2 = (TextView) holder.getView(R.id.tvCommentName2);
            TextView tvCommentImage2 = (TextView) holder.getView(R.id.tvCommentImage2);
            TextView tvCommentContent2 = (TextView) holder.getView(R.id.tvCommentContent2);

            LinearLayout llComment3 = (LinearLayout) holder.getView(R.id.llComment3);
            TextView tvCommentName3 = (TextView) holder.getView(R.id.tvCommentName3);
            TextView tvCommentImage3 = (TextView) holder.getView(R.id.tvCommentImage3);
            TextView tvCommentContent3 = (TextView) holder.getView(R.id.tvCommentContent3);

            TextView tvCommentAll = (TextView) holder.getView(R.id.tvCommentAll);
            // Only circle posts (type 2) get a working "view all comments" link. For other types
            // the listener is cleared and clickability turned off, because a recycled view may
            // still carry the listener from an earlier type-2 row.
            if (data.getType() == 2) {
                tvCommentAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toPostDetailActivity(context, data.getId(), false);
                    }
                });
            } else {
                tvCommentAll.setOnClickListener(null);
                tvCommentAll.setClickable(false);
            }

            GlobalKt.showImg(data.getCreateImg(), ivUserAvatar);
            tvUserName.setText(data.getCreateName());
            tvUserCompany.setText(data.getCompanyName());
            tvPostTime.setText(data.getCreateTime());

            // The description goes through TextViewUtil with a limit of 3 lines, and the blue "全文"
            // label and colour are passed as arguments.
            TextViewUtil.toggleEllipsize(context, tvDescription, 3, data.getDescription(), "全文", R.color.text_homne_blue, false);
            // String concatenation makes the count a CharSequence. Passing an int straight to
            // setText would pick the resource-id overload.
            tvFabulous.setText(data.getGoodNum() + "");
            tvReplyNum.setText(data.getReplyNum() + "");
            // goodFlag 1 means the current user has liked the post: the count and icon turn blue.
            // Any other value restores black text and the back icon, so a recycled row does not
            // keep the blue state.
            if (data.getGoodFlag() == 1) {
                tvFabulous.setTextColor(holder.getRootView().getContext().getColor(R.color.text_homne_blue));
                ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_item_fabulous_blue));
            } else {
                tvFabulous.setTextColor(holder.getRootView().getContext().getColor(R.color.black_333));
                ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_item_fabulous_back));
            }

            // Tapping the stacked avatars opens PostThumbsActivity with the post id as the
            // "messageId" extra.
            pileAvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PostThumbsActivity.class).putExtra("messageId", data.getId()));
                }
            });
            // The verified badge is the anchor for the share/report popup; the holder's own
            // context is used to build it.
            ivVerified.setOnClickListener(v -> {
                showPopWindow(holder.getRootView().getContext(), v, position, data);
            });
            llParent.setVisibility(View.VISIBLE);
            GlobalKt.showImg(data.getOrgUrl(), ivParentUrl);
            tvParentTitle.setText(data.getOrgName());
            // Locale.CHINA fixes the digit formatting of the two counts, for example 12 members
            // and 340 posts render as "成员 12    帖子 340".
            tvParentHint.setText(String.format(Locale.CHINA, "成员 %d    帖子 %d", data.getUserNum(), data.getDynamicNum()));
            // Each type sets its own type icon and card gradient. joinFlag 1 shows the "enter"
            // style (coloured text on a light pill), and any other value shows the "join" style
            // (white text on a gradient).
            if (data.getType() == 1) {//活动
                ivPostType.setImageResource(R.drawable.icon_home_post_type_hd);
                llParent.setBackgroundResource(R.drawable.bg_radius6_gradient_1420e369_1411ba98);
                if (data.getJoinFlag() == 1) {
                    tvOpenParent.setText("进入活动");
                    tvOpenParent.setTextColor(context.getColor(R.color.bg_green));
                    tvOpenParent.setBackground(context.getDrawable(R.drawable.bg_radius40_20e369));
                    tvOpenParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The joined-activity button opens the activity detail keyed by orgId,
                            // not by the post id used by the row click.
                            ActivityUtil.toAtvDetailActivity(context, data.getOrgId());
                        }
                    });
                } else {
                    tvOpenParent.setText("参加活动");
                    tvOpenParent.setTextColor(context.getColor(R.color.white));
                    tvOpenParent.setBackground(context.getDrawable(R.drawable.bg_radius40_gradient_20e369_11ba98));
                    tvOpenParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } else if (data.getType() == 2) {//圈子
                ivPostType.setImageResource(R.drawable.icon_home_post_type_qz);
                llParent.setBackgroundResource(R.drawable.bg_radius6_gradient_14ffc54f_14ff6b4f);
                if (data.getJoinFlag() == 1) {
                    tvOpenParent.setText("进入圈子");
                    tvOpenParent.setTextColor(context.getColor(R.color.orange));
                    tvOpenParent.setBackground(context.getDrawable(R.drawable.bg_radius40_ffc54f));
                    tvOpenParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A member of the circle goes to the circle home screen for orgId.
                            ActivityUtil.toCircleHomeActivity(context, data.getOrgId());
                        }
                    });
                } else {
                    tvOpenParent.setText("加入圈子");
                    tvOpenParent.setTextColor(context.getColor(R.color.white));
                    tvOpenParent.setBackground(context.getDrawable(R.drawable.bg_radius6_gradient_ffc54f_ff6b4f));
                    tvOpenParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } else if (data.getType() == 3) {
                ivPostType.setImageResource(R.drawable.icon_home_post_type_zx);
                llParent.setBackgroundResource(R.drawable.bg_radius6_gradient_141571eb_14399aff);
                if (data.getJoinFlag() == 1) {
                    tvOpenParent.setText("进入组织");
                    tvOpenParent.setTextColor(context.getColor(R.color.blue_1571EB));
                    tvOpenParent.setBackground(context.getDrawable(R.drawable.bg_radius40_1571eb));
                    tvOpenParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    tvOpenParent.setText("加入组织");
                    tvOpenParent.setTextColor(context.getColor(R.color.white));
                    tvOpenParent.setBackground(context.getDrawable(R.drawable.bg_radius40_gradient_1571eb_399aff));
                    tvOpenParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }

            // At most five liker avatars are drawn. For example, 8 head images become subList(0,
            // 5), the first five, and 3 images are copied as they are. With none, both views
            // become INVISIBLE rather than GONE, so they keep their space in the layout.
            if (data.getGoodHeadImgs().size() > 0) {
                tvIsGoods.setVisibility(View.VISIBLE);
                pileAvertView.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                if (data.getGoodHeadImgs().size() > 5) {
                    list.addAll(data.getGoodHeadImgs().subList(0, 5));
                } else {
                    list.addAll(data.getGoodHeadImgs());
                }
                pileAvertView.setAvertImages(list);
            } else {
                tvIsGoods.setVisibility(View.INVISIBLE);
                pileAvertView.setVisibility(View.INVISIBLE);
            }

            // Image layout by count. With 0 the whole block is hidden. With 1 the single image
            // picks a view by shape. With 2 or more the grid is used and both single-image views
            // are hidden.
            if (data.getPostImgDtoList().size() < 1) {
                llImg.setVisibility(View.GONE);
            } else if (data.getPostImgDtoList().size() == 1) {
                gvImgList.setVisibility(View.GONE);
                // A single entry whose URL is empty is treated like no image, hiding the block and
                // both single-image views.
                if (StringUtil.isEmpty(data.getPostImgDtoList().get(0).getFileUrl())) {
                    llImg.setVisibility(View.GONE);
                    ivImageW.setVisibility(View.GONE);
                    ivImageH.setVisibility(View.GONE);
                } else {
                    llImg.setVisibility(View.VISIBLE);
                    // Landscape images, where height is less than width (e.g. 1080x720), go to the
                    // wide view. Portrait and square ones, including equal sides, go to the tall
                    // view.
                    if (data.getPostImgDtoList().get(0).getHeight() < data.getPostImgDtoList().get(0).getWidth()) {
                        ivImageH.setVisibility(View.GONE);
                        ivImageW.setVisibility(View.VISIBLE);
                        GlobalKt.showImgDefault(data.getPostImgDtoList().get(0).getFileUrl(), ivImageW);
                    } else {
                        ivImageH.setVisibility(View.VISIBLE);
                        ivImageW.setVisibility(View.GONE);
                        GlobalKt.showImgDefault(data.getPostImgDtoList().get(0).getFileUrl(), ivImageH);
                    }
                }
            } else {
                llImg.setVisibility(View.VISIBLE);
                ivImageH.setVisibility(View.GONE);
                ivImageW.setVisibility(View.GONE);
                gvImgList.setVisibility(View.VISIBLE);
                showImgList(data.getPostImgDtoList(), gvImgList);
            }
            // No preview comments hides the whole block. Otherwise all three rows and the "view
            // all" link are hidden first and then re-shown by count, so a recycled row never keeps
            // rows from a longer earlier list.
            int size = data.getCommentTopDtoList().size();
            if (size < 1) {
                llCommentContent.setVisibility(View.GONE);
            } else {
                llCommentContent.setVisibility(View.VISIBLE);
                llComment1.setVisibility(View.GONE);
                llComment2.setVisibility(View.GONE);
                llComment3.setVisibility(View.GONE);
                tvCommentAll.setVisibility(View.GONE);
                if (size > 0) {
                    llComment1.setVisibility(View.VISIBLE);
                    CommentBean commentBean = data.getCommentTopDtoList().get(0);
                    tvCommentName1.setText(commentBean.getRealName());
                    // The image marker next to a comment appears only when the comment has at
                    // least one picture URL.
                    if (commentBean.getPicturesUrl().size() > 0) {
                        tvCommentImage1.setVisibility(View.VISIBLE);
                    } else {
                        tvCommentImage1.setVisibility(View.GONE);
                    }
                    tvCommentContent1.setText(commentBean.getContent());
                }
                if (size > 1) {
                    llComment2.setVisibility(View.VISIBLE);
                    CommentBean commentBean = data.getCommentTopDtoList().get(1);
                    tvCommentName2.setText(commentBean.getRealName());
                    if (commentBean.getPicturesUrl().size() > 0) {
                        tvCommentImage2.setVisibility(View.VISIBLE);
                    } else {
                        tvCommentImage2.setVisibility(View.GONE);
                    }
                    tvCommentContent2.setText(commentBean.getContent());
                }
                if (size > 2) {
                    llComment3.setVisibility(View.VISIBLE);
                    CommentBean commentBean = data.getCommentTopDtoList().get(2);
                    tvCommentName3.setText(commentBean.getRealName());
                    if (commentBean.getPicturesUrl().size() > 0) {
                        tvCommentImage3.setVisibility(View.VISIBLE);
                    } else {
                        tvCommentImage3.setVisibility(View.GONE);
                    }
                    tvCommentContent3.setText(commentBean.getContent());
                }
                // The "view all" text carries the full list size. For example, with 5 comments the
                // first three rows are shown and the link reads 5.
                if (size > 3) {
                    tvCommentAll.setVisibility(View.VISIBLE);
                    tvCommentAll.setText(String.format(Locale.CHINA, "查看全部%s条评论及回复  〉", data.getCommentTopDtoList().size()));
                }
            }
        } else if (data.getType() == 4) {
            // News items use the compact section. The org image URL is loaded into both the
            // content image and the logo, and the whole section opens the post detail.
            llHotPost.setVisibility(View.GONE);
            llGovNew.setVisibility(View.VISIBLE);
            TextView tvGovTitle = (TextView) holder.getView(R.id.tvGovTitle);
            ImageView ivGovContent = (ImageView) holder.getView(R.id.ivContent);
            ImageView ivGovLogo = (ImageView) holder.getView(R.id.ivGovLogo);
            TextView tvGovOrgName = (TextView) holder.getView(R.id.tvOrgName);
            TextView tvGovTime = (TextView) holder.getView(R.id.tvFbTime);
            holder.getView(R.id.vCertification);

            GlobalKt.showImg(data.getOrgUrl(), ivGovContent);
            GlobalKt.showImg(data.getOrgUrl(), ivGovLogo);
            tvGovOrgName.setText(data.getOrgName());
            tvGovTime.setText(data.getCreateTime());
            // The title is two HTML fragments from StringUtil, a coloured prefix and a black topic
            // name, joined and parsed by Html.fromHtml so that both colours show in one TextView.
            tvGovTitle.setText(Html.fromHtml(StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(data.getTopicName())));
            llGovNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toPostDetailActivity(context, data.getId(), false);
                }
            });
        }
    }

    /**
     * 弹出弹窗
     */
    private void showPopWindow(Context context, View view, int position, HomePostListBean bean) {
        // The popup is anchored to the tapped view. Share and report are always added with a line
        // view between them. "不感兴趣" and its separator are appended only when isShowDislike is
        // true. Each entry's listener dismisses the popup.
        MyCustomPopWindow popWindow = new MyCustomPopWindow(context, view);
        popWindow.addChildView(popWindow.getTextView("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        }));
        popWindow.addChildView(popWindow.getLineView());
        popWindow.addChildView(popWindow.getTextView("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        }));
        if (isShowDislike) {
            popWindow.addChildView(popWindow.getLineView());
            popWindow.addChildView(popWindow.getTextView("不感兴趣", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dissmiss();
                }
            }));
        }
    }

    private void applyJoinFriends() {

    }

    private void essencesData(int position, HomePostListBean bean) {
    }

    /**
     * A loading indicator covers the request and is closed on both success and failure, with a
     * toast in each case. Both constants, uninterestedId set to the post id and type 13, are sent
     * in a fresh params map.
     */
    private void setDislike(int position, HomePostListBean bean) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsUserDislike();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("uninterestedId", bean.getId());
            http.getParamsMap().put("type", 13);
            // Success removes the bean by object equality, not by the position argument, then
            // refreshes every row with notifyDataSetChanged. Each lambda returns null to satisfy
            // the function types the Kotlin http builder takes.
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("添加成功");
                list.remove(bean);
                notifyDataSetChanged();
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

    private void topData(int position, HomePostListBean bean) {
    }

    /**
     * Sends relationId (the post id), orgId and type 13 to the org delete endpoint. Success and
     * failure follow the same load/toast pattern as setDislike, and success removes the bean from
     * the list and refreshes all rows.
     */
    private void delData(int position, HomePostListBean bean) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgDeleteAct();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("relationId", bean.getId());
            http.getParamsMap().put("orgId", bean.getOrgId());
            http.getParamsMap().put("type", 13);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                list.remove(bean);
                notifyDataSetChanged();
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
     * A new CommonAdapter over the given image list is built on each bind and set on the grid. Its
     * convert loads each cell's URL into the cell image with the default placeholder.
     */
    private void showImgList(List<ImgCollection> serviceList, GridView gvServiceList) {
        mImgAdapter = new CommonAdapter<ImgCollection>(context, R.layout.item_service_img_list, serviceList) {
            @Override
            protected void convert(com.britetia.utils.adapterUtil.ViewHolder viewHolder, ImgCollection bean, int position) {
                ImageView ivServiceImg = (ImageView) viewHolder.getView(R.id.ivServiceImg);
                GlobalKt.showImgDefault(bean.getFileUrl(), ivServiceImg);
                ArrayList<String> imgList = new ArrayList<>();
                for (ImgCollection img : serviceList) {
                    if (!StringUtil.isEmpty(img.getFileUrl())) {
                        imgList.add(img.getFileUrl());
                    }
                }
            }
        };
        gvServiceList.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * Shared click handler. It forwards the view and the Integer position tag that bindData stores
     * on a row root to the base adapter's onItemClickListner, when one is set.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
