/*
 * Binds search results into a list, showing each PostBean either as a user card (type 1) or as a
 * circle post card (type 2). Any other type leaves both sections hidden. A post card sorts its
 * attachments into video, files and images, picks one media area and one extra block, and wires
 * taps for likes, avatar, share, the likers list and a settings popup. Like, delete and essence
 * actions send an HttpKt request between showLoad and closeLoad. Only on success do they change
 * the bean or the shared list and call notifyDataSetChanged.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.ReportUserActivity;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.activity.circle.SharePostDialogActivity;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.SharePublishNewDialog;
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that one listener instance serves every row root. Each root
 * carries its adapter position as its tag.
 */
public class SearchPostAdapter extends BaseRecyclerViewAdapter<PostBean> implements View.OnClickListener{

    /**
     * Used to start activities, build dialogs and create the image grid adapter in showImgList.
     */
    Context context;
    /**
     * Holds the same list reference passed to the constructor. delData and essencesData remove
     * beans from it before calling notifyDataSetChanged.
     */
    private List<PostBean> list;
    /**
     * Replaced on every showImgList call, so it holds only the grid adapter of the most recently
     * bound multi-image post.
     */
    private CommonAdapter mImgAdapter;

    public SearchPostAdapter(Context context, List<PostBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.list = datas;
    }

