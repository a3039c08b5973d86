/*
 * Shows an organization's business contact details fetched from the server by orgId. It lets the
 * user call the number or chat with the organization's contact user, and, when opened with type 1,
 * open an editor prefilled with the current values. onResume reloads the data each time the screen
 * returns to the foreground. The loaded ids, name, avatar and phone are kept in fields that the
 * click handlers read. Clicks pass through a shared fast-click filter before reaching handleClick.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

/**
 * 商务合作
 */
public class BusinessCooperationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTelPhone, tvFax, tvEMail, tvAddress, tvWebsite, tvCallMi;
    /**
     * Set only by loadData's success callback; these stay null until the first successful load.
     */
    private String strTelPhone, orgUserId, userId, userName, userUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_business_cooperation);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("商务合作");
        int type = getIntent().getIntExtra("type", 0);
        // Only type 1 reveals the edit action; with the default 0 the title-right view keeps its
        // layout visibility and gets no listener.
        if (type == 1) {
            TextView tv_title_right = findViewById(R.id.tv_title_right);
            tv_title_right.setText("编辑");
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setOnClickListener(this);
        }
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        tvTelPhone = findViewById(R.id.tvTelPhone);
        tvTelPhone.setOnClickListener(this);
        tvFax = findViewById(R.id.tvFax);
        tvEMail = findViewById(R.id.tvEMail);
        tvAddress = findViewById(R.id.tvAddress);
        tvAddress = findViewById(R.id.tvAddress);
        tvWebsite = findViewById(R.id.tvWebsite);
        tvCallMi = findViewById(R.id.tvCallMi);
        tvCallMi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignore repeated clicks on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        // The last click time and view live on the aspect instance returned by aspectOf, so they
        // are shared with every other caller that reads them.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            // Within the delay, a click on a view other than the last recorded one is still
            // handled; only rapid repeats on the same view are dropped. For example, a double tap
            // on the edit button opens the editor once.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            handleClick(view);
        }
    }

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Fax, email, address and website are taken from the displayed text, while the
                // phone and contact ids come from the fields set by the last load.
                Intent intent = new Intent(this, EditBusinessCooperationActivity.class);
                intent.putExtra("orgId", getIntent().getStringExtra("orgId"));
                intent.putExtra("orgUserId", orgUserId);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("userUrl", userUrl);
                intent.putExtra("strTelPhone", strTelPhone);
                intent.putExtra("fax", tvFax.getText().toString());
                intent.putExtra("eMail", tvEMail.getText().toString());
                intent.putExtra("address", tvAddress.getText().toString());
                intent.putExtra("website", tvWebsite.getText().toString());
                startActivity(intent);
                break;
            case R.id.tvTelPhone:
                // Skips dialing when no number has been loaded or the server sent an empty one.
                if (!StringUtil.isEmpty(strTelPhone)) {
                    GlobalKt.getCallPhone(this, strTelPhone);
                }
                break;
            case R.id.tvCallMi:
                // Opening a chat with oneself is refused when the contact user is the logged-in
                // user.
                if(StringUtil.equals(userId,GlobalKt.getUserId())) {
                    GlobalKt.showToast("不能和自己聊天");
                    return;
                }
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", userId);
                // The message extension carries both sides' ids, names and avatars. The sender
                // name and avatar are set only when the local user info is available.
                IMMessageExt messageExt = new IMMessageExt();
                messageExt.setReceiveUserHeader(userUrl);
                messageExt.setReceiveUserId(userId);
                messageExt.setReceiveUserName(userName);
                messageExt.setSendUserId(GlobalKt.getUserId());
                UserInfoBean infoBean = GlobalKt.getUserInfoBean();
                if (infoBean != null) {
                    messageExt.setSendUserName(infoBean.getRealName());
                    messageExt.setSendUserHeader(infoBean.getAvatarUrl());
                }
                intent.putExtra("messageExt", messageExt);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the details after returning from the
        // editor.
        loadData();
    }

    private void loadData() {
        showLoad();
        HttpKt.http(inner -> {
            inner.url = Url.INSTANCE.getBusinessCooperation();
            inner.setParamsMap(new HashMap<>());
            inner.getParamsMap().put("orgId", getIntent().getStringExtra("orgId"));
            inner.success(result -> {
                closeLoad();
                // Each key read below must be present and non-null in the data object. Gson's get
                // returns null for a missing key, and getAsString would then throw.
                JsonObject data = new Gson().fromJson(result, JsonObject.class).getAsJsonObject("data");
                orgUserId = data.get("orgUserId").getAsString();
                userId = data.get("userId").getAsString();
                userName = data.get("userName").getAsString();
                userUrl = data.get("avatarUrl").getAsString();
                strTelPhone = data.get("telephone").getAsString();
                tvTelPhone.setText(strTelPhone);
                tvFax.setText(data.get("fax").getAsString());
                tvEMail.setText(data.get("eMail").getAsString());
                tvAddress.setText(data.get("address").getAsString());
                tvWebsite.setText(data.get("website").getAsString());
                return null;
            });
            inner.fail(msg -> {
                // On failure only the loading indicator is closed; the previous field values and
                // text stay as they were.
                closeLoad();
                return null;
            });
            return null;
        });
    }

}
