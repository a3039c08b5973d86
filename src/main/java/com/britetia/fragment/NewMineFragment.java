/*
 * Shows the signed-in user's profile page (avatar, name, company and post, post/follow/collect
 * counts, balance and real-name badge) and opens other screens when its entries are tapped.
 * onViewCreated registers with EventBus, binds the views in initView, then calls loadMineInfo.
 * loadMineInfo renders any cached JSON at once and then fetches fresh JSON. It caches that reply
 * and passes it through parseData into initMineInfo, which fills the views. The loaded MineBean
 * and the isShow badge state are shared between rendering and onClick. Data is reloaded on an
 * UPDATE_MINE_PAGE event and whenever the page becomes visible, and onDestroyView unregisters from
 * EventBus.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.activity.CollectActivity;
import com.britetia.activity.MyAtvListActivity;
import com.britetia.activity.MyOrgActivity;
import com.britetia.activity.ScheduleListActivity;
import com.britetia.activity.SettingActivity;
import com.britetia.activity.WalletActivity;
import com.britetia.activity.circle.ManagerCircleActivity;
import com.britetia.activity.mine.RealNameListActivity;
import com.britetia.activity.user.AuthRealNameActivity;
import com.britetia.activity.user.MyGzOrgActivity;
import com.britetia.activity.user.MyReleaseActivity;
import com.britetia.activity.user.RetailListActivity;
import com.britetia.activity.user.UserAddressListActivity;
import com.britetia.bean.MineBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so a single onClick serves every view that initView registers with
 * this.
 */
public class NewMineFragment extends BaseFragment implements  View.OnClickListener{

    /**
     * 视图
     */
    private View view;

    private ImageView ivMineSet;

    private LinearLayout llUserInfo;

    private RoundedImageView ivUserUrl;

    private TextView tvUserName;

    private TextView tvFirmAndPosition;

    private LinearLayout llAuthUser;

    private RelativeLayout rlMineOrg;

    private RelativeLayout rlMineCircle;

    private RelativeLayout rlMineAtv;

    private RelativeLayout rlMineRc;

    /**
     * The formatted balance is split across these two views: all but the last three characters go
     * in the first and the last three in the second.
     */
    private TextView tvMineAntSize, tvMineAntSize2;

    private LinearLayout llAntSize;

    private RelativeLayout rlMyInfo;

    private RelativeLayout rlMyTxl;

    private LinearLayout llMyFb;

    private LinearLayout llMyGz;

    private LinearLayout llMySc;

    private TextView tvFbNum;

    private TextView tvGzNum;

    private TextView tvScNum;

    private RelativeLayout rlMyFxtc;

    private RelativeLayout rlMyDd;

    private RelativeLayout rlMySp;

    private RelativeLayout rlMyShdz;
    /**
     * Badge views restyled by initMineInfo according to the user's authentication status.
     */
    private ImageView ivRealDP;
    private TextView ivRealText;
    private ImageView ivRealArrow;
    private LinearLayout llRealText;
    private TextView tvRealText;
    /**
     * Tapping it hides it and sets isShow to 3, which stops later refreshes from showing it again.
     */
    private ImageView ivRealName;

    /**
     * 数据对象
     */
    private MineBean mMineBean;

    /**
     * 实名认证入口状态：1 隐藏，2 显示，3 用户已手动收起
     */
    private int isShow = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field as well as returned; attachToRoot is false because the
        // fragment framework attaches the view itself.
        return view = inflater.inflate(R.layout.fragment_mine_new, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; initView must come before loadMineInfo
        // because rendering writes into the views it binds.
        EventBus.getDefault().register(this);
        initView(view);
        loadMineInfo();
    }

