/*
 * Settings screen for one other user. It reads the userId and isFriend extras and fetches the
 * current shield and blacklist state into two switches. Only after that state arrives with status
 * 1 do switch changes send requests. Each toggle request closes the screen on success and on
 * failure alike. The blacklist row is made visible only for friends, and the report and block rows
 * open other screens for the same userId.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class BlackMaskedStateActivity extends BaseActivity {
  private Switch swBusinessCard, swBlacklist;
  private LinearLayout llReport;
  /**
   * Stays false until initData applies server state with status 1. This way the setChecked calls
   * made while applying that state send nothing, and if status is not 1 the switches never send
   * anything.
   */
  private boolean load = false;
  private String userId = "";
  private String isFriend;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_black_maske_state);
    initExtData();
    initView();
    loadData();
  }

  private void initExtData() {
    userId = getIntent().getStringExtra("userId");
    isFriend = getIntent().getStringExtra("isFriend");
    // A missing or empty isFriend is treated as "0", i.e. not a friend.
    if (StringUtil.isEmpty(isFriend)) {
      isFriend = "0";
    }
  }

  private void initView() {
    ((TextView) findViewById(R.id.title_txt)).setText("黑名单设置");
    findViewById(R.id.left_btn).setOnClickListener(view -> {
      finish();
    });
    if (StringUtil.equals(isFriend, "1")) {
      findViewById(R.id.ll_blacklist).setVisibility(View.VISIBLE);
    }
    swBusinessCard = findViewById(R.id.sw_is_business_card);
    swBlacklist = findViewById(R.id.sw_blacklist);
    findViewById(R.id.ll_report).setOnClickListener(v -> {
      ReportUserActivity.startActivity(this, userId, 9);
    });
    swBusinessCard.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (load) {
        // Checked maps to flag 1 and unchecked to flag 0.
        shieldFriend(isChecked ? 1 : 0);
      }
    });
    swBlacklist.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (load) {
        pullBlackGoodFriend(isChecked ? 1 : 0);
      }
    });
    findViewById(R.id.ll_user_block).setOnClickListener(v -> {
      Intent intent = new Intent(this, BlockActivity.class);
      intent.putExtra("friendId", userId);
      intent.putExtra("flag", 1);
      startActivity(intent);
    });
  }

  /**
   * Sends friendId and flag to the shield endpoint, then finishes on either outcome, so changing
   * the other switch means reopening the screen.
   */
  private void shieldFriend(int flag) {
    showLoad();
    HttpKt.http(http -> {
      http.url = Url.INSTANCE.getShieldFriend();
      http.setParamsMap(new HashMap<>());
      http.getParamsMap().put("friendId", userId);
      http.getParamsMap().put("flag", flag);

      http.success(response -> {
        closeLoad();
        finish();
        return null;
      });
      http.fail(msg -> {
        GlobalKt.showToast(msg);
        closeLoad();
        finish();
        return null;
      });

      return null;
    });
  }

  /**
   * Same request pattern as shieldFriend, but aimed at the blacklist endpoint that
   * BlackListUserActivity calls with flag 0.
   */
  private void pullBlackGoodFriend(int flag) {
    showLoad();
    HttpKt.http(http -> {
      http.url = Url.INSTANCE.getPullBlackGoodFriend();
      http.setParamsMap(new HashMap<>());
      http.setParamsMap(new HashMap<>());
      http.getParamsMap().put("friendId", userId);
      http.getParamsMap().put("flag", flag);

      http.success(response -> {
        closeLoad();
        finish();
        return null;
      });
      http.fail(msg -> {
        GlobalKt.showToast(msg);
        closeLoad();
        finish();
        return null;
      });

      return null;
    });
  }

  private void loadData() {
    showLoad();
    HttpKt.http(http -> {
      http.url = Url.INSTANCE.getBlackMaskedState();
      http.setParamsMap(new HashMap<>());
      // The user being viewed is sent as visitorId. A failure shows the message and closes the
      // screen, since the switches would have no known state.
      http.getParamsMap().put("visitorId", userId);

      http.success(response -> {
        initData(response);
        closeLoad();
        return null;
      });
      http.fail(msg -> {
        GlobalKt.showToast(msg);
        closeLoad();
        finish();
        return null;
      });

      return null;
    });
  }

  private void initData(String response) {
    JsonObject data = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("data");
    int status = data.get("status").getAsInt();
    if (status == 1) {
      // Only values equal to 1 check a switch; any other value leaves the switch at its default.
      // Both switches are set before load becomes true, so their listeners do not fire requests.
      if (data.get("shieldStatus").getAsInt() == 1) {
        swBusinessCard.setChecked(true);
      }
      if (data.get("pullBlack").getAsInt() == 1) {
        swBlacklist.setChecked(true);
      }
      load = true;
    }
  }

  static void startActivity(Activity activity, String userId, String isFriend) {
    Intent intent = new Intent(activity, BlackMaskedStateActivity.class);
    intent.putExtra("userId", userId);
    intent.putExtra("isFriend", isFriend);
    activity.startActivity(intent);
  }
}
