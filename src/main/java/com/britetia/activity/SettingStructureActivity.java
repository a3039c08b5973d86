/*
 * Settings screen for one department of an organisation: rename it, delete it, and turn its group
 * chat on or off. The ids and names arrive as intent extras read in initDataExtra, which must run
 * before initView because initView shows structureName and getImIsOpen sends structureId. The
 * switch's starting state comes from the server, and its change listener is attached only after
 * that value is set, so the initial setChecked sends no request. A successful rename or delete
 * posts a MessageEvent on EventBus. A failed toggle or a cancelled confirmation sets the switch
 * back through revertSwitch, and the reverting flag stops the listener from reacting to that
 * change.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomEditTextDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class SettingStructureActivity extends BaseActivity implements View.OnClickListener {
    private String orgId, structureId, orgName, orgUrl, structureName;
    private TextView tvStructureName;
    private Switch sw_structure;
    /**
     * True only while revertSwitch is changing the switch from code, so the change listener skips
     * that change instead of sending a request or opening a dialog.
     */
    private boolean reverting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_setting_structure);
        // The extras must be read before initView, which displays structureName and triggers the
        // request that uses structureId.
        initDataExtra();
        initView();
    }

    private void initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        structureId = intent.getStringExtra("structureId");
        orgName = intent.getStringExtra("orgName");
        orgUrl = intent.getStringExtra("orgUrl");
        structureName = intent.getStringExtra("structureName");
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title_show)).setText("部门设置");
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        tvStructureName = findViewById(R.id.tv_structure_name);
        sw_structure = findViewById(R.id.sw_structure);
        tvStructureName.setOnClickListener(this);
        tvStructureName.setText(structureName);
        getImIsOpen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_delete:
                CustomDialog customDialog = new CustomDialog(this);
                customDialog.setMessage("确定删除该部门吗？");
                // The delete request is sent only when the user confirms; cancelling just closes
                // the dialog.
                customDialog.setYesOnclickListener("确定", () -> {
                    customDialog.dismiss();
                    deleteStructure();
                });
                customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
                customDialog.show();
                break;
            case R.id.tv_structure_name:
                CustomEditTextDialog customEditTextDialog = new CustomEditTextDialog(this);
                customEditTextDialog.setTitle("修改部门名称");
                customEditTextDialog.setMessage(structureName);
                // The edited text is sent as the new name, but the label and structureName change
                // only after the server accepts it, so a failed rename leaves the old name
                // showing.
                customEditTextDialog.setYesOnclickListener("确认", message -> {
                    customEditTextDialog.dismiss();
                    updateOrgStructure(message);
                });
                customEditTextDialog.setNoOnclickListener("取消", () -> customEditTextDialog.dismiss());
                customEditTextDialog.show();
                break;
        }
    }

    private void updateOrgStructure(String message) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewUpdateOrgStructure();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("structure", message);
            http.getParamsMap().put("id", structureId);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("修改成功");
                tvStructureName.setText(message);
                structureName = message;
                // The updated name travels with the UPDATA_STRUCTURE_NAME event for any EventBus
                // subscriber.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATA_STRUCTURE_NAME, structureName));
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
     * type 1 asks the server to open the department group and 0 to close it; the switch listener
     * passes 1 when checked and 0 when unchecked.
     */
    private void switchGroup(int type){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSwitchGroup();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("groupId", structureId);
            http.getParamsMap().put("type", type);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("设置成功");
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                // Sets the switch back to the state it had before the request: a failed open (type
                // 1) calls revertSwitch(false) and unchecks it, and a failed close (type 0) calls
                // revertSwitch(true) and checks it.
                revertSwitch(type != 1);
                return null;
            });
            return null;
        });
    }

    private void deleteStructure() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewRemoveOrgStructure();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("id", structureId);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // The deletion event is posted before finish(), so subscribers hear of it as this
                // screen closes.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.DELETE_STRUCTURE));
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
     * CompoundButton.setChecked calls the change listener synchronously, so the listener sees
     * reverting as true and returns early; the flag is cleared right after.
     */
    private void revertSwitch(boolean checked) {
        reverting = true;
        sw_structure.setChecked(checked);
        reverting = false;
    }

    private void getImIsOpen() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getStructureImIsOpen();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", structureId);
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                JsonObject data = jsonObject.getAsJsonObject("data");
                // An imIsOpen of 1 checks the switch, and any other integer leaves it unchecked;
                // no listener exists yet, so this sends no request.
                sw_structure.setChecked(data.get("imIsOpen").getAsInt() == 1);
                // Attached only after a successful status load; if that load fails, the switch has
                // no listener and toggling it sends nothing.
                sw_structure.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (reverting) {
                        return;
                    }
                    // Turning the switch on sends type 1 right away, while turning it off first
                    // asks for confirmation and sends type 0 only if the user confirms.
                    if (isChecked) {
                        switchGroup(isChecked?1:0);
                    } else {
                        CustomDialog customDialog = new CustomDialog(this);
                        customDialog.setMessage("关闭后，部门群以及聊天内容会删除，是否确认删除");
                        customDialog.setYesOnclickListener("确认", () -> {
                            customDialog.dismiss();
                            switchGroup(isChecked?1:0);
                        });
                        customDialog.setNoOnclickListener("取消", () -> {
                            customDialog.dismiss();
                            // Cancelling turns the switch back on, and because revertSwitch sets
                            // the reverting flag, the listener does not run a second time.
                            revertSwitch(true);
                        });
                        customDialog.show();
                    }
                });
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
