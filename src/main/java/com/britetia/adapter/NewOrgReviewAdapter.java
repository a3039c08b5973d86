/*
 * Binds each join application into a recycled row: applicant name, summary text, avatar, a
 * review-status label, and a block of the applicant's submitted fields built in code. Fields of
 * data type 0 become one coloured text line. Type 1 fields become up to three tappable thumbnails
 * that open a preview of all the field's images, and type 2 fields become file rows that ask
 * before opening the file's URL. Tapping the avatar opens the applicant's user card, and tapping
 * the row reports its position, kept in the root view's tag, to the item click listener.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.activity.FieldBean;
import com.britetia.bean.ApplyInfoBean;
import com.britetia.bean.ApplyJoinBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请列表
 */

public class NewOrgReviewAdapter extends BaseRecyclerViewAdapter<ApplyJoinBean>
implements View.OnClickListener{
    /**
     * Used to build the field views at bind time and cast to Activity for the image preview, so
     * the adapter needs an Activity context for that cast to succeed.
     */
    private Context context;

    public NewOrgReviewAdapter(Context context, List<ApplyJoinBean> list,
                               int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ApplyJoinBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvShowData = holder.getView(R.id.tvShowData);
        TextView tvCheckName = holder.getView(R.id.tvCheckName);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvNullVerify = holder.getView(R.id.tvNullVerify);
        ImageView ivPhoto = holder.getView(R.id.ivPhoto);
        LinearLayout llApplyInfo = holder.getView(R.id.llApplyInfo);

        // The holder is recycled, so field views added for the application shown before are
        // cleared before new ones are appended; without this the rows would accumulate.
        llApplyInfo.removeAllViews();

        tvUserName.setText(item.getUserName());
        tvShowData.setText(item.getShowData());
        // Hidden first and shown again only in the default case, so a recycled row does not keep
        // it from an unreviewed item.
        tvNullVerify.setVisibility(View.GONE);
        // Status 1 shows the passed label and status 2 the rejected label, each with the
        // reviewer's name; any other value falls to the unreviewed label.
        switch (item.getStatus()){
            case 1:
                tvStatus.setText("已通过");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_3);
                tvStatus.setTextAppearance(holder.getRootView().getContext(), R.style.text_5_green);

                tvCheckName.setText("审核人：" + item.getCheckName());
                break;
            case 2:
                tvStatus.setText("未通过");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_2);
                tvStatus.setTextAppearance(holder.getRootView().getContext(), R.style.text_5_red1);

                tvCheckName.setText("审核人：" + item.getCheckName());
                break;
            default:
                tvNullVerify.setVisibility(View.VISIBLE);
                tvStatus.setText("未审核");
                tvStatus.setBackgroundResource(R.drawable.bg_verify_status_1);
                tvStatus.setTextAppearance(holder.getRootView().getContext(), R.style.text_5_blue);

                tvCheckName.setText("审核状态");
                break;
        }

        GlobalKt.showImg(item.getAvatarUrl(), ivPhoto);

        // The lambda captures this bind's item, and rebinding replaces the listener, so a tap
        // opens the card of the applicant now shown.
        ivPhoto.setOnClickListener(v ->
                ActivityUtil.toUserCard(holder.getRootView().getContext(), item.getUserId(),item.getUserName()));

        for (int i = 0; i < item.getFieldContents().size(); i++) {
            ApplyInfoBean bean = item.getFieldContents().get(i);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(0, 12, 0, 12);
            TextView textView = new TextView(context);
            // This plain label stays for file, image and unknown field types; text fields
            // overwrite it below with the name and the value in two colours.
            textView.setText(bean.getFieldName() + "：");
            textView.setTextColor(context.getResources().getColor(R.color.black_999));
            textView.setTextSize(12);
            linearLayout.addView(textView);
            // Only the default, text-type field named birthday is reformatted: its value is parsed
            // as yyyy-MM-dd HH:mm:ss and rewritten as yyyy-MM-dd, so the time part is dropped.
            if (bean.getIsDefault() == 1 && bean.getDataType() == 0
                    && StringUtil.equals(bean.getFieldName(), "生日")) {
                String resultDate = "";
                if (!StringUtil.isEmpty(bean.getFieldContent())) {
                    // An unparseable value is reported, and the field then shows an empty date
                    // rather than the raw text; an empty value skips parsing and also shows empty.
                    try {
                        resultDate = DateUtils.str2Str(bean.getFieldContent(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    } catch (Exception e) {
                        MyMobclickAgent.reportError(context, e);
                    }
                }
                textView.setText(Html.fromHtml("<font color=\"#999999\">" + bean.getFieldName() + "：" + "</font>" + "<font color=\"#333333\">" + resultDate + "</font>"));
            } else if (bean.getDataType() == 0) {
                textView.setText(Html.fromHtml("<font color=\"#999999\">" + bean.getFieldName() + "：" + "</font>" + "<font color=\"#333333\">" + bean.getFieldContent() + "</font>"));
            } else if (bean.getDataType() == 1) {
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout1 = new LinearLayout(context);
                linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // Only indexes 0 to 2 get a thumbnail, so at most three images show. With five
                // files, indexes 3 and 4 are skipped but can still be reached in the preview
                // opened from any thumbnail.
                for (int j = 0; j < bean.getFiles().size(); j++) {
                    if (j <= 2) {
                        linearLayout1.addView(getImageView(context, bean, j));
                    }
                }
                linearLayout2.addView(linearLayout1);
                linearLayout.addView(linearLayout2);
            } else if (bean.getDataType() == 2) {
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                linearLayout2.removeAllViews();
                for (int j = 0; j < bean.getFiles().size(); j++) {
                    FieldBean fileBean = bean.getFiles().get(j);
                    LinearLayout linearLayout1 = new LinearLayout(context);
                    // fileBean is declared inside the loop, so each row's listener captures its
                    // own file rather than the last one.
                    linearLayout1.setOnClickListener(v -> {
                        CustomDialog customDialog = new CustomDialog(context);
                        customDialog.setMessage("是否下载文件：" + fileBean.getFileName());
                        customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
                        customDialog.setYesOnclickListener("下载", () -> {
                            customDialog.dismiss();
                            // The dialog is closed first, and then the chosen file's URL is passed
                            // to ZhaoDataUtils.openBrowser.
                            ZhaoDataUtils.openBrowser(context, fileBean.getFileUrl());
                        });
                        customDialog.show();
                    });
                    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout1.setPadding(12, 12, 6, 12);
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.ic_file);
                    linearLayout1.addView(imageView);
                    TextView text = new TextView(context);
                    text.setPadding(14, 0, 0, 0);
                    text.setText(fileBean.getFileName());
                    text.setTextColor(context.getResources().getColor(R.color.black_333));
                    text.setTextSize(12);
                    linearLayout1.addView(text);
                    linearLayout2.addView(linearLayout1);
                }
                linearLayout.addView(linearLayout2);
            }
            llApplyInfo.addView(linearLayout);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * Builds a 200 by 200 rounded thumbnail for file i of the field. Its tap handler collects
     * every file URL of the field at tap time and opens the preview at index i. The indexes line
     * up because the thumbnails are made in list order starting at 0.
     */
    private RoundedImageView getImageView(Context context, ApplyInfoBean bean, int i) {
        FieldBean fieldBean = bean.getFiles().get(i);
        RoundedImageView image = new RoundedImageView(context);
        image.setCornerRadius(12);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
        layoutParams.setMargins(12, 12, 12, 12);
        image.setLayoutParams(layoutParams);
        image.setOnClickListener(v -> {
            List<String> plist = new ArrayList<>();
            for (FieldBean file : bean.getFiles()) {
                plist.add(file.getFileUrl());
            }
            OpenPreviewUtil.openPreviewPicActivity((Activity) context, plist, i);
        });
        GlobalKt.showImg(fieldBean.getFileUrl(), image);
        return image;
    }
}
