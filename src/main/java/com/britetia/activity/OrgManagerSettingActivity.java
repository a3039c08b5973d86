/*
 * Lets the user choose which permissions an organization manager holds and then submit that
 * choice. onCreate reads the manager from the intent, builds the header and list, and requests the
 * permission dictionary. Only when that dictionary arrives does LoadData fetch the manager's
 * current grants and tick the matching entries. The dictionary list is the same object the adapter
 * displays, so flags set here appear on the next notifyDataSetChanged. Tapping a row flips its
 * flag and updates the counters, and the submit button posts the sortCode of every checked entry.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgManageAuthAdapter;
import com.britetia.bean.OrgManagerAuthBean;
import com.britetia.bean.OrgManagerBean;
import com.britetia.bean.SystemDictBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyMobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrgManagerSettingActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner {
    private ImageView rvAvatar;
    private TextView tvName;
    private TextView tvSubmit;
    private RecyclerView rvManagerSetting;
    private TextView tvYxz;
    /**
     * Grants returned by the server; LoadData clears this list and refills it on each success
     * before matching.
     */
    private List<OrgManagerAuthBean> orgManagerAuthBeans = new ArrayList<>();
    private OrgManagerBean orgManagerBean;
    /**
     * The adapter holds this exact list, so it is only changed in place and never reassigned.
     */
    private List<SystemDictBean> systemDictBeans = new ArrayList<>();
    private OrgManageAuthAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_manager_setting);
        // Must run before initView, which reads the manager's name and avatar from orgManagerBean.
        initDataExtra();
        initView();
        // Runs after initView because its callbacks use the adapter and the counter text views.
        getDictTypes();
    }

    private void initDataExtra() {
        // The caller must supply this extra, since initView reads it without a check.
        orgManagerBean = (OrgManagerBean) getIntent().getSerializableExtra("orgManagerBean");
    }

    private void initView() {
        findViewById(R.id.img_return).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("权限设置");
        tvYxz = (TextView) findViewById(R.id.tv_yxz);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        rvAvatar = (ImageView) findViewById(R.id.rv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(orgManagerBean.getManager());
        GlobalKt.showImg(orgManagerBean.getAvatarUrl(), rvAvatar);
        tvSubmit.setOnClickListener(this);
        rvManagerSetting = (RecyclerView) findViewById(R.id.rv_manager_setting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvManagerSetting.setLayoutManager(layoutManager);
        // The adapter gets systemDictBeans itself, so flag changes made in this class show up
        // without rebuilding the adapter.
        adapter = new OrgManageAuthAdapter(this, systemDictBeans, R.layout.layout_org_manager_auth_item);
        rvManagerSetting.setAdapter(adapter);
        adapter.setOnItemClickListner(this);
    }

    @Override
    @FastClickBlock
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_return:
                finish();
                break;
            case R.id.tv_submit:
                addAuth();
                break;
        }
    }

    @Override
    public void onItemClickListner(View v, int adapterPosition) {
        // The adapter position indexes systemDictBeans directly, and the row's checked flag is
        // inverted.
        if(systemDictBeans.get(adapterPosition).isCheckd()){
            systemDictBeans.get(adapterPosition).setCheckd(false);
        } else {
            systemDictBeans.get(adapterPosition).setCheckd(true);
        }
        adapter.notifyDataSetChanged();
        updateCheckNum();
    }

    /**
     * Counts the checked entries and shows the total in two places. For example, 3 checked out of
     * 8 gives "已选择：3个权限" and "确定（3/8）".
     */
    private void updateCheckNum(){
        int checkNum = 0;
        for (SystemDictBean bean : systemDictBeans){
            if (bean.isCheckd()){
                checkNum++;
            }
        }
        tvYxz.setText(String.format(Locale.CHINA, "已选择：%d个权限", checkNum));
        tvSubmit.setText(String.format(Locale.CHINA, "确定（%d/%d）", checkNum, systemDictBeans.size()));
    }

    private void LoadData() {
        showLoad();
        OrgManagerSettingActivity activity = this;
        // Each lambda ends with return null because the Java lambdas passed to these Kotlin
        // function types must return a value.
        HttpKt.http((Http http) -> {
            http.url = Url.INSTANCE.getOrgManagerAuthList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("managerId", activity.orgManagerBean.getId());
            http.success((String s) -> {
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(s, JsonObject.class);
                // Cleared first so the parsed "data" array replaces the earlier grants instead of
                // adding to them.
                activity.orgManagerAuthBeans.clear();
                String jsonArray = json.getAsJsonArray("data").toString();
                List<OrgManagerAuthBean> orgManagerAuthBeans = gson.fromJson(jsonArray, new TypeToken<List<OrgManagerAuthBean>>() {}.getType());
                activity.orgManagerAuthBeans.addAll(orgManagerAuthBeans);

                // Marks each dictionary entry whose sortCode equals a grant's authVal, so a grant
                // with authVal 3 checks the entry with sortCode 3. Entries without a matching
                // grant keep their current flag.
                for (OrgManagerAuthBean bean : activity.orgManagerAuthBeans){
                    for (SystemDictBean systemDictBean : activity.systemDictBeans){
                        if(bean.getAuthVal() == systemDictBean.getSortCode()) {
                            systemDictBean.setCheckd(true);
                        }
                    }
                }
                activity.adapter.notifyDataSetChanged();

                updateCheckNum();

                activity.closeLoad();
                return null;
            });
            // Without the current grants the screen cannot be edited, so it shows the message and
            // closes.
            http.fail((String s) -> {
                activity.closeLoad();
                GlobalKt.showToast(s);
                activity.finish();
                return null;
            });
            return null;
        });
    }

    private void getDictTypes() {
        JSONObject json = new JSONObject();
        try {
            // Asks the dictionary service for the entries of this type; they make up the
            // selectable permission rows.
            json.put("dictType", "PERMISSION_SETTINGS"); //获取字典 [权限设置]
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        OrgManagerSettingActivity activity = this;
        HttpKt.http((Http http) -> {
            http.url = Url.INSTANCE.getListBydictType();
            http.paramsJson = json;
            http.success((String s) -> {
                // The loader closes here, and LoadData then shows it again for the second request.
                activity.closeLoad();
                try {
                    // The parsed "data" entries are added to the shared list. LoadData is started
                    // only after that, so grants are always matched against a filled dictionary.
                    activity.systemDictBeans.addAll(GsonTools.parseJsonList(s, SystemDictBean.class, "data"));
                    activity.LoadData();
                } catch (Exception e) {
                    // A parse failure is reported through MyMobclickAgent and the screen closes.
                    MyMobclickAgent.reportError(activity, e);
                    activity.finish();
                }
                return null;
            });
            http.fail((String s) -> {
                activity.closeLoad();
                GlobalKt.showToast(s);
                activity.finish();
                return null;
            });
            return null;
        });
    }


    private void addAuth() {
        showLoad();
        OrgManagerSettingActivity activity = this;
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            //选择的权限 checked = true
            for (SystemDictBean systemDictBean : activity.systemDictBeans){
                if(systemDictBean.isCheckd()) {
                    jsonArray.put(String.valueOf(systemDictBean.getSortCode()));
                }
            }
            // The request body is {managerId, authList}.
            json.put("managerId", activity.orgManagerBean.getId());
            json.put("authList", jsonArray);
        } catch (Exception e) {
            MyMobclickAgent.reportError(activity, e);
            e.printStackTrace();
        }
        HttpKt.http((Http http) -> {
            http.url = Url.INSTANCE.getAddOrgManagerAuth();
            http.paramsJson = json;
            // On success the screen closes. On failure it stays open with a toast, and the user's
            // selection is kept for another try.
            http.success((String s) -> {
                activity.closeLoad();
                activity.finish();
                return null;
            });
            http.fail((String s) -> {
                GlobalKt.showToast(s);
                activity.closeLoad();
                return null;
            });
            return null;
        });
    }

}
