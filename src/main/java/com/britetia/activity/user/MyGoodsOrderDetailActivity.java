/*
 * Displays one goods order from a server fetch and offers the order actions that fit its state.
 * onCreate reads the order id and a type flag (default 1) from the intent and binds every view in
 * initView. onResume calls loadData on every return to the screen; on success it fills the data
 * field and calls showData, which sets text and visibility from data's status and the type flag.
 * onClick, orderConfirmReceipt and openPostDetail all read that same data field, so they rely on a
 * completed load. When type is 1 the screen offers the createUid card plus the send-goods and
 * update-delivery buttons; any other type offers the businessUid card plus report, confirm-receipt
 * and buy-again.
 */
package com.britetia.activity.user;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.ReportUserActivity;
import com.britetia.bean.GoodsInfoBean;
import com.britetia.bean.GoodsOrderDetailBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单详情
 */
public class MyGoodsOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * System clipboard service, fetched once in onCreate and used by both copy rows in onClick.
     */
    private ClipboardManager clipboard;
    private TextView tvStatusTitle;
    private TextView tvExpressName;
    private TextView tvExpressCode;
    private TextView tvOrderUserName;
    private TextView tvOrderUserAddress;
    private TextView tvGoodsInfo;
    private TextView tvGoodsPrice;
    private TextView tvGoodsSize;
    private TextView tvGoodsNumPrice;
    private TextView tvGoodsPaymentPrice;
    private TextView tvOrderCode;
    private TextView tvOrderTime;
    private TextView tvDeliveryTime;
    private TextView tvReceiptTime;
    private TextView tvSettlementTime;
    private TextView tvSettlementTimeTitle;
    private TextView tvGoodsPaymentPrice1;
    private TextView tvGoodsPaymentPrice2;
    private TextView tvUpdateReceipt;
    private TextView tvDelivery;
    private TextView tvReportTime;
    private TextView tvStatusTitleHint;
    private TextView tvReportGoods;
    private TextView tvConfirmReceipt;
    private TextView tvAnotherOne;
    private ImageView ivGoodsUrl;
    private LinearLayout llExpress;
    private LinearLayout llDeliveryTime;
    private LinearLayout llReceiptTime;
    private LinearLayout llDueView;
    private LinearLayout llCallUser;
    private LinearLayout llCallUser2;
    private LinearLayout llReportTime;
    private LinearLayout llFeedback;
    private LinearLayout llFeedbackTime;
    private LinearLayout llReportStatus;
    private TextView tvReportStatus;
    private TextView tvFeedbackTime;
    private ImageView ivStatusHintImg;

    /**
     * Order loaded by the latest successful loadData call; it stays null until the first response
     * arrives and is replaced on each reload.
     */
    private GoodsOrderDetailBean data;
    /**
     * Order id from the intent extra "id", sent as the only request parameter in loadData.
     */
    private String id;
    /**
     * Side flag from the intent extra "type": 1 selects the first set of buttons and the plain
     * status title; any other value selects the second set of buttons and the hint text and image.
     */
    private int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_goods_order_detail);
        id = getIntent().getStringExtra("id");
        // A missing extra falls back to 1, so a caller that omits "type" gets the type-1 layout.
        type = getIntent().getIntExtra("type",1);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // No request is made here; the first loadData call comes from onResume, which Android runs
        // after onCreate.
        initView();
    }

    /**
     * Binds the views and registers this activity as the click listener; every click is routed
     * through the single switch in onClick.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("订单详情");
        findViewById(R.id.iv_bar_back_black).setOnClickListener(v -> finish());
        tvStatusTitle = findViewById(R.id.tvStatusTitle);
        tvExpressName = findViewById(R.id.tvExpressName);
        tvExpressCode = findViewById(R.id.tvExpressCode);
        tvOrderUserName = findViewById(R.id.tvOrderUserName);
        tvOrderUserAddress = findViewById(R.id.tvOrderUserAddress);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        tvGoodsPrice = findViewById(R.id.tvGoodsPrice);
        tvGoodsSize = findViewById(R.id.tvGoodsSize);
        tvGoodsNumPrice = findViewById(R.id.tvGoodsNumPrice);
        tvGoodsPaymentPrice = findViewById(R.id.tvGoodsPaymentPrice);
        tvOrderCode = findViewById(R.id.tvOrderCode);
        tvOrderTime = findViewById(R.id.tvOrderTime);
        tvDeliveryTime = findViewById(R.id.tvDeliveryTime);
        tvReceiptTime = findViewById(R.id.tvReceiptTime);
        tvSettlementTime = findViewById(R.id.tvSettlementTime);
        tvSettlementTimeTitle = findViewById(R.id.tvSettlementTimeTitle);
        tvGoodsPaymentPrice1 = findViewById(R.id.tvGoodsPaymentPrice1);
        tvGoodsPaymentPrice2 = findViewById(R.id.tvGoodsPaymentPrice2);
        tvUpdateReceipt = findViewById(R.id.tvUpdateReceipt);
        tvDelivery = findViewById(R.id.tvDelivery);
        tvReportTime = findViewById(R.id.tvReportTime);
        tvStatusTitleHint = findViewById(R.id.tvStatusTitleHint);
        tvReportGoods = findViewById(R.id.tvReportGoods);
        tvConfirmReceipt = findViewById(R.id.tvConfirmReceipt);
        tvAnotherOne = findViewById(R.id.tvAnotherOne);
        ivGoodsUrl = findViewById(R.id.ivGoodsUrl);
        llExpress = findViewById(R.id.llExpress);
        llDeliveryTime = findViewById(R.id.llDeliveryTime);
        llReceiptTime = findViewById(R.id.llReceiptTime);
        llDueView = findViewById(R.id.llDueView);
        ivStatusHintImg = findViewById(R.id.ivStatusHintImg);
        llCallUser = findViewById(R.id.llCallUser);
        llCallUser2 = findViewById(R.id.llCallUser2);

        llReportTime = findViewById(R.id.llReportTime);
        llFeedback = findViewById(R.id.llFeedback);
        llFeedbackTime = findViewById(R.id.llFeedbackTime);
        llReportStatus = findViewById(R.id.llReportStatus);
        tvReportStatus = findViewById(R.id.tvReportStatus);
        tvFeedbackTime = findViewById(R.id.tvFeedbackTime);

        llCallUser.setOnClickListener(this);
        llCallUser2.setOnClickListener(this);
        tvDelivery.setOnClickListener(this);
        tvUpdateReceipt.setOnClickListener(this);
        tvReportGoods.setOnClickListener(this);
        tvConfirmReceipt.setOnClickListener(this);
        tvAnotherOne.setOnClickListener(this);

        findViewById(R.id.llExpressCopy).setOnClickListener(this);
        findViewById(R.id.llOrderCodeCopy).setOnClickListener(this);

        // The post row has no field because it is only clicked and never hidden or changed.
        findViewById(R.id.llOpenPost).setOnClickListener(this);
    }

    /**
     * Posts the order id as JSON and shows a loading indicator until either callback closes it.
     */
    private void loadData() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            // put can only throw here for an invalid key or value; the exception is logged and the
            // request still goes out.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsOrderGoodsInfo();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                // The bean is built by GsonTools from the response under the key "data"; showData
                // handles a null result.
                data = GsonTools.changeGsonToBean(s, GoodsOrderDetailBean.class, "data");
                showData();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                // Any request failure closes the screen after the toast, because there is no order
                // to show.
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Rebuilds the whole screen from data; it runs after each load, so every optional view is
     * first reset to GONE and then shown again only by the branch that needs it.
     */
    private void showData() {
        // A null bean is treated like a failed load: a toast, then finish.
        if (data == null) {
            GlobalKt.showToast("订单获取失败");
            finish();
            return;
        }
        // Type 1 shows only the plain status title, while other types also show a hint line and an
        // optional image taken from the bean.
        if (type == 1){
            tvStatusTitle.setText(data.getStatusTitle());
        }else {
            tvStatusTitle.setText(data.getOrderStatusTitle());
            tvStatusTitleHint.setText(data.getOrderStatusTitleHint());
            Drawable drawable = data.getOrderStatusTitleHintDrawable(this);
            // The hint image is hidden when the bean returns no drawable for the current status.
            if (drawable != null) {
                ivStatusHintImg.setVisibility(View.VISIBLE);
                ivStatusHintImg.setImageDrawable(drawable);
            } else {
                ivStatusHintImg.setVisibility(View.GONE);
            }
        }

        tvExpressName.setText(data.getDeliveryExpress());
        tvExpressCode.setText(data.getExpressCode());

        // Name and phone are joined with one space; the address line adds the fixed prefix before
        // province-city and full address.
        tvOrderUserName.setText(data.getReceiveName() + " " + data.getReceivePhone());
        tvOrderUserAddress.setText("收货地址：" + data.getProvinceCity() + " " + data.getFullAddress());;

        GlobalKt.showImg(data.getGoodsImg(), ivGoodsUrl);
        tvGoodsInfo.setText(data.getGoodsName());
        tvGoodsPrice.setText("¥" + data.getPresentPrice());
        tvGoodsSize.setText("x" + data.getNums());
        tvGoodsNumPrice.setText("¥" + data.getTotalPrice());
        // The payment price appears twice on the screen, here and again in tvGoodsPaymentPrice1
        // below.
        tvGoodsPaymentPrice.setText("¥" + data.getPaymentPrice());

        tvOrderCode.setText(data.getOrderCode());
        tvOrderTime.setText(data.getCreateTime());
        tvGoodsPaymentPrice1.setText("¥" + data.getPaymentPrice());

        // The express block is shown only when an express company name is present.
        if (StringUtil.isEmpty(data.getDeliveryExpress())) {
            llExpress.setVisibility(View.GONE);
        } else {
            llExpress.setVisibility(View.VISIBLE);
        }
        // Reset step. Without it, buttons shown by an earlier load (for example confirm-receipt
        // before the order moved to status 3) would stay visible after a reload.
        llDeliveryTime.setVisibility(View.GONE);
        llDueView.setVisibility(View.GONE);
        llCallUser.setVisibility(View.GONE);
        llCallUser2.setVisibility(View.GONE);
        tvUpdateReceipt.setVisibility(View.GONE);
        tvDelivery.setVisibility(View.GONE);

        llReportTime.setVisibility(View.GONE);
        llFeedback.setVisibility(View.GONE);

        tvReportGoods.setVisibility(View.GONE);

        tvAnotherOne.setVisibility(View.GONE);
        tvConfirmReceipt.setVisibility(View.GONE);
        llReportStatus.setVisibility(View.GONE);
        llFeedbackTime.setVisibility(View.GONE);

        // Status codes 1 to 6 each choose buttons for the two types; any other code leaves only
        // the reset state. The report button appears only while getReportTime is empty, so an
        // order can be reported once.
        if (data.getStatus() == 1) {
            if (type == 1) {
                llCallUser.setVisibility(View.VISIBLE);
                tvDelivery.setVisibility(View.VISIBLE);
            } else {
                llCallUser2.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(data.getReportTime())) {
                    tvReportGoods.setVisibility(View.VISIBLE);
                }
            }
        } else if (data.getStatus() == 2) {
            if (type == 1) {
                llCallUser.setVisibility(View.VISIBLE);
                tvUpdateReceipt.setVisibility(View.VISIBLE);
            } else {
                llCallUser2.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(data.getReportTime())) {
                    tvReportGoods.setVisibility(View.VISIBLE);
                }
                tvConfirmReceipt.setVisibility(View.VISIBLE);
            }
        } else if (data.getStatus() == 3) {
            if (type == 1) {
                llDueView.setVisibility(View.VISIBLE);

                tvSettlementTimeTitle.setText("预计到账时间");
                tvSettlementTime.setText(data.getDueTime());
            } else {
                llCallUser2.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(data.getReportTime())) {
                    tvReportGoods.setVisibility(View.VISIBLE);
                }
                tvAnotherOne.setVisibility(View.VISIBLE);
            }
        } else if (data.getStatus() == 4) {
            tvSettlementTimeTitle.setText("到账时间");
            tvSettlementTime.setText(data.getDueTime());

            if (type == 1) {
                llDueView.setVisibility(View.VISIBLE);
            } else {
                llCallUser2.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(data.getReportTime())) {
                    // For status 4 the same button gets the feedback label, and onClick sends
                    // status 4 to the feedback screen instead of the complaint form.
                    tvReportGoods.setText("反馈");
                    tvReportGoods.setVisibility(View.VISIBLE);
                }
                tvAnotherOne.setVisibility(View.VISIBLE);
            }

        } else if (data.getStatus() == 5) {
            if (type == 1) {
                llCallUser.setVisibility(View.VISIBLE);
            } else {
                llCallUser2.setVisibility(View.VISIBLE);
            }
        } else if (data.getStatus() == 6) {
            if (type != 1) {
                llCallUser2.setVisibility(View.VISIBLE);
            }
        } else {
            // 未知
        }

        // The delivery and receipt time rows are shown only when their time strings are not empty.
        if (StringUtil.isEmpty(data.getDeliveryTime())) {
            llDeliveryTime.setVisibility(View.GONE);
        } else {
            tvDeliveryTime.setText(data.getDeliveryTime());
            llDeliveryTime.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(data.getReceiveTime())) {
            llReceiptTime.setVisibility(View.GONE);
        } else {
            tvReceiptTime.setText(data.getReceiveTime());
            llReceiptTime.setVisibility(View.VISIBLE);
        }

        // A non-empty report time opens the feedback section; the feedback time row and the result
        // row depend on getFeedbackTime and getReportStatus.
        if (StringUtil.isEmpty(data.getReportTime())) {
            llReportTime.setVisibility(View.GONE);
        } else {
            tvReportTime.setText(data.getReportTime());
            llReportTime.setVisibility(View.VISIBLE);
            llFeedback.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(data.getFeedbackTime())) {
                llFeedbackTime.setVisibility(View.GONE);
            } else {
                tvFeedbackTime.setText(data.getFeedbackTime());
                llFeedbackTime.setVisibility(View.VISIBLE);

                // Report status 1 sets the rejected text while llReportStatus stays hidden from
                // the reset. Any other value shows the refund-agreed row together with the payment
                // price.
                if (data.getReportStatus() == 1) {
                    // 驳回
                    tvReportStatus.setText("已驳回");
                } else {
                    tvReportStatus.setText("同意退款");
                    llReportStatus.setVisibility(View.VISIBLE);
                    tvGoodsPaymentPrice2.setText("¥" + data.getPaymentPrice());
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Every case reads the data field, so all of them expect a finished load.
        switch (v.getId()) {
            case R.id.llOpenPost:
                openPostDetail();
                break;
            case R.id.tvUpdateReceipt:
                // Opens the delivery screen with the current express name and code, for editing an
                // existing delivery.
                ActivityUtil.toGoodsOrderDeliveryActivity(this,
                        data.getId(),
                        data.getDeliveryExpress(),
                        data.getExpressCode());
                break;
            case R.id.tvConfirmReceipt:// 确认收获
                // Confirmation goes through a dialog; only the confirm button sends the request,
                // and both buttons dismiss the dialog first.
                CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage("确定收货后交易将结束，请确定是否已收到货物，且货物没有质量问题？");
                dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        orderConfirmReceipt();
                    }
                });
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tvAnotherOne:
                // getNums must be a decimal integer string here, because Integer.parseInt throws
                // on anything else; it becomes the quantity for the payment screen.
                ActivityUtil.toGoodsPaymentActivity(this, Integer.parseInt(data.getNums()), data.getGoodsInfoId());
                break;
            case R.id.tvDelivery:
                // Same target as the update case, but only the order id is passed, with no express
                // fields.
                ActivityUtil.toGoodsOrderDeliveryActivity(this,
                        data.getId());
                break;
            case R.id.llExpressCopy:
                // The clip has a null label; only the express code text is copied.
                ClipData cd0 = ClipData.newPlainText(null, data.getExpressCode()); //创建指定label和内容的clip
                clipboard.setPrimaryClip(cd0); //系统剪贴板设置该clip
                GlobalKt.showToast("复制成功");
                break;
            case R.id.llOrderCodeCopy:
                ClipData cd1 = ClipData.newPlainText(null, data.getOrderCode()); //创建指定label和内容的clip
                clipboard.setPrimaryClip(cd1); //系统剪贴板设置该clip
                GlobalKt.showToast("复制成功");
                break;
            case R.id.tvReportGoods:
                // Status 4 opens the report screen with the order id and the code 18. Other
                // statuses build a GoodsInfoBean from the order and open the complaint form with
                // the business fields.
                if (data.getStatus() == 4) {// 反馈
                    ReportUserActivity.startActivity(this, data.getId(), 18);
                } else {
                    GoodsInfoBean goodsInfo = new GoodsInfoBean();
                    goodsInfo.setGoodsBrief(data.getGoodsBrief());
                    goodsInfo.setGoodsImg(data.getGoodsImg());
                    goodsInfo.setGoodsName(data.getGoodsName());
                    // The payment price, not the unit price, is placed in the bean's present
                    // price.
                    goodsInfo.setPresentPrice(Float.valueOf(data.getPaymentPrice()));
                    goodsInfo.setNum(data.getNums());
                    goodsInfo.setOrderCode(data.getOrderCode());
                    ActivityUtil.toComplaintOrderActivity(this,
                            data.getId(),
                            data.getBusinessUid(),
                            data.getBusinessUrl(),
                            data.getBusinessName(),
                            data.getBusinessCompany(),
                            goodsInfo);
                }
                break;
            case R.id.llCallUser:
                // The two contact rows open different user cards: createUid for type 1 and
                // businessUid for other types.
                ActivityUtil.toUserCard(this, data.getCreateUid());
                break;
            case R.id.llCallUser2:
                ActivityUtil.toUserCard(this, data.getBusinessUid());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the order when the user comes back from the
        // delivery, complaint or report screens.
        loadData();
    }

    /**
     * Sends the order id to the confirm-receipt endpoint. On success it posts UPDATE_ORDER_LIST on
     * the default EventBus so subscribers can refresh, then reloads this order so showData picks
     * up the new status.
     */
    final void orderConfirmReceipt() {
        JSONObject jsonObject = new JSONObject();
        try {
            // data.getId() is used, not the intent id, so the request targets the order that is
            // actually shown.
            jsonObject.put("id", data.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsOrderConfirmReceipt();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("收货成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_ORDER_LIST));
                loadData();
                return null;
            });
            // Unlike loadData, a failure here keeps the screen open and shows only the message.
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Checks the post linked by getRelationId before opening it; the id is sent as a map
     * parameter, not as JSON.
     */
    private void openPostDetail() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsGetPostResult();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", data.getRelationId());
            http.success(s -> {
                closeLoad();
                // A flag of 1 in the response means the post was deleted, so only a toast is
                // shown. Any other value, including a missing flag if getGsonInt gives 0, opens
                // the post detail with false as the third argument.
                int flag = GsonTools.getGsonInt(s, "flag");
                boolean del = flag == 1;
                if (del) {
                    GlobalKt.showToast("微帖已被删除");
                } else {
                    // 跳转帖子详情
                    ActivityUtil.toPostDetailActivity(this, data.getRelationId(),false);
                }
                return null;
            });
            // A failed check shows the error and does not open the post.
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

}
