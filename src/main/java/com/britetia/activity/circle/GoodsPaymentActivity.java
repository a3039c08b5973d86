/*
 * Shows an order confirmation screen for one goods item. The goods come from the launching intent
 * or, when absent, are fetched by id from the server; either way initView then fills the views,
 * keeps a quantity between 1 and 99 in step with a computed total, and loads the default shipping
 * address. Every quantity change from the edit box, the plus and minus buttons and the keyboard
 * closing goes through updateSize, the only place totalPrice and the shown total are set. An
 * address picked on another screen returns through onActivityResult with code 101. Paying needs an
 * address, copies quantity, total and address id into actSignUpBean, and hands it to a payment
 * dialog whose callback posts an order-list refresh, sets result 108 and finishes.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.GoodsInfoBean;
import com.britetia.bean.ShippingAddressBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.PaymentBlueDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 描述:   商品支付界面
 */
public class GoodsPaymentActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvUserName, tvUserPhone, tvUserAddress, tvSelectAddress, tvGoodsName, tvGoodsInfo, tvOldSum, tvNowSum, tvGoodsPrice;
    private ImageView ivGoodsFm;
    private EditText edtSize;
    private LinearLayout llPostGoods, llUpdateAddress;

    /**
     * Quantity times present price, rounded to two decimals by updateSize; showMethodPayment sends
     * this value.
     */
    private float totalPrice;
    /**
     * Current quantity, starting at 1; loaderData replaces it with the "num" extra only when no
     * goods were passed in, and every updateSize call rewrites it.
     */
    private int oldSize = 1;

    /**
     * Payment request that initView starts with the goods id and pay URL, and that
     * showMethodPayment completes before opening the dialog.
     */
    private ActSignUpBean actSignUpBean;

    /**
     * Stays null until the default-address request or the picker result sets it; isCheck blocks
     * payment while it is null.
     */
    private ShippingAddressBean addressBean;

    GoodsInfoBean goodsInfoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        setContentView(R.layout.activity_goods_payment);

        // Both branches end in initView, so views are wired only once goodsInfoBean is known; on
        // the network path initView runs inside the success callback.
        goodsInfoBean = (GoodsInfoBean) getIntent().getSerializableExtra("goodsInfoBean");

        if (goodsInfoBean == null)
            loaderData();
        else
            initView();
    }

    private void loaderData() {

        // The starting quantity is read only on this path, because the goods were not passed in.
        oldSize = getIntent().getIntExtra("num", 1);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getIntent().getStringExtra("goodsId"));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getGoodsOrderGoodsDetail());
            http.setParamsJson(jsonObject);
            http.success(json -> {
                closeLoad();
                // The goods object is parsed from the response's "data" field.
                goodsInfoBean = GsonTools.changeGsonToBean(json, GoodsInfoBean.class, "data");
                initView();
                return null;
            });
            http.fail(json -> {
                closeLoad();
                // On any failure the user sees that the item is off sale, and confirming closes
                // the screen.
                CustomDialog dialog = new CustomDialog(GoodsPaymentActivity.this);
                dialog.setMessage("该商品已下架");
                dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                return null;
            });
            return null;
        });
    }

    private void initView() {

        actSignUpBean = new ActSignUpBean();
        actSignUpBean.setGoodsInfoId(goodsInfoBean.getId());
        actSignUpBean.setUrl(Url.INSTANCE.getGoodsOrderPay());

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSelectAddress).setOnClickListener(this);
        findViewById(R.id.llUpdateAddress).setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        findViewById(R.id.tvCut).setOnClickListener(this);
        findViewById(R.id.ivAdd).setOnClickListener(this);
        findViewById(R.id.ivCut).setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("支付确认");

        tvGoodsPrice = findViewById(R.id.tvGoodsPrice);
        edtSize = findViewById(R.id.edtSize);
        llPostGoods = findViewById(R.id.llPostGoods);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserPhone = findViewById(R.id.tvUserPhone);
        tvUserAddress = findViewById(R.id.tvUserAddress);
        tvSelectAddress = findViewById(R.id.tvSelectAddress);
        llUpdateAddress = findViewById(R.id.llUpdateAddress);
        ivGoodsFm = findViewById(R.id.ivGoodsFm);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        tvOldSum = findViewById(R.id.tvOldSum);
        tvNowSum = findViewById(R.id.tvNowSum);

        llPostGoods.setVisibility(View.VISIBLE);

        GlobalKt.showImg(goodsInfoBean.getGoodsImg(), ivGoodsFm);
        tvGoodsName.setText(goodsInfoBean.getGoodsName());
        tvGoodsInfo.setText(goodsInfoBean.getGoodsBrief());
        // The original price is shown struck through only when it is positive; otherwise it is
        // hidden.
        if (goodsInfoBean.getPrice() > 0) {
            tvOldSum.setVisibility(View.VISIBLE);
            tvOldSum.setText("¥" + StringUtil.formatMoney(goodsInfoBean.getPrice()));
            tvOldSum.getPaint().setFlags(tvOldSum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOldSum.setVisibility(View.GONE);
        }
        tvNowSum.setText("¥" + StringUtil.formatMoney(goodsInfoBean.getPresentPrice()));

        // Text that is empty or outside 1..99 is reset to 1. updateSize rewrites the box and fires
        // this watcher again, so the equality check ends that re-entry once the watcher's own
        // stored value matches.
        edtSize.addTextChangedListener(new TextWatcher() {

            // Separate from the activity field of the same name; it starts at 0, so the first
            // valid entry always reaches updateSize.
            private int oldSize = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtil.isEmpty(s.toString())) {
                    updateSize(1);
                    return;
                }

                int size = Integer.parseInt(s.toString());
                if (size > 99 || size < 1) {
                    updateSize(1);
                    return;
                }

                if (oldSize != size) {
                    oldSize = size;
                    updateSize(size);
                }
            }
        });

        // Shows the starting quantity, which is 1 or the intent's "num", and computes the first
        // total.
        updateSize(oldSize);
        getDefaultOrderAddress();

        //监听键盘高度
        SoftKeyBoardListener.setListener(GoodsPaymentActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard closes the quantity is clamped: empty becomes 1, 150 becomes
                // 99, 0 becomes 1.
                String text = edtSize.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    updateSize(1);
                    return;
                }
                int num = Integer.parseInt(text);
                if (num > 99) {
                    updateSize(99);
                } else if (num < 1) {
                    updateSize(1);
                } else {
                    updateSize(num);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;
            case R.id.llUpdateAddress:
            case R.id.tvSelectAddress:
                // Opens the address list with request code 2; the chosen address comes back in
                // onActivityResult.
                ActivityUtil.toShippingAddressSettingActivity(GoodsPaymentActivity.this, 2);
                break;
            case R.id.tvAdd:
            case R.id.ivAdd:
                // Plus stops at 99 and minus stops at 1, so the buttons keep the same range as
                // typing.
                int addNum = Integer.parseInt(edtSize.getText().toString());
                if (addNum < 99) {
                    updateSize(addNum + 1);
                }
                break;
            case R.id.ivCut:
            case R.id.tvCut:
                int cutNum = Integer.parseInt(edtSize.getText().toString());
                if (cutNum > 1) {
                    updateSize(cutNum - 1);
                }
                break;
            case R.id.tvPay:
                // Payment opens only after an address has been chosen.
                if (isCheck()) {
                    showMethodPayment();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with data is handled; it fills the same address views as the
        // default-address load.
        if (resultCode == 101 && data != null) {
            addressBean = (ShippingAddressBean) data.getSerializableExtra("addressBean");
            tvSelectAddress.setVisibility(View.GONE);
            llUpdateAddress.setVisibility(View.VISIBLE);
            tvUserName.setText(addressBean.getReceiveName());
            tvUserPhone.setText(addressBean.getReceivePhone());
            tvUserAddress.setText(addressBean.getProvinceCity() + " " + addressBean.getFullAddress());
        }
    }

    /**
     * Sets the quantity, puts the cursor after the digits, and derives the total: present price
     * 12.5 and size 3 give 37.5, formatted "37.50" and shown with a yuan sign.
     */
    private void updateSize(int size) {
        oldSize = size;
        edtSize.setText(oldSize + "");
        edtSize.setSelection((oldSize + "").length());
        totalPrice = goodsInfoBean.getPresentPrice() * size;

        // Locale.US keeps a dot as the decimal separator so Float.parseFloat can read the string
        // back. This rounds float error, e.g. 0.1 times 3 gives roughly 0.3000000 which formats to
        // "0.30" and parses to 0.3.
        String s = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalPrice);
        totalPrice = Float.parseFloat(s);

        tvGoodsPrice.setText("¥" + StringUtil.formatMoney(s));
    }

    private void showMethodPayment() {

        // The quantity is read again from the box, which updateSize keeps equal to the last
        // accepted value.
        actSignUpBean.setNums(Integer.parseInt(edtSize.getText().toString()));
        actSignUpBean.setTotalPrice(totalPrice);
        actSignUpBean.setAddressId(addressBean.getId());

        // The amount is also sent as a two-decimal string, formatted the same way as in
        // updateSize.
        String moneyFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalPrice);
        actSignUpBean.setMoney(moneyFormat);
        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET());

        PaymentBlueDialog blueDialog = new PaymentBlueDialog(this);
        blueDialog.setActSignUpBean(actSignUpBean);
        // Runs after the dialog reports a successful payment: it closes the dialog, tells
        // listeners to refresh the order list, returns 108 with "isOk" to the caller and finishes.
        blueDialog.setOnCallBack(() -> {
            if (null != blueDialog && blueDialog.isShowing()) {
                blueDialog.dismiss();
            }
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_ORDER_LIST));
            setResult(108, getIntent().putExtra("isOk", "ok"));

            finish();
        });
        blueDialog.show();
    }

    /**
     * Returns false and shows a toast asking for an address when none is set; this is the only
     * check before payment.
     */
    public boolean isCheck() {

        if (addressBean == null) {
            GlobalKt.showToast("请选择收货地址");
            return false;
        }
        return true;
    }

    /**
     * Sends an empty parameter map; the address views are updated only when the response contains
     * "data" and parses to a non-null address. On failure the response text is shown as a toast.
     */
    private void getDefaultOrderAddress() {
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getDefaultOrderAddress());
            Map<String, Object> params = new HashMap<>();
            http.setParamsMap(params);
            http.success(json -> {
                if (json.contains("data")) {
                    addressBean = GsonTools.changeGsonToBean(json, ShippingAddressBean.class, "data");
                    if (addressBean == null) {
                        return null;
                    }

                    tvSelectAddress.setVisibility(View.GONE);
                    llUpdateAddress.setVisibility(View.VISIBLE);
                    tvUserName.setText(addressBean.getReceiveName());
                    tvUserPhone.setText(addressBean.getReceivePhone());
                    tvUserAddress.setText(addressBean.getProvinceCity() + " " + addressBean.getFullAddress());
                }
                return null;
            });
            http.fail(json -> {
                GlobalKt.showToast(json);
                return null;
            });
            return null;
        });
    }
}
