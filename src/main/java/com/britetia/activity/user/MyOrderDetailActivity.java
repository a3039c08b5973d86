/*
 * Shows one goods order's detail for the id from the launching intent. onCreate binds the views,
 * then loadData posts the id as JSON; the reply's "data" object is parsed into a
 * GoodsOrderDetailBean and passed to showData. Both a request failure and a null parse result show
 * a toast and close the screen.
 */
package com.britetia.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.GoodsOrderDetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private String id;
    /**
     * Set only in the success callback; null until then, or when the reply has no usable "data".
     */
    private GoodsOrderDetailBean data;

    private TextView tvStatusTitle, tvStatus, tvExpressName, tvExpressCode, tvOrderUserName, tvOrderUserAddress,
            tvGoodsInfo,tvGoodsPrice,tvGoodsSize,tvGoodsNumPrice,tvGoodsPaymentPrice,tvOrderCode, tvOrderTime;

    private ImageView ivGoodsUrl;
    private LinearLayout llExpress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_order_detail);

        this.id = getIntent().getStringExtra("id");

        initView();

        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText("订单详情");
        findViewById(R.id.tvTopBack).setOnClickListener(v -> finish());

        tvStatusTitle=findViewById(R.id.tvStatusTitle);
        tvStatus=findViewById(R.id.tvStatus);

        tvExpressName=findViewById(R.id.tvExpressName);
        tvExpressCode=findViewById(R.id.tvExpressCode);

        tvOrderUserName=findViewById(R.id.tvOrderUserName);
        tvOrderUserAddress=findViewById(R.id.tvOrderUserAddress);
        tvGoodsInfo=findViewById(R.id.tvGoodsInfo);

        tvGoodsPrice=findViewById(R.id.tvGoodsPrice);
        tvGoodsSize=findViewById(R.id.tvGoodsSize);
        tvGoodsNumPrice=findViewById(R.id.tvGoodsNumPrice);
        tvGoodsPaymentPrice=findViewById(R.id.tvGoodsPaymentPrice);

        tvOrderCode=findViewById(R.id.tvOrderCode);
        tvOrderTime=findViewById(R.id.tvOrderTime);

        ivGoodsUrl = findViewById(R.id.ivGoodsUrl);

        // The three rows share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.llExpressCopy).setOnClickListener(this);
        findViewById(R.id.llOrderCodeCopy).setOnClickListener(this);
        findViewById(R.id.llCallUser).setOnClickListener(this);

    }

    private void loadData() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        // If put throws, the error is printed and the request still goes out with a body that has
        // no id.
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsOrderGoodsInfo();
            http.paramsJson = jsonObject;
            http.success(str -> {
                closeLoad();
                data = GsonTools.changeGsonToBean(str, GoodsOrderDetailBean.class, "data");
                showData();
                return null;
            });
            http.fail(message -> {
                closeLoad();
                GlobalKt.showToast(message);
                // Closing on failure keeps the screen from staying open with no order loaded.
                finish();
                return null;
            });
            return null;
        });
    }

    private void showData() {
        // A null bean means parsing found no order; the screen closes rather than showing blank
        // fields.
        if (data == null) {
            GlobalKt.showToast("订单获取失败");
            finish();
            return;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llExpressCopy:
                break;
        }
    }

}
