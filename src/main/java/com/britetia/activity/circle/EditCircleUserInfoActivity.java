/*
 * Lets a circle member edit their company, position and two tag lists (demand and specialty), then
 * submit them to the server. onCreate reads the member bean from the intent and draws both tag
 * groups in view mode. showDemand and showSpecialty rebuild their TagsLayout from the bean's list
 * each time they are called, and tag edits change that list directly. On submit, isCheck validates
 * the two text fields and saveData sends the bean's id, the trimmed fields and both lists as JSON.
 * Success broadcasts an EventBus update and closes the screen.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.CircleMemberBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CircleHomeUserInfoTabsDialog;
import com.britetia.utils.widgets.dragview.TagsLayout;
import com.britetia.utils.widgets.textview.TextViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class EditCircleUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Name and phone come from the global user info, not from the bean, and are only displayed.
     */
    private TextView tvUserName, tvUserPhone, tvSubmit;
    private EditText edtCompanyPositions, edtCircleCompany;

    /**
     * Read from the "type" intent extra with a default of 0; the value 1 makes a successful save
     * show the join toast and open the circle home instead of the plain saved toast.
     */
    private int type = 0;
    private TextView tvUpdateDemand, tvUpdateSpecialty;
    /**
     * One wrap-content params object is reused for every tag and "add" view added to either
     * layout.
     */
    private ViewGroup.MarginLayoutParams lp;
    /**
     * Both tag groups and saveData read and change this bean's lists in place, so the lists always
     * hold the tags the user currently has.
     */
    CircleMemberBean data;

    TagsLayout tlDemand;
    TagsLayout tlSpecialty;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each branch except back first calls clearEditTextFocus, so the keyboard is hidden before
        // a dialog, a redraw or a save starts.
        switch (v.getId()) {
            case R.id.ivBarBack:
                finish();
                break;
            case R.id.tvSubmit:
                clearEditTextFocus();
                if (isCheck()) {
                    saveData();
                }
                break;
            case R.id.tvUpdateDemand:
                clearEditTextFocus();
                // The label text doubles as the mode flag: while it reads "编辑" the group is in
                // view mode and a tap switches to edit mode; any other text switches back.
                if (StringUtil.equals(tvUpdateDemand.getText().toString(), "编辑")) {
                    showDemand(true);
                } else {
                    showDemand(false);
                }
                break;
            case R.id.tvUpdateSpecialty:
                clearEditTextFocus();
                if (StringUtil.equals(tvUpdateSpecialty.getText().toString(), "编辑")) {
                    showSpecialty(true);
                } else {
                    showSpecialty(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_edit_circle_user_info);

        // The intent must carry a CircleMemberBean under "data", because the fields and both tag
        // groups are filled from it straight away.
        data = (CircleMemberBean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 0);
        TextView tvBarTitle = findViewById(R.id.tvBarTitle);
        tvBarTitle.setText("编辑个人资料");
        findViewById(R.id.ivBarBack).setOnClickListener(this);
        lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvUserName = findViewById(R.id.tvUserName);
        tvUserPhone = findViewById(R.id.tvUserPhone);
        tvSubmit = findViewById(R.id.tvSubmit);
        edtCompanyPositions = findViewById(R.id.edtCompanyPositions);
        edtCircleCompany = findViewById(R.id.edtCircleCompany);

        TextViewUtil.fontStyles(this, edtCircleCompany, TextViewUtil.SYST_REGULAR);
        TextViewUtil.fontStyles(this, edtCompanyPositions, TextViewUtil.SYST_REGULAR);
        tvUpdateDemand = findViewById(R.id.tvUpdateDemand);
        tvUpdateSpecialty = findViewById(R.id.tvUpdateSpecialty);

        tvUserName.setText(GlobalKt.getUserInfoBean().getRealName());
        tvUserPhone.setText(GlobalKt.getUserInfoBean().getTelphone());
        edtCompanyPositions.setText(data.getCompanyPositions());
        edtCircleCompany.setText(data.getCompany());

        tvUpdateDemand.setOnClickListener(this);
        tvUpdateSpecialty.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        tlDemand = findViewById(R.id.tlDemand);
        tlSpecialty = findViewById(R.id.tlSpecialty);

        // Both groups start in view mode, which sets each label to "编辑" and appends the "add"
        // item.
        showDemand(false);
        showSpecialty(false);
    }

    // In edit mode tapping a tag removes it; otherwise an "add" item is appended
    final void showDemand(boolean isDef) {
        // When isDef is true the label shows "完成" and tags can be deleted; when false it shows
        // "编辑".
        if (isDef) {
            tvUpdateDemand.setText("完成");
        } else {
            tvUpdateDemand.setText("编辑");
        }
        // The edit/done label is shown only when the list has tags, and this is checked only when
        // the group is redrawn. Deleting the last tag in edit mode therefore leaves the label
        // visible until the next call.
        if (data.getDemandList().size() > 0) {
            tvUpdateDemand.setVisibility(View.VISIBLE);
        } else {
            tvUpdateDemand.setVisibility(View.GONE);
        }
        // The layout is cleared and rebuilt from the list, so repeated calls never stack duplicate
        // views.
        tlDemand.removeAllViews();
        for (String s : data.getDemandList()) {
            View view = View.inflate(this, R.layout.layout_circle_user_info_tags_view, null);
            TextView tvTag = (TextView) view.findViewById(R.id.tvTags);
            ImageView ivDel = (ImageView) view.findViewById(R.id.ivTabsDel);
            if (isDef) {
                ivDel.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read back from the tapped view rather than from the loop
                        // variable. List.remove(Object) drops only the first equal string, so with
                        // duplicates such as ["A","A"] one tap removes one list entry and the one
                        // tapped view, and the counts stay equal.
                        String tag = ((TextView) v.findViewById(R.id.tvTags)).getText().toString();
                        data.getDemandList().remove(tag);
                        tlDemand.removeView(v);
                    }
                });
            } else {
                ivDel.setVisibility(View.GONE);
            }
            tvTag.setText(s);
            tlDemand.addView(view, lp);
        }
        // Edit mode ends here, so no "add" item exists while tags can be deleted.
        if (isDef) return;
        View viewAdd = View.inflate(this, R.layout.layout_circle_user_info_tags_add_view, null);
        viewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleHomeUserInfoTabsDialog dialog = new CircleHomeUserInfoTabsDialog(EditCircleUserInfoActivity.this, false, false);
                dialog.setTitle("添加标签");
                dialog.setNoOnclickListener(new CircleHomeUserInfoTabsDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("保存", new CircleHomeUserInfoTabsDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(String content) {
                        dialog.dismiss();
                        // The dialog's text is appended as given, with no check for duplicates or
                        // blanks. Redrawing in view mode makes the new tag and a fresh "add" item
                        // appear.
                        data.getDemandList().add(content);
                        showDemand(false);
                    }
                });
                dialog.show();
            }
        });
        tlDemand.addView(viewAdd, lp);
    }

    // In edit mode tapping a tag removes it; otherwise an "add" item is appended
    final void showSpecialty(boolean isDef) {
        // Same flow as showDemand, but for the specialty list, tlSpecialty and tvUpdateSpecialty.
        if (isDef) {
            tvUpdateSpecialty.setText("完成");
        } else {
            tvUpdateSpecialty.setText("编辑");
        }
        if (data.getSpecialtyList().size() > 0) {
            tvUpdateSpecialty.setVisibility(View.VISIBLE);
        } else {
            tvUpdateSpecialty.setVisibility(View.GONE);
        }
        tlSpecialty.removeAllViews();
        for (String s : data.getSpecialtyList()) {
            View view = View.inflate(this, R.layout.layout_circle_user_info_tags_view, null);
            TextView tvTag = (TextView) view.findViewById(R.id.tvTags);
            ImageView ivDel = (ImageView) view.findViewById(R.id.ivTabsDel);
            if (isDef) {
                ivDel.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = ((TextView) v.findViewById(R.id.tvTags)).getText().toString();
                        // Removes the first string equal to the tapped tag's text, keeping the
                        // list and the layout in step.
                        data.getSpecialtyList().remove(tag);
                        tlSpecialty.removeView(v);
                    }
                });
            } else {
                ivDel.setVisibility(View.GONE);
            }
            tvTag.setText(s);
            tlSpecialty.addView(view, lp);
        }
        if (isDef) return;
        View viewAdd = View.inflate(this, R.layout.layout_circle_user_info_tags_add_view, null);
        viewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleHomeUserInfoTabsDialog dialog = new CircleHomeUserInfoTabsDialog(EditCircleUserInfoActivity.this, false, false);
                dialog.setTitle("添加标签");
                dialog.setNoOnclickListener(new CircleHomeUserInfoTabsDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("保存", new CircleHomeUserInfoTabsDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(String content) {
                        dialog.dismiss();
                        // Appends the dialog text, then redraws in view mode so the new tag and
                        // the "add" item show.
                        data.getSpecialtyList().add(content);
                        showSpecialty(false);
                    }
                });
                dialog.show();
            }
        });
        tlSpecialty.addView(viewAdd, lp);
    }

    private void clearEditTextFocus() {
        // Hides the soft keyboard, then moves focus to the read-only name view so both EditTexts
        // lose focus and their caret.
        SoftKeyBoardListener.hideSoftInput(EditCircleUserInfoActivity.this, edtCircleCompany);
        tvUserName.setFocusable(true);
        tvUserName.setFocusableInTouchMode(true);
        tvUserName.requestFocus();
    }

    private void saveData() {
        showLoad();
        // The JSON body carries id, company, companyPositions, plus "demand" and "specialty"
        // string arrays copied from the bean's current lists. For example, demand ["A"] and
        // specialty [] are sent as "demand":["A"], "specialty":[].
        JSONObject orceJson = new JSONObject();
        JSONArray array = new JSONArray();
        // closedarray collects the demand tags and array collects the specialty tags.
        JSONArray closedarray = new JSONArray();
        try {
            orceJson.put("id", data.getId());
            orceJson.put("company", edtCircleCompany.getText().toString().trim());
            orceJson.put("companyPositions", edtCompanyPositions.getText().toString().trim());
            for (String s : data.getDemandList()) {
                closedarray.put(s);
            }
            for (String s : data.getSpecialtyList()) {
                array.put(s);
            }
            orceJson.put("specialty", array);
            orceJson.put("demand", closedarray);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        // The request is built through a Kotlin DSL, and each Java lambda returns null to satisfy
        // its Unit-returning function type.
        HttpKt.http((Http http) -> {
            http.url = Url.INSTANCE.getUpdateCircleUserInfo();
            http.paramsJson = orceJson;
            // On success the loader is closed and the type decides the toast and whether the
            // circle home for the bean's orgId opens. Both paths post
            // CIRCLE_HOME_UPDATE_LIST_MEMBER so other screens can refresh their member list, then
            // finish this screen.
            http.success(it -> {
                closeLoad();
                if (type == 1) {
                    GlobalKt.showToast("加入成功", R.drawable.ic_apply_circle_ok);
                    ActivityUtil.toCircleHomeActivity(EditCircleUserInfoActivity.this, data.getOrgId());
                } else {
                    GlobalKt.showToast("保存成功");
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CIRCLE_HOME_UPDATE_LIST_MEMBER));
                finish();
                return null;
            });
            // On failure only the loader is closed and the message is shown; the screen stays open
            // with the user's edits intact.
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Checks company before position and returns at the first empty trimmed value, so at most one
     * toast appears per tap. Input made only of spaces counts as empty.
     */
    private boolean isCheck() {
        if (StringUtil.isEmpty(edtCircleCompany.getText().toString().trim())) {
            GlobalKt.showToast("请输入公司名称");
            return false;
        }

        if (StringUtil.isEmpty(edtCompanyPositions.getText().toString().trim())) {
            GlobalKt.showToast("请输入职位");
            return false;
        }
        return true;
    }

}
