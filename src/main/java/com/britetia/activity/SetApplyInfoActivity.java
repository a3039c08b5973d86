/*
 * Lets a user edit the extra information fields for an organisation, identified by the "orgId"
 * intent extra. getFieldData loads all fields from the server. Rows flagged isDefault == 1 become
 * fixed switch rows in llSysContent, and the rest go into an editable RecyclerView list. Adding,
 * deleting and retyping change list in memory, and deleted server ids are queued in delIds. Save
 * runs checkInput, then fieldSave posts the default rows' switch states, every custom row and the
 * queued ids in one request.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.SetApplyInfoAdapter;
import com.britetia.bean.ApplyInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SetApplyInfoTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetApplyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once from the intent and sent with the list request and inside every field object on
     * save.
     */
    private String orgId;
    /**
     * Holds every field returned by the server, both default and custom. It is replaced wholesale
     * when the list request succeeds, and the default rows' switches write their isChoose back
     * into it by index.
     */
    private List<ApplyInfoBean> applyInfoBeanList = new ArrayList<>();
    private LinearLayout llSysContent;  //默认信息
    private NoScrollRecyclerView rvListInfo;
    private SetApplyInfoAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so any change here must be followed by
     * notifyDataSetChanged to show up. It holds only the non-default rows, sharing the bean
     * objects with applyInfoBeanList.
     */
    private List<ApplyInfoBean> list = new ArrayList<>();
    /**
     * Sent as the "ids" array on save.
     */
    private List<String> delIds = new ArrayList<>();  //需要删除的信息ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_set_apply_info);
        orgId = getIntent().getStringExtra("orgId");
        // initView must run before getFieldData, because the response callback uses adapter and
        // llSysContent.
        initView();
        getFieldData();
    }

    private void initView() {
        llSysContent = findViewById(R.id.llSysContent);

        rvListInfo = findViewById(R.id.rvListInfo);
        rvListInfo.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list reference itself, not a copy made here, so later adds and
        // removes on list are what it renders.
        adapter = new SetApplyInfoAdapter(this, list, R.layout.item_set_apply_info);
        rvListInfo.setAdapter(adapter);

        ((TextView) findViewById(R.id.tvTitle)).setText("设置审核信息");
        TextView tvRightColor = findViewById(R.id.tvRight);
        tvRightColor.setText("保存");
        tvRightColor.setVisibility(View.VISIBLE);
        tvRightColor.setOnClickListener(this);
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.ivAddInfo).setOnClickListener(this);

        adapter.setOnItemClickListner((view, position) -> {
            switch (view.getId()) {
                case R.id.ivDelete:
                    ApplyInfoBean bean = list.get(position);

                    CustomDialog dialog1 = new CustomDialog(SetApplyInfoActivity.this);
                    dialog1.setMessage("是否删除信息" + (position + 1));
                    dialog1.setYesOnclickListener("确认", () -> {
                        dialog1.dismiss();
                        // Only rows that already have a server id need deleting on the server.
                        // Rows added locally and never saved are just dropped from list.
                        if (!StringUtil.isEmpty(bean.getId())) {
                            delIds.add(bean.getId());
                        }
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    });
                    dialog1.setNoOnclickListener("取消", () -> dialog1.dismiss());
                    dialog1.show();
                    break;
                case R.id.tvType:
                    showSetApplyInfoTypeDialog(position);
                    break;
            }
        });
    }

    /**
     * Stops at the first problem and reports it through a toast, with row numbers shown 1-based.
     */
    private boolean checkInput() {
        for (int i = 0; i < list.size(); i++) {
            ApplyInfoBean bean = list.get(i);
            // A data type of -1 is treated as not yet chosen.
            if (bean.getDataType() == -1) {
                GlobalKt.showToast(String.format(Locale.CHINA, "请选择信息%d类型", i + 1));
                return false;
            }
            if (StringUtil.isEmpty(bean.getFieldName())) {
                GlobalKt.showToast(String.format(Locale.CHINA, "请输入信息%d%s", i + 1, bean.getExplainTitle()));
                return false;
            }
        }

        // 判断数据是否重复
        List<ApplyInfoBean> tempList = new ArrayList<>();
        for (ApplyInfoBean bean : applyInfoBeanList) {
            if (bean.getIsDefault() == 1) {
                tempList.add(bean);
            }
        }
        tempList.addAll(list);
        // Compares every ordered pair, so each clash is seen twice, but the first one found
        // returns at once. Example: defaults "Name" and "Phone" plus a custom "Phone" make
        // tempList [Name, Phone, Phone], and i=1, j=2 matches, so the toast names Phone.
        for (int i=0; i<tempList.size(); i++) {
            for (int j=0; j<tempList.size(); j++) {
                if (i != j && StringUtil.equals(tempList.get(j).getFieldName(), tempList.get(i).getFieldName())) {
                    GlobalKt.showToast(String.format(Locale.CHINA, "存在多条《%s》,请修改", tempList.get(j).getFieldName()));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 显示类型选择框
     */
    private void showSetApplyInfoTypeDialog(int listPosition) {
        // Scans every row in list, including the one at listPosition. One row of type 1 hides the
        // image option, and one row of type 2 hides the file option.
        boolean showFileType = true;
        boolean showImageType = true;
        for (ApplyInfoBean bean : list) {
            if (bean.getDataType() == 1) {
                showImageType = false;
            } else if (bean.getDataType() == 2) {
                showFileType = false;
            }
        }
        SetApplyInfoTypeDialog setApplyInfoTypeDialog = new SetApplyInfoTypeDialog(this);
        setApplyInfoTypeDialog.setShowFileType(showFileType);
        setApplyInfoTypeDialog.setShowImageType(showImageType);
        setApplyInfoTypeDialog.setOnCallBack(type -> {
            setApplyInfoTypeDialog.dismiss();
            // Sets the type on the row that was tapped, then refreshes the list so the new type
            // shows.
            list.get(listPosition).setDataType(type);
            adapter.notifyDataSetChanged();
        });
        setApplyInfoTypeDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tvRight:
                if (checkInput()) {
                    fieldSave();
                }
                break;
            case R.id.ivAddInfo:
                // Appends a blank row that checkInput will reject until a type and name are set.
                list.add(new ApplyInfoBean());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void fieldSave() {
        showLoad();

        JSONObject json = new JSONObject();
        try {
            // Default rows go into the array first, each with its current switch state. Custom
            // rows follow, each always sent with isChoose 1.
            JSONArray jArray = getSwitchChecked(new JSONArray());  //添加默认的开关状态
            for (ApplyInfoBean bean : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orgId", orgId);
                if (!StringUtil.isEmpty(bean.getId())) {
                    // An id is sent only for rows that already exist on the server, so rows
                    // without one are left to be created.
                    jsonObject.put("id", bean.getId());
                }
                jsonObject.put("fieldName", bean.getFieldName());
                jsonObject.put("dataType", bean.getDataType());
                jsonObject.put("dataLength", bean.getDataLength());
                jsonObject.put("isChoose", 1);
                jArray.put(jsonObject);
            }
            json.put("fields", jArray);

            JSONArray jArray2 = new JSONArray();  //需要删除的信息
            for (String s : delIds) {
                jArray2.put(s);
            }
            json.put("fields", jArray);
            json.put("ids", jArray2);
        } catch (JSONException e) {
            closeLoad();
            e.printStackTrace();
        }

        // The dialog opened by showLoad is closed in both the success and the fail callback.
        // Success closes the screen.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFieldSave();
            http.paramsJson = json;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("保存成功");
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

    /**
     * Appends to the array it is given and returns that same array. Rows with isDefault other than
     * 1 are skipped. The "id" and "isChoose" values are taken straight from the bean, so the
     * switch edits kept in applyInfoBeanList are what get saved.
     */
    private JSONArray getSwitchChecked(JSONArray jArray) {
        for (ApplyInfoBean bean : applyInfoBeanList) {
            if (bean.getIsDefault() == 1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orgId", orgId);
                    jsonObject.put("id", bean.getId());
                    jsonObject.put("fieldName", bean.getFieldName());
                    jsonObject.put("dataType", bean.getDataType());
                    jsonObject.put("dataLength", bean.getDataLength());
                    jsonObject.put("isChoose", bean.getIsChoose());
                    jArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jArray;
    }

    /**
     * position is the bean's index in applyInfoBeanList, not in list, because getFieldData passes
     * its loop index over the full list.
     */
    private void addSysContentView(ApplyInfoBean infoBean, int position) {
        LinearLayout llItemContent = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These LayoutParams sizes are raw pixels, not dp.
        layoutParams.height = 150;
        layoutParams.rightMargin = 45;
        layoutParams.leftMargin = 45;
        llItemContent.setLayoutParams(layoutParams);
        llItemContent.setOrientation(LinearLayout.HORIZONTAL);
        llItemContent.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvItemTitle = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tvItemTitle.setLayoutParams(params);
        tvItemTitle.setTextSize(16);
        tvItemTitle.setTextColor(getResources().getColor(R.color.black_333));
        tvItemTitle.setText(infoBean.getFieldName());
        llItemContent.addView(tvItemTitle);

        Switch sw = new Switch(this);
        sw.setThumbResource(R.drawable.switch_selector_thumb);//设置按钮的背景
        sw.setTrackResource(R.drawable.switch_selector_track);//设置线的背景
        sw.setChecked(infoBean.getIsChoose() == 1 ? true : false);//设置状态
        // INVISIBLE rather than GONE keeps the switch's space, so required rows line up with the
        // others but cannot be toggled.
        if (infoBean.getIsRequired() == 1) {//必填
            sw.setVisibility(View.INVISIBLE);
        }
        // The index is stored on the view and read back in the listener to find the bean to
        // update.
        sw.setTag(position);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The tag was stored as an Integer, so it is turned into a string and parsed back
                // into an int. The checked state becomes isChoose 1 or 0 on the shared bean.
                applyInfoBeanList.get(Integer.parseInt(sw.getTag() + "")).setIsChoose(b ? 1 : 0);
            }
        });
        llItemContent.addView(sw);
        llSysContent.addView(llItemContent);

        //加横线
        View line = LayoutInflater.from(this).inflate(R.layout.layout_line, null);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = 2;
        layoutParams2.rightMargin = 45;
        layoutParams2.leftMargin = 45;
        line.setLayoutParams(layoutParams2);
        llSysContent.addView(line);
    }


    /**
     * 获取信息数据
     */
    private void getFieldData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFieldList();
            // The list request sends orgId as a map parameter, while the save request sends a JSON
            // body.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The "data" array is parsed with Gson into a new list, which replaces the
                    // previous applyInfoBeanList reference.
                    applyInfoBeanList = gson.fromJson(
                            jsonObject.getJSONArray("data").toString(),
                            new TypeToken<List<ApplyInfoBean>>() {
                            }.getType());
                    // An empty result leaves both sections empty. The loading dialog was already
                    // closed just above.
                    if (applyInfoBeanList.size() == 0) {
                        return null;
                    }
                    // 分情况添加
                    for (int i = 0; i < applyInfoBeanList.size(); i++) {
                        ApplyInfoBean bean = applyInfoBeanList.get(i);
                        // Default fields are built as static switch rows now, while custom fields
                        // are collected into list and drawn once by the single
                        // notifyDataSetChanged after the loop.
                        if (bean.getIsDefault() == 1) {
                            addSysContentView(bean, i);
                        } else {
                            list.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
