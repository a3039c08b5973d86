/*
 * Binds each service question-and-answer item into a list row: avatar, name, company, time,
 * question text, reply text or a waiting placeholder, and either one large image or a grid of
 * thumbnails. Long question and reply texts fold to three lines, with open and close toggles. The
 * fold state is stored on each bean through getState and setState, so a rebound row restores it
 * without measuring again. On the first bind, with the state unknown, one-shot pre-draw listeners
 * read the laid-out line counts and record the result. Row taps reach onItemClickListner with the
 * position taken from the row's tag, and image taps open a preview, which needs the supplied
 * context to be an Activity.
 */
package com.britetia.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.GovProblemFileEntityListBean;
import com.britetia.bean.ServiceAnswerBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener shared by every row's root view, so one instance serves all
 * rows.
 */
public class ServiceAnswerAdapter extends BaseRecyclerViewAdapter<ServiceAnswerBean> implements View.OnClickListener {

    /**
     * Cast to Activity whenever a preview is opened, and used to build the image grid adapter.
     */
    Context mContext;
    /**
     * Replaced on every call to showImgList, so it holds only the adapter of the most recently
     * bound grid.
     */
    private CommonAdapter mImgAdapter;

    // 最大的行数
    private final int MAX_LINE_COUNT = 3;

