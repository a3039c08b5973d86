/*
 * Binds one feed row per OldHomeFindListBean, picking one of four sections by the item's type code
 * (2, 3, 4 or 5), hiding the others and filling the chosen one from the bean. Each section's
 * buttons get per-item listener objects that open detail screens, start a chat, or call
 * addAttention, whose HTTP success callback updates the bean and calls notifyDataSetChanged so the
 * next bind shows the new state. Every click, on the row root or on a nested listener, first
 * builds an AspectJ join point and then passes a fast-click check. That check reads and writes a
 * last click time and last view kept on the FastClickBlockAspect instance from aspectOf, so clicks
 * from all these listeners are compared against one shared record. Each class's static initializer
 * sets its clickJoinPoint, which its onClick needs.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.IMMessageExt;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.OldHomeFindListBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Also acts as the click listener for every row's root view, so one instance serves all rows and
 * tells them apart only by the position stored in each root view's tag.
 */
public class Old_HomeFindAdapter extends BaseRecyclerViewAdapter<OldHomeFindListBean> implements View.OnClickListener{
    /**
     * Static description of this class's onClick execution. It is built once in initClickJoinPoint
     * and reused by every onClick call to create that call's join point, and it is null until the
     * static block runs.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The list given to the constructor, which is also passed on to the base adapter.
     */
    private List<OldHomeFindListBean> list;

    /**
     * Package-private so the static nested listeners, which hold only an adapter reference, can
     * use it to build intents and start activities.
     */
    Context context;

    static {
        // Must run at class init so clickJoinPoint is set before the first onClick builds a join point
        // from it.
        initClickJoinPoint();
    }

    /**
     * bindData assumes the row layout named by layoutId contains the view ids of all four
     * sections, because it looks every one of them up on each bind before it branches on the type.
     */
    public Old_HomeFindAdapter(Context context,List<OldHomeFindListBean> list, int layoutId) {
        super(context,list,layoutId);
        this.context = context;
        this.list = list;
    }

