/*
 * Shows and extends one organization's list of contact-book category labels. onCreate reads the
 * orgId extra, wires the views and fetches the labels from the server, and each label is drawn as
 * a styled tag view. Submitting typed text rejects a label already in labelList, posts the new
 * label, then adds it to both the list and the tag layout without a reload. The title-bar action
 * opens CreateCircleMoveLabelActivity with the current list and refetches only if that screen
 * returns result code 202. labelList is the state every path shares, so it must stay in step with
 * the tags on screen.
 */
package com.britetia.activity.user;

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

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.circle.CreateCircleMoveLabelActivity;
import com.britetia.bean.FriendsLabelBean;
import com.britetia.bean.LabelStylesBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.LabelStylesUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AddArsBookGroupActivity extends BaseActivity implements View.OnClickListener{

    private TagsLayout tagsLayout;
    private EditText edtLabelName;
    private Button btnSubmit;
    /**
     * Cached labels from the server, mirrored one-to-one by the children of tagsLayout; the
     * duplicate check and the tag rendering both read it.
     */
    private List<FriendsLabelBean> labelList = new ArrayList<>();
    /**
     * Taken from the launching intent's "orgId" extra and sent unchanged in every request, so it
     * stays null if the extra is missing.
     */
    private String orgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Read before loadData runs so the first request already carries it.
        orgId = getIntent().getStringExtra("orgId");

        setContentView(R.layout.activity_add_ars_book_group);
        ((TextView) findViewById(R.id.tvTitle)).setText("通讯录类目管理");

        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("编辑类目");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        findViewById(R.id.rlBack).setOnClickListener(this);
        edtLabelName = findViewById(R.id.edtLabelName);
        btnSubmit = findViewById(R.id.btnSubmit);
        tagsLayout = findViewById(R.id.tagsLayout);
        btnSubmit.setOnClickListener(this);
        // Only edits change the button state: after any change it is enabled just for non-empty
        // text, so clearing the field after a successful add disables it again.
        edtLabelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                btnSubmit.setEnabled(s.length() > 0);
            }
        });

        loadData();

    }

    private void loadData(){
        showLoad();
        // Both callbacks call closeLoad first, so the loading indicator set by showLoad is
        // dismissed whether the request succeeds or fails.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleGetFriendsLabelList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("type", 0);
            http.success(json -> {
                closeLoad();
                // Clearing before addAll makes repeated loads, such as the one after the editor
                // returns, replace the cache rather than append duplicates.
                labelList.clear();
                labelList.addAll(GsonTools.parseJsonList(json, FriendsLabelBean.class, "data"));
                showLabel();
                return null;
            });
            http.fail(error -> {
                closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    private void addData(String label){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleAddFriendsLabel();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendsId", orgId);
            http.getParamsMap().put("label", label);
            http.success(json -> {
                closeLoad();
                // The new id comes from the response's "id" field; only one tag view is appended
                // instead of rebuilding all of them through showLabel.
                labelList.add(new FriendsLabelBean(GsonTools.getGsonString(json, "id"), label));
                // Emptying the field fires afterTextChanged with length 0, which disables
                // btnSubmit until new text is typed.
                edtLabelName.setText("");
                addLabel(label);
                return null;
            });
            http.fail(error -> {
                closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        // Fast-click blocking using the shared FastClickBlockAspect state:
        // repeated clicks on the same view within the minimum delay are ignored.
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // The gap is compared strictly, so a click exactly at the minimum delay after the last one
        // counts as fast and is only handled if it is on a different view.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvRight:
                Intent intent0 = new Intent(this, CreateCircleMoveLabelActivity.class);
                // The cast works because labelList is created as an ArrayList, which is
                // Serializable.
                intent0.putExtra("labelList", (Serializable) labelList);
                intent0.putExtra("orgId", orgId);
                // Request code 202 is the one onActivityResult checks before refetching.
                startActivityForResult(intent0, 202);
                break;
            case R.id.btnSubmit:
                // The comparison is exact and case-sensitive with no trimming, so "Team" and "Team
                // " count as different labels.
                String label = edtLabelName.getText().toString();
                for (FriendsLabelBean bean : labelList) {
                    if (label.equals(bean.getLabel())) {
                        GlobalKt.showToast("标签不可重复");
                        return;
                    }
                }
                addData(label);
                break;
        }
    }

    private void addLabel(String label){
        ViewGroup.MarginLayoutParams layoutParams0 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the layout's own root params, so the wrap-content
        // MarginLayoutParams passed to addView decide the tag's size.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_label_tags_layout_item_textview, null);
        textView.setText(label);
        LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(this);
        textView.setBackground(labelStylesBean.getDrawable());
        textView.setTextColor(labelStylesBean.getColor());
        tagsLayout.addView(textView, layoutParams0);
    }

    private void showLabel(){
        ViewGroup.MarginLayoutParams layoutParams0 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Removing all tags first keeps the child views an exact match for labelList, with no
        // leftovers from an earlier render.
        tagsLayout.removeAllViews();
        for (int i=0; i<labelList.size(); i++){
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_label_tags_layout_item_textview, null);
            textView.setText(labelList.get(i).getLabel());
            LabelStylesBean labelStylesBean = LabelStylesUtil.getLabelStylesBean(this);
            textView.setBackground(labelStylesBean.getDrawable());
            textView.setTextColor(labelStylesBean.getColor());
            tagsLayout.addView(textView, layoutParams0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 202 from the editor triggers a refetch; any other result redraws the
        // cached list if it has entries, and an empty list leaves the layout untouched.
        if (requestCode == 202 && resultCode == 202) {
            loadData();
        } else if (labelList.size() > 0){
            showLabel();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
