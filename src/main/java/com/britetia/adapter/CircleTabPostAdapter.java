/*
 * Binds each post in a RecyclerView list to a card row that shows the author, the text, a video, a
 * single image or up to three grid images, and at most one attachment panel (activity, goods,
 * business type or file). Most clickable areas get a small static listener object that holds the
 * adapter and that row's PostBean. The seven nested listener classes and the adapter's own onClick
 * all pass through the same throttle, which compares the current time and clicked view with the
 * state kept in FastClickBlockAspect.aspectOf() before running the real action. The like action
 * posts to the server and, only on success, flips the post's like state and count locally and
 * rebinds every row. Sharing builds a URL from the post id and a title from the content or the
 * first file, then hands both to the callbacks of a SharePublishNewDialog.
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

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.ReportUserActivity;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.activity.circle.SharePostDialogActivity;
import com.britetia.bean.FileComBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements View.OnClickListener so the adapter itself can act as a click target. Its onClick
 * forwards to the base class's onItemClickListner, using the Integer position that bindData stores
 * as each row root's tag. Rows themselves get a RowClickListener instead.
 */
public class CircleTabPostAdapter extends BaseRecyclerViewAdapter<PostBean> implements View.OnClickListener {
    /**
     * Built once in the static initializer below and reused by every onClick call as the static
     * half of the join point handed to the throttle.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The same list reference that the constructor also hands to the base class.
     */
    private List<PostBean> list;
    /**
     * Package-private so the static nested listeners can reach it through their adapter field to
     * start activities and show dialogs.
     */
    Context context;
    /**
     * Reassigned by each showImgList call, so it refers only to the grid adapter of the most
     * recently bound multi-image row.
     */
    private CommonAdapter mImgAdapter;

    public CircleTabPostAdapter(Context context, List<PostBean> list, int layoutId) {
        super(context, list, layoutId);
        this.list = list;
        this.context = context;
    }

