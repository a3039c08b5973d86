/*
 * Shows the signed-in user's own business card and refreshes it from the server on every resume.
 * onResume fires two independent requests. The card request parses the "data" object into userInfo
 * and calls initData, which fills the header, hides empty detail rows, builds the review tags and
 * lists up to five organisations. The reviews request refills reviewsBeanList and refreshes the
 * horizontal photo strip. Each request shows the loading indicator and closes it in both
 * callbacks. A failed request closes the screen and toasts the error, and the header buttons open
 * edit, share-settings, heat-detail and review screens.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.hot.UserHotDetailActivity;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.adapter.ReviewPhotoAdapter;
import com.britetia.adapter.UserOrgAdapter;
import com.britetia.bean.CardUserInfoBean;
import com.britetia.bean.NumOfReview;
import com.britetia.bean.ReviewsBean;
import com.britetia.bean.UserOrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyVisitingCardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyVisitingCardActivity";

    private ImageView ivPhoto;
    private TextView tvUserName, tvHotVal, tvPhone, tvSign, tvSex, tvLevel, tvCardCompany, tvTmt, tvPost,
            tvAddress, tvEmail, tvOpenShow, tvBirthday, tvNullOrg, tvSetOrg;
    private LinearLayout llTMTLayout, llCardCompanyLayout, llPostLayout, llAddressLayout, llEmailLayout, llBirthday;
    private RelativeLayout rlLevelHot;
    private TagsLayout allFriendComment;
    private RecyclerView rvUserOrg, rvFriendComment;

    private ReviewPhotoAdapter friendCommentAdapter;
    /**
     * Backing list for the review photo strip; it is cleared and refilled in place so the adapter
     * built once in initFriendPhotoData can be refreshed with notifyDataSetChanged.
     */
    private List<ReviewsBean> reviewsBeanList = new ArrayList<>();
    private UserOrgAdapter userOrgAdapter;
    /**
     * Organisations currently shown in rvUserOrg: the first five while collapsed, or all of
     * userInfo's list after showAll expands it; the click listener indexes this list by adapter
     * position.
     */
    private List<UserOrgBean> BusinessCardOrgList = new ArrayList<>();

    /**
     * Null until the first card request succeeds; initData, showAll and the edit button all read
     * it.
     */
    private CardUserInfoBean userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_visiting_card);
        initView();

        MobclickAgent.onEvent(this, "app_business_card");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, not only in onCreate, so edits made on screens opened
        // from here show up on return.
        loadSelfUserData();
        loaderReviewsData();
    }

    private void initView() {
        allFriendComment = findViewById(R.id.all_friend_comment);

        findViewById(R.id.tv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_tabName)).setText("我的名片");
        TextView tvAdd = findViewById(R.id.tv_firstText);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setOnClickListener(this);
        tvAdd.setText("编辑资料");
        tvAdd.setTextSize(15);

        ivPhoto = findViewById(R.id.iv_card_photo);
        tvUserName = findViewById(R.id.tv_card_username);
        tvHotVal = findViewById(R.id.tv_card_hot);
        tvPhone = findViewById(R.id.tv_card_phone);
        tvSign = findViewById(R.id.tv_card_desc);
        tvSex = findViewById(R.id.tv_card_sex);
        tvLevel = findViewById(R.id.tv_card_level);

        llTMTLayout = findViewById(R.id.ll_card_tmt_layout);
        llCardCompanyLayout = findViewById(R.id.ll_card_company_layout);
        llPostLayout = findViewById(R.id.ll_card_post_layout);
        llAddressLayout = findViewById(R.id.ll_card_addr_layout);
        llEmailLayout = findViewById(R.id.ll_card_email_layout);

        tvTmt = findViewById(R.id.tv_card_tmt);
        tvCardCompany = findViewById(R.id.tv_card_company);
        tvPost = findViewById(R.id.tv_card_post);
        tvAddress = findViewById(R.id.tv_card_location);
        tvEmail = findViewById(R.id.tv_card_email);

        tvOpenShow = findViewById(R.id.tv_open_show);
        tvNullOrg = findViewById(R.id.tv_null_org);
        tvSetOrg = findViewById(R.id.tvSetOrg);

        rlLevelHot = findViewById(R.id.rl_level_hot);
        rlLevelHot.setOnClickListener(this);

        tvSetOrg.setOnClickListener(this);
        tvOpenShow.setOnClickListener(this);
        findViewById(R.id.tv_friend_comment_edit).setOnClickListener(this);
        findViewById(R.id.tv_share_visiting).setOnClickListener(this);

        rvUserOrg = findViewById(R.id.rv_user_org);
        rvFriendComment = findViewById(R.id.rv_friend_comment);

        tvBirthday = findViewById(R.id.tv_card_birthday);
        llBirthday = findViewById(R.id.ll_card_birthday_layout);

        // Only the photo strip gets its layout manager here; rvUserOrg receives one in initData
        // once card data has arrived.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFriendComment.setLayoutManager(manager);

    }

    /**
     * Fills every card view from userInfo, so it must run only after loadSelfUserData has set that
     * field.
     */
    private void initData() {
        GlobalKt.showImg(userInfo.getAvatarUrl(), ivPhoto);
        String name = userInfo.getRealName();
        String tempString;
        if (StringUtil.isEmpty(userInfo.getSexToStr())) {
            tempString = name + " / " + "未设置性别";
        } else {
            tempString = name + " / " + userInfo.getSexToStr();
        }
        // The span runs from name.length() to the end, covering just the " / sex" suffix; for name
        // "Li" and sex "M" the text is "Li / M" and the range is 2 to 6.
        SpannableString ss = StringUtil.getSpanMineString(this, tempString, name.length(), tempString.length(), 0.6f, R.color.black_888);
        tvUserName.setText(ss);
        tvHotVal.setText(String.valueOf(userInfo.getCalorificValue()));
        tvPhone.setText(userInfo.getTelphone());
        if (StringUtil.isEmpty(userInfo.getSelfIntroduction()))
            tvSign.setText("这家伙很懒什么也没留下~");
        else
            tvSign.setText(userInfo.getSelfIntroduction());
        tvLevel.setText(String.valueOf(userInfo.getMemberLevel()));

        // The birthday row is shown only when the flag is exactly the string "1", so the flag must
        // be non-null; an empty birthday leaves tvBirthday's text unchanged but the row still
        // visible.
        if (userInfo.getIsShowBirthday().equals("1")) {
            String birthdayStr = userInfo.getBirthday();
            if (StringUtil.isEmpty(birthdayStr)) {
            } else {
                try {
                    // The raw server string is reformatted by DateUtils; on a parse failure the
                    // error is reported and logged, and the row stays visible without new text.
                    birthdayStr = DateUtils.getTimeByStr2(birthdayStr);
                    tvBirthday.setText(birthdayStr);
                } catch (ParseException e) {
                    MyMobclickAgent.reportError(this, e);
                    e.printStackTrace();
                }
            }
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        // Each optional detail row below follows the same rule: hidden when its field is empty,
        // otherwise shown with the value.
        if (StringUtil.isEmpty(userInfo.getCompany())) {
            llCardCompanyLayout.setVisibility(View.GONE);
        } else {
            llCardCompanyLayout.setVisibility(View.VISIBLE);
            tvCardCompany.setText(userInfo.getCompany());
        }

        if (StringUtil.isEmpty(userInfo.getIndustry())) {
            llTMTLayout.setVisibility(View.GONE);
        } else {
            llTMTLayout.setVisibility(View.VISIBLE);
            tvTmt.setText(userInfo.getIndustry());
        }

        if (StringUtil.isEmpty(userInfo.getPost())) {
            llPostLayout.setVisibility(View.GONE);
        } else {
            llPostLayout.setVisibility(View.VISIBLE);
            tvPost.setText(userInfo.getPost());
        }

        if (StringUtil.isEmpty(userInfo.getWorkArea())) {
            llAddressLayout.setVisibility(View.GONE);
        } else {
            llAddressLayout.setVisibility(View.VISIBLE);
            tvAddress.setText(userInfo.getWorkArea());
        }

        if (StringUtil.isEmpty(userInfo.getMail())) {
            llEmailLayout.setVisibility(View.GONE);
        } else {
            llEmailLayout.setVisibility(View.VISIBLE);
            tvEmail.setText(userInfo.getMail());
        }

        setTagsViewData(userInfo.getNumOfReviews());

        //显示组织列表
        // 开启布局管理器
        LinearLayoutManager orgManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        orgManager.setOrientation(RecyclerView.VERTICAL);
        rvUserOrg.setLayoutManager(orgManager);

        // Resets the collapsed state on every reload: the list is emptied and the toggle is hidden
        // and labelled for expanding, so a reload after showAll starts collapsed again.
        BusinessCardOrgList.clear();
        tvOpenShow.setVisibility(View.GONE);
        tvOpenShow.setText("展开全部");
        // Takes the first five organisations and reveals the toggle once a sixth appears; with 7
        // organisations, items 1 to 5 are added and items 6 and 7 each set the toggle visible.
        for (UserOrgBean userOrgListBean : userInfo.getUserOrgList()) {
            if (BusinessCardOrgList.size() < 5) {
                BusinessCardOrgList.add(userOrgListBean);
            } else {
                tvOpenShow.setVisibility(View.VISIBLE);
            }
        }
        // The "no organisation" text is hidden when the user has any organisation and shown when
        // the list is empty.
        if (userInfo.getUserOrgList().size() > 0) {
            tvNullOrg.setVisibility(View.GONE);
            if (BusinessCardOrgList.size() == 0) {
                tvNullOrg.setText("暂无组织展示");
                tvNullOrg.setVisibility(View.VISIBLE);
            }
        } else {
            tvNullOrg.setVisibility(View.VISIBLE);
        }

        // A new adapter is created on each successful card load, replacing the one from the
        // previous resume.
        userOrgAdapter = new UserOrgAdapter(this, BusinessCardOrgList, R.layout.layout_user_org_item);
        rvUserOrg.setAdapter(userOrgAdapter);
        userOrgAdapter.setOnItemClickListner((View view, int position) -> {
            UserOrgBean bean = BusinessCardOrgList.get(position);
            ActivityUtil.toOrgDetail(this, bean.getOrgId(), bean.getOrgType());
        });
    }

    /**
     * Creates the photo adapter on the first reviews response and afterwards only notifies it,
     * since reviewsBeanList is refilled in place.
     */
    private void initFriendPhotoData() {
        if (friendCommentAdapter == null) {
            friendCommentAdapter = new ReviewPhotoAdapter(this, reviewsBeanList, R.layout.layout_photo_item);
            // Tapping a reviewer's photo opens that reviewer's card using the comment's id and
            // real name.
            friendCommentAdapter.setOnPhotoItemClick(bean -> UserCardActivity.startActivity(this, bean.getCommentId(), bean.getCommentRealName(), 0));
            rvFriendComment.setAdapter(friendCommentAdapter);
        } else {
            friendCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one rounded tag per review kind with its count appended, e.g. comment "kind" with 3
     * reviews reads "kind +3".
     */
    private void setTagsViewData(List<NumOfReview> reviewslist) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Old tags are removed only when new ones are about to be added; a null or empty list
        // leaves the tags already in the layout.
        if (reviewslist != null && reviewslist.size() > 0) {
            int tagsize = reviewslist.size();
            allFriendComment.removeAllViews();
            for (int i = 0; i < tagsize; i++) {
                TextView tv = new TextView(this);
                tv.setPadding(30, 2, 30, 2);
                tv.setBackgroundResource(R.drawable.shape_tagview_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.black_333));
                tv.setText(reviewslist.get(i).getComment() + " +" + reviewslist.get(i).getNumOfReviews());
                // The same params object is reused for every tag, so each gets a 20px left margin.
                params.leftMargin = 20;
                allFriendComment.addView(tv, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_open_show:
                showAll();
                break;
            case R.id.tvSetOrg:
                ActivityUtil.toSettingCadOrgPrivacyActivity(this);
                break;
            case R.id.rl_level_hot:
                // Passes the heat value as currently displayed text, so the detail screen gets
                // what the card last showed.
                startActivity(new Intent(this, UserHotDetailActivity.class).putExtra("hotValue", tvHotVal.getText().toString()));
                break;
            case R.id.tv_friend_comment_edit:
                startActivity(new Intent(this, ReviewMsgListActivity.class));
                break;
            case R.id.tv_firstText:
                // Opens the profile editor for this user's id, which needs the card request to
                // have completed so userInfo is set.
                startActivity(new Intent(this, UserCardActivity.class).putExtra("uid", userInfo.getId()));
                break;
            default:
                break;
        }
        // Runs after every branch, leaving the tapped view clickable.
        v.setClickable(true);
    }

    //请求当前名片信息
    private void loadSelfUserData() {
        showLoad();
        HttpKt.http(http -> {
            // The card endpoint takes no parameters; the response is expected to hold the card
            // under a top-level "data" object.
            http.url = Url.INSTANCE.getBusinessCard();
            http.success(o -> {
                Gson gson = new Gson();
                JsonObject element = gson.fromJson(o, JsonObject.class);
                // Only the "data" object is deserialised into CardUserInfoBean; the rest of the
                // envelope is ignored.
                userInfo = gson.fromJson(element.getAsJsonObject("data").toString(), CardUserInfoBean.class);
                initData();
                closeLoad();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                // A failed request closes this screen before the error toast is shown, so the user
                // goes back instead of seeing an empty card.
                finish();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    //好友印象
    private void loaderReviewsData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getReviewsList();
            // Requests only the first page with a page size of 20; no further pages are fetched
            // here.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", 1);
            http.getParamsMap().put("pageSize", 20);
            http.success(o -> {
                Gson gson = new Gson();
                JsonObject element = gson.fromJson(o, JsonObject.class);
                // The review list sits at data.rows in the response and is parsed as a typed list
                // through the TypeToken.
                JsonElement element1 = element.getAsJsonObject("data").getAsJsonArray("rows");
                List<ReviewsBean> allBeans = gson.fromJson(element1.toString(), new TypeToken<List<ReviewsBean>>() {
                }.getType());
                // The list is cleared before the null check, so a null rows result empties the
                // strip.
                reviewsBeanList.clear();
                if (allBeans != null) {
                    reviewsBeanList.addAll(allBeans);
                }
                initFriendPhotoData();
                closeLoad();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                // As with the card request, a failed reviews load also closes the screen, so
                // either request failing ends it.
                finish();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Toggles between the collapsed and expanded organisation list by reading the toggle's current
     * label. When it reads "收起" the list is cut back to the first five, otherwise every
     * organisation is added and the label is switched.
     */
    public void showAll() {
        // The list is cleared before either branch refills it, and notifyDataSetChanged then
        // redraws rvUserOrg from the edited list.
        BusinessCardOrgList.clear();
        // The label text is the only record of whether the list is expanded, so these strings must
        // match the ones set in initData.
        if (tvOpenShow.getText().equals("收起")) {
            tvOpenShow.setText("展开全部");
            for (UserOrgBean userOrgListBean : userInfo.getUserOrgList()) {
                if (BusinessCardOrgList.size() < 5) {
                    BusinessCardOrgList.add(userOrgListBean);
                }
            }
        } else {
            tvOpenShow.setText("收起");
            for (UserOrgBean userOrgListBean : userInfo.getUserOrgList()) {
                BusinessCardOrgList.add(userOrgListBean);
            }
        }
        userOrgAdapter.notifyDataSetChanged();
    }

}
