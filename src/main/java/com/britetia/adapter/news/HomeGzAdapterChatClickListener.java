/*
 * Starts a chat with the creator of a feed item when its view is clicked, unless that creator is
 * the logged-in user. onClick wraps the click in a join point and passes it to onClickAdvice. The
 * advice consults and updates the last click time and last view held by the FastClickBlockAspect
 * instance from aspectOf(), and only then calls doOnClick. doOnClick builds a ChatActivity intent
 * carrying the creator id and an IMMessageExt that describes both sides of the conversation.
 */
package com.britetia.adapter.news;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.domain.IMMessageExt;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeGzAdapterChatClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeGzAdapter adapter;
    final HomeFindListBean data;

    static {
        // Class initialization fills clickJoinPoint, so onClick never builds a join point before
        // it exists.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterChatClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterChatClickListener", "android.view.View", "v", "", "void"), 428);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // The join point carries v as its only argument, so the advice can read it back as the
        // clicked view.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    HomeGzAdapterChatClickListener(HomeGzAdapter homeGzAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeGzAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeGzAdapterChatClickListener homeGzAdapterChatClickListener, View view, JoinPoint joinPoint) {
        // Compares the creator id with the current user id; on a match the toast says one cannot
        // chat with oneself, and no activity starts.
        if (StringUtil.equals(homeGzAdapterChatClickListener.data.getCreatorId(), GlobalKt.getUserId())) {
            GlobalKt.showToast("不能和自己聊天");
            return;
        }
        Intent intent = new Intent(homeGzAdapterChatClickListener.adapter.context, ChatActivity.class);
        // ChatActivity receives the partner id both as this plain extra and inside the message
        // extension below.
        intent.putExtra("userId", homeGzAdapterChatClickListener.data.getCreatorId());
        // Every receiver field comes from the feed item's creator, and every sender field comes
        // from the global user state.
        IMMessageExt iMMessageExt = new IMMessageExt();
        iMMessageExt.setReceiveUserHeader(homeGzAdapterChatClickListener.data.getCreatorUrl());
        iMMessageExt.setReceiveUserId(homeGzAdapterChatClickListener.data.getCreatorId());
        iMMessageExt.setReceiveUserName(homeGzAdapterChatClickListener.data.getCreatorName());
        iMMessageExt.setSendUserId(GlobalKt.getUserId());
        UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
        // Without cached user info the sender name and avatar stay unset, while the sender id is
        // still filled in above.
        if (userInfoBean != null) {
            iMMessageExt.setSendUserName(userInfoBean.getRealName());
            iMMessageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
        }
        intent.putExtra("messageExt", iMMessageExt);
        homeGzAdapterChatClickListener.adapter.context.startActivity(intent);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void onClickAdvice(HomeGzAdapterChatClickListener homeGzAdapterChatClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time is measured from the last click recorded by the shared aspect, whichever
        // listener made it; 400 ms after any click, with a 500 ms minimum, this test fails.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(homeGzAdapterChatClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A quick click on a different view, or one made before any view is recorded, still
            // goes through; only the same view inside the delay is ignored.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(homeGzAdapterChatClickListener, view, proceedingJoinPoint);
        }
    }
}