    /**
     * Looks up every view once. Only views given this as listener reach onClick; the count and
     * balance text views are display-only.
     */
    private void initView(View view) {
        //设置相关
        ivMineSet = view.findViewById(R.id.ivMineSet);
        //用户信息
        llUserInfo = view.findViewById(R.id.llUserInfo);
        //用户头像
        ivUserUrl = view.findViewById(R.id.ivUserUrl);
        //用户名称
        tvUserName = view.findViewById(R.id.tvUserName);
        //公司
        tvFirmAndPosition = view.findViewById(R.id.tvFirmAndPosition);
        //身份认证
        llAuthUser = view.findViewById(R.id.llAuthUser);
        //我的组织
        rlMineOrg = view.findViewById(R.id.rlMineOrg);
        //我的圈子
        rlMineCircle = view.findViewById(R.id.rlMineCircle);
        //我的活动
        rlMineAtv = view.findViewById(R.id.rlMineAtv);
        //我的日程
        rlMineRc = view.findViewById(R.id.rlMineRc);
        //账户余额
        tvMineAntSize = view.findViewById(R.id.tvMineAccountSize);
        tvMineAntSize2 = view.findViewById(R.id.tvMineAccountSize2);
        //账户余额背景
        llAntSize = view.findViewById(R.id.llAntSize);
        //个人资料
        rlMyInfo = view.findViewById(R.id.rlMyInfo);
        //我的通信录
        rlMyTxl = view.findViewById(R.id.rlMyTxl);
        //我的发布
        llMyFb = view.findViewById(R.id.llMyFb);
        //我的关注
        llMyGz = view.findViewById(R.id.llMyGz);
        //我的收藏
        llMySc = view.findViewById(R.id.llMySc);
        //我的分销铜仓
        rlMyFxtc = view.findViewById(R.id.rlMyFxtc);
        //我的订单
        rlMyDd = view.findViewById(R.id.rlMyDd);
        //我的商品
        rlMySp = view.findViewById(R.id.rlMySp);
        //我的收货地址
        rlMyShdz = view.findViewById(R.id.rlMyShdz);
        //我的发布数量
        tvFbNum = view.findViewById(R.id.tvFbNum);
        //我的关注数量
        tvGzNum = view.findViewById(R.id.tvGzNum);
        //我的收藏数量
        tvScNum = view.findViewById(R.id.tvScNum);
        //实名认证图标
        ivRealDP = view.findViewById(R.id.ivRealDP);
        //实名认证字样
        ivRealText = view.findViewById(R.id.ivRealText);
        //实名认证箭头
        ivRealArrow = view.findViewById(R.id.ivRealArrow);
        //实名认证标签背景
        llRealText = view.findViewById(R.id.llRealText);
        //实名认证标签文字
        tvRealText = view.findViewById(R.id.tvRealText);
        //收起|显示
        ivRealName = view.findViewById(R.id.ivRealName);
        // The badge toggle shares the onClick handler; its case changes isShow rather than
        // starting a screen.
        ivRealName.setOnClickListener(this);
        //设置相关
        ivMineSet.setOnClickListener(this);
        //用户信息
        llUserInfo.setOnClickListener(this);
        //身份认证
        llAuthUser.setOnClickListener(this);
        //我的组织
        rlMineOrg.setOnClickListener(this);
        //我的圈子
        rlMineCircle.setOnClickListener(this);
        //我的活动
        rlMineAtv.setOnClickListener(this);
        //我的日程
        rlMineRc.setOnClickListener(this);
        //账户余额
        llAntSize.setOnClickListener(this);
        //个人资料
        rlMyInfo.setOnClickListener(this);
        //我的通信录
        rlMyTxl.setOnClickListener(this);
        //我的发布
        llMyFb.setOnClickListener(this);
        //我的关注
        llMyGz.setOnClickListener(this);
        //我的收藏
        llMySc.setOnClickListener(this);
        //我的分销铜仓
        rlMyFxtc.setOnClickListener(this);
        //我的订单
        rlMyDd.setOnClickListener(this);
        //我的商品
        rlMySp.setOnClickListener(this);
        //我的收货地址
        rlMyShdz.setOnClickListener(this);
    }