    /**
     * Fetches every section's views, hides all four sections, then shows and fills only the one
     * that matches data.getType(). Hiding first matters because holders are reused: a holder last
     * bound to a type 3 item would otherwise keep its news card visible when rebound to a type 5
     * item. Any other type code leaves all four sections hidden.
     */
    @Override
    protected void bindData(BaseViewHolder holder, OldHomeFindListBean data, int position) {
        // The tag carries the position that doOnClick reads back, so it is set on every
        // bind, not only on first inflation.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        // Lookups are grouped by section: from here for type 2, from cdFindZx for type 3, from
        // llGovNew for type 4 and from llSjContent for type 5.
        CardView cdFindPost = (CardView) holder.getView(R.id.cdFindPost);
        RoundedImageView cpPostUserUrl = (RoundedImageView) holder.getView(R.id.cpPostUserUrl);
        TextView tvPostUserName = (TextView) holder.getView(R.id.tvPostUserName);
        TextView tvPostUserPost = (TextView) holder.getView(R.id.tvPostUserPost);
        TextView tvPostUserFirm = (TextView) holder.getView(R.id.tvPostUserFirm);
        TextView tvPostTitle = (TextView) holder.getView(R.id.tvPostTitle);
        RoundedImageView ivPostContent = (RoundedImageView) holder.getView(R.id.ivPostContent);
        RoundedImageView cpPostOrgLogo = (RoundedImageView) holder.getView(R.id.cpPostOrgLogo);
        TextView tvPostOrgName = (TextView) holder.getView(R.id.tvPostOrgName);
        LinearLayout llPostGzOrJr = (LinearLayout) holder.getView(R.id.llPostGzOrJr);
        TextView tvPostVipNum = (TextView) holder.getView(R.id.tvPostVipNum);
        TextView tvQzPlNum = (TextView) holder.getView(R.id.tvQzPlNum);
        TextView tvQzTime = (TextView) holder.getView(R.id.tvQzTime);

        CardView cdFindZx = (CardView) holder.getView(R.id.cdFindZx);
        TextView tvZxTitle = (TextView) holder.getView(R.id.tvZxTitle);
        RoundedImageView ivZxContent = (RoundedImageView) holder.getView(R.id.ivZxContent);
        RoundedImageView cpZxLogo = (RoundedImageView) holder.getView(R.id.cpZxLogo);
        TextView tvZxOrgName = (TextView) holder.getView(R.id.tvZxOrgName);
        LinearLayout llZxGzOrJr = (LinearLayout) holder.getView(R.id.llZxGzOrJr);
        TextView tvZxVipNum = (TextView) holder.getView(R.id.tvZxVipNum);
        TextView tvZxPlNum = (TextView) holder.getView(R.id.tvZxPlNum);
        TextView tvZxTime = (TextView) holder.getView(R.id.tvZxTime);

        LinearLayout llGovNew = (LinearLayout) holder.getView(R.id.llGovNew);
        TextView tvGovTitle = (TextView) holder.getView(R.id.tvGovNewTitle);
        RoundedImageView ivGovContent = (RoundedImageView) holder.getView(R.id.ivContent);
        RoundedImageView cpGovOrgLogo = (RoundedImageView) holder.getView(R.id.cpLogo);
        TextView tvGovOrgName = (TextView) holder.getView(R.id.tvName);
        TextView tvFbTime = (TextView) holder.getView(R.id.tvFbTime);

        LinearLayout llSjContent = (LinearLayout) holder.getView(R.id.llSjContent);
        RoundedImageView cpSjLogo = (RoundedImageView) holder.getView(R.id.cpSjLogo);
        TextView tvSjName = (TextView) holder.getView(R.id.tvSjName);
        TextView tvSjDesc = (TextView) holder.getView(R.id.tvSjDesc);
        LinearLayout llImg = (LinearLayout) holder.getView(R.id.llImg);
        ImageView ivImgH = (ImageView) holder.getView(R.id.ivImgH);
        ImageView ivImgW = (ImageView) holder.getView(R.id.ivImgW);
        GridView gvImgList = (GridView) holder.getView(R.id.gvImgList);
        TextView tvSjTime = (TextView) holder.getView(R.id.tvSjTime);
        TextView tvCommunication = (TextView) holder.getView(R.id.tvCommunication);

        cdFindZx.setVisibility(View.GONE);
        cdFindPost.setVisibility(View.GONE);
        llGovNew.setVisibility(View.GONE);
        llSjContent.setVisibility(View.GONE);
        // Type 2: a post card with the author, the first post image, organisation counts and a
        // join button.
        if (data.getType() == 2) {
            cdFindPost.setVisibility(View.VISIBLE);
            GlobalKt.showImg(data.getCreateImg(),cpPostUserUrl);
            tvPostUserName.setText(data.getCreateName());
            tvPostUserPost.setText(data.getPosition());
            tvPostUserFirm.setText(data.getCompanyName());
            // An empty description falls back to a fixed placeholder line rather than a blank
            // title.
            if (StringUtil.isEmpty(data.getDesc())) {
                tvPostTitle.setText("更多精彩内容，尽在一起来往");
            } else {
                tvPostTitle.setText(data.getDesc());
            }
            // Only the first image is shown. With an empty list the launcher icon is set instead,
            // so a reused view does not keep the picture of a row it showed before.
            if (data.getPostImgDtoList().size() > 0) {
                GlobalKt.showImg(data.getPostImgDtoList().get(0).getFileUrl(),ivPostContent);
            } else {
                ivPostContent.setImageResource(R.drawable.ic_launcher);
            }
            GlobalKt.showImg(data.getOrgUrl(),cpPostOrgLogo);
            tvPostOrgName.setText(data.getOrgName());
            // Member and post counts are joined into one label, separated by two spaces.
            tvPostVipNum.setText("成员 " + data.getUserNum() + "  帖子 " + data.getOrgMessageCount());
            tvQzPlNum.setText(data.getReplyNum() + "评论");
            tvQzTime.setText(data.getCreateTimeStr());
            // The join button is hidden once joinFlag is positive, for example after
            // applyJoinFriends sets it to 1 and the list rebinds. A value of zero or below keeps
            // the button visible.
            if (data.getJoinFlag() > 0){
                llPostGzOrJr.setVisibility(View.GONE);
            } else {
                llPostGzOrJr.setVisibility(View.VISIBLE);
            }
            //进入圈子主页
            llPostGzOrJr.setOnClickListener(new CircleHomeClickListener(this, data));
            //进入帖子详情
            cdFindPost.setOnClickListener(new PostCardClickListener(this, data));
        } else if (data.getType() == 3) {
            // Type 3: a news card with a follow button.
            cdFindZx.setVisibility(View.VISIBLE);
            tvZxTitle.setText(data.getTopicName());
            GlobalKt.showImg(data.getImageUrl(),ivZxContent);
            GlobalKt.showImg(data.getOrgUrl(),cpZxLogo);
            tvZxOrgName.setText(data.getOrgName());
            // Member and follower counts are joined into one label.
            tvZxVipNum.setText("会员 " + data.getUserNum() + "  关注 " + data.getOrgAttentionCount());
            tvZxPlNum.setText(data.getReplyNum() + "评论");
            tvZxTime.setText(data.getCreateTimeStr());
            // The follow button shows only when isOrgAttention is exactly 0. addAttention sets it
            // to 1, so the button disappears on the next bind.
            if (data.getIsOrgAttention() == 0) {
                llZxGzOrJr.setVisibility(View.VISIBLE);
            } else {
                llZxGzOrJr.setVisibility(View.GONE);
            }
            //关注
            llZxGzOrJr.setOnClickListener(new FollowClickListener(this, data));
            //进入资讯详情
            cdFindZx.setOnClickListener(new NewsCardClickListener(this, data));
        } else if (data.getType() == 4) {
            // Type 4: a government news row in which the whole section is the only click target.
            llGovNew.setVisibility(View.VISIBLE);
            // The title is HTML: two StringUtil helpers wrap the fixed prefix and the topic name
            // as separate markup fragments, and Html.fromHtml turns the joined string into styled
            // text.
            tvGovTitle.setText(Html.fromHtml(
                    StringUtil.get2168EBText("政府要闻•") + StringUtil.getBlack333Text(data.getTopicName())));
            GlobalKt.showImg(data.getGovImgUrl(),ivGovContent);
            GlobalKt.showImg(data.getOrgUrl(),cpGovOrgLogo);
            tvGovOrgName.setText(data.getOrgName());
            tvFbTime.setText(data.getCreateTimeStr());
            // Opens the policy detail with the item's id and its web news type.
            llGovNew.setOnClickListener(new GovNewsClickListener(this, data));
        } else if (data.getType() == 5) {
            // Type 5: an opportunity row with the creator's image, text, images and a chat button.
            llSjContent.setVisibility(View.VISIBLE);
            GlobalKt.showImg(data.getCreateImg(),cpSjLogo);
            tvSjName.setText(data.getTopicName());
            tvSjDesc.setText(data.getDesc());
            tvSjTime.setText(data.getCreateTimeStr());
            // The image area follows the list size. With 0 images the whole block is hidden, with
            // 1 a single picture is shown, and with 2 or more a grid is shown.
            if (data.getPostImgDtoList().size() < 1) {
                llImg.setVisibility(View.GONE);
            } else if (data.getPostImgDtoList().size() == 1) {
                gvImgList.setVisibility(View.GONE);
                // If the single entry has an empty URL, the block and both single-image views are
                // hidden.
                if (StringUtil.isEmpty(data.getPostImgDtoList().get(0).getFileUrl())) {
                    llImg.setVisibility(View.GONE);
                    ivImgW.setVisibility(View.GONE);
                    ivImgH.setVisibility(View.GONE);
                } else {
                    // A fixed query suffix is appended to the file URL before loading. Only this
                    // single-image path adds it; grid cells load the plain fileUrl.
                    String url = data.getPostImgDtoList().get(0).getFileUrl() + "?imageView2/1/q/10/ignore-error/1";
                    llImg.setVisibility(View.VISIBLE);
                    // Orientation picks the view. A height below the width counts as landscape and
                    // goes to ivImgW, so 800 wide by 600 high lands there, while 600 by 600 or a
                    // taller image goes to ivImgH. The other view is hidden so only one shows.
                    if (data.getPostImgDtoList().get(0).getHeight() < data.getPostImgDtoList().get(0).getWidth()) {
                        ivImgH.setVisibility(View.GONE);
                        ivImgW.setVisibility(View.VISIBLE);
                        // Picasso.get() returns the shared instance, which loads the URL into the
                        // view asynchronously.
                        Picasso.get().load(url).into(ivImgW);
                    } else {
                        ivImgH.setVisibility(View.VISIBLE);
                        ivImgW.setVisibility(View.GONE);
                        Picasso.get().load(url).into(ivImgH);
                    }
                }
            } else {
                // For two or more images both single views are hidden and the grid is shown and
                // filled by showImgList.
                llImg.setVisibility(View.VISIBLE);
                ivImgH.setVisibility(View.GONE);
                ivImgW.setVisibility(View.GONE);

                gvImgList.setVisibility(View.VISIBLE);
                showImgList(data.getPostImgDtoList(), gvImgList);
            }
            // The chat button and the whole section get separate listeners. The chat one refuses
            // when the item's creator is the current user.
            tvCommunication.setOnClickListener(new ChatClickListener(this, data));
            llSjContent.setOnClickListener(new OpportunityClickListener(this, data));
        }
    }


