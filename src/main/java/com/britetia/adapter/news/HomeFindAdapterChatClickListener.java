/*
 * Starts a chat with the author of a find-list item when tapped, or shows a toast when that author
 * is the signed-in user. Clicks pass through the same debounce as the other listeners. onClick
 * builds a join point carrying the view, onClickAdvice checks the aspect's last click time and
 * view, and doOnClick builds the chat Intent. The Intent carries the author's id plus an
 * IMMessageExt describing both sender and receiver.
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

class HomeFindAdapterChatClickListener implements android.view.View.OnClickListener {

    /**
     * Prepared once in the static block with this class, so the join point signature names this
     * listener's onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final HomeFindListBean data;
    final HomeFindAdapter adapter;

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterChatClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterChatClickListener", "android.view.View", "v", "", "void"), 472);
    }

    // Drops a repeated click on the same view within the aspect's minimum delay
    private static final void onClickAdvice(HomeFindAdapterChatClickListener homeFindAdapterChatClickListener, View view, org.aspectj.lang.JoinPoint point, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint joinPoint) {
        long timeInMillis = System.currentTimeMillis();
        // A gap larger than the aspect's minimum delay runs the click first and then records its
        // time and view.
        if (timeInMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(homeFindAdapterChatClickListener, view, joinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, timeInMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != joinPoint.getArgs()[0]) {
            // Inside the delay window the time and view are recorded before running, so a tap on a
            // different view still goes through and becomes the new last view.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, timeInMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint.getArgs()[0]);
            doOnClick(homeFindAdapterChatClickListener, view, joinPoint);
        }
    }

    HomeFindAdapterChatClickListener(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeFindAdapterChatClickListener homeFindAdapterChatClickListener, View view, org.aspectj.lang.JoinPoint jp) {
        // Ids are compared through StringUtil.equals rather than by reference, so equal id strings
        // from different sources match; the toast tells the user they cannot chat with themselves.
        if (StringUtil.equals(homeFindAdapterChatClickListener.data.getCreatorId(), GlobalKt.getUserId())) {
            GlobalKt.showToast("不能和自己聊天");
        } else {
            Intent intent = new Intent(homeFindAdapterChatClickListener.adapter.context, ChatActivity.class);
            // The peer id goes under the key userId; the same creator id is also set as the
            // receiver inside messageExt below.
            intent.putExtra("userId", homeFindAdapterChatClickListener.data.getCreatorId());
            IMMessageExt messageExt = new IMMessageExt();
            messageExt.setReceiveUserHeader(homeFindAdapterChatClickListener.data.getCreatorUrl());
            messageExt.setReceiveUserId(homeFindAdapterChatClickListener.data.getCreatorId());
            messageExt.setReceiveUserName(homeFindAdapterChatClickListener.data.getCreatorName());
            messageExt.setSendUserId(GlobalKt.getUserId());
            // Sender name and avatar come from the cached user info; when it is null they stay
            // unset and only the sender id is carried.
            UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
            if (userInfoBean != null) {
                messageExt.setSendUserName(userInfoBean.getRealName());
                messageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
            }
            intent.putExtra("messageExt", messageExt);
            // The chat screen is started from the adapter's context, not from the clicked view's.
            homeFindAdapterChatClickListener.adapter.context.startActivity(intent);
        }
    }
}