    // 初始状态
    private final int STATE_UNKNOW = -1;
    // 内容未超出最大行数
    private final int STATE_NOT_OVERFLOW = 1;
    // 内容超出最大行数 折叠状态
    private final int STATE_COLLAPSED = 2;
    // 内容超出最大行数 展开状态
    private final int STATE_EXPANDED = 3;
    /**
     * The constructor overwrites this with the caller's list, so the initial empty list is
     * discarded.
     */
    private List<ServiceAnswerBean> list = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // The position comes from the tag that bindData puts on the root view, so the tag must be
        // an Integer for this cast to succeed.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    public ServiceAnswerAdapter(Context context, List<ServiceAnswerBean> list, int layoutReference) {
        super(context, list, layoutReference);
        this.mContext = context;
        this.list = list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ServiceAnswerBean data, int position) {
        // The tag is reset on every bind because holders are reused, so it always carries the
        // position of the current bind.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView cpUserUrl = holder.getView(R.id.cpUserUrl);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvAnsTime = holder.getView(R.id.tvAnsTime);
        TextView tvUserInfo = holder.getView(R.id.tvUserInfo);
        TextView tvProblemTxt = holder.getView(R.id.tvProblemTxt);
        RelativeLayout rlResponse = holder.getView(R.id.rlResponse);
        ImageView ivResponse = holder.getView(R.id.ivResponse);
        TextView tvResponseTxt = holder.getView(R.id.tvResponseTxt);
        TextView tvOffTxt = holder.getView(R.id.tvOffTxt);
        TextView tvOpenTxt = holder.getView(R.id.tvOpenTxt);
        LinearLayout llImg = holder.getView(R.id.llImg);
        ImageView ivImgH = holder.getView(R.id.ivImgH);
        ImageView ivImgW = holder.getView(R.id.ivImgW);
        GridView gvImgList = holder.getView(R.id.gvImgList);

        //头像
        GlobalKt.showImg(data.getAvatarUrl(),cpUserUrl);
        //名字
        tvUserName.setText(data.getUserName());
        //公司
        tvUserInfo.setText(data.getCompany());
        //时间
        tvAnsTime.setText(data.getProblemTimeStr());
        //提交内容
        tvProblemTxt.setText(data.getProblemInfo());

        // An empty feedback result shows a fixed waiting-for-reply text instead of a blank reply.
        if(StringUtil.isEmpty(data.getFeedbackResult())){
            tvResponseTxt.setText("等待回复中~");
        }else{
            tvResponseTxt.setText(data.getFeedbackResult());
        }

        // Reads the file list without a null check, so every bean must carry a non-null list; an
        // empty list hides the whole image area.
        if (data.getGovProblemFileEntityList().size() < 1){//无图片
            llImg.setVisibility(View.GONE);
        }else if (data.getGovProblemFileEntityList().size() == 1){
            gvImgList.setVisibility(View.GONE);
            // A single entry with an empty URL counts as no image, and all image views are hidden.
            if (StringUtil.isEmpty(data.getGovProblemFileEntityList().get(0).getFileUrl())) {//无图片
                llImg.setVisibility(View.GONE);
                ivImgW.setVisibility(View.GONE);
                ivImgH.setVisibility(View.GONE);
            }else{//一张图片
                llImg.setVisibility(View.VISIBLE);
                // Only a strictly taller image uses the tall view; for example, height 800 and
                // width 600 picks ivImgH, while a square 600 by 600 falls to the wide view.
                if (data.getGovProblemFileEntityList().get(0).getHeight() >
                        data.getGovProblemFileEntityList().get(0).getWidth()) {//竖图
                    ivImgH.setVisibility(View.VISIBLE);
                    ivImgW.setVisibility(View.GONE);
                    // A fixed image-processing query is appended to the file URL before Picasso
                    // loads it.
                    Picasso.get().load(data.getGovProblemFileEntityList().get(0).getFileUrl() + "?imageView2/" +
                            "1/q/10/ignore-error/1").into(ivImgH);
                } else {//横图
                    ivImgH.setVisibility(View.GONE);
                    ivImgW.setVisibility(View.VISIBLE);
                    Picasso.get().load(data.getGovProblemFileEntityList().get(0).getFileUrl() + "?imageView2/" +
                            "1/q/10/ignore-error/1").into(ivImgW);
                }
            }
        }else {//两张及以上图片
            // With two or more files, both single-image views are hidden so that only the grid
            // shows.
            llImg.setVisibility(View.VISIBLE);
            ivImgH.setVisibility(View.GONE);
            ivImgW.setVisibility(View.GONE);
            gvImgList.setVisibility(View.VISIBLE);
            showImgList(data.getGovProblemFileEntityList(), gvImgList);
        }

        //点击图片预览
        ivImgH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPreviewUtil.openPreviewPicActivity((Activity) mContext, data.getGovProblemFileEntityList().get(0).getFileUrl(), 0);
            }
        });

        // Both single-image listeners are set on every bind, whichever view is visible, and each
        // previews the first file at index 0.
        ivImgW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPreviewUtil.openPreviewPicActivity((Activity) mContext, data.getGovProblemFileEntityList().get(0).getFileUrl(), 0);
            }
        });


        //开始进判断显示   全文  收起按钮状态
        switch (data.getState()) {
            // The branch follows the state saved on the bean; a value outside the four constants
            // leaves the toggles and line limits as the recycled views had them.
            case STATE_NOT_OVERFLOW:
                // 内容未超出，无需展开和收起
                tvOffTxt.setVisibility(View.GONE);
                tvOpenTxt.setVisibility(View.GONE);
                break;
            case STATE_COLLAPSED://内容超出，折叠显示并展示展开按钮
                // The literal 3 matches MAX_LINE_COUNT; both texts fold here even if only one of
                // them overflowed.
                tvResponseTxt.setMaxLines(3);
                tvProblemTxt.setMaxLines(3);
                tvOpenTxt.setVisibility(View.VISIBLE);
                tvOffTxt.setVisibility(View.GONE);
                break;
            case STATE_EXPANDED://内容超出，全部显示并展示收起按钮
                // Both texts are fully shown, and only the close toggle stays visible.
                tvResponseTxt.setMaxLines(Integer.MAX_VALUE);
                tvProblemTxt.setMaxLines(Integer.MAX_VALUE);
                tvOpenTxt.setVisibility(View.GONE);
                tvOffTxt.setVisibility(View.VISIBLE);
                break;
            // Registers one pre-draw listener per text, then lifts both line limits below so that
            // getLineCount sees the full text when the listeners run at the next draw.
            case STATE_UNKNOW://进页面进行判断是否需要展开和收起
                // 获取布局监听，监听内容布局完成状态 然后进行判断 控件是否大于 3行
                tvProblemTxt.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // 监听一次 就取消
                                tvProblemTxt.getViewTreeObserver().removeOnPreDrawListener(this);
                                // tvProblemTxt 的行数
                                int lineCount = tvProblemTxt.getLineCount();
                                // 如果行数大于 3， 就显示 N行后...  折叠
                                if (lineCount > MAX_LINE_COUNT) {
                                    // Only the question text is limited here; the reply text is
                                    // folded by its own listener.
                                    tvProblemTxt.setMaxLines(MAX_LINE_COUNT);
                                    tvOpenTxt.setVisibility(View.VISIBLE);
                                    tvOffTxt.setVisibility(View.GONE);
                                    // 需要展开和折叠
                                    data.setState(STATE_COLLAPSED);
                                } else {
                                    // 未被标记为需要折叠
                                    if (data.getState() != STATE_COLLAPSED) {
                                        // The check keeps a collapse already decided by the other
                                        // listener; for example, a 5-line question sets COLLAPSED,
                                        // and a 2-line reply then leaves the state and the open
                                        // toggle as they are.
                                        tvOpenTxt.setVisibility(View.GONE);
                                        tvOffTxt.setVisibility(View.GONE);
                                        // 不用展开和折叠
                                        data.setState(STATE_NOT_OVERFLOW);
                                    }
                                }

                                // 如果返回值为false，这意味着绘制将被取消并重试
                                return true;
                            }

                        });
                tvResponseTxt.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removing itself first means the measurement runs once per
                                // registration, not on every later frame.
                                tvResponseTxt.getViewTreeObserver().removeOnPreDrawListener(this);
                                int lineCount = tvResponseTxt.getLineCount();
                                // A reply longer than three lines folds only the reply text and
                                // marks the whole item collapsed.
                                if (lineCount > MAX_LINE_COUNT) {
                                    tvResponseTxt.setMaxLines(MAX_LINE_COUNT);
                                    tvOpenTxt.setVisibility(View.VISIBLE);
                                    tvOffTxt.setVisibility(View.GONE);
                                    // 需要展开和折叠
                                    data.setState(STATE_COLLAPSED);
                                } else {
                                    // 未被标记为需要折叠
                                    if (data.getState() != STATE_COLLAPSED) {
                                        // As with the question listener, NOT_OVERFLOW is written
                                        // only when neither text has already set COLLAPSED.
                                        tvOpenTxt.setVisibility(View.GONE);
                                        tvOffTxt.setVisibility(View.GONE);
                                        // 不用展开和折叠
                                        data.setState(STATE_NOT_OVERFLOW);
                                    }
                                }
                                // Returning true lets the current frame draw with the new line
                                // limit applied.
                                return true;
                            }

                        });
                //先默认设置它不限制最大显示行数，以保证能够正常地获取内容的行数
                tvResponseTxt.setMaxLines(Integer.MAX_VALUE);
                tvProblemTxt.setMaxLines(Integer.MAX_VALUE);
                break;
        }

        // Saving EXPANDED on the bean makes a later rebind take the expanded branch without
        // measuring again.
        tvOpenTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOpenTxt.setVisibility(View.GONE);
                tvOffTxt.setVisibility(View.VISIBLE);
                data.setState(STATE_EXPANDED);
                // 再展示全部内容
                tvResponseTxt.setMaxLines(Integer.MAX_VALUE);
                tvProblemTxt.setMaxLines(Integer.MAX_VALUE);
            }
        });

        // Folds both texts back to three lines and saves COLLAPSED so that rebinding shows the
        // open toggle.
        tvOffTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOpenTxt.setVisibility(View.VISIBLE);
                tvOffTxt.setVisibility(View.GONE);
                data.setState(STATE_COLLAPSED);
                // 收起到最大行数
                tvResponseTxt.setMaxLines(MAX_LINE_COUNT);
                tvProblemTxt.setMaxLines(MAX_LINE_COUNT);
            }
        });
    }

    private void showImgList(final List<GovProblemFileEntityListBean> serviceList, GridView gvImgList) {
        // A new adapter is built for each bind that has two or more files, always over that item's
        // own file list.
        mImgAdapter = new CommonAdapter<GovProblemFileEntityListBean>(mContext, R.layout.item_service_img_list, serviceList) {
            @Override
            protected void convert(ViewHolder helper, GovProblemFileEntityListBean item, final int position) {
                ImageView ivServiceImg = helper.getView(R.id.ivServiceImg);
                // Thumbnails load through the shared image helper for every entry, including
                // entries with an empty URL.
                GlobalKt.showImgDefault(item.getFileUrl(),ivServiceImg);

                //收集所有图片地址用于预览
                List<String> stringList = new ArrayList<>();
                // The preview list keeps only non-empty URLs and is rebuilt for each grid cell as
                // it is converted.
                for (GovProblemFileEntityListBean bean : serviceList){
                    if (!StringUtil.isEmpty(bean.getFileUrl())){
                        stringList.add(bean.getFileUrl());
                    }
                }

                // The start index comes from indexOf on the filtered list, so for [a, empty, b]
                // tapping b starts at 1, and duplicate URLs start at their first occurrence.
                ivServiceImg.setOnClickListener(v -> OpenPreviewUtil.openPreviewPicActivity((Activity) mContext,
                        stringList, stringList.indexOf(item.getFileUrl())));
            }
        };
        // Attaching the adapter to the grid replaces whatever adapter the recycled grid held
        // before.
        gvImgList.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }
}
