/*
 * Shows the labels of a circle as styled tags and lets the user add new ones. The "orgId" extra
 * picks one of two modes. With no orgId, the labels arrive in the "labelList" extra and new ones
 * are kept only in memory with an empty id. With an orgId, labels are fetched from and added on
 * the server. labelList feeds both the tag views and the list handed back. onCreate calls
 * loadData, submissions go through addData and then addLabel, and a return from
 * CreateCircleMoveLabelActivity with result 202 replaces the list and redraws it via showLabel.
 * Leaving by the back icon returns the list with result code 201.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.FriendsLabelBean;
import com.britetia.bean.LabelStylesBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.LabelStylesUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CreateCircleLabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels in display order, used by the tag views, the duplicate check and every list passed to
     * or returned from another activity.
     */
    private List<FriendsLabelBean> labelList = new ArrayList<>();
    /**
     * When empty or missing, loadData and addData work locally; otherwise it is sent with each
     * request, as orgId or as friendsId.
     */
    private String orgId;

    private EditText edtLabelName;
    private Button btnSubmit;
    private TagsLayout tagsLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        // Read before loadData runs, because it decides where the labels come from.
        orgId = getIntent().getStringExtra("orgId");

        setContentView(R.layout.activity_create_circle_label);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        txtTitle.setText("自定义圈子的标签");
        tvRight.setText("编辑标签");

        tvRight.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);

        edtLabelName = (EditText) findViewById(R.id.edtLabelName);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tagsLayout = (TagsLayout) findViewById(R.id.tagsLayout);

        btnSubmit.setOnClickListener(this);
        edtLabelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps an empty name from being submitted once the user has typed and then
                // cleared the field.
                btnSubmit.setEnabled(s.length() > 0);
            }
        });
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                // Reuses the launching intent, so the caller gets back its own extras plus the
                // current list, including labels added or reordered here.
                Intent intent = getIntent();
                intent.putExtra("labelList", (Serializable) labelList);
                setResult(201, intent);
                finish();
                break;
            case R.id.tvRight:
                intent = new Intent(this, CreateCircleMoveLabelActivity.class);
                intent.putExtra("labelList", (Serializable) labelList);
                intent.putExtra("orgId", orgId);
                // Request code 202 is matched in onActivityResult together with result code 202
                // from the editing screen.
                startActivityForResult(intent, 202);
                break;
            case R.id.btnSubmit:
                boolean isRepeat = false;
                // The typed text is compared with each existing label through StringUtil.equals;
                // the first match stops the scan and blocks the add.
                String label = edtLabelName.getText().toString();
                for (FriendsLabelBean bean : labelList) {
                    if (StringUtil.equals(bean.getLabel(), label)) {
                        isRepeat = true;
                        break;
                    }
                }
                if (isRepeat) {
                    GlobalKt.showToast("标签不可重复");
                } else
                    addData(label);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed edit (result 202) replaces the list: three labels with one deleted and
        // two swapped come back as two labels in the new order. Any other return, such as the back
        // icon there finishing without a result, keeps the current list and only redraws it when
        // it has entries.
        if (requestCode == 202 && resultCode == 202) {
            labelList.clear();
            labelList.addAll((ArrayList<FriendsLabelBean>) data.getSerializableExtra("labelList"));
            showLabel();
        } else if (labelList.size() > 0)
            showLabel();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadData() {
        if (StringUtil.isEmpty(orgId)) {
            // In local mode the caller must supply the list in this extra.
            labelList.addAll((ArrayList<FriendsLabelBean>) getIntent().getSerializableExtra("labelList"));
            showLabel();
        } else {
            showLoad();
            HttpKt.http(http -> {
                http.url = Url.INSTANCE.getOrgCircleGetFriendsLabelListByType();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("orgId", orgId);
                http.getParamsMap().put("type", 0);
                http.success(s -> {
                    closeLoad();
                    labelList.clear();
                    // The server's "data" array replaces whatever the list held before the tags
                    // are drawn.
                    labelList.addAll(GsonTools.parseJsonList(s, FriendsLabelBean.class, "data"));
                    showLabel();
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


    /**
     * 添加标签数据
     */
    private void addData(String label) {
        if (StringUtil.isEmpty(orgId)) {
            // A local label gets an empty id because nothing has been stored on the server.
            labelList.add(new FriendsLabelBean("", label));
            edtLabelName.setText("");
            addLabel(label);
        } else {
            showLoad();
            HttpKt.http(http -> {
                http.url = Url.INSTANCE.getOrgCircleAddFriendsLabel();
                http.setParamsMap(new HashMap<>());
                // This endpoint takes the org id under the key friendsId.
                http.getParamsMap().put("friendsId", orgId);
                http.getParamsMap().put("label", label);
                http.success(s -> {
                    closeLoad();
                    // The new label's id is read from the response's "id" field. The list and tags
                    // change only after the server accepts the label, so a failed request leaves
                    // both untouched and keeps the typed text in the field.
                    labelList.add(new FriendsLabelBean(GsonTools.getGsonString(s, "id"), label));
                    edtLabelName.setText("");
                    addLabel(label);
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

    /**
     * 添加一个新的数据
     */
    private void addLabel(String label) {
        // Appends a single tag at the end instead of rebuilding them all, matching the label just
        // appended to labelList.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.layout_label_tags_layout_item_textview, null);
        textView.setText(label);
        // Each tag asks LabelStylesUtil for its own background and text color.
        LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(this);
        textView.setBackground(labelStylesBean.getDrawable());
        textView.setTextColor(labelStylesBean.getColor());
        tagsLayout.addView(textView, params);
    }

    /**
     * 加载已有的标签
     */
    private void showLabel() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears every tag first so that calling this again after a reload or reorder does not
        // duplicate them.
        tagsLayout.removeAllViews();
        for (int i = 0; i < labelList.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.layout_label_tags_layout_item_textview, null);
            textView.setText(labelList.get(i).getLabel());
            LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(this);
            textView.setBackground(labelStylesBean.getDrawable());
            textView.setTextColor(labelStylesBean.getColor());
            tagsLayout.addView(textView, params);
        }
    }


}
