/*
 * Reads the product id and kind from the launching intent, requests the product from the policy
 * detail endpoint and fills the header views and a WebView from the response. Admins get a
 * take-down control that sends the id to the channel activity status endpoint. On success it posts
 * a removal event carrying the id on EventBus and closes the screen. Both requests show the
 * loading dialog before sending and close it in both the success and the fail callback.
 */
package com.britetia.activity.showroom;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * One product of a showroom ("id", of kind "type"): its title, the organisation, when it was put
 * up and its description. An admin ("isAdmin") can take it down, which drops it from the
 * showroom list (event 25).
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * Read once in onCreate. It is sent as "id" by both requests and is carried by the removal
     * event.
     */
    private String mId;
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_product_detail);
        mId = getIntent().getStringExtra("id");
        // 1500 is used when the intent has no "type" extra. The value is sent unchanged as the
        // detail request's "type".
        mType = getIntent().getIntExtra("type", 1500);
        findViewById(R.id.ivProductBack).setOnClickListener(v -> finish());
        TextView tvLower = findViewById(R.id.tvProductLower);
        // Without this extra the control is hidden and gets no listener, so lowerProduct cannot be
        // reached from this screen.
        if (getIntent().getBooleanExtra("isAdmin", false)) {
            tvLower.setVisibility(View.VISIBLE);
            tvLower.setOnClickListener(v -> lowerProduct());
        } else {
            tvLower.setVisibility(View.GONE);
        }
        ((WebView) findViewById(R.id.wvProductContent)).getSettings().setJavaScriptEnabled(true);
        loadData();
    }

    private void loadData() {
        JSONObject params = new JSONObject();
        try {
            params.put("id", mId);
            params.put("type", mType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPolicyListDetail();
            http.paramsJson = params;
            http.success(s -> {
                closeLoad();
                // Only the response's "data" field is parsed. If that gives null, the views keep
                // their layout contents, but the loading dialog is already closed.
                ChanceCollectsBean bean = GsonTools.getInstance().changeGsonToBean(s, "data", ChanceCollectsBean.class);
                if (bean != null) {
                    ((TextView) findViewById(R.id.tvProductTitle)).setText(bean.getTitle());
                    ((TextView) findViewById(R.id.tvProductOrgName)).setText(bean.getOrgName());
                    ((TextView) findViewById(R.id.tvProductTime)).setText(bean.getCreatedDateStr());
                    GlobalKt.showImg(bean.getOrgUrl(), (ImageView) findViewById(R.id.ivProductOrgLogo));
                    ((WebView) findViewById(R.id.wvProductContent)).loadDataWithBaseURL(null,
                            HtmlFormat.getNewContent(bean.getContent()), "text/html", "UTF-8", null);
                }
                // The callbacks must return a value, so each one returns null.
                return null;
            });
            http.fail(s -> {
                closeLoad();
                // The failure text passed to the callback is shown as it is.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /** Takes the product down (status 0). */
    private void lowerProduct() {
        JSONObject params = new JSONObject();
        try {
            params.put("id", mId);
            params.put("status", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateChannelActivityStatus();
            http.paramsJson = params;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("操作成功");
                // The event is posted before finish, carrying mId so the list screen can drop the
                // matching entry.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REMOVE_ORG_SHOWROOM_LIST, mId));
                finish();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}
