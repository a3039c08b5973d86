/*
 * Binds each post in the list to a row showing the author, the content with its pin/essence
 * marker, like and comment counts, one media block (video, one image, or a grid of up to three
 * images) and at most one attachment panel (merchant tag, activity, goods or file), chosen by the
 * type given at construction. Row actions send network requests through HttpKt.http. On success
 * they change the shared PostBean or the shared list and call notifyDataSetChanged, so bindData
 * redraws from the updated data. The settings menu decides which actions to offer from the post's
 * admin flag, type and whether the current user created the post. The adapter's own onClick passes
 * through a debounce that reads and updates state held on the shared FastClickBlockAspect instance
 * before it forwards the clicked view's tag to onItemClickListner.
 */
package com.britetia.adapter;

import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.ReportUserActivity;
import com.britetia.activity.circle.SharePostDialogActivity;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.SharePublishNewDialog;
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Row layout comes from layoutId given to the base adapter. bindData fills one row per PostBean.
 * The View.OnClickListener part is the debounced onClick at the end of the class.
 */
public class CircleHotPostAdapter extends BaseRecyclerViewAdapter<PostBean> implements View.OnClickListener {

    /**
     * Used to open activities, build the image grid adapter and build the share dialog. bindData
     * also reads colours and drawables from the row view's own context.
     */
    Context context;
    /**
     * The same reference handed to super. setDislike, delData and essencesData remove posts from
     * it by object equality, then call notifyDataSetChanged.
     */
    private List<PostBean> list;
    /**
     * Picks the attachment panel in bindData: 1 merchant tag, 2 activity, 3 goods, 4 file, and any
     * other value a priority chain. Also, only 0 offers the pin item in the menu, and only 1 drops
     * a post once it becomes essence.
     */
    private int type = -1;
    /**
     * Replaced with a new adapter on each showImgList call, so it refers to the grid of the most
     * recently bound multi-image row.
     */
    private CommonAdapter mImgAdapter;

    public CircleHotPostAdapter(Context context, List<PostBean> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.list = list;
        this.context = context;
        this.type = type;
    }