    /**
     * The id is simply the position, so it is not tied to post identity and changes whenever items
     * move.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Needs API 23 (M) because of Context.getColor(int), which is used for the like label colour.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void bindData(BaseViewHolder baseHolder, final PostBean data, int position) {
        // A tap anywhere on the row not taken by an inner view opens the post detail through the
        // throttled RowClickListener.
        baseHolder.getRootView().setOnClickListener(new RowClickListener(this, data));
        // Stored as an Integer because the adapter's doOnClick casts getTag() straight to Integer.
        baseHolder.getRootView().setTag(position);

        // Both lists are created fresh for each bind and are filled from the post's imgCollection
        // further down.
        List<ImgCollection> mImgs = new ArrayList<>();
        List<ImgCollection> mFiles = new ArrayList<>();

        ImageView ivAvatar = baseHolder.getView(R.id.ivAvatar);
        LinearLayout llSetting = baseHolder.getView(R.id.llSetting);
        LinearLayout llCircleName = baseHolder.getView(R.id.llCircleName);
        TextView tvUserName = baseHolder.getView(R.id.tvUserName);
        TextView tvCompany = baseHolder.getView(R.id.tvCompany);
        TextView tvUserCity = baseHolder.getView(R.id.tvUserCity);
        TextView tvCircleName = baseHolder.getView(R.id.tvCircleName);
        TextView tvUserZw = baseHolder.getView(R.id.tvUserZw);
        TextView tvDate = baseHolder.getView(R.id.tvDate);
        TextView tvContent = baseHolder.getView(R.id.tvContent);

        RelativeLayout rlVideo = baseHolder.getView(R.id.rlVideo);
        ImageView ivVideo = baseHolder.getView(R.id.ivVideo);
        ImageView ivShareView = baseHolder.getView(R.id.ivShareView);

        LinearLayout llImg = baseHolder.getView(R.id.llImg);
        LinearLayout llImgW = baseHolder.getView(R.id.llImgW);
        ImageView ivImgW = baseHolder.getView(R.id.ivImgW);
        GridView gvImgList = baseHolder.getView(R.id.gvImgList);
        // Tapping any grid cell opens the post detail, just as the row does; the cell position and
        // id are not used. This listener is a plain anonymous one with no click throttling.
        gvImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityUtil.toPostDetailActivity(context,data.getId(),false);
            }
        });

        LinearLayout llPostAtv = baseHolder.getView(R.id.llPostAtv);
        ImageView ivArvFm = baseHolder.getView(R.id.ivArvFm);
        TextView tvAtvName = baseHolder.getView(R.id.tvAtvName);
        TextView tvAtvTime = baseHolder.getView(R.id.tvAtvTime);
        TextView tvAtvArs = baseHolder.getView(R.id.tvAtvArs);
        TextView tvJoinAtv = baseHolder.getView(R.id.tvJoinAtv);

        LinearLayout llPostGoods = baseHolder.getView(R.id.llPostGoods);
        ImageView ivGoodsFm = baseHolder.getView(R.id.ivGoodsFm);
        TextView tvGoodsName = baseHolder.getView(R.id.tvGoodsName);
        TextView tvGoodsInfo = baseHolder.getView(R.id.tvGoodsInfo);
        TextView tvOldSum = baseHolder.getView(R.id.tvOldSum);
        TextView tvNowSum = baseHolder.getView(R.id.tvNowSum);
        TextView tvGoodsPay = baseHolder.getView(R.id.tvGoodsPay);

        TextView tvCircleBuss = baseHolder.getView(R.id.tvCircleBuss);
        TextView tvCircleTime = baseHolder.getView(R.id.tvCircleTime);

        LinearLayout llPostFile = baseHolder.getView(R.id.llPostFile);
        TextView tvFileName = baseHolder.getView(R.id.tvFileName);
        TextView tvFileType = baseHolder.getView(R.id.tvFileType);
        ImageView ivFileClose = baseHolder.getView(R.id.ivFileClose);

        ImageView ivShare = baseHolder.getView(R.id.ivShare);
        PileAvertView ivPileAvertView = baseHolder.getView(R.id.pileAvertView);
        ImageView ivFabulous = baseHolder.getView(R.id.ivFabulous);
        TextView tvFabulous = baseHolder.getView(R.id.tvFabulous);
        LinearLayout llFabulous = baseHolder.getView(R.id.llFabulous);
        ImageView ivComment = baseHolder.getView(R.id.ivComment);
        TextView tvIsGoods = baseHolder.getView(R.id.tvIsGoods);
        TextView tvComment = baseHolder.getView(R.id.tvComment);


        // The like area runs updateThumbs through the throttle, so quick repeat taps on it inside
        // the minimum delay never send a second toggle request.
        llFabulous.setOnClickListener(new LikeClickListener(this, data));
        String avatarUrl = data.getAvatarUrl();
        GlobalKt.showImg(avatarUrl,ivAvatar);
        ivAvatar.setOnClickListener(new AvatarClickListener(this, data));
        // The listener keeps the mFiles list object itself. Files are added to it later in this
        // method, so at click time the share title sees the classified files.
        ivShare.setOnClickListener(new ShareButtonClickListener(this, data, mFiles, ivShareView));
        tvUserName.setText(data.getUserName());
        tvCompany.setText(data.getCompany());
        tvDate.setText(data.getShowDate());
        // An empty area hides the city view outright, so a recycled holder can't keep an older
        // post's city.
        if(StringUtil.isEmpty(data.getArea())){
            tvUserCity.setVisibility(View.GONE);
        }else{
            tvUserCity.setVisibility(View.VISIBLE);
            tvUserCity.setText(data.getArea());
        }
        tvCircleName.setText(data.getOrgName());
        llCircleName.setOnClickListener(new CircleNameClickListener(this, data));
        tvUserZw.setText(data.getPost());
        // The content is normalised first. When non-empty, it is shown folded to three lines with
        // a "全文" toggle, rendered in the text_homne_blue colour.
        String sb = StringUtil.formatNotSpaceNotLineFeed(data.getContent());
        if (StringUtil.isEmpty(sb)){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            TextViewUtil.toggleEllipsize(context,tvContent,3,sb,"全文",R.color.text_homne_blue,false);
        }
        // A zero count shows the word label instead of "0": a count of 5 shows "5", a count of 0
        // shows "点赞". The comment count below follows the same rule.
        tvFabulous.setText(data.getThumbsCount()>0?data.getThumbsCount()+"":"点赞");
        tvComment.setText(data.getCommentsCount()>0?data.getCommentsCount()+"":"评论");
        // Only isThumbs == 1 gets the red label and the filled icon; every other value gets black
        // and the outline icon. Both branches set both the colour and the icon because holders are
        // reused across posts.
        if (data.getIsThumbs() == 1){
            tvFabulous.setTextColor(baseHolder.getRootView().getContext().getColor(R.color.red_db361f));
            ivFabulous.setBackground(baseHolder.getRootView().getContext().getDrawable(R.drawable.ic_circle_hot_list_dzed));
        }else{
            tvFabulous.setTextColor(baseHolder.getRootView().getContext().getColor(R.color.black_111));
            ivFabulous.setBackground(baseHolder.getRootView().getContext().getDrawable(R.drawable.ic_circle_hot_list_dz));
        }
        // Tapping the stacked avatars opens the list of users who liked the post.
        ivPileAvertView.setOnClickListener(new LikersClickListener(this, data));
        // Uses a plain anonymous listener, with no throttle, and reads the context from the row
        // view rather than the adapter.
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(baseHolder.getRootView().getContext(),v,position,data);
            }
        });

        // The loop needs a non-null list. Each entry is sorted by fileType: 3 is the video (when
        // there are several, the last one wins), 2 is a file, and anything else is an image. For
        // example, types [1,2,3,1] give video = the third entry, files = [second], images =
        // [first, fourth].
        List<ImgCollection> mImgs1 = data.getImgCollection();
        ImgCollection mVideo = null;
        for (ImgCollection imgCollection : mImgs1) {
            if(imgCollection.getFileType() == 3){
                mVideo = imgCollection;
            }else if(imgCollection.getFileType() == 2){
                mFiles.add(imgCollection);
            }else{
                mImgs.add(imgCollection);
            }
        }
        // When no type-2 entry exists, only the first item of fileCollection is used. It is
        // wrapped as an ImgCollection so the file panel and the share title read it the same way
        // as an uploaded file.
        if (mFiles.size() < 1){
            //没有上架文件显示下载文件
            if (data.getFileCollection().size() > 0){
                FileComBean fileComBean = data.getFileCollection().get(0);
                mFiles.add(new ImgCollection(fileComBean.getFileUrl(),fileComBean.getFileName(),fileComBean.getFileExtension(),fileComBean.getFileSize(),fileComBean.getFileSize(),fileComBean.getFileType(),""));
            }
        }
        // A video takes precedence: the image block is hidden even when images were also found.
        if (mVideo != null){
            rlVideo.setVisibility(View.VISIBLE);
            llImg.setVisibility(View.GONE);
            GlobalKt.showImgVideo(mVideo.getFirstUrl(),ivVideo);
        }else{
            rlVideo.setVisibility(View.GONE);
            // Zero images hide the block. One image uses the large single view unless its URL is
            // empty. Two or more use the grid, which showImgList caps at three cells.
            if(mImgs.size() < 1){
                llImg.setVisibility(View.GONE);
            }else if(mImgs.size() == 1){
                // The grid is hidden in the single-image case so a recycled holder that last
                // showed a grid doesn't keep it.
                gvImgList.setVisibility(View.GONE);
                String fileUrl = mImgs.get(0).getFileUrl();
                if (StringUtil.isEmpty(fileUrl)) {
                    llImg.setVisibility(View.GONE);
                    ivImgW.setVisibility(View.GONE);
                    llImgW.setVisibility(View.GONE);
                }else{
                    // All three views are set visible explicitly because a reused holder may have
                    // had them hidden by an earlier post.
                    llImg.setVisibility(View.VISIBLE);
                    ivImgW.setVisibility(View.VISIBLE);
                    llImgW.setVisibility(View.VISIBLE);
                    GlobalKt.showImgDefault(fileUrl, ivImgW);
                }
            }else{
                // The grid case hides the single-image views again for the same reuse reason.
                llImg.setVisibility(View.VISIBLE);
                ivImgW.setVisibility(View.GONE);
                llImgW.setVisibility(View.GONE);
                gvImgList.setVisibility(View.VISIBLE);
                showImgList(mImgs,gvImgList);
            }
        }

        // Picks the hidden share thumbnail in this order: goods image, the video's fileUrl (the
        // preview above uses getFirstUrl), the first image, and finally the launcher drawable.
        // This view is what share callbacks later pass along or screenshot.
        if(data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsImg())){
            GlobalKt.showImg(data.getGoodsInfo().getGoodsImg(),ivShareView);
        }else if(mVideo != null){
            GlobalKt.showImg(mVideo.getFileUrl(),ivShareView);
        }else{
            if(mImgs.size() > 0){
                GlobalKt.showImg(mImgs.get(0).getFileUrl(),ivShareView);
            }else{
                ivShareView.setImageResource(R.drawable.ic_launcher_yqlw);
            }
        }
        // All four panels are reset to hidden before the chain below, so a reused holder never
        // keeps a panel from a previous post.
        llPostAtv.setVisibility(View.GONE);
        llPostGoods.setVisibility(View.GONE);
        tvCircleBuss.setVisibility(View.GONE);
        llPostFile.setVisibility(View.GONE);
        // Only the first matching case shows a panel: an activity with a non-empty id, then goods
        // with a non-empty name, then a business type string, then a file.
        if (data.getAct() != null && !StringUtil.isEmpty(data.getAct().getId()) ){
            if (data.getAct() != null && !StringUtil.isEmpty(data.getAct().getId()) ){
                llPostAtv.setVisibility(View.VISIBLE);
                tvJoinAtv.setVisibility(View.VISIBLE);
                tvAtvName.setText(data.getAct().getTopic()+"");
                // Converts the start time from "yyyy-MM-dd HH:mm" to the "MM月dd日 HH:mm" form used
                // on the card.
                String activityDate = DateUtils.str2Str(data.getAct().getActStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
                tvAtvTime.setText(activityDate);
                GlobalKt.showImg(data.getAct().getActPoster(),ivArvFm);
                tvAtvArs.setText(data.getAct().getActAddress());
            }
        } else if (data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsName()) ){
            if (data.getGoodsInfo() != null && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsName()) ){
                llPostGoods.setVisibility(View.VISIBLE);
                GlobalKt.showImg(data.getGoodsInfo().getGoodsImg(),ivGoodsFm);
                tvGoodsName.setText(data.getGoodsInfo().getGoodsName());
                tvGoodsInfo.setText(data.getGoodsInfo().getGoodsBrief());
                // A positive original price is shown with a strike-through; zero or less hides it.
                // The present price below is always shown.
                if (data.getGoodsInfo().getPrice() > 0){
                    tvOldSum.setVisibility(View.VISIBLE);
                    tvOldSum.setText("¥" + StringUtil.formatMoney(data.getGoodsInfo().getPrice()));
                    // OR-ing the flag keeps whatever paint flags the view already had and only
                    // adds the strike-through.
                    tvOldSum.getPaint().setFlags(tvOldSum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else {
                    tvOldSum.setVisibility(View.GONE);
                }
                tvNowSum.setText("¥" + StringUtil.formatMoney(data.getGoodsInfo().getPresentPrice()));
                tvGoodsPay.setVisibility(View.VISIBLE);

            }
        }else if(!StringUtil.isEmpty(data.getBusinessTypeStr())){
            if (!StringUtil.isEmpty(data.getBusinessTypeStr())){
                tvCircleBuss.setVisibility(View.VISIBLE);
                tvCircleBuss.setText(data.getBusinessTypeStr());
            }
        }else if(mFiles.size() > 0){
            if (mFiles.size() > 0){
                llPostFile.setVisibility(View.VISIBLE);
                tvFileName.setText(mFiles.get(0).getFileName());
                // The type label is the upper-cased, trimmed suffix that FileUtils.getFileSuffix
                // returns for the first file's name. The close icon is hidden because this panel
                // is read-only.
                tvFileType.setText(FileUtils.getFileSuffix(mFiles.get(0).getFileName()).trim().toUpperCase());
                ivFileClose.setVisibility(View.GONE);
            }
        }
        // Shows the same showDate string that tvDate already shows.
        tvCircleTime.setText(data.getShowDate());
        ImageView ivVerified = baseHolder.getView(R.id.ivVerified);
        // Any non-empty verified string shows the badge; its content isn't inspected.
        if(StringUtil.isEmpty(data.getVerified())){
            ivVerified.setVisibility(View.GONE);
        }else{
            ivVerified.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点赞
     */
    final void updateThumbs(final PostBean data) {
        // The loading indicator opens before the request; both the success and the fail callback
        // close it, so it ends either way.
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getAppUserThumbs();
                http.setParamsMap(new HashMap<>());
                // Sends the post id, the fixed type code 13, and the current like state from
                // before the toggle: 1 when already liked, 0 otherwise.
                http.getParamsMap().put("thumbsId",data.getId());
                http.getParamsMap().put("type", 13);
                http.getParamsMap().put("status", data.getIsThumbs() == 1 ? 1 : 0);
                // Local state changes only here, after the server accepts the request, so a failed
                // request leaves the card as it was.
                http.success(obJect -> {
                    closeLoad();
                    GlobalKt.showToast("操作成功");
                    // Flips the state and adjusts the count and avatar list to match. For example,
                    // isThumbs 0 with count 4 becomes isThumbs 1 with count 5, and the user's
                    // avatar URL is appended to thumbsList.
                    data.setIsThumbs(data.getIsThumbs()== 1 ? 0:1);
                    if(data.getIsThumbs() == 1){
                        data.setThumbsCount(data.getThumbsCount() + 1);
                        data.getThumbsList().add(GlobalKt.getUserInfoBean().getAvatarUrl());
                    }else{
                        data.setThumbsCount(data.getThumbsCount() - 1);
                        // List.remove(Object) drops only the first entry equal to the user's
                        // avatar URL.
                        data.getThumbsList().remove(GlobalKt.getUserInfoBean().getAvatarUrl());
                    }
                    // Rebinds every row, not just the toggled post, so the red or black styling in
                    // bindData picks up the new state.
                    notifyDataSetChanged();
                    // Returning null satisfies the Kotlin Unit-returning function type from Java.
                    return null;
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // On failure, only the indicator is closed and the server's message is
                        // shown; the post's data is untouched.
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
     * Adds a single "举报" entry. Its throttled ReportEntryClickListener dismisses this window and
     * opens the report screen for the post.
     */
    private void showPopWindow(Context context, View v, int position,PostBean data){
        MyCustomPopWindow myCustomPopWindow = new MyCustomPopWindow(context,v);
        myCustomPopWindow.addChildView(myCustomPopWindow.getTextView("举报", new ReportEntryClickListener(this, myCustomPopWindow, context, data)));
    }


    private void showImgList(List<ImgCollection> service, GridView myGridView) {
        // Caps the grid at three cells: five images show only the first three. subList returns a
        // view backed by the caller's list, not a copy.
        List<ImgCollection> serviceList = service.size() > 3 ? service.subList(0, 3) : service;
        // Each cell only loads its own image URL into ivServiceImg; cell clicks are handled by the
        // GridView listener set in bindData.
        mImgAdapter = new CommonAdapter<ImgCollection>(context, R.layout.item_hot_post_img_list, serviceList) {
            @Override
            protected void convert(ViewHolder holder, final ImgCollection data, int position) {
                ImageView ivServiceImg = holder.getView(R.id.ivServiceImg);
                GlobalKt.showImgDefault(data.getFileUrl(), ivServiceImg);
                final List<String> imageList = new ArrayList<>();
                for (ImgCollection serviceItem : serviceList) {
                    if(!StringUtil.isEmpty(serviceItem.getFileUrl())){
                        imageList.add(serviceItem.getFileUrl());
                    }
                }
            }
        };
        // Setting a new adapter on every bind replaces whatever cells a recycled grid was showing.
        myGridView.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * With content, newlines and spaces are removed and "[文件]" plus the first file name is
     * appended. For example, content "Hi there\n" with file "a.pdf" gives "Hithere[文件]a.pdf".
     * Without content, the default sentence is used, or only "[文件]a.pdf" when a file exists.
     */
    private String getShareTitle(PostBean data, List<ImgCollection> mFiles){
        String sb ;
        if(!StringUtil.isEmpty(data.getContent())){
            // Only "\n" and plain spaces are removed; other whitespace such as tabs stays.
            sb = data.getContent().replace("\n", "").replace(" ", "");
            if (mFiles.size() > 0){
                sb += "[文件]" + mFiles.get(0).getFileName();
            }
        }else{
            sb = "我在示例社区发布了有趣的图片微帖，来看看吧";
            if (mFiles.size() > 0){
                sb = "[文件]" + mFiles.get(0).getFileName();
            }
        }

        return sb;
    }

    final void showShareNewDialog(PostBean data, List<ImgCollection> mFiles, View ivShareView) {
        // The shared link is the getSharePostNew base with the post id and isShare=1 appended as
        // query parameters.
        String url = Url.INSTANCE.getSharePostNew() + "?id=" + data.getId() + "&isShare=1";
        SharePublishNewDialog sharePublishNewDialog = new SharePublishNewDialog(context);
        // Each callback calls getShareTitle at tap time, so it reads mFiles as it is then. The
        // description is always the author name followed by the fixed invitation text.
        sharePublishNewDialog.setOnShareWxCallBack(() -> {
            GlobalKt.shareWebPageWx(context, ivShareView, url, getShareTitle(data,mFiles),data.getUserName()+"发布了一条微帖，邀请你来看");
        });
        sharePublishNewDialog.setOnShareYqlwCallBack(() -> {
            // The in-app share first screenshots the thumbnail view into a file, then passes that
            // file's absolute path with the code 21, the post id, the title and the description.
            String bitmapPath = FileUtils.getFile(AppCommonUtil.initScreenshot(ivShareView)).getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(context, 21, data.getId(), getShareTitle(data,mFiles),data.getUserName()+"发布了一条微帖，邀请你来看","",bitmapPath);
        });
        sharePublishNewDialog.setOnShareCircleCallBack(() -> {
            GlobalKt.shareWebPage(context, ivShareView, url, getShareTitle(data,mFiles),data.getUserName()+"发布了一条微帖，邀请你来看");
        });
        sharePublishNewDialog.setOnShareWeWorkCallBack(new SharePublishNewDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWWMediaLink(context,ivShareView,url,getShareTitle(data,mFiles),data.getUserName()+"发布了一条微帖，邀请你来看");
            }
        });
        sharePublishNewDialog.setOnShareDDCallBack(new SharePublishNewDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWebPageDD(context,ivShareView,url,getShareTitle(data,mFiles),data.getUserName()+"发布了一条微帖，邀请你来看");
            }
        });
        sharePublishNewDialog.setOnSharePicCallBack(new SharePublishNewDialog.OnSharePicCallBack() {
            @Override
            public void shareCallBack() {
                // Opens the picture-share screen with the whole PostBean under the "postBean"
                // extra. This compiles only because PostBean fits one of Intent.putExtra's
                // Serializable or Parcelable overloads.
                context.startActivity(new Intent(context, SharePostDialogActivity.class).putExtra("postBean",data));
            }
        });
        sharePublishNewDialog.show();
    }

