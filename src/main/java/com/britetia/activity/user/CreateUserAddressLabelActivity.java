/*
 * Manages the user's address-book categories. loadData fetches the list into labelList, and
 * showLabel rebuilds the tag views from it. The submit button adds a new category after checking
 * for empty and duplicate names; addData saves it on the server and then appends one tag view. The
 * edit title opens CreateUserAddressMoveLabelActivity with the current list and takes back a
 * replacement list, and the back button returns labelList to the caller with result code 201.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.AddressLabelBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CreateUserAddressLabelActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtLabelName;
    private TagsLayout tagsLayout;
    /**
     * The one copy of the categories on this screen, kept in step with the tag views; it is an
     * ArrayList, so the Serializable casts used for Intent extras hold.
     */
    private List<AddressLabelBean> labelList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_user_address_label);

        TextView titleTv = findViewById(R.id.tvTitle);
        titleTv.setText("通讯录类目管理");
        TextView rightTv = findViewById(R.id.tvRightTitle);
        rightTv.setText("编辑");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivSubmit).setOnClickListener(this);
        edtLabelName = findViewById(R.id.edtLabelName);
        tagsLayout = findViewById(R.id.tagsLayout);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // The list goes back on the Intent this screen was started with, under result code
                // 201, so the caller gets every category added or reordered here.
                Intent intent1 = getIntent();
                intent1.putExtra("labelList", (Serializable) labelList);
                setResult(201, intent1);
                finish();
                break;
            case R.id.tvRightTitle:
                Intent intent2 = new Intent(this, CreateUserAddressMoveLabelActivity.class);
                intent2.putExtra("labelList", (Serializable) labelList);
                // Request code 202 pairs with the check in onActivityResult, which also requires
                // result code 202.
                startActivityForResult(intent2, 202);
                break;
            case R.id.ivSubmit:
                String labelName = edtLabelName.getText().toString();
                // The name is not trimmed, so a blank-looking name made of spaces passes this
                // check.
                if(StringUtil.isEmpty(labelName)) {
                    GlobalKt.showToast("请输入类目");
                    return;
                }
                boolean has = false;
                // The duplicate check is an exact match against existing category names; e.g.
                // "Work" and "Work " count as different.
                for (AddressLabelBean bean : labelList) {
                    if(StringUtil.equals(bean.getCategory(), labelName)) {
                        has = true;
                        break;
                    }
                }
                if(has) {
                    GlobalKt.showToast("该类目已存在");
                    return;
                }
                addData(labelName);
                break;
        }
    }

    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookList();
            http.setParamsMap(new HashMap<>());
            // type 1 selects which address-book list the server returns; the reply's "data" array
            // replaces labelList entirely before the views are rebuilt.
            http.getParamsMap().put("type", 1);
            http.success(s -> {
                closeLoad();
                labelList.clear();
                labelList.addAll(GsonTools.parseJsonList(s, AddressLabelBean.class,"data"));
                showLabel();
                return null;
            });
            http.fail(e -> {
                closeLoad();
                GlobalKt.showToast(e);
                return null;
            });
            return null;
        });
    }

    private void addData(String type) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookSave();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("category", type);
            http.success(s -> {
                closeLoad();
                // The new bean takes its id from the response's "id" field. The input is cleared
                // and only one tag view is appended, so there is no full rebuild through
                // showLabel.
                labelList.add(new AddressLabelBean(GsonTools.getGsonString(s, "id"), type));
                edtLabelName.setText("");
                addLabel(type);
                return null;
            });
            http.fail(e -> {
                closeLoad();
                GlobalKt.showToast(e);
                return null;
            });
            return null;
        });
    }

    private void addLabel(String tag) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_label_tags_layout_item_textview, null);
        textView.setText(tag);
        // Appended tags always get the 888888 background, which is the same one showLabel gives
        // categories whose type is not 1.
        textView.setBackground(getResources().getDrawable(R.drawable.bg_label_888888));
        tagsLayout.addView(textView, lp);
    }

    private void showLabel() {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Old views are removed first, so each call mirrors labelList exactly instead of adding
        // duplicates.
        tagsLayout.removeAllViews();
        for (AddressLabelBean tag : labelList) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_label_tags_layout_item_textview, null);
            textView.setText(tag.getCategory());
            // categoryType 1 gets the f2f2f2 background, and every other value gets 888888.
            if (tag.getCategoryType() == 1) {
                textView.setBackground(getResources().getDrawable(R.drawable.bg_label_f2f2f2));
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.bg_label_888888));
            }
            tagsLayout.addView(textView, lp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The list is replaced only when both codes are 202, so backing out of the move screen
        // with any other result keeps the current list.
        if (requestCode == 202 && resultCode == 202) {
            labelList.clear();
            labelList.addAll((Collection<? extends AddressLabelBean>) data.getSerializableExtra("labelList"));
            showLabel();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
