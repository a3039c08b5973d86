/*
 * Shows a grid of system cover pictures fetched from the server and returns the one the user
 * marks. The "type_pic" extra sets the request type and chooses red or blue styling, and "pic_url"
 * marks the current cover. loadData fills mPicList and then builds the grid adapter. Tapping a
 * cell's check area records the URL and position, while tapping the picture only opens a preview.
 * The submit button returns the chosen URL as "top_url" with result code 119; the cancel text and
 * the iv_submit icon just finish.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.bean.SelectPicBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SelectSystemPicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<SelectPicBean> mPicList = new ArrayList<>();
    private GridView mGridView;
    /**
     * Set only by tapping a check area, so submitting without a tap returns an empty string.
     */
    String mUrl = "";
    /**
     * -1 means nothing has been tapped yet, and checkbox state then comes from mPicUrl instead of
     * a position.
     */
    int mSelectPosition = -1;
    /**
     * URL of the cover the caller already uses; it is checked only while mSelectPosition is still
     * -1.
     */
    String mPicUrl = "";
    CommonAdapter mPicAdapter;
    String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        this.setContentView(R.layout.activity_select_system_pic);

        initView();
        loadData();
    }

    private void initView() {
        // type feeds the request body and chooses between red and blue drawables below.
        if (getIntent().getStringExtra("type_pic") != null) {
            type = getIntent().getStringExtra("type_pic");
        }
        if (getIntent().getStringExtra("pic_url") != null) {
            mPicUrl = getIntent().getStringExtra("pic_url");
        }
        ((TextView) findViewById(R.id.tv_title)).setText("更换封面图片");
        TextView tvCancel = (TextView) findViewById(R.id.tv_all_select);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText("取消");
        tvCancel.setTextColor(getResources().getColor(R.color.black_333));
        tvCancel.setOnClickListener(v -> finish());
        findViewById(R.id.iv_submit).setOnClickListener(v -> finish());

        TextView tvSubmit = findViewById(R.id.tv_submit);
        // Types "14" and "15" get the red button and checkbox styling; every other type gets blue,
        // and the adapter repeats the same test.
        if (type.equals("14") || type.equals("15")) {
            tvSubmit.setBackgroundResource(R.drawable.bg_btn_corner_little_red_solid);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.bg_btn_corner_little_blue_solid);
        }
        tvSubmit.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("top_url", mUrl);
            // The caller must look for code 119 and read "top_url"; the close paths set no result.
            setResult(119, intent);
            finish();
        });

        mGridView = findViewById(R.id.gv_pic_list);
        mGridView.setOnItemClickListener(this);
    }

    private void loadData() {
        JSONObject paramsJson = new JSONObject();
        try {
            // Requests only page 1 with 20 rows, so no more than 20 pictures appear.
            paramsJson.put("pageSize", 20);
            paramsJson.put("pageNumber", 1);
            paramsJson.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPictureTopList();
            http.paramsJson = paramsJson;
            http.success(s -> {
                Gson gson = new Gson();
                // Expects the body to look like {"data":{"rows":[...]}}; the rows array is turned
                // back into a string and parsed as a typed list.
                String jsonElementData = gson.fromJson(s, JsonObject.class).getAsJsonObject("data").getAsJsonArray("rows").toString();
                mPicList.clear();
                mPicList.addAll(gson.fromJson(jsonElementData, new TypeToken<List<SelectPicBean>>() {}.getType()));
                // The adapter is created only after data arrives, and each load builds a new one
                // around mPicList.
                this.getAreaCode(mPicList);
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }


    /**
     * Opens a one-image preview of the tapped picture and does not change the selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectPicBean selectPicBean = mPicList.get(position);
        List<String> mList = new ArrayList<>();
        mList.add(selectPicBean.getUrl());
        OpenPreviewUtil.openPreviewPicActivity(this, mList, 0);
    }

    private void getAreaCode(List<SelectPicBean> mList) {
        mPicAdapter = new CommonAdapter<SelectPicBean>(this, R.layout.item_select_pic_list, mList) {
            @Override
            protected void convert(ViewHolder holder, final SelectPicBean model, int position) {
                ImageView img = (ImageView) holder.getView(R.id.img_select_pic);
                GlobalKt.showImgDefault(model.getUrl(), img);
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_pic);
                if (type.equals("14") || type.equals("15")) {
                    checkBox.setBackgroundResource(R.drawable.bg_checkbox_pic_select_red);
                } else {
                    checkBox.setBackgroundResource(R.drawable.bg_checkbox_pic_select);
                }
                // Records the tap, then refreshes every cell so that the earlier checkbox clears
                // and only this one shows as checked.
                holder.getView(R.id.rlCheck).setOnClickListener(v -> {
                    mUrl = model.getUrl();
                    mSelectPosition = position;
                    mPicAdapter.notifyDataSetChanged();

                });

                // Example: if pic_url matches item 3, item 3 shows checked at first; after a tap
                // on item 5, mSelectPosition is 5 and only item 5 is checked, even if item 3 has
                // the same URL.
                if (mSelectPosition == -1) {
                    if (mPicUrl.equals(model.getUrl())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    if (mSelectPosition == position) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            }
        };
        // The grid is given the adapter only here, so it stays empty until the request succeeds.
        mGridView.setAdapter(mPicAdapter);
        mPicAdapter.notifyDataSetChanged();
    }

}
