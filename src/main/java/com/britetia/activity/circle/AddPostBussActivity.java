/*
 * Shows a bottom-sliding dialog where the user picks a business-opportunity type from a
 * server-loaded dictionary and types an industry, then returns both to the caller. onCreate reads
 * any previous choice from the intent extras and starts the dictionary request. When the request
 * succeeds, the code fills two lists in the same order and preselects a type. The picker's index
 * maps back into those lists. The chosen dictValue lives in tvBussType's tag until checkEnter
 * parses it and returns it with result code 110.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.SystemDictBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.KeyUtils;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPostBussActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Free-text industry field; its text is returned as "bussHY".
     */
    private EditText etBussType;
    private TextView tvBussType;
    private TextView tvEnter;
    private ImageView ivBussArrow;
    /**
     * Values passed in by the caller; mBussTypeName being empty means there is no earlier choice
     * to restore.
     */
    private int mBussType;
    private String mBussTypeName;
    private String mBussHY;
    private List<SystemDictBean> bussTypeList = new ArrayList<>();
    /**
     * Display names kept index-aligned with bussTypeList, so picker index i names
     * bussTypeList.get(i).
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Row the picker opens on.
     */
    private int mTypeTag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post_buss);
        // Full width but only as tall as the content, so the activity sits as a panel rather than
        // filling the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        initView();
        loadData();
    }

    private void initView() {
        // The type defaults to 0 when the caller sent none.
        mBussType = getIntent().getIntExtra("bussType",0);
        mBussTypeName = getIntent().getStringExtra("bussTypeName");
        mBussHY = getIntent().getStringExtra("bussHY");

        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvEnter = findViewById(R.id.tvEnter);
        tvEnter.setOnClickListener(this);

        etBussType = findViewById(R.id.etBussType);
        tvBussType = findViewById(R.id.tvBussType);
        ivBussArrow = findViewById(R.id.ivBussArrow);
        tvBussType.setOnClickListener(this);
        ivBussArrow.setOnClickListener(this);

    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dictType", "BUSINESS_STYLE_NEW");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        // The callbacks update the views, so tapping the type before they run finds an empty list
        // and shows the failure toast.
        HttpKt.http(it -> {
            it.setUrl(Url.INSTANCE.getListBydictType());
            it.setParamsJson(jsonObject);
            it.success(data -> {
                closeLoad();
                List<SystemDictBean> list = (List<SystemDictBean>) GsonTools.parseJsonList(data,SystemDictBean.class,"data");
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    // Concatenating "" turns a null name into the text "null" instead of putting
                    // null into the picker list.
                    tagList.add(list.get(i).getDictName() + "");
                }
                bussTypeList.addAll(list);
                // Runs only after both lists are filled, because showData reads bussTypeList.
                showData();
                return null;
            });
            it.fail(error -> {
                closeLoad();
                GlobalKt.showToast("商机类型获取失败，请稍后重试！");
                return null;
            });
            return null;
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the close also slides instead of using the default
        // transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    private void setSignRange(final View view){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String tx = bussTypeList.get(options1).getDictName();
            // This is a local variable; only the view's tag carries the picked value, and the
            // mBussType field is left unchanged.
            int mBussType = bussTypeList.get(options1).getDictValue();
            ((TextView)view).setText(tx);
            ((TextView)view).setTag(mBussType);
        }).setTitleBgColor(Color.WHITE)
                .setCancelColor(getResources().getColor(R.color.black_999))
                .setCyclic(false, false, false)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(false)
                .setSelectOptions(mTypeTag, 1,1)
                .build();
        pvOptions.setPicker(tagList);
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ivBussArrow:
            case R.id.tvBussType:
                // Hides the keyboard from the industry field so it does not cover the picker.
                KeyUtils.closeKeybord(etBussType,this);
                // The list is empty if loading failed or has not finished.
                if (bussTypeList.size() > 0) {
                    setSignRange(tvBussType);// 商机类型 BUSINESS_STYLE_NEW
                } else {
                    GlobalKt.showToast("商机类型获取失败，请稍后重试！");
                }
                break;
            case R.id.tvEnter:
                checkEnter();
                break;
            default:
                break;
        }
    }

    private void showData() {
        if (StringUtil.isEmpty(mBussTypeName)) {
            if (bussTypeList.size() > 0) {
                tvBussType.setText(bussTypeList.get(0).getDictName());
                // Stores the first entry's dictValue as the default tag, which checkEnter later
                // parses.
                tvBussType.setTag((int)bussTypeList.get(0).getDictValue());
                mTypeTag = 0;
            }
        } else {
            tvBussType.setText(mBussTypeName);
            tvBussType.setTag(mBussType);
            etBussType.setText(mBussHY);
            // Assumes the picker row is one less than the type value; for example, bussType 3
            // opens the picker on row 2.
            mTypeTag = mBussType - 1;
        }
    }

    private void checkEnter() {
        if (StringUtil.isEmpty(tvBussType.getText().toString().trim())) {
            GlobalKt.showToast("请选择商机类型！");
        } else if (StringUtil.isEmpty(etBussType.getText().toString().trim())) {
            GlobalKt.showToast("商机行业不能为空！");
        } else if (StringUtil.isEmoji(etBussType.getText().toString().trim())) {
            GlobalKt.showToast("不可输入表情");
        } else {
            // The tag holds an int set by showData or the picker, so toString followed by parseInt
            // gets the same value back.
            int buss = Integer.parseInt(tvBussType.getTag().toString());//商机类型
            Intent intent = new Intent();
            intent.putExtra("bussType",buss);
            intent.putExtra("bussTypeName",tvBussType.getText().toString().trim());
            intent.putExtra("bussHY",etBussType.getText().toString().trim());
            // 110 is the result code the caller must match to read these extras.
            setResult(110,intent);
            finish();
        }
    }

}
