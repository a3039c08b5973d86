/*
 * Shows an organisation's picture gallery in a paged grid, under a header filled from the OrgBean
 * passed in the launching Intent, and lets the user add or delete pictures. loadData fetches one
 * page at a time into the list shared with the grid adapter; pull-to-refresh restarts at page 1
 * and load-more asks for the next page. Delete mode is switched by the bottom buttons and tells
 * the adapter to show selection; confirming sends the checked ids and then reloads from page 1.
 * Images picked or shot return through onActivityResult, are uploaded one by one, and their URLs
 * are posted together once every upload has called back.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.OrgPhotographAdapter;
import com.britetia.bean.OrgBean;
import com.britetia.bean.OrgPhotographBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollGridView;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description ：机构图片
 */

public class OrgPhotographActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header bar whose alpha follows the scroll position; it starts fully transparent.
     */
    private View orgHeadView;
    private ScrollView scrollView;
    private LinearLayout empty_view;
    private TextView tvOrgName, tvHot;
    private ImageView cpOrgLogo,ivOrgBg,ivCertification;
    private NoScrollGridView gvPicList;
    private LinearLayout llBottom;

    private OrgPhotographAdapter orgPhotographAdapter;
    private SmartRefreshLayout refreshLayout;
    private Button btn_del;
    private Button btn_submit;
    private Button btn_cancel;
    private ImageView ivBack;
    private Button btnOrgAddShow;

    private String orgId;
    private OrgBean orgBean;
    /**
     * Request code for both the camera and the album picker, matched again in onActivityResult.
     */
    private final int requestContent = 104;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<OrgPhotographBean> list = new ArrayList<>();
    /**
     * Next page to request; a value of 1 makes a successful load replace the list instead of
     * appending.
     */
    private int pageNumber = 1;
    /**
     * Also used to detect the last page, since a response shorter than this ends paging.
     */
    private final int pageSize = 12;
    /**
     * True while delete mode is on; it keeps loadData from showing the delete button again.
     */
    private boolean mIsDel = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // orgBean must be present in the Intent, because initView reads it without a null check.
        // initView runs before loadData because the load callbacks use refreshLayout and the
        // adapter.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.activity_org_photograph);
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgBean = intent.getParcelableExtra("orgBean");
        initView();
        initRefreshLayout();
        loadData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        orgHeadView = findViewById(R.id.orgHeadView);
        orgHeadView.setAlpha(0F);
        scrollView = findViewById(R.id.scroll_view);
        empty_view = findViewById(R.id.empty_view);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvHot = findViewById(R.id.tvHot);
        cpOrgLogo = findViewById(R.id.cpOrgLogo);
        ivOrgBg = findViewById(R.id.ivOrgBg);
        ivCertification = findViewById(R.id.ivCertification);
        gvPicList = findViewById(R.id.gv_pic_list);
        llBottom = findViewById(R.id.llBottom);
        refreshLayout = findViewById(R.id.srl_org_detail);
        btn_del = findViewById(R.id.btn_del);
        btn_submit = findViewById(R.id.btn_submit);
        btn_cancel = findViewById(R.id.btn_cancel);
        btnOrgAddShow = findViewById(R.id.btn_org_add_show);
        btn_del.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btnOrgAddShow.setOnClickListener(this);

        tvOrgName.setText(orgBean.getOrgName());
        tvHot.setText(String.format(Locale.CHINA, "%s", orgBean.getCalorificValue()));
        GlobalKt.showImg(orgBean.getOrgUrl(), cpOrgLogo);
        // A cover URL is used only when it is longer than 5 characters. Otherwise a fallback
        // drawable is picked for org type 1, 2 or 3, and any other type leaves the background
        // unchanged.
        if (orgBean.getCoverUrl() != null && orgBean.getCoverUrl().length() > 5) {
            GlobalKt.showImg(orgBean.getCoverUrl(), ivOrgBg);
        } else {
            if (orgBean.getOrgType() == 1) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_sh);
            } else if (orgBean.getOrgType() == 2) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_qt);
            } else if (orgBean.getOrgType() == 3) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_xh);
            }
        }

        // Auth status 0 and 1 hide the badge; any other value shows it.
        switch (orgBean.getAuthStatus()) {
            case 0:
                ivCertification.setVisibility(View.GONE);
                break;
            case 1:
                ivCertification.setVisibility(View.GONE);
                break;
            default:
                ivCertification.setVisibility(View.VISIBLE);
                break;
        }

        orgPhotographAdapter = new OrgPhotographAdapter(this, list);
        gvPicList.setAdapter(orgPhotographAdapter);

        // An isOrg value of 2 or 3 hides the bottom bar that holds the add and delete buttons.
        if ((orgBean.isOrg() == 2) || (orgBean.isOrg() == 3)) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }

        // The listener is only set on API 23 and above, so on older versions the header keeps the
        // alpha 0 set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Alpha grows linearly with the scroll offset: scrollY 40 gives 0.4, and from
                    // 100 on the header is opaque.
                    if (scrollY <= 100) {
                        orgHeadView.setAlpha(scrollY * 0.01f);
                    } else {
                        orgHeadView.setAlpha(1.0f);
                    }

                }
            });
        }

    }

    private void initRefreshLayout() {
        // Clearing the no-more-data state and going back to page 1 makes the next successful load
        // clear the list first.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            this.refreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        // Load-more reuses the current pageNumber, which the previous successful load has already
        // advanced.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> loadData());
    }

    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgStylePictureList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", pageSize);
            // Both the refresh and the load-more indicators are closed, whichever one started this
            // request.
            http.success((data) -> {
                closeLoad();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                try {
                    Gson gson = new Gson();
                    // The response is read as data.rows. A missing key or a malformed body throws,
                    // and the catch below shows a toast and closes the screen.
                    JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                    JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                    JsonArray asJsonArray = asJsonObject.getAsJsonArray("rows");
                    List<OrgPhotographBean> lists = gson.fromJson(asJsonArray.toString(), new TypeToken<List<OrgPhotographBean>>() {
                    }.getType());
                    // The list is cleared only for page 1, after the response has parsed, so a
                    // failed refresh keeps the old pictures.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // The page counter advances only after a page has loaded, so a failed request
                    // is retried with the same page.
                    pageNumber++;
                    // With pageSize 12, a page of 7 rows stops load-more. A full page of 12 keeps
                    // it on, and if the next page is empty, 0 differs from 12 and stops it then.
                    if (lists.size() != pageSize) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    } else {
                        refreshLayout.resetNoMoreData();
                    }
                    list.addAll(lists);
                    if (list.size() < 1) {
                        btn_del.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        // In delete mode the delete button stays hidden, because the cancel and
                        // submit buttons take its place.
                        if (!mIsDel) {
                            btn_del.setVisibility(View.VISIBLE);
                        }
                        empty_view.setVisibility(View.GONE);
                    }
                    orgPhotographAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    GlobalKt.showToast("网络出错，请确认网络或稍后使用");
                    finish();
                    e.printStackTrace();
                }
                return null;
            });
            // The activity closes on failure only when nothing has been loaded yet; otherwise the
            // pictures already shown stay.
            http.fail((msg) -> {
                closeLoad();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                GlobalKt.showToast(msg);
                if (list.isEmpty()) {
                    finish();
                }
                return null;
            });
            return null;
        });
    }

    /**
     * The parameter shadows the field list and holds uploaded image URLs. They are sent as urlList
     * together with orgId, and success reloads from page 1 so the new pictures appear.
     */
    private void addOrgStylePictureList(List<String> list) {
        showLoad();
        HttpKt.http(http -> {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String id : list) {
                jsonArray.put(id);
            }

            try {
                jsonObject.put("orgId", orgId);
                jsonObject.put("urlList", jsonArray);
            } catch (JSONException e) {
                closeLoad();
                e.printStackTrace();
            }
            http.url = Url.INSTANCE.getAddOrgStylePictureList();
            http.paramsJson = jsonObject;
            http.success((s) -> {
                closeLoad();
                pageNumber = 1;
                loadData();
                return null;
            });
            http.fail((s) -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Deletes every checked picture in one request. It is called only from the confirm dialog in
     * onClick, after at least one item was found checked.
     */
    private void deleteOrgStylePicture() {
        showLoad();
        List<String> listId = new ArrayList<>();
        // Ids of the selected items are collected before the request is sent. They are removed
        // from the local list only once the server confirms the delete.
        for (int i = 0; i < list.size(); i++) {
            OrgPhotographBean orgPhotographBean = list.get(i);
            if (orgPhotographBean.isCheck()) {
                listId.add(orgPhotographBean.getId());
            }
        }
        HttpKt.http(http -> {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String id : listId) {
                jsonArray.put(id);
            }

            try {
                jsonObject.put("ids", jsonArray);
            } catch (JSONException e) {
                closeLoad();
                e.printStackTrace();
            }
            http.url = Url.INSTANCE.getDeleteOrgStylePicture();
            http.paramsJson = jsonObject;
            // The loading indicator is closed before loadData opens it again for the reload.
            http.success((s) -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // The i-- re-checks the element that moved into the removed slot.
                for (int i = 0; i < list.size(); i++) {
                    if (listId.contains(list.get(i).getId())) {
                        list.remove(i);
                        i--;
                    }
                }
                // The grid is redrawn and the list is reloaded from page 1, so paging offsets,
                // the empty view and button state come from the server data.
                if (list.size() > 0) {
                    orgPhotographAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    loadData();
                } else {
                    pageNumber = 1;
                    loadData();
                }
                return null;
            });
            http.fail((s) -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Dispatches by view id among back, delete-mode entry, confirm, cancel and add.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.btn_del) {
            mIsDel = true;
            isDelete(mIsDel);
        } else if (i == R.id.btn_submit) {

            // Counts the checked items so the confirmation message can show the number; a count of
            // zero shows a toast instead and opens no dialog.
            int delCount = 0;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isCheck()) {
                    delCount++;
                }
            }
            if (delCount > 0) {
                CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage("删除" + delCount + "张图片");
                dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
                dialog.setYesOnclickListener("删除", () -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the request starts, and the request runs only
                    // after the user confirms.
                    deleteOrgStylePicture();
                });
                dialog.show();
            } else {
                GlobalKt.showToast("请选择要删除的照片");
            }
        } else if (i == R.id.btn_cancel) {
            // Leaving delete mode only switches the buttons and the adapter flag; the list
            // contents are not changed here.
            mIsDel = false;
            isDelete(mIsDel);
        } else if (i == R.id.btn_org_add_show) {
            // Both choices use requestContent, so their results are handled by the same branch of
            // onActivityResult; the album choice also passes 9.
            new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                @Override
                public void onBtnCameraClick() {
                    OrgPhotographActivity.this.cameraAlbum(requestContent);
                }

                @Override
                public void onBtnPhotoClick() {
                    OrgPhotographActivity.this.album(requestContent, 9);
                }
            });
        }
    }

    /**
     * Switches between the delete-mode buttons (cancel, submit) and the normal ones (delete, add).
     * In normal mode the delete button appears only if the list has items, and the adapter is told
     * the mode and redrawn.
     */
    private void isDelete(boolean mIsDel) {
        if (mIsDel) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            btn_del.setVisibility(View.GONE);
            btnOrgAddShow.setVisibility(View.GONE);
        } else {
            if (list.size() < 1) {
                btn_del.setVisibility(View.GONE);
            } else {
                btn_del.setVisibility(View.VISIBLE);
            }
            btnOrgAddShow.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
        }
        orgPhotographAdapter.setDel(mIsDel);
        orgPhotographAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for this screen's request code, a RESULT_OK result and non-null
        // data.
        if (requestCode == requestContent && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            showLoad();
            List<String> newList = new ArrayList<>();
            // The counter starts at the number of picked images, and each upload callback
            // decrements it whether or not it succeeded. The callback that brings it to zero
            // closes the loading indicator and posts the collected URLs. For example, with 3
            // images of which 1 fails, the third callback posts 2 URLs.
            final AtomicInteger pending = new AtomicInteger(result.size());
            for (LocalMedia localMedia : result) {
                uploadImage(localMedia.getPath(), (b, imgUrl) -> {
                    if (b) {
                        // URLs are added in the order the callbacks arrive, which can differ from
                        // the order the images were picked.
                        newList.add(imgUrl);
                    }
                    if (pending.decrementAndGet() == 0) {
                        closeLoad();
                        // When every upload failed, no add request is sent.
                        if (!newList.isEmpty()) {
                            addOrgStylePictureList(newList);
                        }
                    }
                    return null;
                });
            }
        }
    }
}