    /**
     * API 23 is required because initCirclePostView calls Context.getColor(int), which was added
     * in that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void bindData(BaseViewHolder holder, PostBean value, int position) {
        // The tag must be set here, because onClick casts it straight to Integer to report the
        // clicked position.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        RelativeLayout rlCirclePost = holder.getView(R.id.rlCirclePost);
        LinearLayout llCircleUser = holder.getView(R.id.llCircleUser);
        // Both sections are hidden first because holders are recycled and a row last used for a
        // user may be rebound as a post. A value other than 1 or 2, such as 0, leaves the row
        // empty.
        rlCirclePost.setVisibility(View.GONE);
        llCircleUser.setVisibility(View.GONE);
        switch (value.getType()){
            case 1:
                llCircleUser.setVisibility(View.VISIBLE);
                initCircleUserView(holder, value, position);
                break;
            case 2:
                rlCirclePost.setVisibility(View.VISIBLE);
                initCirclePostView(holder, value, position);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListner != null) {
            // The cast holds because this listener is registered only on row roots, and bindData
            // gives each of them an Integer tag. The base class's onItemClickListner decides what
            // a row tap does.
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }

    private void initCircleUserView(BaseViewHolder holder, PostBean bean, int position) {
        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        ImageView ivCall = holder.getView(R.id.ivCall);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvUserPhone = holder.getView(R.id.tvUserPhone);
        TextView tvUserInfo = holder.getView(R.id.tvUserInfo);
        LinearLayout llDemandSpecialty = holder.getView(R.id.llDemandSpecialty);
        LinearLayout llUpdate = holder.getView(R.id.llUpdate);
        TextView tvSpecialty = holder.getView(R.id.tvSpecialty);
        TextView tvDemand = holder.getView(R.id.tvDemand);
        View v2 = holder.getView(R.id.v2);
        ImageView ivBigV2 = holder.getView(R.id.ivBigV2);
        GlobalKt.showImg(bean.getAvatarUrl(), ivUserUrl);
        tvUserName.setText(bean.getUserName());
        tvUserPhone.setText(bean.getTelphone());
        // Joins the three fields with single spaces, so empty fields leave their spaces behind.
        // For example, with only the area "X" set, the text is two spaces followed by "X". When
        // all three are empty, the view is hidden below.
        tvUserInfo.setText(bean.getCompany() + " " + bean.getPost() + " " + bean.getArea());
        if (StringUtil.isEmpty(bean.getCompany()) && StringUtil.isEmpty(bean.getPost()) && StringUtil.isEmpty(bean.getArea())){
            tvUserInfo.setVisibility(View.GONE);
        }else{
            tvUserInfo.setVisibility(View.VISIBLE);
        }
        // The container is hidden only when both fields are empty. Each child is then hidden on
        // its own, so a single filled field shows without an empty labelled line beside it.
        if (StringUtil.isEmpty(bean.getDemand()) && StringUtil.isEmpty(bean.getSpecialty())){
            llDemandSpecialty.setVisibility(View.GONE);
        }else{
            llDemandSpecialty.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(bean.getDemand())){
            tvDemand.setVisibility(View.GONE);
        }else{
            tvDemand.setVisibility(View.VISIBLE);
            tvDemand.setText("需求：" + bean.getDemand());
        }
        if (StringUtil.isEmpty(bean.getSpecialty())){
            tvSpecialty.setVisibility(View.GONE);
        }else{
            tvSpecialty.setVisibility(View.VISIBLE);
            tvSpecialty.setText("特长：" + bean.getSpecialty());
        }
        // Any non-empty verified string shows the badge. The value itself is not examined.
        if (StringUtil.isEmpty(bean.getVerified())){
            ivBigV2.setVisibility(View.GONE);
        }else{
            ivBigV2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the post card. It binds author fields, content and counts, sorts attachments by file
     * type, chooses the media area and share thumbnail, and shows at most one of the activity,
     * goods, business or file blocks.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initCirclePostView(BaseViewHolder holder, PostBean data, int position) {
        // This local list shadows the field list. It collects images, meaning every file type
        // other than 2 or 3, while postFiles collects type 2 entries. Both are fresh for each
        // bind, and postFiles is captured by the share listener.
        List<ImgCollection> list = new ArrayList<>();
        List<ImgCollection> postFiles = new ArrayList<>();
        ImageView ivVerified = holder.getView(R.id.ivVerified);
        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        LinearLayout llSetting = holder.getView(R.id.llSetting);
        TextView tvPostUserName = holder.getView(R.id.tvPostUserName);
        TextView tvCompany = holder.getView(R.id.tvCompany);
        TextView tvUserCity = holder.getView(R.id.tvUserCity);
        TextView tvCircleName = holder.getView(R.id.tvCircleName);
        TextView tvUserZw = holder.getView(R.id.tvUserZw);
        TextView tvShowDate = holder.getView(R.id.tvShowDate);
        TextView tvContent = holder.getView(R.id.tvContent);
        View vContent = holder.getView(R.id.vContent);
        RelativeLayout rlVideo = holder.getView(R.id.rlVideo);
        ImageView ivVideo = holder.getView(R.id.ivVideo);
        ImageView ivShareView = holder.getView(R.id.ivShareView);
        LinearLayout llImg = holder.getView(R.id.llImg);
        ImageView ivImgW = holder.getView(R.id.ivImgW);
        LinearLayout llImgW = holder.getView(R.id.llImgW);
        GridView gvImgList = holder.getView(R.id.gvImgList);
        // A tap on any grid cell opens the post detail, whichever image index was tapped.
        gvImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ActivityUtil.toPostDetailActivity(context, data.getId(), false);
            }
        });
        LinearLayout llPostAtv = holder.getView(R.id.llPostAtv);
        ImageView ivArvFm = holder.getView(R.id.ivArvFm);
        TextView tvAtvName = holder.getView(R.id.tvAtvName);
        TextView tvAtvTime = holder.getView(R.id.tvAtvTime);
        TextView tvAtvArs = holder.getView(R.id.tvAtvArs);
        TextView tvJoinAtv = holder.getView(R.id.tvJoinAtv);
        LinearLayout llPostGoods = holder.getView(R.id.llPostGoods);
        ImageView ivGoodsFm = holder.getView(R.id.ivGoodsFm);
        TextView tvGoodsName = holder.getView(R.id.tvGoodsName);
        TextView tvGoodsInfo = holder.getView(R.id.tvGoodsInfo);
        TextView tvOldSum = holder.getView(R.id.tvOldSum);
        TextView tvNowSum = holder.getView(R.id.tvNowSum);
        TextView tvGoodsPay = holder.getView(R.id.tvGoodsPay);
        TextView tvCircleBuss = holder.getView(R.id.tvCircleBuss);
        TextView tvCircleTime = holder.getView(R.id.tvCircleTime);
        LinearLayout llPostFile = holder.getView(R.id.llPostFile);
        TextView tvFileName = holder.getView(R.id.tvFileName);
        TextView tvFileType = holder.getView(R.id.tvFileType);
        ImageView ivFileIcon = holder.getView(R.id.ivFileIcon);
        ImageView ivShare = holder.getView(R.id.ivShare);
        PileAvertView pileAvertView = holder.getView(R.id.pileAvertView);
        ImageView ivFabulous = holder.getView(R.id.ivFabulous);
        TextView tvFabulous = holder.getView(R.id.tvFabulous);
        LinearLayout llFabulous = holder.getView(R.id.llFabulous);
        ImageView ivComment = holder.getView(R.id.ivComment);
        TextView tvIsGoods = holder.getView(R.id.tvIsGoods);
        TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
        // The listener captures the bean bound this time, so when a recycled holder is rebound it
        // acts on the new post.
        llFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateThumbs(data);
            }
        });
        GlobalKt.showImg(data.getAvatarUrl(), ivAvatar);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toUserCard(context, data.getCreateUid(), data.getUserName());
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share dialog gets ivShareView, whose image is chosen further down, so the
                // thumbnail is already set when the user taps share.
                showShareNewDialog(data, postFiles, ivShareView);
            }
        });
        if (StringUtil.isEmpty(data.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else{
            ivVerified.setVisibility(View.VISIBLE);
        }
        tvPostUserName.setText(data.getUserName());
        tvCompany.setText(data.getCompany());
        tvShowDate.setText(data.getShowDate());
        tvUserCity.setText(data.getArea());
        tvCircleName.setText(data.getOrgName());
        tvUserZw.setText(data.getPost());
        // The emptiness check below uses this normalized string, not the raw content.
        String str = StringUtil.formatNotSpaceNotLineFeed(data.getContent());
        int type = 0;
        //标识类型（1为置顶，2为精华，3为置顶和精华）
        if (data.getIsEssences() == 1 && data.getIsTop() == 1){
            type = 3;
        }else if (data.getIsTop() == 1 && data.getIsEssences() != 1){
            type = 1;
        }else if (data.getIsEssences() == 1 && data.getIsTop() != 1){
            type = 2;
        }
        // Called even for empty text with type 0. In that case the view is hidden immediately
        // after.
        TextViewUtil.toggleEllipsizeNoWen(context, tvContent, str, type);
        // The placeholder vContent shows only when there is neither text nor a top or essence
        // type. Otherwise the text view is shown and the placeholder hidden.
        if (StringUtil.isEmpty(str) && type == 0){
            tvContent.setVisibility(View.GONE);
            vContent.setVisibility(View.VISIBLE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            vContent.setVisibility(View.GONE);
        }
        // A count shows only when it is positive. Zero or a negative value shows the label text
        // instead.
        tvFabulous.setText(data.getThumbsCount() > 0 ? data.getThumbsCount() + "" : "点赞");
        tvCommentCount.setText(data.getCommentsCount() > 0 ? data.getCommentsCount() + "" : "评论");
        // Both branches set colour and background, so a recycled row never keeps the previous
        // post's liked styling.
        if (data.getIsThumbs() == 1){
            tvFabulous.setTextColor(holder.getRootView().getContext().getColor(R.color.red_db361f));
            ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_circle_hot_list_dzed));
        }else{
            tvFabulous.setTextColor(holder.getRootView().getContext().getColor(R.color.black_111));
            ivFabulous.setBackground(holder.getRootView().getContext().getDrawable(R.drawable.ic_circle_hot_list_dz));
        }
        pileAvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the likers list, passing the post id under the "messageId" extra.
                context.startActivity(new Intent(context, PostThumbsActivity.class).putExtra("messageId", data.getId()));
            }
        });
        // The popup is built with the row root's context and anchored to llSetting.
        llSetting.setOnClickListener(v ->
                showPopWindow(holder.getRootView().getContext(), v, position, data)
        );
        // Sorts attachments by fileType: 3 is video (the last one wins if there are several), 2
        // goes to postFiles, and anything else is an image. For example, types [1,2,3,1] give one
        // video, one file and two images.
        ImgCollection videoFile = null;
        for (ImgCollection files : data.getImgCollection()){
            if (files.getFileType() == 3){
                videoFile = files;
            }else if (files.getFileType() == 2){
                postFiles.add(files);
            }else{
                list.add(files);
            }
        }
        // A video takes precedence. The image area is hidden even when images are present.
        if (videoFile != null){
            rlVideo.setVisibility(View.VISIBLE);
            llImg.setVisibility(View.GONE);
            GlobalKt.showImgVideo(videoFile.getFirstUrl(), ivVideo);
        }else{
            rlVideo.setVisibility(View.GONE);
            // Zero images hides the area. One image shows the large single view unless its URL is
            // empty. Two or more show the grid, which showImgList caps at three.
            if (list.size() < 1){
                llImg.setVisibility(View.GONE);
            }else if (list.size() == 1){
                gvImgList.setVisibility(View.GONE);
                if (StringUtil.isEmpty(list.get(0).getFileUrl())){
                    llImg.setVisibility(View.GONE);
                    ivImgW.setVisibility(View.GONE);
                    llImgW.setVisibility(View.GONE);
                }else{
                    llImg.setVisibility(View.VISIBLE);
                    ivImgW.setVisibility(View.VISIBLE);
                    llImgW.setVisibility(View.VISIBLE);
                    GlobalKt.showImgDefault(list.get(0).getFileUrl(), ivImgW);
                }
            }else{
                llImg.setVisibility(View.VISIBLE);
                ivImgW.setVisibility(View.GONE);
                llImgW.setVisibility(View.GONE);
                gvImgList.setVisibility(View.VISIBLE);
                showImgList(list, gvImgList);
            }
        }
        // The share thumbnail is chosen in this order: goods image, then the video's file URL,
        // then the first image, then the launcher drawable. For a post with a video and images but
        // no goods, getFileUrl of the video is used here, while the card above shows its
        // getFirstUrl.
        if (data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsImg())){
            GlobalKt.showImg(data.getGoodsInfo().getGoodsImg(), ivShareView);
        }else if (videoFile != null){
            GlobalKt.showImg(videoFile.getFileUrl(), ivShareView);
        }else if (list.size() > 0){
            GlobalKt.showImg(list.get(0).getFileUrl(), ivShareView);
        }else{
            ivShareView.setImageResource(R.drawable.ic_launcher_yqlw);
        }
        //活动
        llPostAtv.setVisibility(View.GONE);
        //商品信息
        llPostGoods.setVisibility(View.GONE);
        //业务类型
        tvCircleBuss.setVisibility(View.GONE);
        //文件
        llPostFile.setVisibility(View.GONE);
        // All four extra blocks were hidden just above, and at most one is shown, checked in the
        // order activity, goods, business type, file. For example, a post with both an activity
        // and goods shows only the activity.
        if (data.getAct() != null && !StringUtil.isEmpty(data.getAct().getId())){
            //活动
            if (data.getAct() == null || StringUtil.isEmpty(data.getAct().getId())){
            }else{
                llPostAtv.setVisibility(View.VISIBLE);
                tvJoinAtv.setVisibility(View.VISIBLE);
                tvAtvName.setText("" + data.getAct().getTopic());
                // The start time is parsed with the pattern "yyyy-MM-dd HH:mm" and shown in a
                // month, day and time pattern.
                tvAtvTime.setText(DateUtils.str2Str(data.getAct().getActStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm") );
                GlobalKt.showImg(data.getAct().getActPoster(), ivArvFm);
                tvAtvArs.setText(data.getAct().getActAddress());
            }
        }else if (data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsName())){
            //商品信息
            if (data.getGoodsInfo() == null || StringUtil.isEmpty(data.getGoodsInfo().getGoodsName())){
            }else{
                llPostGoods.setVisibility(View.VISIBLE);
                GlobalKt.showImg(data.getGoodsInfo().getGoodsImg(), ivGoodsFm);
                tvGoodsName.setText(data.getGoodsInfo().getGoodsName());
                tvGoodsInfo.setText(data.getGoodsInfo().getGoodsBrief());
                // The original price appears only when positive. The present price below is always
                // shown.
                if (data.getGoodsInfo().getPrice() > 0){
                    tvOldSum.setVisibility(View.VISIBLE);
                    // The strike-through flag is OR-ed into the existing paint flags, keeping any
                    // others. It stays set on recycled views but only shows when this branch makes
                    // the view visible again.
                    tvOldSum.setText("¥" + StringUtil.formatMoney(data.getGoodsInfo().getPrice()));
                    //中划线
                    tvOldSum.getPaint().setFlags(tvOldSum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    tvOldSum.setVisibility(View.GONE);
                }
                // Both prices pass through StringUtil.formatMoney and get the same currency
                // prefix.
                tvNowSum.setText("¥" + StringUtil.formatMoney(data.getGoodsInfo().getPresentPrice()));
                tvGoodsPay.setVisibility(View.VISIBLE);
            }
        }else if (!StringUtil.isEmpty(data.getBusinessTypeStr())){
            //业务类型
            if (StringUtil.isEmpty(data.getBusinessTypeStr())){

            }else{
                tvCircleBuss.setVisibility(View.VISIBLE);
                // The business type string is shown exactly as received.
                tvCircleBuss.setText(data.getBusinessTypeStr());
            }
        }else if (postFiles.size() > 0 || postFiles.size() > 0){
            //文件信息
            if (postFiles.size() < 1){

            }else{
                // Only the first entry of postFiles is shown. Its type label is whatever
                // FileUtils.getFileSuffix returns for the name, trimmed and upper-cased.
                llPostFile.setVisibility(View.VISIBLE);
                tvFileName.setText(postFiles.get(0).getFileName());
                tvFileType.setText(FileUtils.getFileSuffix(postFiles.get(0).getFileName()).trim().toUpperCase());
                ivFileIcon.setVisibility(View.GONE);
            }
        }
        // tvCircleTime receives the same showDate text as tvShowDate.
        tvCircleTime.setText(data.getShowDate());

    }

    /**
     * Adds items in this order: essence toggle (admins only), report (always), edit (creator
     * only), delete (creator or admin). A separator goes after the essence item and before edit
     * and delete. For example, an admin who is also the creator sees essence, line, report, line,
     * edit, line, delete.
     */
    private void showPopWindow(final Context context, View view, final int position, final PostBean bean) {
        MyCustomPopWindow window = new MyCustomPopWindow(context, view);
        if (bean.getIsAdmin() == 1) {
            window.addChildView(window.getTextView(bean.getIsEssences() == 1 ? "取消精华帖" : "设置精华帖", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler dismisses the popup before acting, so the popup never stays
                    // open over a dialog or a new screen.
                    window.getCustomPopWindow().dissmiss();
                    essencesData(position, bean);
                }
            }));
            window.addChildView(window.getLineView());
        }
        //举报
        window.addChildView(window.getTextView("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.getCustomPopWindow().dissmiss();
               // Report uses type code 13, the same code sent with likes and deletion.
               ReportUserActivity.startActivity((Activity) context, bean.getId(), 13);
            }
        }));
        //编辑
        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId())) {
            window.addChildView(window.getLineView());
            window.addChildView(window.getTextView("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.getCustomPopWindow().dissmiss();
                    ActivityUtil.toCreatePostActivityById(context, bean.getId());
                }
            }));
        }
        //删除
        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId())
                || bean.getIsAdmin() == 1) {
            window.addChildView(window.getLineView());
            window.addChildView(window.getTextView("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.getCustomPopWindow().dissmiss();
                    // Deletion needs confirmation. delData runs only from the confirm button, and
                    // the other button just closes the dialog.
                    CustomDialog mDialog = new CustomDialog(context);
                    mDialog.setMessage("是否确认删除该微帖");
                    mDialog.setYesOnclickListener("确认", () -> {
                        mDialog.dismiss();
                        delData(position, bean);
                    });
                    mDialog.setNoOnclickListener("再想想", () -> mDialog.dismiss());
                    mDialog.show();
                }
            }));
        }

    }

    /**
     * Sends status 1 when the post is currently liked and 0 otherwise. On success it flips
     * isThumbs, adjusts the count by one, and adds or removes the current user's avatar URL in
     * thumbsList. For example, an unliked post with count 4 sends status 0, and on success becomes
     * liked with count 5.
     */
    final void updateThumbs(final PostBean post) {
        // showLoad is paired with a closeLoad in both the success and failure callbacks, so the
        // loading state ends whatever the outcome.
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getAppUserThumbs();
            h.setParamsMap(new HashMap<String, Object>());
            h.getParamsMap().put("thumbsId", post.getId());
            h.getParamsMap().put("type", 13);
            h.getParamsMap().put("status", post.getIsThumbs() == 1 ? 1 : 0);
            h.success( s -> {
                closeLoad();
                GlobalKt.showToast("操作成功");
                post.setIsThumbs(post.getIsThumbs() == 1 ? 0 : 1);
                if (post.getIsThumbs() == 1) {
                    post.setThumbsCount(post.getThumbsCount() + 1);
                    post.getThumbsList().add(GlobalKt.getUserInfoBean().getAvatarUrl());
                } else {
                    post.setThumbsCount(post.getThumbsCount() - 1);
                    // List.remove(Object) removes only the first entry equal to the user's avatar
                    // URL.
                    post.getThumbsList().remove(GlobalKt.getUserInfoBean().getAvatarUrl());
                }
                // notifyDataSetChanged rebinds every row, not just the changed post.
                notifyDataSetChanged();
                return null;
            });
            h.fail( s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });

    }

    /**
     * Sends the post id as relationId, along with orgId and type 13. The bean is dropped from the
     * list only after the server reports success.
     */
    final void delData(final int position, final PostBean bean) {
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getOrgDeleteAct();
            h.setParamsMap(new HashMap<String, Object>());
            h.getParamsMap().put("relationId", bean.getId());
            h.getParamsMap().put("orgId", bean.getOrgId());
            h.getParamsMap().put("type", 13);
            h.success( s -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // The UPDATE_CIRCLE_POST event is posted before the local removal, so other
                // EventBus subscribers learn of the deletion too.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
                list.remove(bean);
                notifyDataSetChanged();
                return null;
            });
            h.fail( s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * For more than three images, subList gives a view of the first three. For example, five
     * images show three cells. With three or fewer, the list is used as is.
     */
    private void showImgList(List<ImgCollection> datas, GridView gridView) {
        final List<ImgCollection> finalServiceList = datas.size() > 3 ? datas.subList(0, 3) : datas;
        // A new CommonAdapter is created on every bind and stored in mImgAdapter. Each cell loads
        // its image through showImgDefault.
        mImgAdapter = new CommonAdapter<ImgCollection>(context, R.layout.item_hot_post_img_list, finalServiceList) {
            @Override
            protected void convert(ViewHolder holder, final ImgCollection s, final int position1) {
                ImageView ivServiceImg = holder.getView(R.id.ivServiceImg);
                GlobalKt.showImgDefault(s.getFileUrl(), ivServiceImg);
                final List<String> fileUrlList = new ArrayList<>();
                for (ImgCollection img : finalServiceList){
                    if (!StringUtil.isEmpty(img.getFileUrl())){
                        fileUrlList.add(img.getFileUrl());
                    }
                }
            }
        };
        // The grid receives the new adapter before it is told to refresh.
        gridView.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * The server gets the flipped flag. Locally the flag is flipped only on success. The post is
     * removed when the flag becomes 1.
     */
    final void essencesData(final int position, final PostBean bean) {
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getOrgMessageUpdateIsEssences();
            h.setParamsMap(new HashMap<String, Object>());
            h.getParamsMap().put("isEssences", bean.getIsEssences() == 1 ? 0 : 1);
            h.getParamsMap().put("id", bean.getId());
            h.success( s -> {
                closeLoad();
                bean.setIsEssences(bean.getIsEssences() == 1 ? 0 : 1);
                if (bean.getIsEssences() == 1) {
                    // List.remove(Object) drops the bean from the shared list before the refresh,
                    // so the row disappears when rows are rebound.
                    list.remove(bean);
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
                return null;
            });
            h.fail( s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Content has every newline and space removed, and the first file's name is appended after the
     * file tag. For example, content "a b\nc" with file "x.pdf" gives "abc[文件]x.pdf". With no
     * content, the title is the file part alone, or the default text when there are no files
     * either.
     */
    private String getShareTitle(PostBean bean, List<ImgCollection> mFiles) {
        String title = "我在一起来往发布了有趣的图片微帖，来看看吧";
        if (!StringUtil.isEmpty(bean.getContent())) {
            title = bean.getContent().replace("\n","").replace(" ",  "");
            if (mFiles.size() > 0) {
                title += "[文件]" + mFiles.get(0).getFileName();
            }
        } else {
            if (mFiles.size() > 0) {
                title = "[文件]" + mFiles.get(0).getFileName();
            }
        }
        return title;
    }

    final void showShareNewDialog(final PostBean bean, final List<ImgCollection> mFiles, final View shareView) {
        // For example, an id of "42" yields the getSharePostNew base followed by
        // "?id=42&isShare=1". Every web-link channel below shares this path.
        String path = Url.INSTANCE.getSharePostNew() + "?id=" + bean.getId() + "&isShare=1";
        SharePublishNewDialog sharePublishNewDialog = new SharePublishNewDialog(context);
        sharePublishNewDialog.setOnShareWxCallBack(() -> {
            // Each channel builds the title when it is tapped, using the bean's content at that
            // moment.
            GlobalKt.shareWebPageWx(context, shareView, path, getShareTitle(bean, mFiles), bean.getUserName() + "发布了一条微帖，邀请你来看");
        });
        sharePublishNewDialog.setOnShareYqlwCallBack(() -> {
            // The in-app share captures a screenshot of shareView to a file and passes its
            // absolute path, together with code 21 and an empty string argument.
            File file = FileUtils.getFile(AppCommonUtil.initScreenshot(shareView));
            ActivityUtil.toOrgFriendListActivity(context, 21, bean.getId(), getShareTitle(bean, mFiles), bean.getUserName() + "发布了一条微帖，邀请你来看", "", file.getAbsolutePath());
        });
        sharePublishNewDialog.setOnShareCircleCallBack(() -> {
            GlobalKt.shareWebPage(context, shareView, path, getShareTitle(bean, mFiles), bean.getUserName() + "发布了一条微帖，邀请你来看");
        });
        sharePublishNewDialog.setOnShareWeWorkCallBack(new SharePublishNewDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWWMediaLink(context, shareView, path, getShareTitle(bean, mFiles), bean.getUserName() + "发布了一条微帖，邀请你来看");
            }
        });
        sharePublishNewDialog.setOnShareDDCallBack(new SharePublishNewDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWebPageDD(context, shareView, path, getShareTitle(bean, mFiles), bean.getUserName() + "发布了一条微帖，邀请你来看");
            }
        });
        sharePublishNewDialog.setOnSharePicCallBack(new SharePublishNewDialog.OnSharePicCallBack() {
            @Override
            public void shareCallBack() {
                // The whole bean is passed as the "postBean" extra. Intent.putExtra accepts it
                // only as a Parcelable or Serializable.
                context.startActivity(new Intent(context, SharePostDialogActivity.class)
                        .putExtra("postBean", bean));
            }
        });
        // Every channel callback is registered before the dialog is shown.
        sharePublishNewDialog.show();
    }

}
