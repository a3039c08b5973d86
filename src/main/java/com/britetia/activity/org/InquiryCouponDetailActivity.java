/*
 * Shows one questionnaire, lets the user answer it and submits the answers. onCreate reads the
 * questionnaire id and orgId from a link URI or from intent extras, then builds the views and
 * adapter. loadData then fetches the detail into detailBean, and refreshLayout fills the header
 * and appends the subjects to the list the adapter already holds. The submit button runs checkData
 * over that shared list. If it passes, saveData rechecks the deadline and posts answers built from
 * the same list. initView must run before loadData because the response callbacks use the views
 * and the adapter.
 */
package com.britetia.activity.org;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.InquiryCouponAdapter;
import com.britetia.bean.InquiryCouponDetailBean;
import com.britetia.bean.SubjectsBean;
import com.britetia.bean.SubjectsOptions;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调查问卷详情
 */
public class InquiryCouponDetailActivity extends BaseActivity {

    private String orgId;
    private String id;
    private Button btnSubmit;
    private TextView tvMsgTitle;
    private ImageView ivOrgUrl;
    private TextView tvOrgName;
    private TextView tvEndTime;
    private TextView tvComeName;
    private ImageView ivComePhoto;
    private TextView tvWelcomeWords;

    /**
     * This same instance is handed to InquiryCouponAdapter, so appending to it and notifying the
     * adapter is enough to show the subjects. checkData, saveData and isInput all read the answer
     * state held on its items.
     */
    private List<SubjectsBean> list = new ArrayList<>();
    /**
     * Stays null until loadData succeeds. The user-card click and the submit path both read it and
     * assume it is set.
     */
    private InquiryCouponDetailBean detailBean;
    private InquiryCouponAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_inquiry_coupon_detail);
        // When the screen is opened from a link, the id and orgId query parameters are copied into
        // the extras. The lines below then read both values the same way, however the screen was
        // opened.
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            getIntent().putExtra("id", data.getQueryParameter("id"));
            getIntent().putExtra("orgId", data.getQueryParameter("orgId"));
        }
        orgId = getIntent().getStringExtra("orgId");
        id = getIntent().getStringExtra("id");

        initView();
        loadData();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("调查问卷");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        final InquiryCouponDetailActivity activity = this;
        btnSubmit = findViewById(R.id.btnSubmit);
        tvMsgTitle = findViewById(R.id.tvMsgTitle);
        ivOrgUrl = findViewById(R.id.ivOrgUrl);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvComeName = findViewById(R.id.tvComeName);
        ivComePhoto = findViewById(R.id.ivComePhoto);
        tvWelcomeWords = findViewById(R.id.tvWelcomeWords);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InquiryCouponAdapter(this, list, R.layout.layout_inquiry_coupon_item);
        recyclerView.setAdapter(adapter);

        // saveData only runs when checkData finds every required subject answered. Otherwise a
        // toast asks the user to complete the required questions.
        btnSubmit.setOnClickListener(v -> {
            if (activity.checkData()) {
                activity.saveData();
            } else {
                GlobalKt.showToast("请补充完整必答题");
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.llUserInfo).setOnClickListener(v -> ActivityUtil.toUserCard(this, detailBean.getCreateUid(), detailBean.getRealName()));
    }

    private void refreshLayout() {
        // If no detail was produced from the response, the screen closes instead of showing an
        // empty form.
        if (detailBean == null) {
            finish();
            return;
        }
        // The deadline defaults to the current time in seconds. If the end time cannot be parsed,
        // the deadline check below therefore normally does not treat the questionnaire as expired.
        long endTime = System.currentTimeMillis() / 1000L;
        try {
            endTime = Long.parseLong(DateUtils.dateToStamp(detailBean.getEndTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A questionnaire already answered (isReply 1) shows a dialog whose confirm button also
        // closes the screen. Otherwise an expired one only disables submit and shows a dialog that
        // just dismisses, leaving the content readable.
        if (detailBean.getIsReply() == 1) {
            CustomDialog dialog = new CustomDialog(this, false, false);
            dialog.setMessage("您已经填写过该问卷，无需重复填写");
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        } else {
            if (endTime < System.currentTimeMillis() / 1000L) {
                btnSubmit.setEnabled(false);
                CustomDialog dialog = new CustomDialog(this, false, false);
                dialog.setMessage("该问卷已过调查截止时间");
                dialog.setYesOnclickListener("确认", () -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        }

        tvComeName.setText(detailBean.getRealName());
        tvMsgTitle.setText(detailBean.getQuestionTitle());
        tvOrgName.setText(detailBean.getOrgName());
        tvWelcomeWords.setText(detailBean.getWelcomeWords());
        // The end time is parsed as yyyy-MM-dd HH:mm:ss and shown with only year, month and day,
        // separated by dots.
        tvEndTime.setText("截止时间: " + DateUtils.str2Str(detailBean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));

        GlobalKt.showImg(detailBean.getOrgUrl(), ivOrgUrl);
        GlobalKt.showImg(detailBean.getAvatarUrl(), ivComePhoto);
        // Subjects are appended rather than replaced. Each successful load calls refreshLayout
        // once, and the list starts empty.
        list.addAll(detailBean.getSubjects());
        adapter.notifyDataSetChanged();
    }

    /**
     * 判断必答
     */
    private boolean checkData() {
        boolean isOk = true;
        for (SubjectsBean bean : list) {
            if (bean.getMustAnswer() == 1) {
                // Type 1 passes when at least one option is checked, and type 2 needs non-empty
                // content. Type 3 needs every option to have a nonzero score, so options scored 4,
                // 0, 5 fail on the second option. Optional subjects and other types always pass.
                if (bean.getType() == 1) {
                    boolean isInput = false;
                    for (SubjectsOptions options : bean.getOptions()) {
                        if (options.isCheck()) {
                            isInput = true;
                        }
                    }
                    if (!isInput) {
                        isOk = false;
                        // The first failing required subject ends the outer scan, since the result
                        // is already false.
                        break;
                    }
                } else if (bean.getType() == 2) {
                    if (bean.getContent().length() < 1) {
                        isOk = false;
                        break;
                    }
                } else if (bean.getType() == 3) {
                    for (SubjectsOptions options : bean.getOptions()) {
                        // This break only leaves the option loop. isOk stays false, so the method
                        // still returns false even though the outer loop continues.
                        if (options.getOptionScoreNum() == 0) {
                            isOk = false;
                            break;
                        }
                    }
                }
            }
        }
        return isOk;
    }

    /**
     * 获取问卷详情
     */
    private void loadData() {
        final JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        final InquiryCouponDetailActivity activity = this;
        HttpKt.http(httpBuild -> {
            httpBuild.url = Url.INSTANCE.getQuestionMainInfo();
            httpBuild.paramsJson = json;
            httpBuild.success(result -> {
                activity.closeLoad();
                GsonTools.getInstance();
                activity.detailBean = GsonTools.changeGsonToBean(result, "data", InquiryCouponDetailBean.class);
                refreshLayout();
                return null;
            });
            httpBuild.fail(error -> {
                activity.closeLoad();
                GlobalKt.showToast(error);
                // A failed fetch shows the error and closes the screen, since there is nothing to
                // answer.
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * 保存调查表
     */
    private void saveData() {
        // The deadline is checked again at submit time because the screen can stay open past the
        // end time after refreshLayout's check passed.
        long endTime = System.currentTimeMillis() / 1000L;
        try {
            endTime = Long.parseLong(DateUtils.dateToStamp(detailBean.getEndTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (endTime < System.currentTimeMillis() / 1000L) {
            btnSubmit.setEnabled(false);
            CustomDialog dialog = new CustomDialog(this, false, false);
            dialog.setMessage("该问卷已过调查截止时间");
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
            });
            dialog.show();
            return;
        }
        final JSONObject json = new JSONObject();
        JSONArray subArray = new JSONArray();
        try {
            json.put("questionId", detailBean.getId());
            json.put("orgId", orgId);
            json.put("sourceType", 2);
            for (SubjectsBean bean : list) {
                // Only subjects that isInput accepts are sent: every required one, plus the
                // optional ones the user actually answered.
                if (!isInput(bean)) {
                    continue;
                }
                JSONObject subObject = new JSONObject();
                subObject.put("questionSubjectId", bean.getId());
                subObject.put("type", bean.getType());
                JSONArray optArray = new JSONArray();
                for (SubjectsOptions options : bean.getOptions()) {
                    JSONObject optObject = new JSONObject();
                    // Type 1 sends only its checked options, each by id alone. Every other type
                    // sends all its options with their scores, including any score still at zero.
                    if (bean.getType() == 1) {
                        if (options.isCheck()) {
                            optObject.put("questionSubjectOptionId", options.getId());
                        } else {
                            continue;
                        }
                    } else {
                        optObject.put("questionSubjectOptionId", options.getId());
                        optObject.put("optionScore", options.getOptionScoreNum());
                    }
                    optArray.put(optObject);
                }
                subObject.put("options", optArray);
                // The free-text reply is attached to every sent subject, whatever its type.
                subObject.put("questionReply", bean.getContent());
                subArray.put(subObject);
            }
            json.put("subjects", subArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        final InquiryCouponDetailActivity activity = this;
        HttpKt.http(httpBuild -> {
            httpBuild.url = Url.INSTANCE.getReplyQuestionSave();
            httpBuild.paramsJson = json;
            httpBuild.success(result -> {
                activity.closeLoad();
                // On success the questionnaire's closing words are shown and the screen closes. On
                // failure it stays open, so the same answers can be submitted again.
                GlobalKt.showToast(detailBean.getEndWords());
                finish();
                return null;
            });
            httpBuild.fail(error -> {
                activity.closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    /**
     * 判断是不是填写了
     */
    private boolean isInput(SubjectsBean bean) {
        // Required subjects always count, because on the button path checkData has already
        // confirmed they are answered before saveData calls this.
        if (bean.getMustAnswer() == 1) {
            return true;
        }
        // An optional subject counts once answered: type 1 with a checked option, type 2 with
        // non-empty content, type 3 with any positive score. Optional subjects of other types are
        // never sent.
        if (bean.getType() == 1) {
            for (SubjectsOptions options : bean.getOptions()) {
                if (options.isCheck()) {
                    return true;
                }
            }
        } else if (bean.getType() == 2) {
            if (bean.getContent().length() > 0) {
                return true;
            }
        } else if (bean.getType() == 3) {
            for (SubjectsOptions options : bean.getOptions()) {
                if (options.getOptionScoreNum() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