    private int type = 0;
    /**
     * Replaced on each showImgList call, so it holds only the grid adapter made for the most
     * recently bound multi-image row.
     */
    private CommonAdapter mImgAdapter;

    /**
     * Builds a fresh CommonAdapter over the given image list on each bind and installs it on the
     * grid. Each cell loads its item's fileUrl into ivServiceImg through GlobalKt.showImgDefault.
     */
    private void showImgList(List<ImgCollection> serviceList, GridView mGvCase) {
        mImgAdapter = new CommonAdapter<ImgCollection>(context, R.layout.item_service_img_list, serviceList) {
            @Override
            protected void convert(ViewHolder viewHolder, final ImgCollection item, final int position) {
                ImageView temp = (ImageView) viewHolder.getView(R.id.ivServiceImg);
                GlobalKt.showImgDefault(item.getFileUrl(),temp);
                final List<String> imgList = new ArrayList<>();
                for (ImgCollection img : serviceList) {
                    if (!StringUtil.isEmpty(img.getFileUrl())) {
                        imgList.add(img.getFileUrl());
                    }
                }
            }
        };
        mGvCase.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the item's org id to the apply-join endpoint while a loading indicator shows.
     * HttpKt.http hands an Http object to this block, which sets the URL, a new parameter map and
     * the success and fail callbacks. On success the bean's joinFlag becomes 1 and the list
     * rebinds, which hides this item's join button. On failure the returned message is shown as a
     * toast. Both paths close the loading indicator.
     */
    private void applyJoinFriends(OldHomeFindListBean data) {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getOrgCircleApplyJoinFriends();
                // The parameter map is replaced with a new one, so orgId is the only entry in it.
                http.setParamsMap(new HashMap<String, Object>());
                http.getParamsMap().put("orgId", data.getOrgId());
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        GlobalKt.showToast("加入成功");
                        // The flag is set before notifyDataSetChanged so that the rebind already
                        // reads the new value.
                        data.setJoinFlag(1);
                        // Rebinds every visible row, not just this one. This is what makes
                        // bindData read joinFlag again.
                        notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        GlobalKt.showToast(it);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Follows the item's organisation, using the same request pattern as applyJoinFriends but
     * against the add-attention URL. It is package-private and final so FollowClickListener can
     * call it through its adapter field. On success isOrgAttention becomes 1 before the rebind, so
     * bindData hides the follow button. On failure only the message is shown as a toast.
     */
    final void addAttention(OldHomeFindListBean data) {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getAddAttention();
                http.setParamsMap(new HashMap<String, Object>());
                http.getParamsMap().put("orgId", data.getOrgId());
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        // Set before notifyDataSetChanged so that the follow button is already
                        // gone when the row is bound again.
                        data.setIsOrgAttention(1);
                        GlobalKt.showToast("您已成功关注此组织");
                        notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        GlobalKt.showToast(it);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Creates the static part for this class's onClick execution. The signature strings name the
     * declaring type, one View parameter called v and a void return, and the trailing argument is
     * passed through unchanged.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("Old_HomeFindAdapter.java", Old_HomeFindAdapter.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter", "android.view.View", "v", "", "void"), 388);
    }

    /**
     * Runs for a tap on any row's root view. It wraps the call in a join point that carries this
     * adapter as both this and target and the view as the only argument, then hands it to
     * onClickAdvice instead of acting directly.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
    private static final void onClickAdvice(Old_HomeFindAdapter adapter, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Elapsed time is measured from the last click recorded on the shared aspect, whichever
        // listener in this file recorded it.
        long nowTime = System.currentTimeMillis();
        long time = nowTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        // The test is strictly greater, so a click exactly at the minimum delay does not pass
        // here. Example: if the last click was at 1000 ms and the delay were 500, a tap at 1600
        // gives 600 and runs, while a tap at 1300 gives 300 and falls through to the view check.
        if (time > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // In this branch the click runs before the time and view are recorded, so an exception
            // thrown from doOnClick leaves the previous record in place.
            doOnClick(adapter, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
            // The view is read back from the join point's arguments, which hold the same view that
            // was passed to onClick.
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Inside the delay a click still runs if no view is recorded yet, or if it is on a
            // different view than the recorded one, compared by reference. A repeat tap on the
            // same view inside the delay is dropped and leaves the record unchanged. In this
            // branch the record is updated before the click runs.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(adapter, view, proceedingJoinPoint);
        }
    }

    /**
     * Reports the tap to the base adapter's item listener, passing the position that bindData
     * stored in the view's tag. With no listener set, the tap does nothing. The tag must be an
     * Integer for the cast to succeed.
     */
    private static final void doOnClick(Old_HomeFindAdapter adapter, View view, JoinPoint joinPoint) {
        if (adapter.onItemClickListner != null){
            adapter.onItemClickListner.onItemClickListner(view,(Integer) view.getTag());
        }
    }

    /**
     * Listener for a type 2 row's join button. It stores the adapter and the bean it was bound
     * with, because as a static class it has no implicit outer reference.
     */
    static class CircleHomeClickListener implements View.OnClickListener {
        /**
         * Each listener class has its own static part, separate from the adapter's, that describes
         * its own onClick.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final Old_HomeFindAdapter adapter;
        final OldHomeFindListBean data;

        CircleHomeClickListener(Old_HomeFindAdapter adapter, OldHomeFindListBean bean) {
            this.adapter = adapter;
            this.data = bean;
        }

        private static void doOnClick(CircleHomeClickListener listener, View v, JoinPoint joinPoint) {
            // Opens the circle home screen for the bound item's organisation id through the
            // adapter's context, passing the constant argument 2 unchanged.
            ActivityUtil.toCircleHomeActivity(listener.adapter.context, listener.data.getOrgId(), 2);
        }

        static {
            // Sets clickJoinPoint at class init, before any onClick can build a join point.
            initClickJoinPoint();
        }

        /**
         * Built the same way as the adapter's static part, but with this nested type as the
         * declaring type.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_HomeFindAdapter.java", CircleHomeClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter$CircleHomeClickListener", "android.view.View", "v", "", "void"), 167);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Every click passes through the fast-click advice, and doOnClick runs only if
            // the advice allows it.
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
        private static final void onClickAdvice(CircleHomeClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Because the record is shared, tapping this button and then a view of another
            // listener within the delay still lets the second tap through, since the two views
            // differ.
            long nowTime = System.currentTimeMillis();
            long time = nowTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
            if (time > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                // The circle screen opens first, and only then are this tap's time and view
                // stored.
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Listener for the type 2 card itself. It opens the post detail for the bound item's id, with
     * the boolean argument false.
     */
    static class PostCardClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final Old_HomeFindAdapter adapter;
        final OldHomeFindListBean data;

        PostCardClickListener(Old_HomeFindAdapter adapter, OldHomeFindListBean bean) {
            this.adapter = adapter;
            this.data = bean;
        }

        /**
         * Uses the item's own id, not its org id, unlike the circle home listener.
         */
        private static void doOnClick(PostCardClickListener listener, View v, JoinPoint joinPoint) {
            ActivityUtil.toPostDetailActivity(listener.adapter.context, listener.data.getId(), false);
        }

        static {
            // Sets clickJoinPoint at class init, before any onClick can build a join point.
            initClickJoinPoint();
        }

        /**
         * Names PostCardClickListener as the declaring type in the signature, so join points built
         * from it describe this class's onClick.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_HomeFindAdapter.java", PostCardClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter$PostCardClickListener", "android.view.View", "v", "", "void"), 174);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Every click passes through the fast-click advice, and doOnClick runs only if
            // the advice allows it.
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
        private static final void onClickAdvice(PostCardClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Times come from the wall clock. If the device clock moves back between taps the
            // difference is negative, and a negative value does not pass the first check when the
            // minimum delay is zero or more.
            long nowTime = System.currentTimeMillis();
            long time = nowTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
            if (time > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Listener for a type 3 follow button. It delegates to addAttention on the adapter with the
     * bound bean, and addAttention shows the loading indicator and sends the request.
     */
    static class FollowClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final Old_HomeFindAdapter adapter;
        final OldHomeFindListBean data;

        FollowClickListener(Old_HomeFindAdapter adapter, OldHomeFindListBean bean) {
            this.adapter = adapter;
            this.data = bean;
        }

        private static void doOnClick(FollowClickListener listener, View v, JoinPoint joinPoint) {
            // A second tap on the same button inside the delay is dropped by the advice before it
            // reaches this call.
            listener.adapter.addAttention(listener.data);
        }

        static {
            // Sets clickJoinPoint at class init, before any onClick can build a join point.
            initClickJoinPoint();
        }

        /**
         * Names FollowClickListener as the declaring type, in the same way as the other listeners.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_HomeFindAdapter.java", FollowClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter$FollowClickListener", "android.view.View", "v", "", "void"), 200);
        }

        @Override
        public void onClick(View v) {
            // Follows the same join point and advice path as the other listeners. Only the action
            // in doOnClick differs.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
        private static final void onClickAdvice(FollowClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long nowTime = System.currentTimeMillis();
            long time = nowTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
            // A tap that passes here starts the request and then records its time, so a quick
            // second tap on the same button is compared against this one.
            if (time > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Listener for the type 3 news card. It opens the notice detail for the bound item's id with
     * an empty string as the third argument.
     */
    static class NewsCardClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final Old_HomeFindAdapter adapter;
        final OldHomeFindListBean data;

        NewsCardClickListener(Old_HomeFindAdapter adapter, OldHomeFindListBean bean) {
            this.adapter = adapter;
            this.data = bean;
        }

        private static void doOnClick(NewsCardClickListener listener, View v, JoinPoint joinPoint) {
            // Reads the id from the bean captured at bind time, so it follows the row as it was
            // when this listener was created.
            ActivityUtil.toNoticeDetailActivity((Context) listener.adapter.context, listener.data.getId(), "");
        }

        static {
            // Sets clickJoinPoint at class init, before any onClick can build a join point.
            initClickJoinPoint();
        }

        /**
         * Names NewsCardClickListener as the declaring type in the signature.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_HomeFindAdapter.java", NewsCardClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter$NewsCardClickListener", "android.view.View", "v", "", "void"), 206);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Every click passes through the fast-click advice, and doOnClick runs only if
            // the advice allows it.
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
        private static final void onClickAdvice(NewsCardClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long nowTime = System.currentTimeMillis();
            long time = nowTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
            // With nothing recorded yet, the last click time read here is whatever the aspect
            // starts with, and the first branch decides the click by the delay alone.
            if (time > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Listener for a type 4 government news section. It opens the policy detail screen.
     */
    static class GovNewsClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final Old_HomeFindAdapter adapter;
        final OldHomeFindListBean data;

        GovNewsClickListener(Old_HomeFindAdapter adapter, OldHomeFindListBean bean) {
            this.adapter = adapter;
            this.data = bean;
        }

        private static void doOnClick(GovNewsClickListener listener, View v, JoinPoint joinPoint) {
            // Passes the item's id together with its web news type, both read from the bean
            // captured at bind time.
            ActivityUtil.toPolicyDetail(listener.adapter.context, listener.data.getId(), listener.data.getWebNewType());
        }

        static {
            // Sets clickJoinPoint at class init, before any onClick can build a join point.
            initClickJoinPoint();
        }

        /**
         * Names GovNewsClickListener as the declaring type in the signature.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_HomeFindAdapter.java", GovNewsClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter$GovNewsClickListener", "android.view.View", "v", "", "void"), 224);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Every click passes through the fast-click advice, and doOnClick runs only if
            // the advice allows it.
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
        private static final void onClickAdvice(GovNewsClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long nowTime = System.currentTimeMillis();
            long time = nowTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
            if (time > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                // The detail screen is opened before this click's time and view are recorded on
                // the aspect.
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Listener for a type 5 chat button. It opens a chat screen with the item's creator.
     */
    static class ChatClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final Old_HomeFindAdapter adapter;
        final OldHomeFindListBean data;

        ChatClickListener(Old_HomeFindAdapter adapter, OldHomeFindListBean bean) {
            this.adapter = adapter;
            this.data = bean;
        }

        /**
         * First checks that the creator is not the current user. If StringUtil.equals reports the
         * two ids equal, a toast is shown and nothing starts.
         */
        private static void doOnClick(ChatClickListener listener, View v, JoinPoint joinPoint) {
            if (StringUtil.equals(listener.data.getCreateUid(), GlobalKt.getUserId())) {
                GlobalKt.showToast("不能和自己聊天");
                return;
            }
            // The target user id goes in as a plain extra, and the message extension carries
            // display data for both sides of the chat.
            Intent intent = new Intent(listener.adapter.context, ChatActivity.class);
            intent.putExtra("userId", listener.data.getCreateUid());
            IMMessageExt ext = new IMMessageExt();
            // Receiver header, id and name all come from the item's creator fields.
            ext.setReceiveUserHeader(listener.data.getCreateImg());
            ext.setReceiveUserId(listener.data.getCreateUid());
            ext.setReceiveUserName(listener.data.getCreateName());
            // The sender id is always set. Sender name and avatar are set only when a user info
            // bean is present, and otherwise stay at whatever IMMessageExt holds by default.
            ext.setSendUserId(GlobalKt.getUserId());
            UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
            if (userInfoBean != null) {
                ext.setSendUserName(userInfoBean.getRealName());
                ext.setSendUserHeader(userInfoBean.getAvatarUrl());
            }
            intent.putExtra("messageExt", ext);
            // Started from the context that was given to the adapter's constructor.
            listener.adapter.context.startActivity(intent);
        }

        static {
            // Sets clickJoinPoint at class init, before any onClick can build a join point.
            initClickJoinPoint();
        }

        /**
         * Names ChatClickListener as the declaring type in the signature.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_HomeFindAdapter.java", ChatClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter$ChatClickListener", "android.view.View", "v", "", "void"), 273);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
        private static final void onClickAdvice(ChatClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long nowTime = System.currentTimeMillis();
            long time = nowTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
            // A tap that passes here may return early from doOnClick on the self-chat check, but
            // its time and view are still recorded afterwards.
            if (time > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Listener for a type 5 section itself. It opens the organisation opportunity detail screen.
     */
    static class OpportunityClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final Old_HomeFindAdapter adapter;
        final OldHomeFindListBean data;

        OpportunityClickListener(Old_HomeFindAdapter adapter, OldHomeFindListBean bean) {
            this.adapter = adapter;
            this.data = bean;
        }

        private static void doOnClick(OpportunityClickListener listener, View v, JoinPoint joinPoint) {
            // Passes only the bound item's id, read from the bean captured at bind time.
            ActivityUtil.toOrgOpportunityDetailActivity(listener.adapter.context, listener.data.getId());
        }

        static {
            // Sets clickJoinPoint at class init, before any onClick can build a join point.
            initClickJoinPoint();
        }

        /**
         * Names OpportunityClickListener as the declaring type in the signature.
         */
        private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_HomeFindAdapter.java", OpportunityClickListener.class);
            clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter$OpportunityClickListener", "android.view.View", "v", "", "void"), 297);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Every click passes through the fast-click advice, and doOnClick runs only if
            // the advice allows it.
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
        private static final void onClickAdvice(OpportunityClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            long nowTime = System.currentTimeMillis();
            long time = nowTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
            // The chat button sits inside this section with its own listener, so a tap on the
            // button and one on the section are different views and can both run within the delay.
            if (time > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, nowTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }
    }
}
