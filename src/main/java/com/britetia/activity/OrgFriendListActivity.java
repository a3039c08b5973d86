/*
 * Lets the user pick organisations and users from a server-provided sharing list and sends each
 * checked entry an instant message through the Hyphenate EMClient. onCreate calls initView, which
 * reads the share extras from the launching intent. When no share_type extra is present, it also
 * checks the login session and resolves a file from a system share intent. loaderData then fetches
 * the list, puts organisations before users and refreshes the adapter. Row taps toggle selection,
 * and updateCheckNum keeps the OK button in step. Pressing OK passes every checked entry to
 * sendMessage and then closes the activity.
 */
package com.britetia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgFriendAdapter;
import com.britetia.bean.SharingBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.contactsListview.PinyinOrgComparator;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgFriendListActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner {
    private EditText edtSearch;
    private TextView tvSelectedNum;
    private Button btnOk;
    private RecyclerView recyclerView;
    private OrgFriendAdapter adapter;
    /**
     * Backing list handed to the adapter; loaderData clears and refills it in place and it is
     * never reassigned, so positions from item clicks index straight into it.
     */
    private List<SharingBean> sharingBeanList = new ArrayList<>();
    /**
     * Entries whose sharingType is 1 (single users), kept in server order.
     */
    private List<SharingBean> mUserList = new ArrayList<>();
    /**
     * Entries with any other sharingType; these are sorted before display and placed ahead of the
     * users.
     */
    private List<SharingBean> mOrgList = new ArrayList<>();
    private PinyinOrgComparator orgComparator;
    /**
     * An empty key means loaderData sends no sharingName parameter and fetches the full list.
     */
    private String key = "";//搜索关键字
    private String share_con;
    private String share_type;
    private String share_id;
    private String share_title;
    private String share_orgId;
    /**
     * Defaults to an empty string so the shareMessageUserA attribute is never null.
     */
    private String shareUserA = "";

    /**
     * -1 when the intent carries no share_type extra, 100 for a text share of share_con, and any
     * other value sends file_path as an image.
     */
    private int shareType;
    private String file_path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_friend_list);
        initView();
        loaderData();
    }

    private void initView() {
        // The -1 default is what marks a launch without share_type, which triggers the session
        // check and intent-file resolution below.
        shareType = getIntent().getIntExtra("share_type", -1);
        share_id = getIntent().getStringExtra("share_id");
        share_title = getIntent().getStringExtra("share_title");
        share_con = getIntent().getStringExtra("share_con");
        share_orgId = getIntent().getStringExtra("share_orgId");
        file_path = getIntent().getStringExtra("file_path");
        if (StringUtil.isEmpty(getIntent().getStringExtra("share_userA"))) {
            shareUserA = "";
        } else {
            shareUserA = getIntent().getStringExtra("share_userA");
        }
        if (shareType == -1) {
            //如果用其他APP分享过来，需要跳转到登录界面。
            if (isInAppDataDir(file_path)) {
                // A file_path extra that resolves inside the app's own data directory is dropped
                // before the intent's own URI is considered.
                file_path = null;
            }
            // getUserInfo completes asynchronously, while getFilePath runs immediately, so the
            // file path can be set before the login check returns.
            getUserInfo();
            getFilePath();
        }
        orgComparator = new PinyinOrgComparator();
        findViewById(R.id.llTopLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("分享");
        edtSearch = findViewById(R.id.edtSearch);
        tvSelectedNum = findViewById(R.id.tvSelectedNum);
        btnOk = findViewById(R.id.btnOK);
        btnOk.setOnClickListener(this);
        recyclerView = findViewById(R.id.id_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrgFriendAdapter(this, sharingBeanList, R.layout.layout_org_friend_item);
        adapter.setOnItemClickListner(this);
        recyclerView.setAdapter(adapter);
        // Returning false lets the default editor-action handling still run after the search is
        // triggered.
        edtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                key = textView.getText().toString().trim();
                loaderData();
            }
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an emptied field reloads, so typing alone sends no requests; clearing
                // resets key to "" and brings back the full list.
                if (editable.length() == 0) {
                    key = editable.toString().trim();
                    loaderData();
                }
            }
        });
    }

    @Override
    public void onItemClickListner(View view, int position) {
        // Toggles the tapped entry, redraws the whole list, then recomputes the selection count
        // and button state.
        sharingBeanList.get(position).setChecked(!sharingBeanList.get(position).isChecked());
        adapter.notifyDataSetChanged();
        updateCheckNum();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTopLeft:
                finish();
                break;
            case R.id.btnOK:
                // Collects checked entries in display order, so messages go out organisations
                // first, then users.
                List<SharingBean> hasCheckList = new ArrayList<>();
                for (SharingBean bean : sharingBeanList) {
                    if (bean.isChecked()) {
                        hasCheckList.add(bean);
                    }
                }
                sendShareMsg(hasCheckList);
                break;
        }
    }

    private void sendShareMsg(List<SharingBean> hasCheckList) {
        for (SharingBean item : hasCheckList) {
            sendMessage(item);
        }
        // Shown unconditionally once every entry has been handed to sendMessage, including when
        // the list is empty.
        GlobalKt.showToast("分享成功");
        finish();
    }

    /**
     * 发送消息
     *
     */
    protected void sendMessage(SharingBean sharingBean) {
        // create a message
        String toId;
        EMMessage message;
        // Single users (type 1) are addressed by sharingId; every other type is addressed by its
        // imGroupId.
        if (sharingBean.getSharingType() == 1) {
            toId = sharingBean.getSharingId();
        } else {
            toId = sharingBean.getImGroupId();
        }
        // An image message is always built first and replaced by a text message for shareType 100,
        // so file_path only matters for non-text shares.
        message = EMMessage.createImageSendMessage(file_path, true, toId);
        if (shareType == 100) {
            message = EMMessage.createTxtSendMessage(share_con, toId);
        }
        if (message == null)
            return;
        message.setAttribute("em_force_notification", true);
        // 增加自己特定的属性
        message.setAttribute("sendUserId", GlobalKt.getUserId());
        // The sender name is the real name, falling back to the phone number when the real name is
        // empty.
        message.setAttribute("sendUserName", StringUtil.isEmpty(GlobalKt.getUserInfoBean().getRealName()) ? GlobalKt.getUserInfoBean().getTelphone() : GlobalKt.getUserInfoBean().getRealName());
        message.setAttribute("sendUserHeader", GlobalKt.getUserInfoBean().getAvatarUrl());
        // Receiver and group attributes are set for both chat types; orgId and receiveUserId both
        // carry sharingId.
        message.setAttribute("orgId", sharingBean.getSharingId());
        message.setAttribute("sendForGroupId", sharingBean.getImGroupId());
        message.setAttribute("sendForGroupHeader", sharingBean.getSharingUrl());
        message.setAttribute("receiveUserId", sharingBean.getSharingId());
        message.setAttribute("receiveUserName", sharingBean.getSharingName());
        message.setAttribute("receiveUserHeader", sharingBean.getSharingUrl());
        String groupName = "";
        try {
            // The name goes through convertPercent and is then URL-decoded as UTF-8; any exception
            // leaves groupName as "".
            groupName = URLDecoder.decode(AppCommonUtil.convertPercent(sharingBean.getSharingName()), "UTF-8");
        } catch (Exception e) {
        }
        message.setAttribute("sendForGroupName", groupName);
        if (sharingBean.getSharingType() != 1) {
            // sharingType 0 maps to "1", and other group types pass through as text, for example
            // type 2 gives "2".
            message.setAttribute("groupType", sharingBean.getSharingType() == 0 ? "1" : "" + sharingBean.getSharingType());
            //保存一些见面所需的关键字段到消息扩展中，
            message.setAttribute("groupId", sharingBean.getGroupId());
            message.setAttribute("yqlwAuthStatusIm", "" + sharingBean.getAuthStatus());
        }
        //沟通处分享相关属性
        message.setAttribute("shareType", shareType + "");
        // These come straight from intent extras and are null when the launching intent omitted
        // them.
        message.setAttribute("shareMessageId", share_id);
        message.setAttribute("shareMessageTitle", share_title);
        message.setAttribute("shareMessageCon", share_con);
        message.setAttribute("shareMessageOrgId", share_orgId);
        message.setAttribute("shareMessageUserA", shareUserA);
        //群聊
        if (sharingBean.getSharingType() != 1) {
            // Single-user messages keep the default chat type.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        String showName = StringUtil.isEmpty(GlobalKt.getUserInfoBean().getRealName()) ? GlobalKt.getUserInfoBean().getTelphone() : GlobalKt.getUserInfoBean().getRealName();
        //此处设置了离线推送
        JSONObject extObj = new JSONObject();
        try {
            // Group pushes are titled with the group name, and their content is prefixed with the
            // sender name; single pushes are titled with the sender name.
            if (sharingBean.getSharingType() != 1) {//群聊
                extObj.put("em_push_name", groupName);
                extObj.put("em_push_title_loc_key", groupName);
                extObj.put("em_push_content", showName + ":[分享]" + share_title);
            } else {//单聊
                extObj.put("em_push_name", showName);
                extObj.put("em_push_title_loc_key", showName);
                extObj.put("em_push_content", "[分享]" + share_title);
            }
        } catch (JSONException e) {
            // Keys put before the exception stay in extObj, and it is still attached below.
            e.printStackTrace();
        }
        message.setAttribute("em_apns_ext", extObj);
        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Counts checked entries; for example, 2 of 5 checked shows a count of 2 and a button label of
     * "2/5", while 0 disables OK.
     */
    private void updateCheckNum() {
        int checkNum = 0;
        for (SharingBean bean : sharingBeanList) {
            if (bean.isChecked()) {
                checkNum++;
            }
        }
        if (checkNum == 0) {
            btnOk.setEnabled(false);
        } else {
            btnOk.setEnabled(true);
        }
        tvSelectedNum.setText(String.format(Locale.CHINA, "已选择：%d", checkNum));
        btnOk.setText(String.format(Locale.CHINA, "确定（%d/%d）", checkNum, sharingBeanList.size()));
    }

    /**
     * 获取可分享的机构和用户列表
     */
    private void loaderData() {
        // Every showLoad is matched by a closeLoad in both the success and fail callbacks.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSharingList();
            if (!StringUtil.isEmpty(key)) {
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("sharingName", key);
            }
            http.success(response -> {
                closeLoad();
                //数据解析
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(response, JsonObject.class);
                // A null or empty data array returns before any list is cleared, leaving the
                // current entries and selections on screen.
                JsonArray array = object.get("data").getAsJsonArray();
                if (array == null || array.size() == 0) {
                    return null;
                }
                sharingBeanList.clear();
                mOrgList.clear();
                mUserList.clear();
                List<SharingBean> list = gson.fromJson(array.toString(), (new TypeToken<List<SharingBean>>() {
                }).getType());
                // orgType marks users with 1 and organisations with 0, alongside the split into
                // the two lists.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSharingType() == 1) {
                        list.get(i).setOrgType(1);
                        mUserList.add(list.get(i));
                    } else {
                        list.get(i).setOrgType(0);
                        mOrgList.add(list.get(i));
                    }
                }
                //设置机构和机构下的用户的共同标志
                for (int i = 0; i < mOrgList.size(); i++) {
                    for (int j = 0; j < mOrgList.size(); j++) {
                        if (mOrgList.get(i).getSharingId().equals(mOrgList.get(j).getSharingId()) && mOrgList.get(i).getSharingType() == 0) {
                            mOrgList.get(i).setOrgNo(i);
                            mOrgList.get(j).setOrgNo(i);
                        }
                    }
                }
                // Only organisations are sorted; users are appended after them unsorted.
                Collections.sort(mOrgList, orgComparator);
                sharingBeanList.addAll(mOrgList);
                sharingBeanList.addAll(mUserList);
                adapter.notifyDataSetChanged();
                updateCheckNum();
                return null;
            });
            http.fail(msg -> {
                // A failed load shows the message and closes the activity.
                closeLoad();
                GlobalKt.showToast(msg);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * 获取用户信息，用于检查登录是否过期
     */
    private void getUserInfo() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetUserInformation();
            http.setParamsMap(new HashMap<>());
            http.success(response -> {
                closeLoad();
                try {
                    Gson gson = new Gson();
                    JsonObject object = gson.fromJson(response, JsonObject.class);
                    // Each step is null-checked, so a missing or non-object data field yields a
                    // null bean instead of an exception.
                    JsonElement data = object == null ? null : object.get("data");
                    JsonObject obInfo = data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
                    UserInfoBean userInfoBean = obInfo == null ? null : gson.fromJson(obInfo.toString(), UserInfoBean.class);
                    // The global bean is replaced even with null before the check, so a failed
                    // parse also clears it.
                    GlobalKt.setUserInfoBean(userInfoBean);
                    if (GlobalKt.getUserInfoBean() == null) {
                        goToLogin();
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is reported and logged only; it does not redirect to login.
                    MyMobclickAgent.reportError(this, e);
                    e.printStackTrace();
                }
                return null;
            });
            http.fail(msg -> {
                // A request failure just hides the loader and leaves the user on this screen.
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * 获取文件地址
     */
    private void getFilePath() {
        // Without a user id, login is opened, but this activity stays open and keeps its current
        // file_path.
        if (StringUtil.isEmpty(GlobalKt.getUserId())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = getIntent();
            Uri uri = null;
            Bundle bundle = intent.getExtras();
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                // For ACTION_SEND, a stream URI is used; a text-only share returns and leaves
                // shareType at -1.
                if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                    uri = bundle.getParcelable(Intent.EXTRA_STREAM);
                } else if (bundle.containsKey(Intent.EXTRA_TEXT)) {
                    return;
                }
            } else {
                // Any other action takes the URI from the intent data.
                uri = getIntent().getData();
            }
            if (uri != null) {
                String path = AppCommonUtil.getRealFilePath(this, uri);
                if (isInAppDataDir(path)) {
                    // A file resolving inside the app's data directory is ignored, so shareType
                    // stays -1.
                    return;
                }
                // Setting shareType to 0 makes sendMessage build an image message from this path.
                shareType = 0;
                file_path = path;
            }
        }
    }

    private boolean isInAppDataDir(String path) {
        if (path == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and symbolic links before the comparison.
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // Requiring the separator after the prefix stops a sibling such as dataDir + "2" from
            // matching.
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // When a path cannot be resolved, it is treated as inside the data directory, so
            // callers skip it.
            return true;
        }
    }

    /**
     * 跳转登录页面
     */
    private void goToLogin() {
        closeLoad();
        // Posts a system-exit event, clears the global user id and profile, opens login and
        // finishes this activity.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.SYSTEM_EXIT));
        GlobalKt.setUserId("");
        GlobalKt.setUserInfoBean(null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