    /**
     * Describes the public onClick(View) of this class as a method-execution static part.
     * Factory.makeJP combines it with the live target and argument on each click.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleTabPostAdapter.java", CircleTabPostAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter", "android.view.View", "v", "", "void"), 507);
    }

    static {
        // Runs once when the class loads, so clickJoinPoint is set before any onClick can run.
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // The view packed in as the argument is what the throttle later reads back as getArgs()[0]
        // to compare with the last clicked view.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Ignores a repeated click on the same view within the aspect's minimum click delay.
    private static final void onClickAdvice(CircleTabPostAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If the aspect's minimum were 500 ms, a second tap on the same view 200 ms later is
        // dropped, while a tap on a different view 200 ms later still runs. Dropped taps don't
        // update the last time, so the delay keeps counting from the last accepted tap.
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strictly greater than, so a gap exactly equal to the minimum counts as too
        // fast for the same view.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // In this branch the action runs before the time and view are recorded. In the other
            // branch they are recorded first. Either way, the state ends up at this click.
            doOnClick(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(adapter, v, proceedingJoinPoint);
        }
    }

    /**
     * Does nothing when no item listener is set on the base class. Otherwise it passes the view
     * and the position read from its Integer tag.
     */
    private static final void doOnClick(CircleTabPostAdapter adapter, View v, JoinPoint joinPoint) {
        if (adapter.onItemClickListner != null){
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * Opens the post detail for its row's post. It is a static class that holds the adapter
     * explicitly, because only the adapter's context is needed.
     */
    static class RowClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleTabPostAdapter adapter;
        final PostBean data;

        RowClickListener(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean) {
            this.adapter = circleTabPostAdapter;
            this.data = postBean;
        }

        private static void initClickJoinPoint() {
            // Same static-part setup as the adapter's, but naming this nested class's onClick, so
            // clicks here share the one throttle state.
            Factory factory = new Factory("CircleTabPostAdapter.java", RowClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$RowClickListener", "android.view.View", "v", "", "void"), 78);
        }

        static {
            initClickJoinPoint();
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Ignores a repeated click on the same view within the aspect's minimum click delay.
        private static final void onClickAdvice(RowClickListener adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Applies the same drop rule as the adapter. Because the state comes from
            // FastClickBlockAspect.aspectOf(), a row tap and a tap on another listener class count
            // against the same last time and view.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(adapter, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(adapter, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(RowClickListener listener, View v, JoinPoint joinPoint) {
            // The false argument is passed as is to toPostDetailActivity, the same value the grid
            // cell listener uses.
            ActivityUtil.toPostDetailActivity(listener.adapter.context, listener.data.getId(), false);
        }
    }

    /**
     * Triggers the like toggle for its row's post.
     */
    static class LikeClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleTabPostAdapter adapter;
        final PostBean data;

        LikeClickListener(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean) {
            this.adapter = circleTabPostAdapter;
            this.data = postBean;
        }

        private static void initClickJoinPoint() {
            // Static part for this class's onClick, built once in the static block below.
            Factory factory = new Factory("CircleTabPostAdapter.java", LikeClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$LikeClickListener", "android.view.View", "v", "", "void"), 147);
        }

        static {
            initClickJoinPoint();
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Ignores a repeated click on the same view within the aspect's minimum click delay.
        private static final void onClickAdvice(LikeClickListener adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same rule as the adapter's throttle. It is the only thing stopping repeat taps on
            // the like area within the delay from sending several toggle requests.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(adapter, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(adapter, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(LikeClickListener listener, View v, JoinPoint joinPoint) {
            // The request and the local state flip all happen in updateThumbs, on the adapter held
            // here.
            listener.adapter.updateThumbs(listener.data);
        }
    }

    /**
     * Opens the poster's user card from the avatar.
     */
    static class AvatarClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleTabPostAdapter adapter;
        final PostBean data;

        AvatarClickListener(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean) {
            this.adapter = circleTabPostAdapter;
            this.data = postBean;
        }

        private static void initClickJoinPoint() {
            // Static part for this class's onClick, used with Factory.makeJP on each tap.
            Factory factory = new Factory("CircleTabPostAdapter.java", AvatarClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$AvatarClickListener", "android.view.View", "v", "", "void"), 155);
        }

        static {
            initClickJoinPoint();
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Ignores a repeated click on the same view within the aspect's minimum click delay.
        private static final void onClickAdvice(AvatarClickListener adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same drop rule as the other listeners, applied to the shared aspect state.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(adapter, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(adapter, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(AvatarClickListener listener, View v, JoinPoint joinPoint) {
            // Passes the post's creator uid and display name to the card screen.
            ActivityUtil.toUserCard((Context) listener.adapter.context, listener.data.getCreateUid(), listener.data.getUserName());
        }
    }

    /**
     * Opens the share dialog for its row's post.
     */
    static class ShareButtonClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleTabPostAdapter adapter;
        final PostBean data;
        /**
         * Raw List holding the row's mFiles object from bindData. It is handed on unchanged to
         * showShareNewDialog, which reads it as ImgCollection items.
         */
        final List postFile;
        /**
         * The hidden thumbnail view that share callbacks pass along or screenshot.
         */
        final ImageView ivShareView;

        ShareButtonClickListener(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean, List list, ImageView imageView) {
            this.adapter = circleTabPostAdapter;
            this.data = postBean;
            this.postFile = list;
            this.ivShareView = imageView;
        }

        private static void initClickJoinPoint() {
            // Static part for this class's onClick, built once at class load.
            Factory factory = new Factory("CircleTabPostAdapter.java", ShareButtonClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$ShareButtonClickListener", "android.view.View", "v", "", "void"), 162);
        }

        static {
            initClickJoinPoint();
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Ignores a repeated click on the same view within the aspect's minimum click delay.
        private static final void onClickAdvice(ShareButtonClickListener adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same drop rule as the other listeners, so a double tap on the share icon opens only
            // one dialog within the delay.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(adapter, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(adapter, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(ShareButtonClickListener listener, View v, JoinPoint joinPoint) {
            // Everything about the link, the title and the targets is decided in
            // showShareNewDialog.
            listener.adapter.showShareNewDialog(listener.data, listener.postFile, listener.ivShareView);
        }
    }

    /**
     * Opens the circle named on the card, choosing the screen by membership.
     */
    static class CircleNameClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleTabPostAdapter adapter;
        final PostBean data;

        CircleNameClickListener(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean) {
            this.adapter = circleTabPostAdapter;
            this.data = postBean;
        }

        private static void initClickJoinPoint() {
            // Static part for this class's onClick, built once at class load.
            Factory factory = new Factory("CircleTabPostAdapter.java", CircleNameClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$CircleNameClickListener", "android.view.View", "v", "", "void"), 178);
        }

        static {
            initClickJoinPoint();
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Ignores a repeated click on the same view within the aspect's minimum click delay.
        private static final void onClickAdvice(CircleNameClickListener adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same drop rule as the other listeners, applied to the shared aspect state.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(adapter, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(adapter, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(CircleNameClickListener listener, View v, JoinPoint joinPoint) {
            // Only isJoin == 1 opens the circle home; any other value opens the preview screen.
            // Both receive the post's orgId.
            if (listener.data.getIsJoin() == 1) {
                ActivityUtil.toCircleHomeActivity(listener.adapter.context, listener.data.getOrgId());
            } else {
                ActivityUtil.toCirclePreViewActivity(listener.adapter.context, listener.data.getOrgId());
            }
        }
    }

    /**
     * Opens the list of users who liked the post.
     */
    static class LikersClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleTabPostAdapter adapter;
        final PostBean data;

        LikersClickListener(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean) {
            this.adapter = circleTabPostAdapter;
            this.data = postBean;
        }

        private static void initClickJoinPoint() {
            // Static part for this class's onClick, built once at class load.
            Factory factory = new Factory("CircleTabPostAdapter.java", LikersClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$LikersClickListener", "android.view.View", "v", "", "void"), 208);
        }

        static {
            initClickJoinPoint();
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Ignores a repeated click on the same view within the aspect's minimum click delay.
        private static final void onClickAdvice(LikersClickListener adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same drop rule as the other listeners, applied to the shared aspect state.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(adapter, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(adapter, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(LikersClickListener listener, View v, JoinPoint joinPoint) {
            // The post id travels under the "messageId" extra key, which the receiving activity
            // must read under that name.
            listener.adapter.context.startActivity(new Intent(listener.adapter.context, PostThumbsActivity.class).putExtra("messageId", listener.data.getId()));
        }
    }

    /**
     * Handles the popup's report entry.
     */
    static class ReportEntryClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleTabPostAdapter adapter;
        final PostBean data;
        /**
         * The context comes from showPopWindow (the row view's context), not the adapter's.
         */
        final Context context;
        final MyCustomPopWindow myCustomPopWindow;

        ReportEntryClickListener(CircleTabPostAdapter circleTabPostAdapter, MyCustomPopWindow myCustomPopWindow, Context context, PostBean postBean) {
            this.adapter = circleTabPostAdapter;
            this.myCustomPopWindow = myCustomPopWindow;
            this.context = context;
            this.data = postBean;
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("CircleTabPostAdapter.java", ReportEntryClickListener.class);
            // Static part for this class's onClick, built once at class load.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$ReportEntryClickListener", "android.view.View", "v", "", "void"), 403);
        }

        static {
            initClickJoinPoint();
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Ignores a repeated click on the same view within the aspect's minimum click delay.
        private static final void onClickAdvice(ReportEntryClickListener adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same drop rule as the other listeners, applied to the shared aspect state.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(adapter, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(adapter, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(ReportEntryClickListener listener, View v, JoinPoint joinPoint) {
            // The popup is dismissed before the new screen starts, so it isn't left open behind
            // it.
            listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
            // The cast requires the row view's context to be an Activity, or it throws
            // ClassCastException. The post id is sent with the same type code 13 that updateThumbs
            // uses.
            ReportUserActivity.startActivity((Activity) listener.context, listener.data.getId(), 13);
        }
    }
}
