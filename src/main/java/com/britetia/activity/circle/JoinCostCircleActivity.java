/*
 * Shows a paid circle's details and takes its joining fee. The circle arrives either as a
 * serialized CircleHomeBean in the Intent extra "data" or, when that is absent, is fetched by the
 * "circleId" extra. Both paths end in initData, which builds the payment request bean and then
 * fills the views. The pay button formats the fee into that bean and opens a payment dialog. On
 * success, the dialog's callback clears a stored record and offers a confirmation that opens the
 * circle's home page.
 */
package com.britetia.activity.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.LabelStylesBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.LabelStylesUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.JoinCostCircleOkDialog;
import com.britetia.utils.widgets.PaymentBlueDialog;
import com.britetia.utils.widgets.PileView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 加入收费圈子
 */
public class JoinCostCircleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Payment request for this circle. initData sets its id and url, and each pay tap overwrites
     * its money and pay way, so repeated taps reuse one bean.
     */
    private ActSignUpBean actSignUpBean;
    /**
     * The circle being joined; stays null until the Intent extra or the network response supplies
     * it.
     */
    CircleHomeBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_join_cost_circle);
        data = (CircleHomeBean) getIntent().getSerializableExtra("data");
        if (data == null) {
            // Asynchronous: the views stay unfilled until loadDate's success callback runs
            // initData.
            loadDate(getIntent().getStringExtra("circleId"));
        } else {
            initData();
        }
    }

    private void initData() {
        // Covers a fetched response that parsed to no bean; the screen closes instead of filling
        // views from a null circle.
        if (data == null) {
            finish();
            return;
        }
        actSignUpBean = new ActSignUpBean();
        actSignUpBean.setFriendsId(data.getId());
        actSignUpBean.setUrl(Url.INSTANCE.getOrgCirclePay());
        // Runs only after actSignUpBean exists. Since initView registers the pay button's
        // listener, showMethodPayment can rely on both fields being set.
        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvPlay).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvPageTitle)).setText("加入收费圈子");
        LinearLayout llCircleBg = findViewById(R.id.llCircleBg);
        ImageView ivCircleUrl = findViewById(R.id.ivCircleUrl);
        TextView tvCircleName = findViewById(R.id.tvCircleName);
        TextView tvCircleInfo = findViewById(R.id.tvCircleInfo);
        TextView tvTag = findViewById(R.id.tvTag);
        ImageView ivJoinCircle = findViewById(R.id.ivJoinCircle);
        TextView tvChargeAmount = findViewById(R.id.tvChargeAmount);
        TextView tvDueDate = findViewById(R.id.tvDueDate);
        ImageView ivUserUrl = findViewById(R.id.ivUserUrl);
        TextView tvUserName = findViewById(R.id.tvUserName);
        TextView ivUserInfo = findViewById(R.id.ivUserInfo);
        PileView pileView = findViewById(R.id.pileView);
        TextView tvUserNum = findViewById(R.id.tvUserNum);

        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(data.getOrgName());
        tvCircleInfo.setText(data.getOrgIntroduce());
        GlobalKt.showImg(data.getAvatarUrl(), ivUserUrl);
        tvUserName.setText(data.getApplyName());
        // With no company the line is removed from layout (GONE) rather than left as blank space.
        if (StringUtil.isEmpty(data.getCompany())) {
            ivUserInfo.setVisibility(View.GONE);
        } else {
            ivUserInfo.setVisibility(View.VISIBLE);
            ivUserInfo.setText(data.getCompany());
        }
        tvUserNum.setText(String.format("成员 %s 微帖 %s", StringUtil.getIntToStr(data.getPeopleNumber()), StringUtil.getIntToStr(data.getPostNumber())));

        // Only the first label is shown, styled with the drawable and colour that LabelStylesUtil
        // returns for this activity.
        if (data.getFriendsLists() != null && data.getFriendsLists().size() > 0) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(data.getFriendsLists().get(0));
            LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(JoinCostCircleActivity.this);
            tvTag.setBackground(labelStylesBean.getDrawable());
            tvTag.setTextColor(labelStylesBean.getColor());
            tvTag.requestLayout();
        } else {
            tvTag.setVisibility(View.GONE);
            tvTag.setText("");
        }

        if (data.getUserUrlList() != null && data.getUserUrlList().size() > 0) {
            List ltData = new ArrayList();
            pileView.setVisibility(View.VISIBLE);
            // Caps the avatar pile at three: five URLs show only the first three, two URLs show
            // both.
            if (data.getUserUrlList().size() > 3) {
                ltData.addAll(data.getUserUrlList().subList(0, 3));
            } else {
                ltData.addAll(data.getUserUrlList());
            }
            // Clears earlier avatars so a repeated call does not stack duplicates.
            pileView.removeAllViews();
            for (int i = 0; i < ltData.size(); i++) {
                // Inflated with attachToRoot false so the view is returned uncast and then added
                // explicitly on the next lines.
                RoundedImageView userurlImg = (RoundedImageView) LayoutInflater.from(this).inflate(R.layout.item_group_round_avert_10, pileView, false);
                GlobalKt.showImg((String) ltData.get(i), userurlImg);
                pileView.addView(userurlImg);
            }
        } else {
            pileView.setVisibility(View.GONE);
        }

        tvChargeAmount.setText("收费金额: " + data.getChargeAmount() + " 元");
        tvDueDate.setText("该圈子的续费时间截止到" + data.getDueDate() + "，为了避免影响您的使用，请及时续费");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvPlay:
                showMethodPayment();
                break;
        }
    }

    /**
     * payment method
     */
    private void showMethodPayment() {
        // Locale.US forces a dot separator whatever the device locale, and "0.00" fixes two
        // decimals: a charge of "12.5" becomes "12.50", and "3" becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String format = df.format(Float.parseFloat(data.getChargeAmount()));
        actSignUpBean.setMoney(format);
        // The pay way is always set to the wallet type here.
        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET());
        final PaymentBlueDialog paymentBlueDialog = new PaymentBlueDialog(this);
        paymentBlueDialog.setActSignUpBean(actSignUpBean);
        // On payment success, in order: close the payment dialog, toast, delete the record stored
        // for this circle id, then show the confirmation dialog.
        paymentBlueDialog.setOnCallBack(() -> {
            if (paymentBlueDialog != null && paymentBlueDialog.isShowing()) {
                paymentBlueDialog.dismiss();
            }
            GlobalKt.showToast("缴费成功");
            DbUtils.deleteDataBean(data.getId(), 26);
            final JoinCostCircleOkDialog dialog = new JoinCostCircleOkDialog(JoinCostCircleActivity.this, false, false);
            dialog.setMessage(data.getOrgName());
            // Confirming opens the circle's home page and finishes this screen, so Back does not
            // return to the payment page.
            dialog.setYesOnclickListener(() -> {
                ActivityUtil.toCircleHomeActivity(JoinCostCircleActivity.this, data.getId());
                finish();
            });
            dialog.show();
        });
        paymentBlueDialog.show();
    }

    /**
     * 详情信息加载
     */
    private void loadDate(String circleId) {
        // The loading indicator is closed in both the success and fail callbacks.
        showLoad();
        HttpKt.http(httpUtil -> {
            httpUtil.url = Url.INSTANCE.getFriendsHomeInfo();
            // A fresh parameter map per request, carrying only the circle id as "orgId".
            httpUtil.setParamsMap(new HashMap<String, String>());
            httpUtil.getParamsMap().put("orgId", circleId);
            httpUtil.success(json -> {
                closeLoad();
                // Parses the response's "data" field; if that yields null, initData closes the
                // screen.
                data = GsonTools.changeGsonToBean(json, "data", CircleHomeBean.class);
                initData();
                return null;
            });
            httpUtil.fail(code -> {
                closeLoad();
                // Shows the failure code as a toast and leaves, since there is nothing to display.
                GlobalKt.showToast(code);
                finish();
                return null;
            });
            // The null returns satisfy the callbacks' return type; they carry no result.
            return null;
        });
    }
}