    /**
     * 获取用户信息
     */
    private void loadMineInfo() {
        // Reads the locally cached reply under the same key and type that saveData uses below, so
        // the last known data appears before the network answers.
        LocalCacheBean bean = DbUtils.checkDataBean("",28);
        if (bean != null) {
            parseData(bean.getContent());
        }
        // Keeps a reference for the callbacks, which may run after the fragment has left its
        // activity.
        NewMineFragment fragment = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMineInfo();
            http.success(content -> {
                // An unchanged reply needs no write and no redraw, because the cached copy was
                // already rendered above. For example, cache "{a:1}" and reply "{a:1}" end the
                // callback here.
                if (bean != null && StringUtil.equals(bean.getContent(), content) ) {
                    return null;
                }

                // Updates the existing row when there is one and inserts a new row otherwise, so
                // later lookups find one current copy.
                if (bean != null) {
                    bean.setContent(content);
                    DbUtils.updateDataBean(bean);
                } else {
                    DbUtils.saveData("", content, 28);
                }
                // The cache is updated even when the fragment is detached. Rendering is skipped
                // then, because initMineInfo calls getContext() for colours.
                if (fragment.getContext() != null) {
                    fragment.parseData(content);
                }

                return null;
            });
            // On failure only a toast is shown, and whatever was rendered from the cache stays on
            // screen.
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * Replaces mMineBean with the object parsed from the "data" field and redraws everything from
     * it. onClick reads the same field.
     */
    private void parseData(String content) {
        mMineBean = GsonTools.changeGsonToBean(content, "data", MineBean.class);
        initMineInfo();
    }

    private void initMineInfo() {
        //用户头像
        GlobalKt.showImg(mMineBean.getAvatarUrl(), ivUserUrl);
        //用户名称
        tvUserName.setText(mMineBean.getRealName());
        //公司名称和职务
        if (StringUtil.isEmpty(mMineBean.getCompany()) && StringUtil.isEmpty(mMineBean.getPost())) {
            // The line is collapsed only when both company and post are empty.
            tvFirmAndPosition.setVisibility(View.GONE);
        } else {
            tvFirmAndPosition.setVisibility(View.VISIBLE);
            // With both present they are joined by two spaces, for example company "A" and post
            // "B" give "A  B". Otherwise whichever one is non-empty is shown alone.
            if (!StringUtil.isEmpty(mMineBean.getPost()) && !StringUtil.isEmpty(mMineBean.getCompany())) {
                tvFirmAndPosition.setText(mMineBean.getCompany() + "  " + mMineBean.getPost());
            } else if (!StringUtil.isEmpty(mMineBean.getCompany())) {
                tvFirmAndPosition.setText(mMineBean.getCompany());
            } else {
                tvFirmAndPosition.setText(mMineBean.getPost());
            }
        }
        //我的发布数量
        String myPostNum = (mMineBean.getMyPostNum() > 99) ? "99+" : mMineBean.getMyPostNum() + "";
        //我的关注数量
        String myAttentionNum = (mMineBean.getMyAttentionNum() > 99) ? "99+" : mMineBean.getMyAttentionNum() + "";
        //我的收藏数量
        String myCollectNum = (mMineBean.getMyCollectNum() > 99) ? "99+" : mMineBean.getMyCollectNum() + "";
        tvFbNum.setText(myPostNum);
        tvGzNum.setText(myAttentionNum);
        tvScNum.setText(myCollectNum);

        // The sum is exact, so cents survive large balances. For example, "12.5" plus an empty
        // not-received balance (treated as "0") gives "12.50". A null or non-numeric balance
        // throws.
        String antSize = StringUtil.formatMoney(new BigDecimal(mMineBean.getBalance().trim()).add(new BigDecimal(StringUtil.isEmpty(mMineBean.getNotReceivedBalance()) ? "0" : mMineBean.getNotReceivedBalance().trim())));
        // For "12.50" (length 5) the first view gets "12" and the second gets ".50". A formatted
        // string shorter than three characters would throw here.
        tvMineAntSize.setText(antSize.substring(0, antSize.length() - 3));
        tvMineAntSize2.setText(antSize.substring(antSize.length() - 3));

        // Status 2 gets the grey icon, dimmed text and the grey arrow. Every other status gets the
        // bright versions and the prompt text.
        if (mMineBean.getMyUserAuthStatus() == 2) {
            ivRealDP.setImageResource(R.drawable.ic_mine_top_ant_tp_gery);
            ivRealText.setTextColor(getContext().getResources().getColor(R.color.white70));
            ivRealText.setText("身份已认证");
            ivRealArrow.setImageResource(R.drawable.ic_mine_top_hs_arrow);
        } else {
            ivRealDP.setImageResource(R.drawable.ic_mine_top_ant_tp);
            ivRealText.setTextColor(getContext().getResources().getColor(R.color.white));
            ivRealText.setText("实名认证");
            ivRealArrow.setImageResource(R.drawable.ic_mine_top_hj_arrow);
        }
        // Once the user has collapsed the badge (3), refreshes leave its visibility alone.
        // Otherwise it is hidden for a verified user (status 2 gives 1) and shown for any other
        // status (2).
        if (isShow != 3) {
            if (mMineBean.getMyUserAuthStatus() == 2) {
                isShow = 1;
            } else {
                isShow = 2;
            }
            showReal();
        }
        // The verification label appears only when the server sends non-empty text, and it shows
        // that text as is.
        if (StringUtil.isEmpty(mMineBean.getVerified())) {
            llRealText.setVisibility(View.GONE);
        } else {
            llRealText.setVisibility(View.VISIBLE);
            tvRealText.setText(mMineBean.getVerified());
        }
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids without a case do nothing.
        switch (view.getId()) {
            case R.id.ivRealName://收起|显示
                // Recording 3 before hiding makes initMineInfo skip showReal from now on, so the
                // collapse survives reloads.
                isShow = 3;
                ivRealName.setVisibility(View.GONE);
                break;
            case R.id.ivMineSet://设置
                this.startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.llUserInfo://用户信息（跳转到个人名片）
                ActivityUtil.toUserCard(getActivity(), GlobalKt.getUserId());
                break;
            case R.id.llAuthUser://身份认证
                // Taps before any data has arrived are ignored, because the target depends on the
                // auth status.
                if (mMineBean == null) {
                    break;
                }
                // Status 0 starts the picture upload flow; every other status opens the list
                // screen.
                if (mMineBean.getMyUserAuthStatus() == 0) {
                    ActivityUtil.toRealNameUpPic(getContext());
                } else {
                    this.startActivity(new Intent(getContext(), RealNameListActivity.class));
                }
                break;
            case R.id.rlMineOrg://我的组织
                this.startActivity(new Intent(getContext(), MyOrgActivity.class));
                break;
            case R.id.rlMineCircle://我的圈子
                this.startActivity(new Intent(getContext(), ManagerCircleActivity.class));
                break;
            case R.id.rlMineAtv://我的活动
                this.startActivity(new Intent(getContext(), MyAtvListActivity.class));
                break;
            case R.id.rlMineRc://我的日程
                this.startActivity(new Intent(getContext(), ScheduleListActivity.class));
                break;
            case R.id.llAntSize://账户余额
                this.startActivity(new Intent(getContext(), WalletActivity.class));
                break;
            case R.id.rlMyInfo://个人资料
                this.startActivity(new Intent(getContext(), AuthRealNameActivity.class));
                break;
            case R.id.rlMyTxl://我的通信录
                this.startActivity(new Intent(getContext(), UserAddressListActivity.class));
                break;
            case R.id.llMyFb://我的发布
                this.startActivity(new Intent(getContext(), MyReleaseActivity.class));
                break;
            case R.id.llMyGz://我的关注
                this.startActivity(new Intent(getContext(), MyGzOrgActivity.class));
                break;
            case R.id.llMySc://我的收藏
                this.startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case R.id.rlMyFxtc://我的分销铜仓
                this.startActivity(new Intent(getContext(), RetailListActivity.class));
                break;
            case R.id.rlMyDd://我的订单
                ActivityUtil.toMyOrderListActivity(getActivity());
                break;
            case R.id.rlMySp://我的商品
                ActivityUtil.toMyGoodsListActivity(getActivity());
                break;
            case R.id.rlMyShdz://我的收货地址
                // The helper receives the current activity and the value 1.
                ActivityUtil.toShippingAddressSettingActivity(getActivity(), 1);
                break;
        }
    }

    /**
     * Only called when isShow is 1 or 2: 1 hides the toggle and 2 shows it.
     */
    private void showReal() {
        if (isShow == 1) {
            ivRealName.setVisibility(View.GONE);
        } else {
            ivRealName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新用户个人信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Only UPDATE_MINE_PAGE triggers a reload. Being sticky, the latest such event is also
        // delivered at registration.
        switch (event.getWart()) {
            case MessageEvent.UPDATE_MINE_PAGE:
                loadMineInfo();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base class records the hint before the reload below runs.
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on every switch to this page once its view exists (onViewCreated loads the
        // first time), so the counts and balance reflect changes made elsewhere.
        if (isVisibleToUser && getView() != null) {//当前页面可见
            loadMineInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only delegates; showing or hiding this fragment triggers no reload here.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus rejects registering an already registered subscriber, so unregistering here
        // lets onViewCreated register again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

}
