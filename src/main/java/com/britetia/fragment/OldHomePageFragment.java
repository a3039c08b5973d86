/*
 * Builds the home screen: two tabs backed by child fragments in a ViewPager, a search entry, and
 * an add button that opens a publish dialog. Changing page enlarges the selected tab's title and
 * logs an analytics event, and a sticky event can switch to the second tab. The dialog reports the
 * chosen action through onCallBack. That either leads through one or two type-picking dialogs to a
 * creation screen, or fetches the user's organizations of a type and routes on how many come back.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AddBirthdayPartyActivity;
import com.britetia.activity.AddCommonWishActivity;
import com.britetia.activity.AddHundredDayWishActivity;
import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.SearchColumnActivity;
import com.britetia.bean.OrgListHomeBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.ActivityTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.CustomOrgPublishDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主页面
 */
public class OldHomePageFragment extends BaseFragment implements CustomOrgPublishDialog.OnOrgPublishCallBack {

    private View view;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private List<OrgListHomeBean> mOrgList = new ArrayList<>();
    private RelativeLayout rlAddShow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.old_fragment_home_page, container,false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartTabLayout = view.findViewById(R.id.stl_home);
        viewPager = view.findViewById(R.id.vp_home);
        rlAddShow = view.findViewById(R.id.rl_add_show);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);

        view.findViewById(R.id.tv_search).setOnClickListener(v -> {
            MobclickAgent.onEvent(view.getContext(),"app_home_search");
            startActivity(new Intent(OldHomePageFragment.this.getContext(), SearchColumnActivity.class));
        });

        // Tab order matters. Index 0 is the first tab and index 1 the second, and the text-size
        // helpers, onPageSelected and receiveEvent all depend on these positions.
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(getContext())
                .add("推荐", HomeAttentionFragment.class)
                .add("发现", HomeRecommendFragment.class)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), fragmentPagerItems);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // The pager starts on tab 0, so that title starts enlarged.
        setTabTjTextsize();
        // Only onPageSelected does anything here; the other two callbacks are empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(i==0){
                    //选中推荐
                    setTabTjTextsize();
                    MobclickAgent.onEvent(view.getContext(),"app_home_follow");
                }else{
                    //选中发现
                    setTabFxTextsize();
                    MobclickAgent.onEvent(view.getContext(),"app_home_recommend");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rlAddShow.setOnClickListener(v -> {
            // The dialog reports the chosen action back into onCallBack with an integer type.
            CustomOrgPublishDialog customOrgPublishDialog = new CustomOrgPublishDialog(OldHomePageFragment.this.getContext(),1);
            customOrgPublishDialog.setOnOrgPublishCallBack(OldHomePageFragment.this);
            customOrgPublishDialog.show();
        });
    }

    /**
     * Casts each tab view to TextView. The selected tab gets 19sp and the other gets 15sp.
     */
    private void setTabTjTextsize() {
        ((TextView)smartTabLayout.getTabAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
        ((TextView)smartTabLayout.getTabAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
    }

    private void setTabFxTextsize() {
        ((TextView)smartTabLayout.getTabAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
        ((TextView)smartTabLayout.getTabAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void receiveEvent(MessageEvent event){
        // Removed so the event is handled once and not redelivered to a later instance.
        EventBus.getDefault().removeStickyEvent(event);
        if(event.getWart() == MessageEvent.HOME_TO_RECOMMEND){
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCallBack(int type) {
        // Types other than 1 to 4 do nothing.
        switch (type) {
            case 1:             //发愿
                startAddWish();
                break;
            case 2:             //发动态
                loadOrgList(2);
                break;
            case 3:             //发活动
                loadOrgList(3);
                break;
            case 4:             //发组织
                // Dialog type 4 is sent as request type 5. The same value is also passed on to the
                // next screen.
                loadOrgList(5);
                break;
        }
    }

    private void startAddWish(){
        MobclickAgent.onEvent(view.getContext(),"app_act_create");
        ActivityTypeDialog activityTypeDialog = new ActivityTypeDialog(getContext(),1);
        // The callback gets the chosen type as a string. "13" opens a second picker, and any other
        // value goes to AtvAddActivity as actType.
        activityTypeDialog.show(s -> {
            if(s.equals("13")){
                ActivityWishTypeDialog activityWishTypeDialog = new ActivityWishTypeDialog(getContext());
                activityWishTypeDialog.show(vipType -> {
                    if(vipType.equals("14")){
                        startActivity(new Intent(getContext(),AddCommonWishActivity.class));
                        MobclickAgent.onEvent(view.getContext(),"app_act_birth");
                    }else if(vipType.equals("15")){
                        startActivity(new Intent(getContext(),AddHundredDayWishActivity.class));
                        MobclickAgent.onEvent(view.getContext(),"app_act_hundred_days");
                    }else {
                        startActivity(new Intent(getContext(), AddBirthdayPartyActivity.class));
                        MobclickAgent.onEvent(view.getContext(),"app_act_birthday_banquet");
                    }
                });
            }else {
                Intent intent = new Intent(getContext(),AtvAddActivity.class);
                intent.putExtra("actType",s);
                // The user name, avatar and auth flag are sent only when user info is loaded;
                // otherwise the screen opens without them.
                if(GlobalKt.getUserInfoBean() != null){
                    intent.putExtra("userName",GlobalKt.getUserInfoBean().getRealName());
                    intent.putExtra("avatarUrl",GlobalKt.getUserInfoBean().getAvatarUrl());
                    intent.putExtra("userauth",1);
                }
                startActivity(intent);
            }
        });
    }

    private void loadOrgList(int orgType) {
        // Request body is {"type": orgType}. An exception from put is only printed, and the
        // request is sent anyway.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", orgType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgListByHome();
            http.paramsJson = jsonObject;

            http.success(o -> {
                Gson gson = new Gson();
                // Expects a JSON object whose "data" member is an array, which is converted into
                // OrgListHomeBean items.
                JsonElement jsonElement = gson.fromJson(o, JsonObject.class);
                JsonArray jsonArray = jsonElement.getAsJsonObject().getAsJsonArray("data");
                List<OrgListHomeBean> orgList = gson.fromJson(jsonArray.toString(), new TypeToken<List<OrgListHomeBean>>() {
                }.getType());
                if (orgList.size() > 1) {
                    //跳转至组织列表
                    ActivityUtil.toHomeOrgListActivity(OldHomePageFragment.this.getContext(),orgList,orgType);
                } else if (orgList.size()==1) {
                    //直接去发动态等
                    ActivityUtil.toHomeAddInfo(OldHomePageFragment.this.getContext(),orgList.get(0),orgType);
                } else {
                    // With no organizations, the list screen still opens, but with a null list.
                    ActivityUtil.toHomeOrgListActivity(OldHomePageFragment.this.getContext(),null,orgType);
                }
                return null;
            });
            // On failure nothing is shown and no screen opens.
            http.fail(s->{
                return null;
            });
            return null;
        });
    }
}