    /**
     * The id is the adapter position, not the post, so after a removal the posts below take new
     * ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Needs API 23 because Context.getColor(int) is used for the like colour. Rows are recycled,
     * so every view whose visibility depends on the post is set on each bind instead of relying on
     * the layout default.
     */
    @Override
    @RequiresApi(api = 23)
    protected void bindData(BaseViewHolder holder, final PostBean data, final int position) {
        //根布局
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the row that no child view consumes opens the post's detail
                // screen.
                ActivityUtil.toPostDetailActivity(context, data.getId(), false);
            }
        });
        // performOnClick casts a clicked view's tag to Integer, so the row position is stored on
        // the root view here.
        holder.getRootView().setTag(position);
        //数据
        List<ImgCollection> imgCollectionList = new ArrayList<>();
        // Filled by the classification loop further down. The share listener captures this list,
        // and by the time the button can be tapped it holds the post's file attachments.
        List<ImgCollection> fileList = new ArrayList<>();
        //人物信息
        ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatar);
        LinearLayout llSetting = (LinearLayout) holder.getView(R.id.llSetting);
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvCompany = (TextView) holder.getView(R.id.tvCompany);
        TextView tvUserCity = (TextView) holder.getView(R.id.tvUserCity);
        TextView tvCircleName = (TextView) holder.getView(R.id.tvCircleName);
        TextView tvUserZw = (TextView) holder.getView(R.id.tvUserZw);
        TextView tvShowDate = (TextView) holder.getView(R.id.tvShowDate);
        //正文内容
        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        View vContent = (View) holder.getView(R.id.vContent);
        //video
        RelativeLayout rlVideo = (RelativeLayout) holder.getView(R.id.rlVideo);
        ImageView ivVideo = (ImageView) holder.getView(R.id.ivVideo);
        //imgs list
        ImageView ivShareView = (ImageView) holder.getView(R.id.ivShareView);
        LinearLayout llImg = (LinearLayout) holder.getView(R.id.llImg);
        ImageView ivImgW = (ImageView) holder.getView(R.id.ivImgW);
        LinearLayout llImgW = (LinearLayout) holder.getView(R.id.llImgW);
        GridView gvImgList = (GridView) holder.getView(R.id.gvImgList);
        // Taps on grid cells open the same detail screen as the row, rather than an image viewer.
        gvImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                ActivityUtil.toPostDetailActivity(context, data.getId(), false);
            }
        });
        //bottom
        LinearLayout llPostAtv = (LinearLayout) holder.getView(R.id.llPostAtv);
        ImageView ivArvFm = (ImageView) holder.getView(R.id.ivArvFm);
        TextView tvAtvName = (TextView) holder.getView(R.id.tvAtvName);
        TextView tvAtvTime = (TextView) holder.getView(R.id.tvAtvTime);
        TextView tvAtvArs = (TextView) holder.getView(R.id.tvAtvArs);
        TextView tvJoinAtv = (TextView) holder.getView(R.id.tvJoinAtv);
        LinearLayout llPostGoods = (LinearLayout) holder.getView(R.id.llPostGoods);
        ImageView ivGoodsFm = (ImageView) holder.getView(R.id.ivGoodsFm);
        TextView tvGoodsName = (TextView) holder.getView(R.id.tvGoodsName);
        TextView tvGoodsInfo = (TextView) holder.getView(R.id.tvGoodsInfo);
        TextView tvOldSum = (TextView) holder.getView(R.id.tvOldSum);
        TextView tvNowSum = (TextView) holder.getView(R.id.tvNowSum);
        TextView tvGoodsPay = (TextView) holder.getView(R.id.tvGoodsPay);
        TextView tvCircleBuss = (TextView) holder.getView(R.id.tvCircleBuss);
        TextView tvCircleTime = (TextView) holder.getView(R.id.tvCircleTime);
        LinearLayout llPostFile = (LinearLayout) holder.getView(R.id.llPostFile);
        TextView tvFileName = (TextView) holder.getView(R.id.tvFileName);
        TextView tvFileType = (TextView) holder.getView(R.id.tvFileType);
        ImageView ivFile = (ImageView) holder.getView(R.id.ivFile);
        //分享,点赞,评论
        ImageView ivShare = (ImageView) holder.getView(R.id.ivShare);
        PileAvertView pileAvertView = (PileAvertView) holder.getView(R.id.pileAvertView);
        ImageView ivFabulous = (ImageView) holder.getView(R.id.ivFabulous);
        TextView tvFabulous = (TextView) holder.getView(R.id.tvFabulous);
        LinearLayout llFabulous = (LinearLayout) holder.getView(R.id.llFabulous);//点赞
        ImageView ivComment = (ImageView) holder.getView(R.id.ivComment);
        TextView tvIsGoods = (TextView) holder.getView(R.id.tvIsGoods);
        TextView tvComment = (TextView) holder.getView(R.id.tvComment);
        //点赞
        llFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is not changed here. updateThumbs flips the like state only after the
                // server answers, then the redraw repaints this row.
                updateThumbs(data);
            }
        });

        GlobalKt.showImg(data.getAvatarUrl(), ivAvatar);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalKt.getFriendSelectDetails(context, data.getCreateUid());
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the file attachments for the share title, and the hidden share image view
                // whose loaded picture becomes the share thumbnail.
                showShareNewDialog(data, fileList, ivShareView);
            }
        });
        tvUserName.setText(data.getUserName());
        tvCompany.setText(data.getCompany());
        tvShowDate.setText(data.getShowDate());
        tvUserCity.setText(data.getArea());
        tvCircleName.setText(data.getOrgName());
        tvUserZw.setText(data.getPost());

        //*****************正文内容
        String beforeText = StringUtil.formatNotSpaceNotLineFeed(data.getContent());
        // Encodes both flags for TextViewUtil: 3 means pinned and essence, 1 pinned only, 2
        // essence only, 0 neither. For example isTop=1 and isEssences=0 gives 1.
        int isTopType = 0;
        if (data.getIsEssences() == 1 && data.getIsTop() == 1) {
            isTopType = 3;
        } else if (data.getIsTop() == 1 && data.getIsEssences() != 1) {
            //置顶
            isTopType = 1;
        } else if (data.getIsEssences() == 1 && data.getIsTop() != 1) {
            //精华
            isTopType = 2;
        }
        TextViewUtil.toggleEllipsizeNoWen(context, tvContent, beforeText, isTopType);
        // A post with no text and no marker hides the text view and shows the spacer vContent, so
        // the row keeps its spacing.
        if (StringUtil.isEmpty(beforeText) && isTopType == 0) {
            tvContent.setVisibility(View.GONE);
            //留白
            vContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            vContent.setVisibility(View.GONE);
        }
        //*****************点赞数、评论数
        if (data.getThumbsCount() > 0) {
            tvFabulous.setText(data.getThumbsCount() + "");
        } else {
            tvFabulous.setText("点赞");
        }
        if (data.getCommentsCount() > 0) {
            tvComment.setText(data.getCommentsCount() + "");
        } else {
            tvComment.setText("评论");
        }
        //是否点赞
        if (data.getIsThumbs() == 1) {
            tvFabulous.setTextColor(holder.getRootView().getContext().getColor(R.color.red_db361f));
            ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_circle_hot_list_dzed));
        } else {
            tvFabulous.setTextColor(holder.getRootView().getContext().getColor(R.color.black_111));
            ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_circle_hot_list_dz));
        }
        pileAvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toPostDetailActivity(context, data.getId(), false);
            }
        });
        // The menu is built with the row view's context, and gets the bound position and bean so
        // its actions work on this post.
        llSetting.setOnClickListener(v -> showPopWindow(holder.getRootView().getContext(), v, position, data));

        //*****************图片、视频、文件分类
        ImgCollection vUrl = null;
        for (ImgCollection imgCollection : data.getImgCollection()) {
            if (imgCollection.getFileType() == 3) {
                vUrl = imgCollection;
            } else {
                if (imgCollection.getFileType() == 2) {
                    fileList.add(imgCollection);
                } else {
                    imgCollectionList.add(imgCollection);
                }
            }
        }
        //填入图片和视频
        if (vUrl != null) {
            //视频
            rlVideo.setVisibility(View.VISIBLE);
            llImg.setVisibility(View.GONE);
            GlobalKt.showImgVideo(vUrl.getFirstUrl(), ivVideo);
        } else {
            rlVideo.setVisibility(View.GONE);
            //图片
            if (imgCollectionList.size() < 1) {
                //没有图片
                llImg.setVisibility(View.GONE);
            } else if (imgCollectionList.size() == 1) {
                //显示1张图片
                gvImgList.setVisibility(View.GONE);
                // A single image with an empty URL hides the image block and both single-image
                // views instead of loading nothing.
                if (StringUtil.isEmpty(imgCollectionList.get(0).getFileUrl())) {
                    //图片地址为空
                    llImg.setVisibility(View.GONE);
                    ivImgW.setVisibility(View.GONE);
                    llImgW.setVisibility(View.GONE);
                } else {
                    llImg.setVisibility(View.VISIBLE);
                    ivImgW.setVisibility(View.VISIBLE);
                    llImgW.setVisibility(View.VISIBLE);
                    GlobalKt.showImgDefault(imgCollectionList.get(0).getFileUrl(), ivImgW);
                }
            } else {
                //显示多张图片
                llImg.setVisibility(View.VISIBLE);
                ivImgW.setVisibility(View.GONE);
                llImgW.setVisibility(View.GONE);
                gvImgList.setVisibility(View.VISIBLE);
                // Two or more images go into the grid. showImgList cuts the list to three, so five
                // images show three cells.
                showImgList(imgCollectionList, gvImgList);
            }
        }
        //分享图片
        if (data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsImg())) {
            GlobalKt.showImg(data.getGoodsInfo().getGoodsImg(), ivShareView);
        } else if (vUrl != null) {
            GlobalKt.showImg(vUrl.getFileUrl(), ivShareView);
        } else if (imgCollectionList.size() > 0) {
            GlobalKt.showImg(imgCollectionList.get(0).getFileUrl(), ivShareView);
        } else {
            ivShareView.setImageResource(R.drawable.ic_launcher_yqlw);
        }

        //*****************贴子的活动或展示或帮助
        //显示项目初始化
        llPostAtv.setVisibility(View.GONE);
        llPostGoods.setVisibility(View.GONE);
        tvCircleBuss.setVisibility(View.GONE);
        llPostFile.setVisibility(View.GONE);

        // For types 1 to 4 only that type's panel can appear. If its data is missing, the row
        // shows no panel at all.
        if (type == 1) {
            if (!StringUtil.isEmpty(data.getBusinessTypeStr())) {//显示商家名称
                tvCircleBuss.setVisibility(View.VISIBLE);
                tvCircleBuss.setText(data.getBusinessTypeStr());
            }
        } else if (type == 2) {
            if (data.getAct() != null && !StringUtil.isEmpty(data.getAct().getId())) {//显示活动
                llPostAtv.setVisibility(View.VISIBLE);
                tvJoinAtv.setVisibility(View.VISIBLE);
                tvAtvName.setText(data.getAct().getTopic() + "");
                // The start time is parsed with the first pattern and shown with the second,
                // month/day form. The exact result on a string that doesn't match depends on
                // DateUtils.str2Str.
                tvAtvTime.setText(DateUtils.str2Str(data.getAct().getActStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm"));
                GlobalKt.showImg(data.getAct().getActPoster(), ivArvFm);
                tvAtvArs.setText(data.getAct().getActAddress());
            }
        } else if (type == 3) {
            if (data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsName())) {//显示商品
                llPostGoods.setVisibility(View.VISIBLE);
                GlobalKt.showImg(data.getGoodsInfo().getGoodsImg(), ivGoodsFm);
                tvGoodsName.setText(data.getGoodsInfo().getGoodsName());
                tvGoodsInfo.setText(data.getGoodsInfo().getGoodsBrief());
                // The original price is shown only when it is positive, and drawn struck through.
                // The present price is always shown.
                if (data.getGoodsInfo().getPrice() > 0) {
                    tvOldSum.setVisibility(View.VISIBLE);
                    tvOldSum.setText("¥" + StringUtil.formatMoney(data.getGoodsInfo().getPrice()));
                    // OR-ing the flag keeps the paint's existing flags, such as anti-aliasing,
                    // while adding the strike-through.
                    tvOldSum.getPaint().setFlags(tvOldSum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvOldSum.setVisibility(View.GONE);
                }
                tvNowSum.setText("¥" + StringUtil.formatMoney(data.getGoodsInfo().getPresentPrice()));
                tvGoodsPay.setVisibility(View.VISIBLE);
            }
        } else if (type == 4) {
            if (fileList.size() > 0) {//显示文件
                llPostFile.setVisibility(View.VISIBLE);
                tvFileName.setText(fileList.get(0).getFileName());
                // The type label is the suffix from FileUtils.getFileSuffix, trimmed and
                // upper-cased. Only the first file is shown.
                tvFileType.setText(FileUtils.getFileSuffix(fileList.get(0).getFileName()).trim().toUpperCase());
                ivFile.setVisibility(View.GONE);
            }
        } else {
            if (data.getAct() != null && !StringUtil.isEmpty(data.getAct().getId())) {//显示活动
                if (data.getAct() != null && !StringUtil.isEmpty(data.getAct().getId())) {//显示活动
                    llPostAtv.setVisibility(View.VISIBLE);
                    tvJoinAtv.setVisibility(View.VISIBLE);
                    tvAtvName.setText(data.getAct().getTopic() + "");
                    tvAtvTime.setText(DateUtils.str2Str(data.getAct().getActStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm"));
                    GlobalKt.showImg(data.getAct().getActPoster(), ivArvFm);
                    tvAtvArs.setText(data.getAct().getActAddress());
                }
            } else if (data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsName())) {//显示商品
                if (data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsName())) {//显示商品
                    llPostGoods.setVisibility(View.VISIBLE);
                    GlobalKt.showImg(data.getGoodsInfo().getGoodsImg(), ivGoodsFm);
                    tvGoodsName.setText(data.getGoodsInfo().getGoodsName());
                    tvGoodsInfo.setText(data.getGoodsInfo().getGoodsBrief());
                    if (data.getGoodsInfo().getPrice() > 0) {
                        tvOldSum.setVisibility(View.VISIBLE);
                        tvOldSum.setText("¥" + StringUtil.formatMoney(data.getGoodsInfo().getPrice()));
                        tvOldSum.getPaint().setFlags(tvOldSum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvOldSum.setVisibility(View.GONE);
                    }
                    tvNowSum.setText("¥" + StringUtil.formatMoney(data.getGoodsInfo().getPresentPrice()));
                    tvGoodsPay.setVisibility(View.VISIBLE);
                }
            } else if (!StringUtil.isEmpty(data.getBusinessTypeStr())) {//显示商家名称
                if (!StringUtil.isEmpty(data.getBusinessTypeStr())) {
                    tvCircleBuss.setVisibility(View.VISIBLE);
                    tvCircleBuss.setText(data.getBusinessTypeStr());
                }
            } else {//显示文件
                if (fileList.size() > 0) {
                    if (fileList != null && fileList.size() > 0) { //显示文件
                        llPostFile.setVisibility(View.VISIBLE);
                        tvFileName.setText(fileList.get(0).getFileName());
                        tvFileType.setText(FileUtils.getFileSuffix(fileList.get(0).getFileName()).trim().toUpperCase());
                        ivFile.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The bottom time text uses the same show date as the header.
        tvCircleTime.setText(data.getShowDate());

        ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);//认证标志
        // The badge is shown for any non-empty verified value.
        if (StringUtil.isEmpty(data.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点赞
     *
     * @param bean
     */
    final void updateThumbs(final PostBean bean) {
        // The request sends the state before the toggle as status (1 if already liked, else 0).
        // The local flip happens only on success. For example isThumbs=0 with count 4 sends status
        // 0, then becomes isThumbs=1 with count 5.
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getAppUserThumbs();
                http.setParamsMap(new HashMap<String, Object>());
                http.getParamsMap().put("thumbsId", bean.getId());
                // The same value 13 is sent as type by setDislike and delData, and is passed to
                // ReportUserActivity, for this kind of content.
                http.getParamsMap().put("type", 13);
                http.getParamsMap().put("status", bean.getIsThumbs() != 1 ? 0 : 1);
                http.success(new Function1() {
                    @Override
                    public Unit invoke(Object o) {
                        closeLoad();
                        GlobalKt.showToast("操作成功");
                        bean.setIsThumbs(bean.getIsThumbs() == 1 ? 0 : 1);
                        if (bean.getIsThumbs() == 1) {
                            bean.setThumbsCount(bean.getThumbsCount() + 1);
                            // The current user's avatar URL is added to or removed from
                            // thumbsList. List.remove(Object) removes only the first matching URL.
                            bean.getThumbsList().add(GlobalKt.getUserInfoBean().getAvatarUrl());
                        } else {
                            bean.setThumbsCount(bean.getThumbsCount() - 1);
                            bean.getThumbsList().remove(GlobalKt.getUserInfoBean().getAvatarUrl());
                        }
                        // Redraws every row, which repaints the count, colour and icon from the
                        // changed bean.
                        notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // On failure the bean is left as it was. Only the server message is shown.
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /****************************************************** 右侧设置点击  *****************************************************/
    private void showPopWindow(Context context, View view, int index, PostBean bean) {
        // 初始化自定义popupwindow
        MyCustomPopWindow customPopWindow = new MyCustomPopWindow(context, view);
        //置顶
        if (bean.getIsAdmin() == 1 && type == 0) {
            // Pin is offered only to admins, and only when type is 0. The label shows the action
            // that will happen, unpin if already pinned.
            customPopWindow.addChildView(customPopWindow.getTextView(bean.getIsTop() == 1 ? "取消置顶" : "置顶", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed before the request starts, so a second tap cannot
                    // fire it again.
                    customPopWindow.dissmiss();
                    //置顶
                    topData(index, bean);
                }
            }));
            // Each separator follows its item here, so the report item is always preceded by
            // whatever line the admin items added.
            customPopWindow.addChildView(customPopWindow.getLineView());
        }
        //精华
        if (bean.getIsAdmin() == 1) {
            // Any admin gets the essence toggle, whatever the type.
            customPopWindow.addChildView(customPopWindow.getTextView(bean.getIsEssences() == 1 ? "取消精华帖" : "设置精华帖", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindow.dissmiss();
                    //更新精华
                    essencesData(index, bean);
                }
            }));
            customPopWindow.addChildView(customPopWindow.getLineView());
        }
        //举报
        customPopWindow.addChildView(customPopWindow.getTextView("举报", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customPopWindow.dissmiss();
                ReportUserActivity.startActivity(context, bean.getId(), 13);
            }
        }));
        //编辑
        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId())) {
            customPopWindow.addChildView(customPopWindow.getLineView());
            customPopWindow.addChildView(customPopWindow.getTextView("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindow.dissmiss();
                    ActivityUtil.toCreatePostActivityById(context, bean.getId());
                }
            }));
        }
        //删除
        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId()) || bean.getIsAdmin() == 1) {
            customPopWindow.addChildView(customPopWindow.getLineView());
            // What tapping delete does is left to DeletePostClickListener, which receives this
            // adapter, the popup, the position and the post.
            customPopWindow.addChildView(customPopWindow.getTextView("删除", new DeletePostClickListener(this, customPopWindow, context, index, bean)));
        }
    }

    /****************************************************** 置顶/精华/删除  *****************************************************/

    /**
     * 丢弃此贴
     *
     * @param index
     * @param bean
     */
    private void setDislike(final int index, final PostBean bean) {
        // Sends the post id to the dislike endpoint. On success the post is taken out of the
        // shared list and all rows redraw.
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getFriendsUserDislike();
                http.setParamsMap(new HashMap<String, Object>());
                http.getParamsMap().put("uninterestedId", bean.getId());
                http.getParamsMap().put("type", 13);
                http.success(new Function1() {
                    @Override
                    public Unit invoke(Object o) {
                        closeLoad();
                        GlobalKt.showToast("添加成功");
                        //刷新列表
                        list.remove(bean);
                        notifyDataSetChanged();

                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * 删除
     *
     * @param index
     * @param bean
     */
    final void delData(final int index, final PostBean bean) {
        // Deletes by post id plus the post's orgId. On success the post is removed from the shared
        // list by object and the rows redraw.
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getOrgDeleteAct();
                http.setParamsMap(new HashMap<String, Object>());
                http.getParamsMap().put("relationId", bean.getId());
                http.getParamsMap().put("orgId", bean.getOrgId());
                http.getParamsMap().put("type", 13);
                http.success(new Function1() {
                    @Override
                    public Unit invoke(Object o) {
                        closeLoad();
                        GlobalKt.showToast("删除成功");
                        //刷新列表
                        list.remove(bean);
                        notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * 图片列表，最多显示3张
     */
    private void showImgList(final List<ImgCollection> imgList, GridView gvImgList) {
        // Shows at most three images. For longer lists a subList view of the first three is used.
        // A new CommonAdapter is built on each bind because the grid view may be recycled from
        // another post.
        final List<ImgCollection> finalServiceList = imgList.size() > 3 ? imgList.subList(0, 3) : imgList;
        mImgAdapter = new CommonAdapter<ImgCollection>(context, R.layout.item_hot_post_img_list, finalServiceList) {
            @Override
            protected void convert(ViewHolder holder, ImgCollection item, int position) {
                ImageView ivServiceImg = (ImageView) holder.getView(R.id.ivServiceImg);
                // Each cell loads its image with the default placeholder behaviour of
                // showImgDefault.
                GlobalKt.showImgDefault(item.getFileUrl(), ivServiceImg);
                final List<String> mPicList = new ArrayList<>();
                for (ImgCollection imgCollection : finalServiceList) {
                    if (!StringUtil.isEmpty(imgCollection.getFileUrl())) {
                        mPicList.add(imgCollection.getFileUrl());
                    }
                }
            }
        };
        gvImgList.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * 置顶
     *
     * @param index
     * @param bean
     */
    final void topData(final int index, final PostBean bean) {
        // Sends the target state: a pinned post sends isTop 0, any other value sends 1. The local
        // flag is flipped only on success, and no success toast is shown.
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getOrgMessageUpdateIsTop();
                http.setParamsMap(new HashMap<String, Object>());
                http.getParamsMap().put("isTop", bean.getIsTop() == 1 ? 0 : 1);
                http.getParamsMap().put("id", bean.getId());
                http.success(new Function1() {
                    @Override
                    public Unit invoke(Object o) {
                        closeLoad();
                        bean.setIsTop(bean.getIsTop() == 1 ? 0 : 1);
                        notifyDataSetChanged();

                        // After the local redraw, UPDATE_CIRCLE_POST is posted on the default
                        // EventBus so that subscribers elsewhere can refresh their own copies.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * 精华
     *
     * @param index
     * @param bean
     */
    final void essencesData(final int index, final PostBean bean) {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getOrgMessageUpdateIsEssences();
                http.setParamsMap(new HashMap<String, Object>());
                // Sends the target state, the inverse of the current flag, as in topData.
                http.getParamsMap().put("isEssences", bean.getIsEssences() == 1 ? 0 : 1);
                http.getParamsMap().put("id", bean.getId());
                http.success(new Function1() {
                    @Override
                    public Unit invoke(Object o) {
                        closeLoad();
                        bean.setIsEssences(bean.getIsEssences() == 1 ? 0 : 1);

                        // In type 1 a post that has just become essence is removed from the list.
                        // Un-essencing it keeps it in the
                        // list.
                        if (type == 1 && bean.getIsEssences() == 1) {//如果是精华帖
                            list.remove(bean);
                        }
                        notifyDataSetChanged();

                        // As in topData, other subscribers are told that circle posts changed.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Builds the share title. Content with all newlines and spaces removed is preferred, then
     * "[文件]" plus the first file name is appended. With no content and no file, the fixed default
     * text is used. For example content "a b\nc" with file "x.pdf" gives "abc[文件]x.pdf".
     */
    private String getShareTitle(PostBean postBean, List<ImgCollection> mFiles) {
        String shareTitle = "我在一起来往发布了有趣的图片微帖，来看看吧";
        //分享类型设置
        if (!StringUtil.isEmpty(postBean.getContent())) {
            shareTitle = postBean.getContent().replace("\n", "").replace(" ", "");
            if (mFiles.size() > 0) {
                shareTitle += "[文件]" + mFiles.get(0).getFileName();
            }
        } else if (mFiles.size() > 0) {
            shareTitle = "[文件]" + mFiles.get(0).getFileName();
        }
        return shareTitle;
    }

    /**
     * Every share target gets the same URL, title and description. The URL is the share base plus
     * the post id and isShare=1. Each callback builds the title at tap time from the captured post
     * and files.
     */
    final void showShareNewDialog(final PostBean data, final List<ImgCollection> mFiles, final View mShareView) {
        final String shareUrl = Url.INSTANCE.getSharePostNew() + "?id=" + data.getId() + "&isShare=1";
        final SharePublishNewDialog xPopup = new SharePublishNewDialog(context);
        xPopup.setOnShareWxCallBack(new SharePublishNewDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWebPageWx(context, mShareView, shareUrl, getShareTitle(data, mFiles), data.getUserName() + "发布了一条微帖，邀请你来看");
            }
        });
        xPopup.setOnShareYqlwCallBack(new SharePublishNewDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // The hidden share view is captured as a bitmap, written to a file, and its path
                // is passed to the friend list, so the picture loaded into it in bindData is what
                // gets sent.
                Bitmap screenShotImgPath = AppCommonUtil.initScreenshot(mShareView);
                File file = FileUtils.getFile(screenShotImgPath);
                String currentImgPath = file.getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(context, 21, data.getId(), getShareTitle(data, mFiles), data.getUserName() + "发布了一条微帖，邀请你来看", "", currentImgPath);//分享好友列表
            }
        });
        xPopup.setOnShareCircleCallBack(new SharePublishNewDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWebPage(context, mShareView, shareUrl, getShareTitle(data, mFiles), data.getUserName() + "发布了一条微帖，邀请你来看");
            }
        });
        xPopup.setOnShareWeWorkCallBack(new SharePublishNewDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWWMediaLink(context, mShareView, shareUrl, getShareTitle(data, mFiles), data.getUserName() + "发布了一条微帖，邀请你来看");
            }
        });
        xPopup.setOnShareDDCallBack(new SharePublishNewDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWebPageDD(context, mShareView, shareUrl, getShareTitle(data, mFiles), data.getUserName() + "发布了一条微帖，邀请你来看");
            }
        });
        xPopup.setOnSharePicCallBack(new SharePublishNewDialog.OnSharePicCallBack() {
            @Override
            public void shareCallBack() {
                // Passes the whole PostBean as an extra, which the Intent.putExtra overloads
                // accept only for Serializable or Parcelable objects.
                context.startActivity(new Intent(context, SharePostDialogActivity.class).putExtra("postBean", data));
            }
        });
        xPopup.show();
    }

    /**
     * Describes the execution of this class's onClick(View). It is built once when the class loads
     * and reused for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHotPostAdapter.java", CircleHotPostAdapter.class);
        // The signature strings give public onClick taking one View named v and returning void, on
        // this class.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleHotPostAdapter", "android.view.View", "v", "", "void"), 758);
    }

    @Override
    public void onClick(View v) {
        // Each click gets a fresh join point carrying this adapter and the view. It is handed,
        // with the single shared FastClickBlockAspect instance, to the debounce below.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 防止快速重复点击：同一控件在最小间隔内的再次点击被忽略
    private static final void onClickAdvice(CircleHotPostAdapter circleHotPostAdapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Timing is wall-clock milliseconds compared with the last accepted click, which is stored
        // on the shared aspect. A click runs if strictly more than the minimum delay has passed,
        // or if it comes from a different view than the last one. For example, with a 500 ms
        // delay, view A at 1000 then A at 1300 is dropped, while view B at 1300 runs. Dropped
        // clicks don't update the time, so a burst is measured from the last accepted click.
        long nowTime = System.currentTimeMillis();
        if (nowTime - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // In this branch the click runs before the time and view are recorded. In the other
            // branch they are recorded first.
            performOnClick(circleHotPostAdapter, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, nowTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, nowTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            performOnClick(circleHotPostAdapter, v, proceedingJoinPoint);
        }
    }

    /**
     * Does nothing when no item listener is set. Otherwise the clicked view's tag must be an
     * Integer, as bindData sets on the row root, because it is cast and passed on as the position.
     */
    private static final void performOnClick(CircleHotPostAdapter circleHotPostAdapter, View view, JoinPoint joinPoint) {
        if (circleHotPostAdapter.onItemClickListner != null)
            circleHotPostAdapter.onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
    }

}
